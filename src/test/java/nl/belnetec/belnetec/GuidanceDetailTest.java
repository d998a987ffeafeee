/*
 * Checks that each guidance runs once. The welcome guidance comes before the login screen, pages
 * from next to done, and stores "done" under guidance_done, after which login opens directly. The
 * match guidance appears after a short delay on the deeplink into the registrations overview and
 * returns to it with the matches tab chosen. The second time that guidance is skipped.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.time.Duration;

import nl.belnetec.belnetec.controller.GuidanceDetail;
import nl.belnetec.belnetec.controller.event.register.RegistratedOverview;
import nl.belnetec.belnetec.controller.prelogin.LoginScreen;

public class GuidanceDetailTest extends AppTest {

    /** J7: the welcome guidance opens over the login screen, runs its pages to done, and not again. */
    @Test
    public void welcomeGuidanceRunsToDoneOnce() {
        installed();
        Intent login = new Intent(AppDriver.app(), LoginScreen.class);
        assertTrue(driver.start(login) instanceof GuidanceDetail);
        assertTrue(driver.shows(R.string.guidance_welcome_1));

        assertEquals(text(R.string.next), button());
        driver.click(R.id.btn);
        assertEquals(text(R.string.next), button());
        driver.click(R.id.btn);
        assertEquals(text(R.string.done), button());
        assertTrue(driver.click(R.id.btn) instanceof LoginScreen);
        // This stored flag is what makes the next start skip the welcome guidance.
        assertEquals("done", preferences().getString("guidance_done", ""));

        driver.close();
        assertTrue(driver.start(login) instanceof LoginScreen);
    }

    /** J7: the deeplink to the matches opens the match guidance the first time only. */
    @Test
    public void matchGuidanceOnlyTheFirstTime() {
        installed();
        // The overview is opened with a stored user id and no login.
        preferences().edit().putString("USER_ID", "p-band").commit();
        Intent deeplink = new Intent(AppDriver.app(), RegistratedOverview.class).putExtra("deeplink", 2);

        assertTrue(openAfterTheDelay(deeplink) instanceof GuidanceDetail);
        assertTrue(driver.shows(R.string.guidance_match_1));
        driver.click(R.id.btn);
        assertEquals(text(R.string.done), button());
        Activity overview = driver.click(R.id.btn);
        assertTrue(overview instanceof RegistratedOverview);
        // Done leads back to the overview with tab position 1 selected, as the deeplink extra
        // asks.
        assertEquals(1, ((TabLayout) overview.findViewById(R.id.tab_layout)).getSelectedTabPosition());

        driver.close();
        assertTrue(openAfterTheDelay(deeplink) instanceof RegistratedOverview);
    }

    private Activity openAfterTheDelay(Intent intent) {
        driver.start(intent);
        // The guidance opens from a delayed post, so the main looper runs for 200 ms before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return driver.settle();
    }

    /**
     * Resolves a string resource through the activity in front, for comparing with button labels.
     */
    private String text(int id) {
        return driver.current().getString(id);
    }

    /**
     * Label of the guidance's single button, which changes from next to done on the last page.
     */
    private String button() {
        return ((TextView) driver.current().findViewById(R.id.btn)).getText().toString();
    }
}
