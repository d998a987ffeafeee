/*
 * Registration response for events: getData unwraps the nested copy of the same type. Each list
 * getter returns the stored list or, when it is absent, a fresh empty ArrayList that is not kept,
 * so additions to it are lost.
 */
package nl.belnetec.belnetec.model.iapp;

import java.util.ArrayList;
import java.util.List;

public class EventRegister {
    EventRegister data;
    List<RegisterDetail> performances;
    List<RegisterDetail> matches;
    List<RegisterDetail> registrations;
    List<RegisterDetail> reminders;

    public EventRegister getData() {
        return data == null ? new EventRegister():data;
    }

    public List<RegisterDetail> getPerformances() {
        return performances == null ? new ArrayList<>():performances;
    }

    public List<RegisterDetail> getMatches() {
        return matches == null ? new ArrayList<>():matches;
    }

    public List<RegisterDetail> getRegistrations() {
        return registrations == null ? new ArrayList<>():registrations;
    }

    public List<RegisterDetail> getReminders() {
        return reminders == null ? new ArrayList<>():reminders;
    }
    /**
     * One registration entry. Every string getter maps null to an empty string, and getEventInfo
     * substitutes a blank Event whose getters all fall back to their defaults.
     */
    public class RegisterDetail
    {
        String _id = "";
        String band_id = "";
        String event_id = "";
        public boolean confirmed = false;
        Event eventInfo;
        public Object review_by_artist;

        public String getId() {
            return _id == null ? "":_id;
        }

        public String getBand_id() {
            return band_id == null ? "": band_id;
        }

        public String getEvent_id() {
            return event_id == null ? "": event_id;
        }

        public Event getEventInfo() {
            return eventInfo == null ? new Event():eventInfo;
        }
    }
}
