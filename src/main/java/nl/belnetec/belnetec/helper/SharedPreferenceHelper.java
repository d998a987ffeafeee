/*
 * Reads and writes one SharedPreferences file, named by PREF_APP, through the activity in
 * SharedInstance. It stores plain strings and longs by key, the logged-in user as a Gson JSON
 * string next to its id, a separator-joined string of checked condition ids, and a JSON list of
 * rejected event ids. Every write uses apply, so it reaches disk asynchronously but later reads
 * see it at once. Logging out blanks the user entries instead of deleting their keys.
 */
package nl.belnetec.belnetec.helper;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.model.iapp.Profile;

import static android.content.Context.MODE_PRIVATE;

public class SharedPreferenceHelper {


    private static final String PREF_APP = "UNPLUG_AND_PLAY_v3";
    public static final String SESSION = "SESSION";
    private static final String USER_ID = "USER_ID";
    private static final String LOGGED_USER = "LOGGED_USER";
    public static final String PUSH_PROFILE_ID = "PUSH_PROFILE_ID";
    private static final String REJECTED_EVENTS = "REJECTED_EVENTS";

    public static void savePreferenceString(String key, String value) {
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public static void savePreferenceLong(String key, long value) {
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        sp.edit().putLong(key, value).apply();
    }

    public static long getPrefrerenceLong(String key, long defaultLong){
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        return sp.getLong(key, defaultLong);
    }

    public static String getPreferenceString(String key){
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static String getPreferenceString(String key, String defaultString){
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        return sp.getString(key, defaultString);
    }

    private static void saveUserId(String userId) {
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        sp.edit().putString(USER_ID, userId).apply();
    }

    public static String getUserId() {
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        return sp.getString(USER_ID, "");
    }

    public static void saveUser(Profile profile) {
        // Writes the id under USER_ID and the whole profile as JSON under LOGGED_USER, as two
        // separate edits.
        saveUserId(profile.getId());
        savePreferenceString(LOGGED_USER, new Gson().toJson(profile));
    }

    public static Profile getLoggedUser() {
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        // Before any login, or after removeUser, the stored value is "", and Gson turns empty
        // input into null, so callers get null rather than an exception.
        return new Gson().fromJson(sp.getString(LOGGED_USER, ""), Profile.class);
    }

    public static void checkConditions(String conditionId) {
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        // Appends the id plus the separator " , " to one string under the key "AVG", so checking
        // "a" and then "b" stores "a , b , "; checking the same id again appends it a second time.
        sp.edit().putString("AVG", sp.getString("AVG", "") + conditionId + " , ").apply();
    }

    /**
     * Splitting "a , b , " on " , " gives [a, b], because split drops trailing empty strings.
     */
    public static boolean hasChecked(String conditionId) {
        SharedPreferences sp = SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE);
        // Compares whole ids: if "123" was stored, "12" does not read as checked.
        return Arrays.asList(sp.getString("AVG", "").split(" , ")).contains(conditionId);
    }

    public static void setRejectedEvent(String eventId) {
        // Reads, appends to and rewrites the whole JSON array: ["7"] plus "9" stores ["7","9"],
        // and duplicates are kept.
        List<String> rejectedEvents = getRejectedEvents();
        rejectedEvents.add(eventId);

        savePreferenceString(REJECTED_EVENTS, new Gson().toJson(rejectedEvents));
    }

    public static List<String> getRejectedEvents() {
        List<String> rejectedEvents = new Gson().fromJson(SharedInstance.getInstance().getContext().getSharedPreferences(PREF_APP, MODE_PRIVATE).getString(REJECTED_EVENTS, ""),  new TypeToken<List<String>>() {}.getType());

        // On first use, or after resetRejectedCards, the stored value is empty and parses to null,
        // so a fresh mutable list is returned instead.
        if (rejectedEvents == null) {
            return new ArrayList<>();
        }

        return rejectedEvents;
    }

    public static void resetRejectedCards() {
        // Stores "" rather than an empty JSON array; getRejectedEvents turns that into an empty
        // list.
        savePreferenceString(REJECTED_EVENTS, "");
    }

    public static void removeUser() {
        // After this, getUserId returns "" and getLoggedUser returns null.
        savePreferenceString(USER_ID, "");
        savePreferenceString(LOGGED_USER, "");
    }
}
