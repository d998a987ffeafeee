/*
 * Holds a user's account and profile data: login name, password, contact and location fields,
 * birth date, music preferences, price bounds, local bands, and search area lists named nl and de.
 * Setters return the same object, so a profile can be filled in one chain. Preferences exist
 * twice: as TypeValueResponse objects returned by getMusicType, getGenre and getPriceRange, and as
 * plain strings written by setMusicType and setGenre. Only some getters replace null with an empty
 * value, so callers of the others must handle null.
 */
package nl.belnetec.belnetec.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User {
    private String user_id;
    /**
     * Kept separate from user_id, with its own getter; both read as empty strings when missing.
     */
    private String id;
    private String user_name;
    private String phone;
    private String user_pass;
    private String place;
    private String country;
    private String name;
    private String zipcode;
    private String birth_date;
    private TypeValueResponse.DefaultType price_range;
    private TypeValueResponse.Genre genre;
    private TypeValueResponse.DefaultType music_type;
    private List<LocalBand> localBands;
    private List<Integer> _bands;
    private String _music_type;
    private String _genre;
    private String price_till;
    private String price_from;
    /**
     * Public and without accessors, so other code reads and writes it directly.
     */
    public String file_path;
    private String profile_image;
    private List<String> nl_search_areas;
    private List<String> de_search_areas;

    public String getCountry() {
        return country == null ? "" : country;
    }

    public User setNLSearchArea(List<String> search_area) {
        this.nl_search_areas = search_area;
        return this;
    }

    public User setDESearchArea(List<String> search_area) {
        this.de_search_areas = search_area;
        return this;
    }

    public User setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getUserId() {
        return user_id == null ? "" : user_id;
    }

    public String getUserName() {
        return user_name;
    }

    public User setUserName(String user_name) {
        this.user_name = user_name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public User setPlace(String place) {
        this.place = place;
        return this;
    }

    public String getUserPass() {
        return user_pass;
    }

    public User setUserPass(String user_pass) {
        this.user_pass = user_pass;
        return this;
    }

    public String getName() {
        return name;
    }

    public User setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * A null place reads as an empty string, while getName, getPhone and getZipcode return null as
     * stored.
     */
    public String getPlace() {
        return place == null ? "" : place;
    }

    public String getZipcode() {
        return zipcode;
    }

    public User setZipcode(String zipcode) {
        this.zipcode = zipcode;
        return this;
    }

    public String get_MusicType() {
        return _music_type;
    }

    public TypeValueResponse.DefaultType getMusicType() {
        return music_type;
    }

    public TypeValueResponse.DefaultType getPriceRange() {
        return price_range;
    }

    public TypeValueResponse.Genre getGenre() {
        return genre;
    }

    /**
     * Writes the plain string _music_type, not the music_type object returned by getMusicType, so
     * a value set here is read back through get_MusicType.
     */
    public User setMusicType(String _music_type) {
        this._music_type = _music_type;
        return this;
    }

    public String get_genre() {
        return _genre;
    }

    /**
     * Writes the string _genre that get_genre reads; getGenre keeps returning the separate genre
     * object.
     */
    public User setGenre(String _genre) {
        this._genre = _genre;
        return this;
    }

    public String get_PriceRange() {
        // Reads price_from, the same field as getPriceFrom, so setPriceRange and setPriceFrom
        // overwrite each other.
        return price_from;
    }

    public User setPriceRange(String _price_range) {
        this.price_from = _price_range;
        return this;
    }

    public User setLocalBands(List<LocalBand> local_bands) {
        this.localBands = local_bands;
        return this;
    }

    public List<LocalBand> getLocalBands() {
        // A null list yields a new empty list that is not stored, so bands added to it are lost.
        // Use setLocalBands to keep changes.
        return localBands == null ? new ArrayList<LocalBand>() : localBands;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getProfileImage() {
        return profile_image == null ? "" : profile_image;
    }

    public String getPriceFrom() {
        return price_from;
    }

    public String getBirthDate() {
        return birth_date;
    }

    public String getFormattedBirthDate() {
        try {
            // Expects yyyy-MM-dd and returns the day, full month name and year in the default
            // locale.
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = oldFormat.parse(this.birth_date == null ? "" : this.birth_date);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMMM yyyy");
            return newFormat.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any parse failure, including a null birth date turned into an empty string, returns the
        // raw value, which may itself be null.
        return birth_date;
    }

    public User setPriceFrom(String price_from) {
        this.price_from = price_from;
        return this;
    }

    public User setBirthDate(String birth_date) {
        this.birth_date = birth_date;
        return this;
    }

    public String getPriceTill() {
        return price_till;
    }

    public User setPriceTill(String price_till) {
        this.price_till = price_till;
        return this;
    }
}
