/*
 * Tests the event detail screen opened from the first row of the home list, with fresh profiles so
 * that sign-ups made here change no other test's data. One test follows a single-band profile
 * through the details shown, a sign-up that stores a registration at the backend, and an
 * unregister that removes it again. The other test picks the second band from a choice dialog and
 * has a repeated sign-up of that band refused. It then checks that a profile without bands is told
 * it has none.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import nl.belnetec.belnetec.controller.event.EventDetail;

public class EventDetailTest extends EventScreensTest {

    /**
     * Fails unless the click on the first row brings the detail screen to the front.
     */
    private void openFirstEvent() {
        row(R.id.list, 0).performClick();
        assertTrue(driver.settle() instanceof EventDetail);
    }

    @Test
    public void showsTheEventAndSignsTheOnlyBandUpAndOff() {
        Account account = newProfile("[\"nl-ut\"]", "Solo");
        home(account);
        openFirstEvent();
        assertEquals("Zomerfestival Utrecht", text(R.id.title));
        for (String info : new String[]{"€100 - €250", "Festival", "Utrecht", "2 x 45 minuten", "500 personen", "Geluid is aanwezig"}) {
            assertTrue(info, driver.shows(info));
        }

        driver.click(R.id.sign_up_btn);
        assertEquals(string(R.string.signed_up_for_event) + " Solo", text(R.id.signed_up_text));
        assertFalse(AppDriver.busy());
        assertEquals(View.VISIBLE, driver.view(R.id.unregister_btn).getVisibility());
        // The backend now holds this profile's registration for the Utrecht event.
        assertEquals("ev-utrecht", registrations(account.id).get(0).getAsJsonObject().get("event_id").getAsString());

        driver.click(R.id.unregister_btn);
        assertEquals(View.VISIBLE, driver.view(R.id.sign_up_btn).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.signed_up_text).getVisibility());
        assertEquals(0, registrations(account.id).size());
    }

    @Test
    public void severalBandsChooseTwiceIsRefusedAndNoBandIsTold() {
        Account two = newProfile("[\"nl-ut\"]", "Een", "Twee");
        home(two);
        openFirstEvent();
        driver.click(R.id.sign_up_btn);
        // With two bands the sign-up asks which band to use; item 1 is the second band, "Twee".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        driver.settle();
        assertEquals(string(R.string.signed_up_for_event) + " Twee", text(R.id.signed_up_text));
        JsonArray registrations = registrations(two.id);
        // The registration stores the id of the chosen band, which is the second id in the order
        // the bands were created.
        assertEquals(two.bands.get(1), registrations.get(0).getAsJsonObject().get("band_id").getAsString());

        // the same band again for the same event: the backend refuses, the screen says so
        driver.back();
        openFirstEvent();
        driver.click(R.id.sign_up_btn);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        driver.settle();
        assertTrue(driver.shows(string(R.string.somthing_went_wrong)));
        assertEquals(View.VISIBLE, driver.view(R.id.sign_up_btn).getVisibility());
        // The refused attempt adds nothing, so the one earlier registration remains.
        assertEquals(1, registrations(two.id).size());

        // A new profile made with no bands, logged into straight away.
        loggedIn(newProfile("[\"nl-ut\"]").email, PASSWORD);
        openFirstEvent();
        driver.click(R.id.sign_up_btn);
        assertTrue(driver.shows(string(R.string.no_band_registered)));
    }
}
