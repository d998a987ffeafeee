/*
 * Holds a label and value pair of strings, set through the constructor or through setters that
 * return the same object so calls can be chained.
 */
package nl.belnetec.belnetec.model;

public class EventInfo {
    private String eventLabel;
    private String eventValue;

    public EventInfo(String eventLabel, String eventValue) {
        this.eventLabel = eventLabel;
        this.eventValue = eventValue;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public EventInfo setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
        return this;
    }

    public String getEventValue() {
        return eventValue;
    }

    public EventInfo setEventValue(String eventValue) {
        this.eventValue = eventValue;
        return this;
    }
}
