/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server that answers every
 * call of api/Api.java in the shape that Api sends and reads. State is held in memory
 * and seeded from a JSON file given at start (seed.json beside this file is the default).
 *
 * Seed file: search_areas, about_page, avg_pages, review_questions, settings, events, profiles
 * (with their bands) and registrations, each with plain values under the app's field names; the
 * server wraps them in the typed {"type", "data"} shape when it answers. Profiles hold the sha512
 * hex of the password in credentials.user_pass, as the app sends it. An event may give
 * start_in_hours and duration_hours instead of event_start and event_end: they are counted from
 * the moment the seed is loaded. A registration has the state "registered" or "matched".
 *
 * Every answer has status 200 (the app has no error listener); a failure answers {"error": text}.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {
    private static final String MEDIA_PATH = "/v3/apps/YOUR_APP_ID/media/";
    private static final String DATE_FORMAT = "HH:mm dd-MM-yyyy";
    private static final long HOUR = 3600_000L;
    private static final List<String> REQUEST_FIELDS = Arrays.asList("name", "phone", "email", "event_date",
            "event_time", "event_budget", "place", "address", "language", "contact_pref", "event_description");

    /** Field name -> DefaultData type; fields not listed are "text". */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("description", "wysiwyg");
        TYPES.put("event_start", "datetime");
        TYPES.put("event_end", "datetime");
        TYPES.put("publish_date", "datetime");
        TYPES.put("reminder_preposition_date", "datetime");
        TYPES.put("date_of_birth", "date");
        TYPES.put("profile_image", "media");
        TYPES.put("attachments", "media");
        TYPES.put("search_area_nl", "media");
        TYPES.put("search_area_de", "media");
        TYPES.put("area_filter_nl", "media");
        TYPES.put("area_filter_de", "media");
        TYPES.put("gage", "number");
        TYPES.put("highlighted", "checkbox");
        TYPES.put("registration_closed", "checkbox");
        TYPES.put("is_avg_page", "checkbox");
    }

    private final HttpServer server;
    private final JsonArray searchAreas;
    private final JsonObject aboutPage;
    private final JsonArray avgPages;
    private final JsonArray reviewQuestions;
    private final JsonObject settings;
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    /** Each profile keeps its bands in its "bands" array. */
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<String, JsonObject> pushProfiles = new LinkedHashMap<>();
    private final List<Map<String, String>> eventRequests = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String> mediaTypes = new HashMap<>();

    private Backend(int port, String seedPath) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get(seedPath))).getAsJsonObject();
        searchAreas = seed.getAsJsonArray("search_areas");
        aboutPage = seed.getAsJsonObject("about_page");
        avgPages = seed.getAsJsonArray("avg_pages");
        reviewQuestions = seed.getAsJsonArray("review_questions");
        settings = seed.getAsJsonObject("settings");

        long now = System.currentTimeMillis();
        for (JsonElement element : seed.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (event.has("start_in_hours")) {
                long start = now + (long) (event.remove("start_in_hours").getAsDouble() * HOUR);
                long end = start + (long) (event.remove("duration_hours").getAsDouble() * HOUR);
                event.addProperty("event_start", new SimpleDateFormat(DATE_FORMAT).format(start));
                event.addProperty("event_end", new SimpleDateFormat(DATE_FORMAT).format(end));
            }
            events.put(event.get("_id").getAsString(), event);
        }
        if (seed.has("profiles")) {
            for (JsonElement element : seed.getAsJsonArray("profiles")) {
                JsonObject profile = element.getAsJsonObject();
                if (!profile.has("bands")) {
                    profile.add("bands", new JsonArray());
                }
                for (JsonElement band : profile.getAsJsonArray("bands")) {
                    band.getAsJsonObject().add("profile_id", profile.get("_id"));
                }
                profiles.put(profile.get("_id").getAsString(), profile);
            }
        }
        if (seed.has("registrations")) {
            for (JsonElement element : seed.getAsJsonArray("registrations")) {
                registrations.put(element.getAsJsonObject().get("_id").getAsString(), element.getAsJsonObject());
            }
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port with the state of the seed file; it runs until stop(). */
    public static Backend start(int port, String seedPath) throws IOException {
        return new Backend(port, seedPath);
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [seedPath] [port], by default stubs/backend/seed.json and 8087. */
    public static void main(String[] args) throws IOException {
        String seedPath = args.length > 0 ? args[0] : "stubs/backend/seed.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8087;
        start(port, seedPath);
        System.out.println("Backend listening on http://localhost:" + port + "/api (seed " + seedPath + ")");
    }

    ///// HTTP /////

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith(MEDIA_PATH)) {
            serveMedia(exchange, path.substring(MEDIA_PATH.length()));
            return;
        }
        JsonObject answer;
        try {
            if (path.equals("/media")) {
                answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                Map<String, String> params = formParams(new String(body, StandardCharsets.UTF_8));
                switch (path) {
                    case "/api":
                        answer = api(params);
                        break;
                    case "/security":
                        answer = security(params);
                        break;
                    case "/push":
                        answer = push(params);
                        break;
                    case "/settings":
                        answer = settings(params);
                        break;
                    default:
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                }
            }
        } catch (Exception e) {
            answer = error(e.toString());
        }
        send(exchange, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> formParams(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int split = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    ///// ROUTES /////

    private JsonObject security(Map<String, String> p) {
        switch (p.get("module") + "." + p.get("action")) {
            case "Profile.login": {
                JsonObject profile = profileByUserName(p.get("user_name"));
                if (profile == null) {
                    return error("Onbekende gebruiker");
                }
                String hash = profile.getAsJsonObject("credentials").get("user_pass").getAsString();
                if (!hash.equalsIgnoreCase(p.get("user_pass"))) {
                    return error("Wachtwoord onjuist");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("app_session_token", newId());
                answer.add("user", typedProfile(profile));
                return answer;
            }
            case "Profile.app_password_reset":
                if (profileByUserName(p.get("user_name")) == null) {
                    return error("Onbekende gebruiker");
                }
                passwordResets.add(p.get("user_name"));
                return success(null);
            default:
                return unknownAction(p);
        }
    }

    private JsonObject api(Map<String, String> p) throws ParseException {
        switch (p.get("module") + "." + p.get("action")) {
            case "Profile.add":
                return addProfile(JsonParser.parseString(p.get("content")).getAsJsonObject());
            case "Profile.update": {
                JsonObject profile = profiles.get(p.get("id"));
                if (profile == null) {
                    return unknownId(p.get("id"));
                }
                merge(profile, JsonParser.parseString(p.get("content")).getAsJsonObject());
                return success(null);
            }
            case "Profile.get": {
                JsonObject profile = profiles.get(p.get("id"));
                return profile == null ? unknownId(p.get("id")) : data(typedProfile(profile));
            }
            case "Band.add": {
                JsonObject profile = profiles.get(p.get("profile_id"));
                if (profile == null) {
                    return unknownId(p.get("profile_id"));
                }
                JsonObject band = JsonParser.parseString(p.get("content")).getAsJsonObject();
                band.addProperty("_id", newId());
                band.addProperty("profile_id", p.get("profile_id"));
                profile.getAsJsonArray("bands").add(band);
                return data(typedProfile(profile));
            }
            case "Band.update": {
                JsonObject band = band(p.get("id"));
                if (band == null) {
                    return unknownId(p.get("id"));
                }
                merge(band, JsonParser.parseString(p.get("content")).getAsJsonObject());
                return data(typedProfile(profiles.get(band.get("profile_id").getAsString())));
            }
            case "Band.delete": {
                JsonObject band = band(p.get("id"));
                if (band == null) {
                    return unknownId(p.get("id"));
                }
                JsonObject profile = profiles.get(band.get("profile_id").getAsString());
                profile.getAsJsonArray("bands").remove(band);
                return data(typedProfile(profile));
            }
            case "Event.applyFilters":
                return applyFilters(p.get("id"), Integer.parseInt(p.get("gage")));
            case "Event.register":
                return register(p.get("event_id"), p.get("profile_id"), p.get("band_id"));
            case "Event.deregister":
                if (registrations.remove(p.get("registrant_id")) == null) {
                    return unknownId(p.get("registrant_id"));
                }
                return success(null);
            case "Event.confirmPresence": {
                JsonObject registration = registrations.get(p.get("id"));
                if (registration == null) {
                    return unknownId(p.get("id"));
                }
                if (!registration.get("state").getAsString().equals("matched")) {
                    return error("Deze aanmelding is geen match");
                }
                registration.addProperty("confirmed", true);
                return success(null);
            }
            case "Event.getForProfile":
                return forProfile(p.get("id"));
            case "Event.requestEvent": {
                for (String field : REQUEST_FIELDS) {
                    if (p.get(field) == null || p.get(field).isEmpty()) {
                        return error("Niet alle velden zijn ingevuld: " + field);
                    }
                }
                eventRequests.add(p);
                return success(newId());
            }
            case "InfoPage.getAboutPage":
                return data(typed(aboutPage));
            case "InfoPage.getAvgPages":
                return items(avgPages);
            case "ReviewQuestion.getForArtist":
                return items(reviewQuestions);
            case "ReviewQuestion.addReview": {
                JsonObject registration = registrations.get(p.get("performance"));
                if (registration == null) {
                    return unknownId(p.get("performance"));
                }
                registration.add("review_by_artist", JsonParser.parseString(p.get("feedback")));
                return success(null);
            }
            case "SearchArea.getAll":
                return items(searchAreas);
            default:
                return unknownAction(p);
        }
    }

    private JsonObject push(Map<String, String> p) {
        switch (String.valueOf(p.get("action"))) {
            case "registerPushProfile": {
                JsonObject pushProfile = new JsonObject();
                String id = newId();
                pushProfile.add("push_tokens", new JsonArray());
                pushProfile.add("push_profile", new JsonObject());
                pushProfiles.put(id, pushProfile);
                return success(id);
            }
            case "appendPushToken": {
                JsonObject pushProfile = pushProfiles.get(p.get("push_profile_id"));
                if (pushProfile == null) {
                    return unknownId(p.get("push_profile_id"));
                }
                pushProfile.getAsJsonArray("push_tokens").add(p.get("push_token"));
                return success(null);
            }
            case "updatePushProfile": {
                JsonObject pushProfile = pushProfiles.get(p.get("push_profile_id"));
                if (pushProfile == null) {
                    return unknownId(p.get("push_profile_id"));
                }
                merge(pushProfile.getAsJsonObject("push_profile"),
                        JsonParser.parseString(p.get("push_profile")).getAsJsonObject());
                return success(null);
            }
            default:
                return unknownAction(p);
        }
    }

    private JsonObject settings(Map<String, String> p) {
        if (!"getSettingObject".equals(p.get("action"))) {
            return unknownAction(p);
        }
        String key = p.get("settingKey");
        if (!settings.has(key)) {
            return unknownId(key);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", key);
        answer.add("value", settings.get(key));
        return answer;
    }

    ///// PROFILES AND EVENTS /////

    private JsonObject addProfile(JsonObject content) {
        JsonObject credentials = content.getAsJsonObject("credentials");
        if (credentials == null || isEmpty(credentials, "user_name") || isEmpty(credentials, "user_pass")
                || isEmpty(content, "name")) {
            return error("Niet alle velden zijn ingevuld");
        }
        if (profileByUserName(credentials.get("user_name").getAsString()) != null) {
            return error("Deze gebruikersnaam is al in gebruik");
        }
        String id = newId();
        content.addProperty("_id", id);
        if (!content.has("bands")) {
            content.add("bands", new JsonArray());
        }
        for (JsonElement band : content.getAsJsonArray("bands")) {
            band.getAsJsonObject().addProperty("_id", newId());
            band.getAsJsonObject().addProperty("profile_id", id);
        }
        profiles.put(id, content);
        return success(id);
    }

    /** Events not yet ended, whose highest gage reaches the given one and whose areas (when both
     *  the event and the profile name some) share one with the profile's. */
    private JsonObject applyFilters(String profileId, int gage) throws ParseException {
        JsonObject profile = profiles.get(profileId);
        if (profile == null) {
            return unknownId(profileId);
        }
        List<String> profileAreas = strings(profile, "search_area_nl");
        profileAreas.addAll(strings(profile, "search_area_de"));
        JsonArray items = new JsonArray();
        for (JsonObject event : events.values()) {
            JsonArray gageRange = event.getAsJsonArray("gage");
            List<String> eventAreas = strings(event, "area_filter_nl");
            eventAreas.addAll(strings(event, "area_filter_de"));
            boolean inArea = eventAreas.isEmpty() || profileAreas.isEmpty()
                    || eventAreas.stream().anyMatch(profileAreas::contains);
            if (time(event, "event_end") > System.currentTimeMillis()
                    && gageRange.get(gageRange.size() - 1).getAsInt() >= gage && inArea) {
                items.add(typed(event));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data(data);
    }

    private JsonObject register(String eventId, String profileId, String bandId) {
        JsonObject event = events.get(eventId);
        if (event == null) {
            return unknownId(eventId);
        }
        JsonObject band = band(bandId);
        if (band == null || !band.get("profile_id").getAsString().equals(profileId)) {
            return error("Deze band hoort niet bij dit profiel");
        }
        if (event.has("registration_closed") && event.get("registration_closed").getAsBoolean()) {
            return error("De aanmelding voor dit evenement is gesloten");
        }
        for (JsonObject registration : registrations.values()) {
            if (registration.get("event_id").getAsString().equals(eventId)
                    && registration.get("band_id").getAsString().equals(bandId)) {
                return error("Deze band is al aangemeld voor dit evenement");
            }
        }
        JsonObject registration = new JsonObject();
        String id = newId();
        registration.addProperty("_id", id);
        registration.addProperty("event_id", eventId);
        registration.addProperty("profile_id", profileId);
        registration.addProperty("band_id", bandId);
        registration.addProperty("state", "registered");
        registration.addProperty("confirmed", false);
        registrations.put(id, registration);
        return success(id);
    }

    /** registrations: registered; matches: matched, not ended; performances: matched, ended;
     *  reminders: matched, confirmed and starting within two hours. */
    private JsonObject forProfile(String profileId) throws ParseException {
        if (!profiles.containsKey(profileId)) {
            return unknownId(profileId);
        }
        JsonArray registered = new JsonArray();
        JsonArray matches = new JsonArray();
        JsonArray performances = new JsonArray();
        JsonArray reminders = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject registration : registrations.values()) {
            if (!registration.get("profile_id").getAsString().equals(profileId)) {
                continue;
            }
            JsonObject event = events.get(registration.get("event_id").getAsString());
            JsonObject detail = new JsonObject();
            detail.add("_id", registration.get("_id"));
            detail.add("band_id", registration.get("band_id"));
            detail.add("event_id", registration.get("event_id"));
            detail.add("confirmed", registration.get("confirmed"));
            detail.add("eventInfo", typed(event));
            detail.add("review_by_artist", registration.get("review_by_artist"));
            if (registration.get("state").getAsString().equals("registered")) {
                registered.add(detail);
            } else if (time(event, "event_end") > now) {
                matches.add(detail);
                long start = time(event, "event_start");
                if (registration.get("confirmed").getAsBoolean() && start >= now && start <= now + 2 * HOUR) {
                    reminders.add(detail);
                }
            } else {
                performances.add(detail);
            }
        }
        JsonObject data = new JsonObject();
        data.add("registrations", registered);
        data.add("matches", matches);
        data.add("performances", performances);
        data.add("reminders", reminders);
        return data(data);
    }

    private JsonObject profileByUserName(String userName) {
        for (JsonObject profile : profiles.values()) {
            if (profile.getAsJsonObject("credentials").get("user_name").getAsString().equalsIgnoreCase(userName)) {
                return profile;
            }
        }
        return null;
    }

    private JsonObject band(String bandId) {
        for (JsonObject profile : profiles.values()) {
            for (JsonElement band : profile.getAsJsonArray("bands")) {
                if (band.getAsJsonObject().get("_id").getAsString().equals(bandId)) {
                    return band.getAsJsonObject();
                }
            }
        }
        return null;
    }

    ///// MEDIA /////

    /** Stores the "file" part of a multipart body under a new name. */
    private JsonObject upload(String contentType, byte[] body) {
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9))
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String name = newId() + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
                media.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
                mediaTypes.put(name, headers.contains("Content-Type: ")
                        ? headers.replaceAll("(?s).*Content-Type: ([^\r\n]*).*", "$1") : "application/octet-stream");
                JsonObject data = new JsonObject();
                data.addProperty("file_path", name);
                return data(data);
            }
            pos = next;
        }
        return error("Geen bestand ontvangen");
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        if (!media.containsKey(name)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, mediaTypes.get(name), media.get(name));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    ///// JSON /////

    /** The record in the typed shape: every field but the id becomes {"type", "data"}. */
    private static JsonObject typed(JsonObject plain) {
        JsonObject typed = new JsonObject();
        for (Map.Entry<String, JsonElement> field : plain.entrySet()) {
            if (field.getKey().equals("_id")) {
                typed.add("_id", field.getValue());
            } else {
                JsonObject value = new JsonObject();
                value.addProperty("type", TYPES.getOrDefault(field.getKey(), "text"));
                value.add("data", field.getValue());
                typed.add(field.getKey(), value);
            }
        }
        return typed;
    }

    /** Typed profile with typed bands and without the password. */
    private static JsonObject typedProfile(JsonObject profile) {
        JsonObject plain = profile.deepCopy();
        JsonArray bands = plain.remove("bands").getAsJsonArray();
        plain.getAsJsonObject("credentials").remove("user_pass");
        JsonObject typed = typed(plain);
        JsonArray typedBands = new JsonArray();
        for (JsonElement band : bands) {
            typedBands.add(typed(band.getAsJsonObject()));
        }
        typed.add("bands", typedBands);
        return typed;
    }

    private static void merge(JsonObject target, JsonObject content) {
        for (Map.Entry<String, JsonElement> field : content.entrySet()) {
            if (!field.getKey().equals("_id")) {
                target.add(field.getKey(), field.getValue());
            }
        }
    }

    private static JsonObject items(JsonArray records) {
        JsonArray items = new JsonArray();
        for (JsonElement record : records) {
            items.add(typed(record.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data(data);
    }

    private static List<String> strings(JsonObject record, String field) {
        List<String> values = new ArrayList<>();
        if (record.has(field)) {
            for (JsonElement value : record.getAsJsonArray(field)) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    private static long time(JsonObject event, String field) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT).parse(event.get(field).getAsString()).getTime();
    }

    private static boolean isEmpty(JsonObject record, String field) {
        return !record.has(field) || record.get(field).getAsString().isEmpty();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** {"data": {"response": "SUCCESS"}}, with "insertID" when a record was made. */
    private static JsonObject success(String insertId) {
        JsonObject data = new JsonObject();
        data.addProperty("response", "SUCCESS");
        if (insertId != null) {
            data.addProperty("insertID", insertId);
        }
        return data(data);
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return answer;
    }

    private static JsonObject unknownId(String id) {
        return error("Onbekend id: " + id);
    }

    private static JsonObject unknownAction(Map<String, String> p) {
        return error("Onbekende actie: " + p.get("module") + "." + p.get("action"));
    }
}
