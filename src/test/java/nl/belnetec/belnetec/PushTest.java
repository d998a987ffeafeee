/*
 * Tests push handling after a login through the landing page. A push opened while the app is
 * closed must bring up HomeScreen with an agreement dialog naming the event from the push data.
 * HomeScreen must also send the device's push token to the backend's push profile of the logged-in
 * user.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;

public class PushTest extends AppTest {

    @Test
    public void anOpenedPushShowsTheAgreementNamingTheEvent() {
        login();
        driver.close(); // the app is no longer on screen

        // The push is simulated by broadcasting Pushwoosh's open action to this app's package,
        // with the event title inside the custom_data JSON.
        AppDriver.app().sendBroadcast(new Intent("com.pushwoosh.action.PUSH_OPEN").setPackage(AppDriver.app().getPackageName())
                .putExtra("custom_data", "{\"event_title\":\"Zomerfestival Utrecht\"}"));
        // 400 ms of main-looper time lets the broadcast bring the app back up before settle picks
        // up the shown activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity home = driver.settle();
        assertTrue(home instanceof HomeScreen);
        // The expected message is the resource string with its @{EVENT_TITLE} placeholder replaced
        // by the title sent in the push.
        String agreement = home.getString(R.string.event_agreement_message).replace("@{EVENT_TITLE}", "Zomerfestival Utrecht");
        boolean shown = false;
        // Any dialog shown so far may be the one; it counts only if it is an AlertDialog that is
        // still showing with exactly this message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown |= dialog instanceof AlertDialog && dialog.isShowing()
                    && agreement.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        assertTrue(shown);
    }

    @Test
    public void homeAddsThePushTokenToThePushProfileOfTheUser() throws Exception {
        login();
        String profileId = preferences().getString(SharedPreferenceHelper.PUSH_PROFILE_ID, "");
        // The expected token is read from the pushwoosh shared preferences under device_token.
        String token = AppDriver.app().getSharedPreferences("pushwoosh", Context.MODE_PRIVATE).getString("device_token", "");
        // The token reaches the backend only some time after HomeScreen opens, so the test waits
        // until push_tokens is not empty. The first entry must then be this token, and the
        // profile's user_id must be the logged-in p-artiest.
        assertTrue(driver.waitUntil(() -> pushProfile(profileId).getAsJsonArray("push_tokens").size() > 0, 0));
        assertEquals(token, pushProfile(profileId).getAsJsonArray("push_tokens").get(0).getAsString());
        assertEquals("p-artiest", pushProfile(profileId).getAsJsonObject("push_profile").get("user_id").getAsString());
    }

    /** Starts the app from its icon and logs in on the landing page's login screen. */
    private void login() {
        installed();
        driver.launch();
        assertTrue(loggedIn("artiest@example.com", "wachtwoord1") instanceof HomeScreen);
    }

    /** The push profile as the backend stand-in keeps it (its HTTP contract has no call to read it). */
    private static JsonObject pushProfile(String id) {
        // Reads the push profile with this id from the backend's pushProfiles map.
        return TestData.<Map<String, JsonObject>>backendState("pushProfiles").get(id);
    }
}
