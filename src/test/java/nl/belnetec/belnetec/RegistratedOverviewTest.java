package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nl.belnetec.belnetec.controller.event.register.RegisterDetail;
import nl.belnetec.belnetec.controller.event.register.RegistratedOverview;

public class RegistratedOverviewTest extends EventScreensTest {

    /** The seed's band@example.com, read only: one registration in each tab; a detail names the band. */
    @Test
    public void eachTabShowsItsStateAndTheDetailNamesTheBand() {
        home("band@example.com", "wachtwoord2");
        assertTrue(driver.click(R.id.registered_events_btn) instanceof RegistratedOverview);
        assertEquals(List.of("Zomerfestival Utrecht"), titles(R.id.event_list_recycler));
        assertTrue(driver.shows("500 personen"));
        // The sign-off button is visible on the first tab's row, while the second tab's row has it
        // GONE.
        assertEquals(View.VISIBLE, row(R.id.event_list_recycler, 0).findViewById(R.id.signoff_btn).getVisibility());
        selectTab(R.id.tab_layout, 1);
        assertEquals(List.of("Caféoptreden Amsterdam", "Borrel Utrecht"), titles(R.id.event_list_recycler));
        assertEquals(View.GONE, row(R.id.event_list_recycler, 0).findViewById(R.id.signoff_btn).getVisibility());
        selectTab(R.id.tab_layout, 2);
        assertEquals(List.of("Koningsdag Groningen"), titles(R.id.event_list_recycler));

        row(R.id.event_list_recycler, 0).performClick();
        assertTrue(driver.settle() instanceof RegisterDetail);
        // The detail text is the signed_up_for_event string, a space and the band's name.
        assertEquals(string(R.string.signed_up_for_event) + " De Stroomgroep", text(R.id.signed_up_text));
        // For this seeded registration from tab 2, the sign-up, unregister and confirm buttons are
        // all GONE.
        for (int button : new int[]{R.id.sign_up_btn, R.id.unregister_btn, R.id.confirm_btn}) {
            assertEquals(View.GONE, driver.view(button).getVisibility());
        }
    }

    @Test
    public void placeholdersRefreshSignOffAndUnregisterInTheDetail() {
        // The new profile has search area nl-ut and two bands in the given order, so
        // account.bands.get(0) is Nieuwkomers.
        Account account = newProfile("[\"nl-ut\"]", "Nieuwkomers", "Tweede");
        String band = account.bands.get(0);
        // The registration is made directly through the backend call, not the screens, so the
        // overview has an entry when it first loads.
        backend("module", "Event", "action", "register", "event_id", "ev-utrecht", "profile_id", account.id, "band_id", band);
        home(account);
        driver.click(R.id.registered_events_btn);
        assertEquals(List.of("Zomerfestival Utrecht"), titles(R.id.event_list_recycler));
        selectTab(R.id.tab_layout, 1);
        // Tabs 1 and 2 hold nothing for this new account, so each shows its own placeholder text.
        assertEquals(string(R.string.match_placeholder), text(R.id.placeholder));
        selectTab(R.id.tab_layout, 2);
        assertEquals(string(R.string.performed_placehold), text(R.id.placeholder));
        selectTab(R.id.tab_layout, 0);

        backend("module", "Event", "action", "register", "event_id", "ev-podium", "profile_id", account.id, "band_id", band);
        // The second registration is made after the list has loaded, so it shows up, after the
        // first, only after the pull on refresh_layout.
        pull(R.id.refresh_layout);
        assertEquals(List.of("Zomerfestival Utrecht", "Open podium"), titles(R.id.event_list_recycler));

        // Signing off from the list's first row removes Zomerfestival Utrecht and leaves only Open
        // podium.
        row(R.id.event_list_recycler, 0).findViewById(R.id.signoff_btn).performClick();
        driver.settle();
        assertEquals(List.of("Open podium"), titles(R.id.event_list_recycler));

        row(R.id.event_list_recycler, 0).performClick();
        assertTrue(driver.settle() instanceof RegisterDetail);
        assertEquals(string(R.string.signed_up_for_event) + " Nieuwkomers", text(R.id.signed_up_text));
        driver.click(R.id.unregister_btn);
        assertEquals(View.VISIBLE, driver.view(R.id.sign_up_btn).getVisibility());
        // Unregistering in the detail brings back sign_up_btn and leaves the account with no
        // registrations at the backend.
        assertEquals(0, registrations(account.id).size());

        // signed up again with the second band, chosen in the dialog, and off once more
        driver.click(R.id.sign_up_btn);
        // Item 1 of the band dialog is the second band, Tweede, which the detail text then names.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        driver.settle();
        assertEquals(string(R.string.signed_up_for_event) + " Tweede", text(R.id.signed_up_text));
        // The app must no longer report busy, so the sign-up has finished before unregister is
        // tapped.
        assertFalse(AppDriver.busy());
        driver.click(R.id.unregister_btn);
        assertEquals(0, registrations(account.id).size());

        assertTrue(driver.back() instanceof RegistratedOverview);
        // Back on the overview, the first tab is now empty and shows event_placehold.
        assertEquals(string(R.string.event_placehold), text(R.id.placeholder));
    }
}
