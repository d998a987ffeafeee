/*
 * Carries an event title, read back as an empty string when missing.
 */
package nl.belnetec.belnetec.model;

public class PushMessage {

    private String event_title;

    public String getEventTitle() {
        return event_title == null ? "" : this.event_title;
    }
}
