package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.RequestArtistScreen;

public class RequestArtistScreenTest extends AppTest {

    /** J10: every field filled (the time through its picker) saves the request, closes the screen and says so. */
    @Test
    public void requestIsSavedAndTheScreenCloses() throws Exception {
        String email = "klant" + System.nanoTime() + "@example.com";
        openFilledForm(email);
        // The time field is set only through its dialog. The click opens a TimePickerDialog, which
        // ShadowDialog hands back as the latest dialog. updateTime followed by the positive button
        // writes the chosen time into the field, which the test checks as 20:30.
        driver.click(R.id.time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20:30", ((TextView) driver.current().findViewById(R.id.time)).getText().toString());

        // A complete form is expected to close the screen, leaving the landing page in front.
        assertTrue(driver.click(R.id.request_btn) instanceof LandingPage);
        // The record holds the request as it was posted. language and contact_pref are never typed
        // here, so these asserts pin the values the screen sends on its own.
        Map<String, String> saved = savedRequest(email);
        assertEquals("20:30", saved.get("event_time"));
        assertEquals("Dorpsstraat 1", saved.get("address"));
        assertEquals("NL", saved.get("language"));
        assertEquals("1", saved.get("contact_pref"));

        // The main looper runs 200 ms further before the test looks for the confirmation text, so
        // work the screen posted after closing has time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(driver.shows(R.string.requested_artist));
    }

    /** J10: a field left empty (here the time) only warns; nothing reaches the backend. */
    @Test
    public void missingFieldOnlyWarns() throws Exception {
        String email = "klant" + System.nanoTime() + "@example.com";
        openFilledForm(email);

        assertTrue(driver.click(R.id.request_btn) instanceof RequestArtistScreen);
        assertTrue(driver.shows(R.string.form_warning));
        assertEquals(null, savedRequest(email));
    }

    /** The request form opened from the landing page, filled in except for the time. */
    private void openFilledForm(String email) {
        installed();
        driver.launch();
        assertTrue(driver.click(R.id.request_artist) instanceof RequestArtistScreen);
        driver.type(R.id.name, "Jan Klant");
        driver.type(R.id.phone, "0612345678");
        driver.type(R.id.email, email);
        driver.type(R.id.date, "21-06-2027");
        driver.type(R.id.budget, "500");
        driver.type(R.id.street, "Dorpsstraat 1");
        driver.type(R.id.place, "Utrecht");
        driver.type(R.id.description, "Bruiloft met 80 gasten");
    }

    private static Map<String, String> savedRequest(String email) throws Exception {
        for (Map<String, String> request : TestData.<List<Map<String, String>>>backendState("eventRequests")) {
            if (email.equals(request.get("email"))) {
                return request;
            }
        }
        return null;
    }

}
