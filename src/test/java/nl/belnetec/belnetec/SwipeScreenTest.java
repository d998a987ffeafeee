package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.event.EventDetail;

public class SwipeScreenTest extends EventScreensTest {

    @Test
    public void leftRejectsRightSignsUpAndAgainBringsThemBack() {
        // A profile with two search areas and one band; the expected card order is the events
        // listed for those areas.
        Account account = newProfile("[\"nl-ut\",\"nl-nh\"]", "Kaartband");
        home(account);
        selectTab(R.id.home_tab_layout, 1);
        assertEquals(List.of("Zomerfestival Utrecht", "Caféoptreden Amsterdam", "Open podium"), cards());
        // The top card shows its event's gage as a range.
        assertEquals("€100 - €250", ((TextView) topCard().findViewById(R.id.budget)).getText().toString());

        // A drag of -0.6 counts as a left swipe. The first rejection asks for confirmation, which
        // yes() accepts before the stack advances.
        drag(topCard(), -0.6f);
        assertTrue(driver.shows(string(R.string.reject_event_confirmation)));
        yes();
        assertEquals(List.of("Caféoptreden Amsterdam", "Open podium", "Borrel Utrecht"), cards());

        // rejected stays out after a reload
        driver.start(new Intent(AppDriver.app(), HomeScreen.class));
        selectTab(R.id.home_tab_layout, 1);
        assertEquals(List.of("Caféoptreden Amsterdam", "Open podium", "Borrel Utrecht"), cards());

        drag(topCard(), 0.6f);
        yes();
        JsonObject registration = registrations(account.id).get(0).getAsJsonObject();
        assertEquals("ev-amsterdam", registration.get("event_id").getAsString());
        assertEquals(account.bands.get(0), registration.get("band_id").getAsString());

        // no confirmation asked any more; the last card gone shows again_btn
        drag(topCard(), -0.6f);
        drag(topCard(), -0.6f);
        assertEquals(List.of(), cards());
        assertEquals(View.VISIBLE, driver.view(R.id.again_btn).getVisibility());
        // After again_btn, both the rejected and the signed-up event are back at the front, in the
        // order first shown.
        driver.click(R.id.again_btn);
        assertEquals(List.of("Zomerfestival Utrecht", "Caféoptreden Amsterdam", "Open podium"), cards());
    }

    @Test
    public void rightSwipeAsksWhichOfSeveralBandsAndNeedsOne() {
        // With two bands, a right swipe asks which one to use. Clicking item 1 picks the second
        // band, and the single registration records it.
        Account two = newProfile("[\"nl-ut\"]", "Eerste", "Tweede");
        home(two);
        selectTab(R.id.home_tab_layout, 1);
        drag(topCard(), 0.6f);
        yes();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        driver.settle();
        JsonArray registrations = registrations(two.id);
        assertEquals(1, registrations.size());
        assertEquals(two.bands.get(1), registrations.get(0).getAsJsonObject().get("band_id").getAsString());

        // A profile with no bands: a right swipe only shows a message and sends no registration.
        Account none = newProfile("[\"nl-ut\"]");
        loggedIn(none.email, PASSWORD);
        selectTab(R.id.home_tab_layout, 1);
        drag(topCard(), 0.6f);
        assertTrue(driver.shows(string(R.string.no_band_registered)));
        // the signed-up card stays out on this device too
        assertEquals(List.of("Open podium", "Borrel Utrecht"), cards());
        // The card springs back to x 0, within half a pixel, instead of leaving the stack.
        assertEquals(0f, topCard().getX(), 0.5f);
        assertEquals(0, registrations(none.id).size());

        // a tap opens the card's event
        assertTrue(drag(topCard(), 0) instanceof EventDetail);
        assertEquals("Open podium", text(R.id.title));
    }
}
