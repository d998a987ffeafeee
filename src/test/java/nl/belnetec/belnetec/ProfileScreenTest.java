package nl.belnetec.belnetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.ProfileScreen;
import nl.belnetec.belnetec.controller.band.BandOverview;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;

public class ProfileScreenTest extends AppTest {
    /** A complete profile of the Netherlands with one band. */
    static final String FIELDS = ",\"place\":\"Utrecht\",\"phone\":\"0612345678\",\"zipcode\":\"3511AB\","
            + "\"date_of_birth\":\"05-03-1990\",\"country\":\"NL\",\"search_area_nl\":[\"nl-ut\"],\"search_area_de\":[],"
            + "\"bands\":[{\"name\":\"Oude Band\",\"description\":\"\",\"youtube\":\"\",\"attachments\":[]}]";

    @Test
    public void savesChangesWithANewPhotoShowsTheBandsAndLogsOut() throws Exception {
        String photo = TestData.addPhoto("nieuw.png", 50, 50);
        TestData.grantPermissions();
        String name = "profiel" + System.nanoTime();
        String id = TestData.newProfile(name, "geheim1", FIELDS);
        assertTrue(loggedIn(name + "@example.com", "geheim1") instanceof HomeScreen);

        assertTrue(openProfile() instanceof ProfileScreen);
        assertEquals(name + "@example.com", ((TextView) driver.view(R.id.email)).getText().toString());
        driver.type(R.id.name, "Nieuwe Naam");
        driver.click(R.id.profile_pic);
        assertTrue(TestData.pick(driver, photo) instanceof ProfileScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(driver.click(R.id.register_btn) instanceof HomeScreen);

        JsonObject profile = TestData.profile(id);
        assertEquals("Nieuwe Naam", profile.getAsJsonObject("name").get("data").getAsString());
        assertEquals("Utrecht", profile.getAsJsonObject("place").get("data").getAsString());
        String image = profile.getAsJsonObject("profile_image").get("data").getAsString();
        assertArrayEquals(FileHelper.compressImage(new File(photo)), TestData.media(Router.getMediaUrl(image)));
        assertEquals("Nieuwe Naam", SharedPreferenceHelper.getLoggedUser().getName());

        openProfile();
        assertTrue(driver.click(R.id.bands) instanceof BandOverview);
        assertTrue(driver.waitUntil(() -> driver.visibleTexts().contains("Oude Band"), 0));
        assertTrue(driver.back() instanceof ProfileScreen);

        driver.click(R.id.logout_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.settle() instanceof LandingPage);
        assertNull(SharedPreferenceHelper.getLoggedUser());
    }

    /** The home screen's up button opens the profile. */
    private android.app.Activity openProfile() {
        shadowOf(driver.current()).clickMenuItem(android.R.id.home);
        return driver.settle();
    }
}
