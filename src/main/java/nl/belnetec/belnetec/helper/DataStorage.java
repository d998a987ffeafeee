/*
 * Static in-memory store for event lists, an event register and search areas, shared across the
 * app. setCardEvents keeps the full list in allEvents and, in cardEvents, only the events whose
 * ids are not listed by SharedPreferenceHelper.getRejectedEvents.
 */
package nl.belnetec.belnetec.helper;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.model.iapp.Event;
import nl.belnetec.belnetec.model.iapp.EventRegister;
import nl.belnetec.belnetec.model.iapp.SearchArea;

public class DataStorage {
    private static List<Event> events = new ArrayList<>();
    private static List<Event> cardEvents = new ArrayList<>();
    private static List<Event> allEvents = new ArrayList<>();
    public static EventRegister eventRegister = new EventRegister();
    public static List<SearchArea> searchAreas = new ArrayList<>();

    public static List<Event> getEvents() {
        // setEvents can store null; readers then get a new empty list.
        return events == null ? new ArrayList<>() : events;
    }

    public static void setEvents(List<Event> events) {
        DataStorage.events = events;
    }

    public static void setCardEvents(List<Event> events) {
        // Without new events, restore the card events from all known events
        if(events == null) {
            // The copy has to be taken before the clear below; otherwise the restore would loop
            // over an empty list.
            events = new ArrayList<>(allEvents);
        }
        allEvents.clear();
        cardEvents.clear();

        // Rejected and accepted events stay out of the cards until resetRejectedCards.
        List<String> rejectedEvents = SharedPreferenceHelper.getRejectedEvents();
        for(Event event : events) {
            if(!rejectedEvents.contains(event.getId())) {
                cardEvents.add(event);
            }
            allEvents.add(event);
        }
    }

    public static List<Event> getCardEvents() {
        // Returns a copy, so callers cannot change the stored card list.
        return new ArrayList<>(cardEvents);
    }
}
