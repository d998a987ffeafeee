/*
 * Tests the band wizard that follows registration, driving it through AppDriver against the
 * backend started in AppTest. The first test saves two bands in a row, one with a YouTube link and
 * a photo, and then checks what the backend stored. The second test walks through the form's
 * refusals and the confirmations needed to leave. Each test must call openWizard first, since it
 * sets the profile id and builds the screen stack.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import nl.belnetec.belnetec.controller.band.YoutubeViewer;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.wizard.AddBandWizardScreen;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.Router;

public class AddBandWizardScreenTest extends AppTest {
    /**
     * The same link is expected back twice: in the WebView the viewer loads, and in the saved
     * band's youtube field.
     */
    private static final String LINK = "https://www.youtube.com/watch?v=abc123";

    @Test
    public void savesBandsWithLinkAndPhotoOneAfterAnother() throws Exception {
        // The photo and the permissions are set up before the wizard opens.
        String photo = TestData.addPhoto("band.png", 30, 30);
        TestData.grantPermissions();
        openWizard();

        driver.type(R.id.band_name, "De Nieuwe Band");
        driver.type(R.id.youbute_link, LINK);
        // Tapping the open-link button must start YoutubeViewer, and its WebView must have loaded
        // exactly the typed link. Going back then returns to the wizard.
        assertTrue(driver.click(R.id.open_youtube_link) instanceof YoutubeViewer);
        assertEquals(LINK, shadowOf((WebView) driver.view(R.id.file_viewer)).getLastLoadedUrl());
        driver.back();
        driver.click(R.id.upload_btn);
        // pick answers the screen shown after the photo is chosen, which must be the wizard again.
        // The 50 ms idle lets the thumbnail appear in image_layout.
        assertTrue(TestData.pick(driver, photo) instanceof AddBandWizardScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, ((LinearLayout) driver.view(R.id.image_layout)).getChildCount());

        // After the first save, a dialog asks whether to add another band. Answering yes must
        // clear the name and remove the thumbnail, so the second band starts empty.
        driver.click(R.id.add_btn);
        assertTrue(driver.shows(R.string.add_another_band));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", ((TextView) driver.view(R.id.band_name)).getText().toString());
        assertEquals(0, ((LinearLayout) driver.view(R.id.image_layout)).getChildCount());

        // the time it takes to type the next band: a second tap within 2.4 s only asks to wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        driver.type(R.id.band_name, "Tweede Band");
        driver.click(R.id.add_btn);
        // The second band is saved with no link and no photo. Answering no leaves the wizard for
        // the landing page that openWizard put below it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(driver.current() instanceof LandingPage);

        // Both bands must be in the stored profile, in order, and each field keeps its value under
        // "data". The first band's single attachment, fetched through its media URL, must equal
        // what compressImage makes of the picked file. The second band must have no attachments.
        JsonArray bands = TestData.profile(ProfileHelper.user_id).getAsJsonArray("bands");
        assertEquals(2, bands.size());
        JsonObject first = bands.get(0).getAsJsonObject();
        assertEquals("De Nieuwe Band", first.getAsJsonObject("name").get("data").getAsString());
        assertEquals(LINK, first.getAsJsonObject("youtube").get("data").getAsString());
        String image = first.getAsJsonObject("attachments").get("data").getAsJsonArray().get(0).getAsString();
        assertArrayEquals(FileHelper.compressImage(new File(photo)), TestData.media(Router.getMediaUrl(image)));
        assertEquals(0, bands.get(1).getAsJsonObject().getAsJsonObject("attachments").get("data").getAsJsonArray().size());
    }

    @Test
    public void needsANameAValidLinkAndOneBandBeforeLeaving() throws Exception {
        // Going back straight away is refused: the wizard stays open and asks for at least one
        // band.
        openWizard();
        assertTrue(driver.back() instanceof AddBandWizardScreen);
        assertTrue(driver.shows(R.string.add_atleast_one_band));

        // An invalid link with no name gives the form warning. With a name, the link check gives
        // invalid_link, and the open-link button stays on the wizard instead of opening the
        // viewer.
        driver.type(R.id.youbute_link, "geen link");
        driver.click(R.id.add_btn);
        assertTrue(driver.shows(R.string.form_warning));
        driver.type(R.id.band_name, "Linkloos");
        driver.click(R.id.add_btn);
        assertTrue(driver.shows(R.string.invalid_link));
        assertTrue(driver.click(R.id.open_youtube_link) instanceof AddBandWizardScreen);

        // An empty link is accepted, so the band is saved and yes is answered to add another. Back
        // then asks to confirm leaving, and yes returns to the landing page.
        driver.type(R.id.youbute_link, "");
        driver.click(R.id.add_btn);
        answer(AlertDialog.BUTTON_POSITIVE);
        driver.back();
        assertTrue(driver.shows(R.string.go_back_confirmation));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(driver.current() instanceof LandingPage);
    }

    /** A new account, as the registration wizard leaves it: the landing page below the band wizard. */
    private void openWizard() throws Exception {
        // The nanoTime suffix gives a fresh user name on every run, and user_id is set directly,
        // as registration would leave it. The landing page is started first so that leaving the
        // wizard returns to it.
        installed();
        ProfileHelper.user_id = TestData.newProfile("wizard" + System.nanoTime(), "geheim1", "");
        driver.start(new Intent(AppDriver.app(), LandingPage.class));
        driver.start(new Intent(AppDriver.app(), AddBandWizardScreen.class));
    }


    private void answer(int button) {
        // Presses a button on the latest alert dialog, then settles so that any request or screen
        // change it starts has finished before the next check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        driver.settle();
    }
}
