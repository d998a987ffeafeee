/*
 * User profile unwrapped from DefaultData fields. Each getter converts its field through getData
 * and, on a null wrapper, null value or conversion error, returns an empty string, empty list or
 * blank Credential. Bands are held as plain objects, and getData returns the nested profile as
 * stored, which may be null.
 */
package nl.belnetec.belnetec.model.iapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Profile {
    private String _id = "";
    private DefaultData credentials;
    private DefaultData name;
    private DefaultData place;
    private DefaultData phone;
    private DefaultData zipcode;
    private DefaultData date_of_birth;
    private DefaultData profile_image;
    private DefaultData country;
    private DefaultData language;
    private DefaultData search_area_de;
    private DefaultData search_area_nl;
    private List<Band> bands;
    Profile data;
    public Profile getData() { return data;   }

    public String getId() {
        return this._id  == null ? "":this._id;
    }

    public Credential getCredentials() {

        // Gson re-parses the credentials value into a Credential, so its keys must match user_name
        // and user_pass. A blank Credential still returns empty strings.
        try{return credentials.getData(Credential.class) == null ? new Credential():credentials.getData(Credential.class);}catch (Exception ex){return new Credential();}
    }

    public String getName() {
        try{return name.getData(String.class) != null ? name.getData(String.class):"";}catch (Exception ex){return "";}
    }

    public String getZipcode() {
        try{return zipcode.getData(String.class) != null ? zipcode.getData(String.class): "";}catch (Exception ex){return "";}
    }

    /**
     * A missing list yields a new empty list on each call, and that list is not stored in the
     * field.
     */
    public List<Band> getBands() {  return bands == null ? new ArrayList<>():bands; }

    public String getPlace() {
        try{return place.getData(String.class) != null ? place.getData(String.class): "";}catch (Exception ex){return "";}
    }

    public String getPhone() {
        try{return phone.getData(String.class) != null ? phone.getData(String.class): "";}catch (Exception ex){return "";}
    }

    public String getDateOfBirth() {
        try{return date_of_birth.getData(String.class) != null ? date_of_birth.getData(String.class): "";}catch (Exception ex){return "";}
    }

    public String getProfileImage() {
        // The image is stored as a media array and only its first entry is returned. An empty
        // array throws on index 0, which is caught as an empty string.
        try{return profile_image.getData(String[].class) != null ? profile_image.getData(String[].class)[0]: "";}catch (Exception ex){return "";}
    }

    public String getCountry() {
        try{return country.getData(String.class) != null ? country.getData(String.class):"";}catch (Exception ex){return "";}
    }

    public String getLanguage() {
        try{return language.getData(String.class) != null ? language.getData(String.class): "";}catch (Exception ex){return "";}
    }

    public List<String> getSearch_area_de() {
        // Copied into a LinkedList because Arrays.asList is fixed-size, giving callers a list they
        // can change.
        try{return  search_area_de.getData(String[].class) == null ? new ArrayList<>():new LinkedList<String>(Arrays.asList(search_area_de.getData(String[].class)));}catch (Exception ex){return  new ArrayList<>();}
    }

    public List<String> getSearch_area_nl() {
        try{return  search_area_nl.getData(String[].class) == null ? new ArrayList<>():new LinkedList<String>(Arrays.asList(search_area_nl.getData(String[].class)));}catch (Exception ex){return  new ArrayList<>();}
    }
}
