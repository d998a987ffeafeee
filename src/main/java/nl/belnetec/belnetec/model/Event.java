/*
 * Describes an event: budget, people count, gage, town, location, times, descriptions in two
 * languages, client, local band, sound setup, attachments and status flags. Most getters swap null
 * for an empty string or a fresh object. Some flags arrive as booleans and others as string codes
 * compared against "1". Date and time getters reformat date_time and fall back to the raw text.
 * Description and sound text depend on app-wide state read through LanguageHelper and
 * SharedInstance. A nested Response carries a status and a list of events.
 */
package nl.belnetec.belnetec.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.LanguageHelper;
import nl.belnetec.belnetec.helper.SharedInstance;

public class Event {

    private String budget;
    private String people_count;
    private String gage;
    private String town;
    private String play_time;
    private String location;
    private boolean is_approved;
    private String highlighted;
    private String id;
    private String title;
    private String date_time;
    private String end_time;
    private String description_nl;
    private String description_en;
    private Client client;
    private LocalBand localBand;
    private String sound_present;
    private boolean has_performed;
    private boolean is_confirmed;
    private String confirm_url;
    Attachment attachments;
    private boolean is_registered;
    private String registration_open;

    /**
     * The response field is declared at the end of the class. When it is null, a new empty
     * Response is returned, whose list getter gives an empty list.
     */
    public Response getResponse() {
        return response == null ? new Response() : response;
    }

    public String getConfirmUrl() {
        return confirm_url == null ? "" : confirm_url;
    }

    public boolean isIs_registered() {
        return is_registered;
    }

    public boolean isApproved() {
        return is_approved;
    }

    public boolean isHighlighted() {
        // Only the exact string "1" counts; null, "0" or any other text gives false.
        return "1".equals(highlighted);
    }

    public boolean isConfirmed() {
        return is_confirmed;
    }

    public boolean hasPerformed() {
        return has_performed;
    }

    public String getEndTime() {
        return end_time;
    }

    public LocalBand getLocalBand() {
        return localBand;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDescription() {
        // With language nl, only description_nl is used. Otherwise description_en is preferred,
        // and a null or empty one falls back to description_nl and then to an empty string.
        if (LanguageHelper.getLanguage().equals("nl")) {
            return description_nl == null ? "" : description_nl;
        } else {
            return !(description_en != null && description_en.length() > 0) ? (description_nl == null ? "" : description_nl) : description_en;
        }
    }

    public Client getClient() {
        return this.client == null ? new Client() : client;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public String getTown() {
        return town == null ? "" : town;
    }

    public String getGage() {
        return gage == null ? "" : gage;
    }

    public String getPlayTime() {
        return play_time == null ? "" : play_time;
    }

    public String getPeopleCount() {
        return people_count == null ? "" : people_count;
    }

    public String getSoundPresent() {
        // "1" maps to sound_absent and "2" to no_sound. "0", null or any other code gives
        // sound_present, either here or through the fallback below.
        switch (sound_present == null ? "" : sound_present) {
            case "0":
                return SharedInstance.getInstance().getContext().getString(R.string.sound_present);
            case "1":
                return SharedInstance.getInstance().getContext().getString(R.string.sound_absent);
            case "2":
                return SharedInstance.getInstance().getContext().getString(R.string.no_sound);
        }

        return SharedInstance.getInstance().getContext().getString(R.string.sound_present);
    }

    public String getDatetime() {
        try {
            // Expects yyyy-MM-dd HH:mm:ss and shows the day, full month name and year in the
            // default locale. A null value becomes an empty string, which fails to parse.
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentDate = oldFormat.parse(this.date_time == null ? "" : this.date_time);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMMM yyyy");
            return newFormat.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached on any parse failure, so the caller gets the raw stored text, or an empty string
        // for null.
        return date_time == null ? "" : date_time;
    }

    public String getTime() {
        try {
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentDate = oldFormat.parse(this.date_time == null ? "" : this.date_time);
            // Parses the same way as getDatetime but keeps only hours and minutes, so a value
            // ending in 20:30:00 gives 20:30.
            SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm");
            return newFormat.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date_time == null ? "" : date_time;
    }

    public String getBudget() {
        return budget == null ? "" : budget;
    }

    public boolean registrationOpen() {
        // A missing value counts as open; otherwise only "1" opens registration.
        return this.registration_open == null || this.registration_open.equals("1");
    }

    public boolean isRegistered() {
        return is_registered;
    }

    public Attachment getAttachments() {
        return this.attachments == null ? new Attachment() : this.attachments;
    }

    public class Response {
        String status;
        List<Event> dataItems;

        public String getStatus() {
            return status == null ? "" : status;
        }

        public List<Event> getDataItems() {
            // Null becomes a new empty list that is not stored.
            return dataItems == null ? new ArrayList<Event>() : dataItems;
        }
    }

    Response response;
}
