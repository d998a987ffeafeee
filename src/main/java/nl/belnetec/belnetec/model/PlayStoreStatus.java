/*
 * Holds an id and a string value that is read back as an integer.
 */
package nl.belnetec.belnetec.model;

public class PlayStoreStatus {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public Integer getValue() {
        try {
            // Null or non-numeric text gives 0, so "12" yields 12 and "x" yields 0.
            return value == null ? 0 : Integer.valueOf(value);
        } catch (Exception ex) {
            return 0;
        }
    }
}
