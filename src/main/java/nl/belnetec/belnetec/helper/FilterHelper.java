/*
 * Keeps one static map of filter values by key for the whole process. Applying a key replaces its
 * earlier value, and removeFilters starts over with an empty map.
 */
package nl.belnetec.belnetec.helper;

import java.util.HashMap;

public class FilterHelper {
    static HashMap<String, String> filters = new HashMap<>();

    public static void applyFilter(String key, String value) {
        if (filters.containsKey(key)) {
            filters.remove(key);
        }

        filters.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so a reference taken before removeFilters keeps the old
     * entries.
     */
    public static HashMap<String, String> getFilters() {
        return filters;
    }

    public static void removeFilters() {
        filters = new HashMap<String, String>();
    }
}
