/*
 * Wraps one stored value plus optional choices. Callers convert the stored object to a Java type
 * by round-tripping it through Gson, or pick one choice by index.
 */
package nl.belnetec.belnetec.model.iapp;

import com.google.gson.Gson;

import java.util.List;

public class DefaultData {

    private String type;
    private Object dataOptions;
    public Object data;

    public String getType() {
        return type;
    }
    /**
     * Maps the type tag to the class that getData() converts to, such as media to String[] and
     * number to Integer. An unknown tag gives null, and a null tag throws inside the switch, which
     * getData() turns into an empty string.
     */
    private Class getTypeClass() {

        switch (type) {
            case "text":
                return String.class;
            case "wysiwyg":
                return String.class;
            case "datetime":
                return String.class;
            case "date":
                return String.class;
            case "time":
                return String.class;
            case "media":
                return String[].class;
            case "number":
                return Integer.class;
            case "checkbox":
                return Boolean.class;
            default:
                return null;
        }
    }

    /**
     * Treats data as an index into dataOptions, so a stored "2" or 2 returns the third option. No
     * stored value or a non-string option gives "".
     */
    public String getDataFromOptions() {
        String option = "";
        if (dataOptions != null && dataOptions instanceof List && data != null) {
            // Gson reads untyped JSON numbers as Double, so a Number is truncated with intValue. A
            // string must be numeric and the index must lie within the list, or this line throws.
            Object selectedOption = ((List) dataOptions).get( data instanceof Number ? ((Number) data).intValue() : Integer.valueOf((String)data) );
            if((selectedOption instanceof String)){
                return (String)selectedOption;
            }
        }
        return option;
    }

    public <T> T getData(Class<T> cls) {
        try {

            // When data is null, Gson writes null and reads it back as null, which is why callers
            // test the result for null before using it.
            String jsonElement = new Gson().toJson(data);
            return new Gson().fromJson(jsonElement, cls);
        }catch (Exception ex)
        {
            return (T)new Object();
        }
    }

    public <T> T getData() {
        try {
            String jsonElement = new Gson().toJson(data);
            return (T) new Gson().fromJson(jsonElement, getTypeClass());
        }catch (Exception ex)
        {
            return (T)"";
        }
    }
}
