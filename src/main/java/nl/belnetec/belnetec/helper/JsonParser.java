package nl.belnetec.belnetec.helper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import nl.belnetec.belnetec.model.Feedback;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.model.User;

/**
 * Writes the "content" JSON the backend takes: plain values under the backend's field names.
 * Gson leaves out fields whose value is null, so the backend keeps what it has for them.
 */
public class JsonParser {

    /**
     * The update content plus the credentials, the bands and the search areas picked in
     * ProfileHelper.
     */
    public static String getUserRegisterContent(User user) {
        JsonObject content = getUserObject(user);

        JsonObject credentials = new JsonObject();
        credentials.addProperty("user_name", user.getUserName());
        credentials.addProperty("user_pass", user.getUserPass());
        content.add("credentials", credentials);

        JsonArray bands = new JsonArray();
        for (LocalBand band : user.getLocalBands()) {
            bands.add(getBandObject(band));
        }
        content.add("bands", bands);

        addSearchAreas(content);
        return new Gson().toJson(content);
    }

    /**
     * No credentials, so the hidden, empty password field of the profile screen never changes the
     * password.
     */
    public static String getUserUpdateContent(User user) {
        return new Gson().toJson(getUserObject(user));
    }

    public static String getSearchAreas() {
        JsonObject content = new JsonObject();
        addSearchAreas(content);
        return new Gson().toJson(content);
    }

    private static void addSearchAreas(JsonObject content) {
        content.add("search_area_nl", toArray(ProfileHelper.getNlProvinces()));
        content.add("search_area_de", toArray(ProfileHelper.getDeProvinces()));
    }

    public static String getSingleBandContent(LocalBand band) {
        return new Gson().toJson(getBandObject(band));
    }

    /**
     * An array of the questions with their answers.
     */
    public static String getFeedbackContent(List<Feedback> feedback) {
        JsonArray content = new JsonArray();
        for (Feedback item : feedback) {
            JsonObject answer = new JsonObject();
            answer.addProperty("_id", item.getId());
            answer.addProperty("question", item.getQuestion());
            answer.addProperty("response", item.getResponse());
            content.add(answer);
        }
        return new Gson().toJson(content);
    }

    private static JsonObject getUserObject(User user) {
        JsonObject content = new JsonObject();
        content.addProperty("name", user.getName());
        content.addProperty("place", user.getPlace());
        content.addProperty("phone", user.getPhone());
        content.addProperty("zipcode", user.getZipcode());
        content.addProperty("date_of_birth", user.getBirthDate());
        content.addProperty("country", user.getCountry());
        // Only a newly uploaded image replaces the profile image.
        if (user.file_path != null) {
            JsonArray image = new JsonArray();
            image.add(user.file_path);
            content.add("profile_image", image);
        }
        return content;
    }

    private static JsonObject getBandObject(LocalBand band) {
        JsonObject content = new JsonObject();
        content.addProperty("name", band.getName());
        content.addProperty("description", band.getDescription());
        content.addProperty("youtube", band.getYoutubeLink());
        content.add("attachments", toArray(band.getAttachments()));
        return content;
    }

    private static JsonArray toArray(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
