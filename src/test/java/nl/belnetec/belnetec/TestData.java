package nl.belnetec.belnetec;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import nl.belnetec.belnetec.helper.CredentialHelper;

/**
 * What the tests set up and read outside the app: the device's photos as the picker reads them
 * (the media store), picking one in the picker, and the backend stand-in's records.
 */
final class TestData {

    /** Puts a PNG of the given size into the media store; answers its path. */
    static String addPhoto(String name, int width, int height) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        ContentResolver resolver = AppDriver.app().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    static void grantPermissions() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** In the picker now showing: checks the photo at path and confirms; answers the screen after. */
    static Activity pick(AppDriver driver, String path) {
        ListView list = all(driver.current().getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (path.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                list.setItemChecked(i, true);
            }
        }
        all(driver.current().getWindow().getDecorView(), Button.class).get(0).performClick();
        return driver.settle();
    }

    /** The views of a type in view, in layout order. */
    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The check box with that text on the screen, or null. */
    static CheckBox checkBox(Activity screen, String text) {
        for (CheckBox box : all(screen.getWindow().getDecorView(), CheckBox.class)) {
            if (box.getText().toString().equals(text)) {
                return box;
            }
        }
        return null;
    }

    /** A new profile with its own user name (name@example.com) and the password; answers its id. */
    static String newProfile(String name, String password, String fields) throws IOException {
        return JsonParser.parseString(post("module", "Profile", "action", "add", "content", "{\"name\":\"" + name
                + "\",\"credentials\":{\"user_name\":\"" + name + "@example.com\",\"user_pass\":\""
                + CredentialHelper.encryptPassword(password) + "\"}" + fields + "}"))
                .getAsJsonObject().getAsJsonObject("data").get("insertID").getAsString();
    }

    /** The profile as the backend stand-in keeps it (typed fields). */
    static JsonObject profile(String id) throws IOException {
        return JsonParser.parseString(post("module", "Profile", "action", "get", "id", id))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** Asks the backend stand-in directly, as the app does: a POST of form parameters to base_url. */
    static String post(String... keysAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.app().getString(R.string.base_url)).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        return new String(read(connection), StandardCharsets.UTF_8);
    }

    /** A file the backend stand-in serves under its media address. */
    static byte[] media(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A field of the running backend stand-in's state (it keeps no getters). */
    @SuppressWarnings("unchecked")
    static <T> T backendState(String name) {
        try {
            Field backend = AppTest.class.getDeclaredField("backend");
            backend.setAccessible(true);
            Field state = Backend.class.getDeclaredField(name);
            state.setAccessible(true);
            return (T) state.get(backend.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
