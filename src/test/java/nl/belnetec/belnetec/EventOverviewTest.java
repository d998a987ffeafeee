/*
 * Checks the home event list. A profile in one province sees that province's events, and a
 * search-area change at the backend followed by a pull-to-refresh replaces the list. A price
 * filter set in the settings screen narrows a five-event list to one.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.event.EventDetail;
import nl.belnetec.belnetec.controller.settings.SettingsScreen;

public class EventOverviewTest extends EventScreensTest {

    @Test
    public void listsTheProvincesEventsRefreshesAndOpensTheDetail() {
        Account account = newProfile("[\"nl-ut\"]", "Lijstband");
        home(account);
        assertEquals(List.of("Zomerfestival Utrecht", "Open podium", "Borrel Utrecht"), titles(R.id.list));
        assertEquals("500 personen", ((TextView) row(R.id.list, 0).findViewById(R.id.people_count)).getText().toString());

        // Changes the profile's search area at the backend only; the list shows the change only
        // after the pull below.
        backend("module", "Profile", "action", "update", "id", account.id, "content", "{\"search_area_nl\":[\"nl-zh\"]}");
        pull(R.id.refresh_layout);
        assertEquals(List.of("Bruiloft Rotterdam", "Open podium"), titles(R.id.list));

        row(R.id.list, 0).performClick();
        assertTrue(driver.settle() instanceof EventDetail);
        assertEquals("Bruiloft Rotterdam", text(R.id.title));
    }

    @Test
    public void priceFilterFromTheSettingsLeavesOutLowerGages() {
        home(newProfile("[\"nl-ut\",\"nl-nh\",\"nl-zh\"]", "Prijsband"));
        assertEquals(5, titles(R.id.list).size());
        shadowOf(driver.current()).clickMenuItem(R.id.filter);
        assertTrue(driver.settle() instanceof SettingsScreen);
        ((SeekBar) driver.view(R.id.price_filter)).setProgress(300);
        assertTrue(driver.click(R.id.filter_confirm_btn) instanceof HomeScreen);
        assertEquals(List.of("Bruiloft Rotterdam"), titles(R.id.list));
    }
}
