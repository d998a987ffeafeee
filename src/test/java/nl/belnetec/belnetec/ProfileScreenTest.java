/*
 * Tests the profile screen end to end: editing and saving a logged-in profile with a new photo,
 * listing its bands and logging out. It also covers a save that the backend refuses, and a
 * registration from this screen with two bands added first. Each profile name gets System.nanoTime
 * appended, so runs never reuse an earlier profile. Results are checked by reading the profile
 * stored in the backend, not only the screen.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.ProfileScreen;
import nl.belnetec.belnetec.controller.band.BandOverview;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.wizard.AddBandWizardScreen;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;

public class ProfileScreenTest extends AppTest {
    /** A complete profile of the Netherlands with one band. */
    static final String FIELDS = ",\"place\":\"Utrecht\",\"phone\":\"0612345678\",\"zipcode\":\"3511AB\","
            + "\"date_of_birth\":\"05-03-1990\",\"country\":\"NL\",\"search_area_nl\":[\"nl-ut\"],\"search_area_de\":[],"
            + "\"bands\":[{\"name\":\"Oude Band\",\"description\":\"\",\"youtube\":\"\",\"attachments\":[]}]";

    @Test
    public void savesChangesWithANewPhotoShowsTheBandsAndLogsOut() throws Exception {
        // The 50 by 50 photo and the granted permissions must exist before profile_pic is tapped,
        // because the picker later returns this file.
        String photo = TestData.addPhoto("nieuw.png", 50, 50);
        TestData.grantPermissions();
        String name = "profiel" + System.nanoTime();
        // The login email is the name plus @example.com, and FIELDS gives the profile a place, a
        // search area and the single band Oude Band.
        String id = TestData.newProfile(name, "geheim1", FIELDS);
        assertTrue(loggedIn(name + "@example.com", "geheim1") instanceof HomeScreen);

        assertTrue(openProfile() instanceof ProfileScreen);
        assertEquals(name + "@example.com", ((TextView) driver.view(R.id.email)).getText().toString());
        driver.type(R.id.name, "Nieuwe Naam");
        driver.click(R.id.profile_pic);
        assertTrue(TestData.pick(driver, photo) instanceof ProfileScreen);
        // Lets 100 ms of queued main-looper work, such as handling the picked photo, run before
        // save is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A successful save leads back to HomeScreen.
        assertTrue(driver.click(R.id.register_btn) instanceof HomeScreen);

        JsonObject profile = TestData.profile(id);
        // The backend stores each field as an object whose data member holds the value, so the
        // name is read from name.data.
        assertEquals("Nieuwe Naam", profile.getAsJsonObject("name").get("data").getAsString());
        assertEquals("Utrecht", profile.getAsJsonObject("place").get("data").getAsString());
        String image = profile.getAsJsonObject("profile_image").get("data").getAsString();
        // The stored profile_image value becomes a URL through Router.getMediaUrl, and the media
        // fetched from it must equal FileHelper.compressImage of the picked file byte for byte. So
        // the compressed image is uploaded, not the original.
        assertArrayEquals(FileHelper.compressImage(new File(photo)), TestData.media(Router.getMediaUrl(image)));
        // The user kept in preferences must carry the new name as well, not only the backend's
        // copy.
        assertEquals("Nieuwe Naam", SharedPreferenceHelper.getLoggedUser().getName());

        openProfile();
        assertTrue(driver.click(R.id.bands) instanceof BandOverview);
        // The band list fills after BandOverview opens, so the test waits for the band from FIELDS
        // to appear.
        assertTrue(driver.waitUntil(() -> driver.visibleTexts().contains("Oude Band"), 0));
        assertTrue(driver.back() instanceof ProfileScreen);

        driver.click(R.id.logout_btn);
        // Logout asks for confirmation; pressing the positive button of the latest alert dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.settle() instanceof LandingPage);
        assertNull(SharedPreferenceHelper.getLoggedUser());
    }

    /** A save the backend refuses (here: the profile is gone) says so and frees the screen. */
    @Test
    public void aRefusedSaveSaysSoAndFreesTheScreen() throws Exception {
        String name = "weg" + System.nanoTime();
        String id = TestData.newProfile(name, "geheim1", FIELDS);
        loggedIn(name + "@example.com", "geheim1");
        openProfile();
        // Removing the profile from the backend's state after the screen has loaded it makes the
        // following save fail at the backend.
        TestData.<Map<String, ?>>backendState("profiles").remove(id);
        assertTrue(driver.click(R.id.register_btn) instanceof ProfileScreen);
        assertTrue(driver.shows(R.string.somthing_went_wrong));
        // Besides the error message and staying on ProfileScreen, the app must no longer report
        // busy, so the screen can be used again.
        assertFalse(AppDriver.busy());
    }

    /** Registering here with a band with a photo and a band without: the profile is made with both. */
    @Test
    public void registersWithABandWithAPhotoAndOneWithout() throws Exception {
        String photo = TestData.addPhoto("bandfoto.png", 40, 20);
        TestData.grantPermissions();
        // No one logs in here: ProfileScreen is started directly with guidance marked done.
        installed();
        preferences().edit().putString("guidance_done", "done").commit();
        driver.start(new Intent(AppDriver.app(), ProfileScreen.class));
        assertTrue(driver.click(R.id.bands) instanceof BandOverview);
        for (String band : new String[]{"Met Foto", "Zonder Foto"}) {
            // Each band starts from the overview's add_band menu item; settle lets the band form
            // open before anything is typed into it.
            shadowOf(driver.current()).clickMenuItem(R.id.add_band);
            driver.settle();
            driver.type(R.id.band_name, band);
            // Only the first band gets a photo, so the profile should end with one band holding
            // one attachment and one holding none.
            if (band.equals("Met Foto")) {
                driver.click(R.id.upload_btn);
                TestData.pick(driver, photo);
            }
            driver.click(R.id.add_btn);
        }
        assertTrue(driver.back() instanceof ProfileScreen);
        // Each pair is a view id name and its text; the ids are looked up by name at run time with
        // getIdentifier.
        String[][] fields = {{"email", "bands" + System.nanoTime() + "@example.com"}, {"name", "Twee Bands"},
                {"password", "geheim1"}, {"password_2nd", "geheim1"}, {"zipcode", "3511AB"}, {"phone", "0612345678"},
                {"place", "Utrecht"}, {"country", "Nederland"}, {"birth_date", "05-03-1990"}};
        for (String[] field : fields) {
            driver.type(AppDriver.app().getResources().getIdentifier(field[0], "id", AppDriver.app().getPackageName()), field[1]);
        }
        // Typing sets only the visible text, so the birth date is also put in the view's content
        // description instead of using the date dialog.
        driver.view(R.id.birth_date).setContentDescription("05-03-1990");

        // Registration moves on to AddBandWizardScreen, and ProfileHelper.user_id then holds the
        // new profile's id, which is used to read the profile back.
        assertTrue(driver.click(R.id.register_btn) instanceof AddBandWizardScreen);
        JsonArray bands = TestData.profile(ProfileHelper.user_id).getAsJsonArray("bands");
        assertEquals(2, bands.size());
        // The bands keep their order: index 0 is Met Foto with one attachment, and index 1 is
        // Zonder Foto.
        assertEquals(1, bands.get(0).getAsJsonObject().getAsJsonObject("attachments").get("data").getAsJsonArray().size());
        assertEquals("Zonder Foto", bands.get(1).getAsJsonObject().getAsJsonObject("name").get("data").getAsString());
    }

    /** The home screen's up button opens the profile. */
    private android.app.Activity openProfile() {
        // On the home screen, the action bar's home item opens the profile; settle returns the
        // activity shown afterwards.
        shadowOf(driver.current()).clickMenuItem(android.R.id.home);
        return driver.settle();
    }
}
