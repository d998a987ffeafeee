/*
 * Tests the band overview in two modes. For a logged-in user, adds, renames and deletes go to the
 * backend and are checked against the stored profile. During registration, started with method
 * "add", bands stay in ProfileHelper's local list. Both tests read the list through bands() and
 * find rows through row(), so they see only the rows the RecyclerView has laid out.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.ProfileScreen;
import nl.belnetec.belnetec.controller.band.AddBandScreen;
import nl.belnetec.belnetec.controller.band.BandOverview;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.VolleyHelper;

public class BandOverviewTest extends AppTest {

    @Test
    public void addsRenamesAndDeletesABandOfTheLoggedInUser() throws Exception {
        // The test uses a 40 by 20 photo and a fresh user with ProfileScreenTest's fields. Logging
        // in must land on HomeScreen, whose home menu item opens the profile.
        String photo = TestData.addPhoto("bandfoto.png", 40, 20);
        TestData.grantPermissions();
        String name = "bands" + System.nanoTime();
        String id = TestData.newProfile(name, "geheim1", ProfileScreenTest.FIELDS);
        assertTrue(loggedIn(name + "@example.com", "geheim1") instanceof HomeScreen);
        shadowOf(driver.current()).clickMenuItem(android.R.id.home);
        assertTrue(driver.settle() instanceof ProfileScreen);
        // a search typed before the bands have arrived (their answer held back until then)
        VolleyHelper.getInstance().getRequestQueue().stop();
        driver.view(R.id.bands).performClick();
        // With the queue stopped, the held request counts as in flight, so settle would run its
        // full ten seconds. Waiting on a condition returns as soon as the overview is on top.
        assertTrue(driver.waitUntil(() -> driver.current() instanceof BandOverview, 0));
        driver.type(R.id.search_view, "Oude");
        VolleyHelper.getInstance().getRequestQueue().start();
        // Once the queue restarts, the arriving list is filtered by the search typed earlier, so
        // only "Oude Band" shows. Clearing the search lets the later checks see every row.
        assertTrue(driver.waitUntil(() -> bands().equals("Oude Band"), 0));
        driver.type(R.id.search_view, "");

        assertTrue(addBand() instanceof AddBandScreen);
        // Saving without a name gives the form warning. Two photos are then picked, and tapping
        // the first thumbnail and confirming removes it, which leaves one.
        driver.click(R.id.add_btn);
        assertTrue(driver.shows(R.string.form_warning));
        driver.type(R.id.band_name, "Nieuwe Band");
        for (int i = 0; i < 2; i++) {
            driver.click(R.id.upload_btn);
            TestData.pick(driver, photo);
        }
        LinearLayout photos = (LinearLayout) driver.view(R.id.image_layout);
        photos.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals(1, photos.getChildCount());
        // Saving returns to the overview, where the new band follows the existing one.
        assertTrue(driver.click(R.id.add_btn) instanceof BandOverview);
        assertTrue(driver.waitUntil(() -> bands().equals("Oude Band, Nieuwe Band"), 0));

        // Tapping a row opens AddBandScreen filled with that band's name. Saving under a new name
        // replaces the band in place rather than adding a row.
        row("Nieuwe Band").performClick();
        assertTrue(driver.settle() instanceof AddBandScreen);
        assertEquals("Nieuwe Band", ((TextView) driver.view(R.id.band_name)).getText().toString());
        driver.type(R.id.band_name, "Hernoemde Band");
        assertTrue(driver.click(R.id.add_btn) instanceof BandOverview);
        assertTrue(driver.waitUntil(() -> bands().equals("Oude Band, Hernoemde Band"), 0));

        // Deleting asks for confirmation. Afterwards the stored profile must hold only the renamed
        // band, still with its one photo, so the rename kept the attachment.
        row("Oude Band").findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.waitUntil(() -> bands().equals("Hernoemde Band"), 0));
        JsonArray bands = TestData.profile(id).getAsJsonArray("bands");
        assertEquals(1, bands.size());
        assertEquals("Hernoemde Band", bands.get(0).getAsJsonObject().getAsJsonObject("name").get("data").getAsString());
        assertEquals(1, bands.get(0).getAsJsonObject().getAsJsonObject("attachments").get("data").getAsJsonArray().size());
    }

    @Test
    public void keepsTheBandsOfARegistrationLocallyAndSearchesThem() {
        // The overview runs without a login, so bands are kept only in ProfileHelper's local list.
        // Each band is added through the menu and saved by name, in order.
        installed();
        driver.start(new Intent(AppDriver.app(), BandOverview.class).putExtra("method", "add"));
        for (String band : new String[]{"Rockers", "Jazzband", "De Rock Trio"}) {
            addBand();
            driver.type(R.id.band_name, band);
            driver.click(R.id.add_btn);
        }
        assertEquals("Rockers, Jazzband, De Rock Trio", bands());

        // Editing Jazzband replaces it in the same position, between the other two.
        row("Jazzband").performClick();
        driver.settle();
        driver.type(R.id.band_name, "Bigband");
        driver.click(R.id.add_btn);
        assertEquals("Rockers, Bigband, De Rock Trio", bands());

        // The search ignores case, so "ROCK" matches both Rockers and De Rock Trio. A band deleted
        // while the list is filtered stays gone once the search is cleared, and the local list
        // matches, with Bigband second.
        driver.type(R.id.search_view, "ROCK");
        driver.settle();
        assertEquals("Rockers, De Rock Trio", bands());
        row("De Rock Trio").findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.settle();
        driver.type(R.id.search_view, "");
        driver.settle();
        assertEquals("Rockers, Bigband", bands());
        assertEquals(2, ProfileHelper.getLocalBands().size());
        assertEquals("Bigband", ProfileHelper.getLocalBands().get(1).getName());
    }

    /**
     * Opens the add screen through the add_band options menu item and answers the screen it
     * settles on.
     */
    private android.app.Activity addBand() {
        shadowOf(driver.current()).clickMenuItem(R.id.add_band);
        return driver.settle();
    }


    /** The names in the list, as shown. */
    private String bands() {
        // Only laid-out rows are children of the RecyclerView, so for a list longer than the
        // screen this reads only part of the bands.
        RecyclerView list = (RecyclerView) driver.view(R.id.band_list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
        }
        return names.toString();
    }

    private View row(String name) {
        bands();
        RecyclerView list = (RecyclerView) driver.view(R.id.band_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test, naming the band, when no laid-out row carries that name.
        throw new AssertionError("no band " + name);
    }
}
