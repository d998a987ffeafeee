/*
 * Covers the gage overview for two seeded accounts. The first account has one performance, and its
 * row leads through the first, second and third gage screens by the next buttons. The second
 * account has no performances and sees only the placeholder text over an empty list.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import nl.belnetec.belnetec.controller.settings.gage.FirstGageScreen;
import nl.belnetec.belnetec.controller.settings.gage.GageOverview;
import nl.belnetec.belnetec.controller.settings.gage.SecondGageScreen;
import nl.belnetec.belnetec.controller.settings.gage.ThirthGageScreen;

public class GageScreensTest extends AppTest {

    @Test
    public void aPerformanceLeadsThroughTheThreeGageScreens() {
        loggedIn("band@example.com", "wachtwoord2");
        driver.start(new Intent(AppDriver.app(), GageOverview.class));
        RecyclerView list = (RecyclerView) driver.view(R.id.event_list);
        // The row appears only after the overview's data arrives, so the test waits for one child
        // instead of asserting at once.
        assertTrue(driver.waitUntil(() -> list.getChildCount() == 1, 0));
        assertEquals("Koningsdag Groningen", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        assertTrue(driver.settle() instanceof FirstGageScreen);
        assertTrue(driver.click(R.id.next_btn) instanceof SecondGageScreen);
        Activity last = driver.click(R.id.next_btn);
        assertTrue(last instanceof ThirthGageScreen);
        // The last screen is recognised by the step 3 text it shows.
        assertTrue(driver.shows(last.getString(R.string.gage_step_3)));
    }

    @Test
    public void withoutPerformancesThePlaceholderShows() {
        loggedIn("artiest@example.com", "wachtwoord1");
        Activity overview = driver.start(new Intent(AppDriver.app(), GageOverview.class));
        // The placeholder becomes visible only once loading ends with nothing, so the test waits
        // for it.
        assertTrue(driver.waitUntil(() -> driver.view(R.id.placeholder).getVisibility() == View.VISIBLE, 0));
        assertEquals(overview.getString(R.string.performed_placehold), ((TextView) driver.view(R.id.placeholder)).getText().toString());
        // No rows are made when there are no performances.
        assertEquals(0, ((RecyclerView) driver.view(R.id.event_list)).getChildCount());
    }
}
