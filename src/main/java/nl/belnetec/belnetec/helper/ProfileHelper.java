/*
 * Holds the profile data gathered across screens in static fields: the user being registered with
 * its image, a list of local bands, and province codes kept in one list per country. The getters
 * hand out the stored lists themselves, so callers read and change them in place. The province
 * getters are the exception: while a province field is null they return a fresh empty list.
 * Nothing here is written to storage, so the data lasts only as long as the process.
 */
package nl.belnetec.belnetec.helper;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.model.User;

public class ProfileHelper {
    private static User registeringUser = null;
    public static byte[] profileImg;
    public static List<LocalBand> localBands = new ArrayList<>();
    public static List<String> de_provinces = new ArrayList<>();
    public static List<String> nl_provinces = new ArrayList<>();
    public static String user_id;

    public static User getRegisteringUser() {
        return registeringUser;
    }

    /**
     * Stores the user and the image together, so each call replaces both; passing null for the
     * image drops any earlier one.
     */
    public static void setRegisteringUser(User user, byte[] profileImg) {
        registeringUser = user;
        ProfileHelper.profileImg = profileImg;
    }

    public static void addBand(LocalBand band) {
        // Recreates the list if setLocalBands was given null, so adding never fails on a null
        // field.
        if (localBands == null) {
            localBands = new ArrayList<>();
        }

        localBands.add(band);
    }

    /**
     * Removes by position, because the argument is an int; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public static void removeBand(int bandIndex) {
        localBands.remove(bandIndex);
    }

    /**
     * Keeps the caller's list itself, so later changes through either reference show up in both.
     */
    public static void setLocalBands(List<LocalBand> bands) {
        localBands = bands;
    }

    public static List<LocalBand> getLocalBands() {
        return localBands;
    }

    /**
     * Clears the current list in place, so anyone still holding it from getLocalBands sees it
     * empty too.
     */
    public static void resetBands() {
        localBands.clear();
    }

    /**
     * Only "NL" and "DE" are stored and any other code is ignored; a null country code throws, and
     * a code added twice is kept twice.
     */
    public static void addProvince(String country_code, String code) {
        if (country_code.equals("NL")) {
            if(nl_provinces == null) {
                nl_provinces = new ArrayList<>();
            }

            nl_provinces.add(code);
        } else if (country_code.equals("DE")) {
            if(de_provinces == null) {
                de_provinces = new ArrayList<>();
            }

            de_provinces.add(code);
        }
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a code added twice needs two
     * removals.
     */
    public static void removeProvinceByCode(String country_code, String code) {
        if (country_code.equals("NL")) {
            if (nl_provinces != null) {
                nl_provinces.remove(code);
            }
        } else if (country_code.equals("DE")) {
            if (de_provinces != null) {
                de_provinces.remove(code);
            }
        }
    }

    public static List<String> getDeProvinces() {
        // While the field is null, items added to the returned list are not kept.
        if (de_provinces == null) {
            return new ArrayList<>();
        }

        return de_provinces;
    }

    public static List<String> getNlProvinces() {
        if (nl_provinces == null) {
            return new ArrayList<>();
        }

        return nl_provinces;
    }

}
