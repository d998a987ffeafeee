/*
 * A named search area with a country. The id maps null to an empty string, and both DefaultData
 * getters return an empty string when the value is missing or cannot be converted.
 */
package nl.belnetec.belnetec.model.iapp;

public class SearchArea {
    private String _id = "";
    private DefaultData name;
    private DefaultData country;

    public String getId() { return _id  == null ? "":_id; }

    public String getName() { try{return name.getData(String.class) != null ? name.getData(String.class):"";}catch (Exception ex){return "";} }

    public String getCountry() { try{return country.getData(String.class) != null ? country.getData(String.class):"";}catch (Exception ex){return "";}  }
}
