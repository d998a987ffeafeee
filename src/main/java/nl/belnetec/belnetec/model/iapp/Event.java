/*
 * Presents one event as display values. Each getter unwraps one DefaultData field through getData,
 * and any null wrapper or conversion error is caught and replaced by a neutral default, so callers
 * get no exception. Start and end values are text in the form HH:mm dd-MM-yyyy and are reformatted
 * with SimpleDateFormat.
 */
package nl.belnetec.belnetec.model.iapp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Event {
    String _id;
    DefaultData title;
    DefaultData place;
    DefaultData description;
    DefaultData event_start;
    DefaultData event_end;
    DefaultData location_type;
    DefaultData attachments;
    DefaultData people_count;
    DefaultData sound_present;
    DefaultData gage;
    DefaultData play_time;
    DefaultData publish_date;
    DefaultData highlighted;
    DefaultData registration_closed;

    DefaultData payed_out_by;
    DefaultData customer_id;
    DefaultData submit_push;
    DefaultData area_filter_nl;
    DefaultData area_filter_de;
    DefaultData reminder_preposition_date;

    public String getId() {
        return _id  == null ? "" : _id;
    }

    /**
     * Inverts registration_closed, so a missing or unreadable flag counts as open.
     */
    public Boolean registrationOpen() {
        try{return registration_closed.getData(Boolean.class) == null ?  true : !registration_closed.getData(Boolean.class);}catch (Exception ex){return true;}
    }
    /**
     * A missing flag counts as not highlighted.
     */
    public Boolean isHighlighted() {
        try{return highlighted.getData(Boolean.class) == null ?  false : highlighted.getData(Boolean.class);}catch (Exception ex){return false;}
    }
    public String getTitle() {
        try{return title.getData(String.class) != null ? title.getData(String.class): "";}catch (Exception ex){return "";}
    }

    public String getDescription() {
        try{return description.getData(String.class) != null ? description.getData(String.class): "";}catch (Exception ex){return "";}
    }

    /**
     * Missing attachments give a one-element array holding an empty string, not an empty array.
     */
    public String[] getAttachments() {  try{return  attachments.getData(String[].class) == null ? new String[]{""}:attachments.getData(String[].class);}catch (Exception ex){return  new String[]{""};} }

    public String getTown() {
        try{return place.getData(String.class) != null ? place.getData(String.class): "";}catch (Exception ex){return "";}
    }

    public String getTime() {
        try{
        // Parses the start as HH:mm dd-MM-yyyy and keeps only the clock time, so 20:30 followed by
        // any date gives 20:30. A missing value is parsed as empty, which throws and yields an
        // empty string.
        Date startDate = new SimpleDateFormat("HH:mm dd-MM-yyyy").parse( event_start.getData(String.class) == null ? "": event_start.getData(String.class) );
        SimpleDateFormat sdfNew = new SimpleDateFormat("HH:mm");
        return sdfNew.format(startDate);
        }catch (Exception ex){return "";}
    }

    public String getDatetime() {
        try{
            try {
                Date startDate = new SimpleDateFormat("HH:mm dd-MM-yyyy").parse(event_start.getData(String.class) == null ? "" : event_start.getData(String.class));
                // MMMM writes the full month name in the JVM default locale.
                SimpleDateFormat sdfNew = new SimpleDateFormat("dd MMMM yyyy");
                return sdfNew.format(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
                // Text that does not match the expected pattern is shown as stored instead of
                // being dropped. Other failures, such as a null wrapper, fall through to the outer
                // catch and give an empty string.
                return event_start.getData(String.class) != null ? event_start.getData(String.class) : "";
            }
        }catch (Exception ex){return "";}
    }

    public String getEndTime() {
        try {
            // Uses the same parsing as getTime, applied to the end value.
            Date endDate = new SimpleDateFormat("HH:mm dd-MM-yyyy").parse(event_end.getData(String.class) == null ? "" : event_end.getData(String.class));
            SimpleDateFormat sdfNew = new SimpleDateFormat("HH:mm");
            return sdfNew.format(endDate);
        }catch (Exception ex){return "";}
    }

    public String getPeopleCount() {
        try{return people_count.getData(String.class) != null ? people_count.getData(String.class): "";}catch (Exception ex){return "";}
    }

    /**
     * Missing or unconvertible values give an empty array.
     */
    public Integer[] getGage() {  try{return  gage.getData(Integer[].class) == null ? new Integer[]{}:gage.getData(Integer[].class);}catch (Exception ex){return  new Integer[]{};} }

    public String getLocation() {
        try{return location_type.getData(String.class) != null ? location_type.getData(String.class): "";}catch (Exception ex){return "";}
    }

    public String getPlayTime() {
        try{return play_time.getData(String.class) != null ? play_time.getData(String.class): "";}catch (Exception ex){return "";}
    }


    public String getSoundPresent() {
        try{
            String present = sound_present.getData(String.class) == null ? "" : sound_present.getData(String.class);
            // Maps codes 0, 1 and 2 to fixed Dutch labels; any other text gives an empty string.
            switch (present) {
                case "2":
                    return "Onversterkt optreden";

                case "1":
                    return "Zelf geluid meenemen";

                case "0":
                    return "Geluid is aanwezig";

                default:

                    return "";
            }
        }
        catch(Exception ex)
        {
            return "";
        }
    }

}
