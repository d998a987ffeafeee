/*
 * Exercises the settings screen, opened from the home screen's filter menu item. It covers the
 * price slider and search areas that narrow the home event list, the delete-filters button, and
 * the links to the info page, registrations, feedback mail, chat and a gage page. openSettings,
 * text and listed all read whichever screen the driver shows at that moment. Each must therefore
 * be called while the intended screen is in front.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.controller.InfoScreen;
import nl.belnetec.belnetec.controller.event.register.RegistratedOverview;
import nl.belnetec.belnetec.controller.prelogin.ProvinceScreen;
import nl.belnetec.belnetec.controller.settings.SettingsScreen;

public class SettingsScreenTest extends AppTest {

    @Test
    public void priceFilterIsSavedAndNarrowsTheEventList() throws Exception {
        // Logs in with the seeded account. The wait confirms that the unfiltered list contains the
        // event the price filter later removes, so that event's highest gage must be below 200.
        Activity home = loggedIn("artiest@example.com", "wachtwoord1");
        assertTrue(driver.waitUntil(() -> listed().contains("Open podium"), 0));

        openSettings(home);
        ((SeekBar) driver.view(R.id.price_filter)).setProgress(200);
        driver.click(R.id.filter_confirm_btn);
        assertTrue(driver.waitUntil(() -> !listed().contains("Open podium"), 0));
        // events whose highest gage reaches 200
        assertEquals(Arrays.asList("Zomerfestival Utrecht", "Bruiloft Rotterdam"), listed());

        // a new start (statics gone, preferences kept) applies the saved price again
        closeApp();
        // After closeApp the relaunched home list must show the same two titles before settings
        // are touched. That proves the price was restored from what the app stored.
        driver.launch();
        assertTrue(driver.waitUntil(() -> listed().equals(Arrays.asList("Zomerfestival Utrecht", "Bruiloft Rotterdam")), 0));
        openSettings(driver.current());
        // The saved price is shown as €200, and the province field lists the seeded account's
        // areas separated by commas.
        assertEquals("€200", text(R.id.price_from_text));
        assertEquals("Noord-Holland, Utrecht, Zuid-Holland", text(R.id.province));
    }

    @Test
    public void deleteFiltersClearsPriceAndSearchAreas() throws Exception {
        // A fresh profile per run, with one search area and no bands, so these filter changes
        // cannot affect the seeded account the other tests log in with.
        String name = "filters" + System.nanoTime();
        String email = name + "@example.com";
        // The fields argument starts with a comma because newProfile splices it into its JSON
        // directly after the credentials object.
        TestData.newProfile(name, "geheim1", ",\"country\":\"NL\",\"search_area_nl\":[\"nl-ut\"],\"search_area_de\":[],\"bands\":[]");
        Activity home = loggedIn(email, "geheim1");
        // With only this area set, the German event is left out while the event checked earlier is
        // still listed.
        assertTrue(driver.waitUntil(() -> listed().contains("Open podium"), 0));
        assertTrue(!listed().contains("Stadtfest Köln"));

        openSettings(home);
        // Waits until the screen has filled the province field with the profile's one area before
        // anything else is read.
        assertTrue(driver.waitUntil(() -> text(R.id.province).equals("Utrecht"), 0));
        // Only checks that the field leads to ProvinceScreen; backing out without choosing changes
        // nothing.
        assertTrue(driver.click(R.id.province) instanceof ProvinceScreen);
        driver.back();
        ((SeekBar) driver.view(R.id.price_filter)).setProgress(300);
        // A price of 300 is saved first, so the delete below has both a price and an area to
        // clear.
        driver.click(R.id.filter_confirm_btn);
        openSettings(driver.current());

        // Deleting resets the price label to €0 and empties the province field while the settings
        // screen stays open.
        driver.click(R.id.filter_delete);
        assertEquals("€0", text(R.id.price_from_text));
        assertEquals("", text(R.id.province));
        driver.back();
        // no price and no areas: every event still to come, also the German one
        assertTrue(driver.waitUntil(() -> listed().contains("Stadtfest Köln") && listed().contains("Open podium"), 0));
        openSettings(driver.current());
        // On reopening, the slider itself is back at 0, not only its label.
        assertEquals(0, ((SeekBar) driver.view(R.id.price_filter)).getProgress());
    }

    @Test
    public void linksOpenInfoRegistrationsGageMailAndChat() {
        Activity home = loggedIn("artiest@example.com", "wachtwoord1");
        Activity settings = openSettings(home);

        // Each link that opens an in-app screen is checked by its type, and driver.back() returns
        // to settings before the next click.
        assertTrue(driver.click(R.id.about_unplug) instanceof InfoScreen);
        assertTrue(driver.visibleTexts().toString().contains("Wij brengen artiesten en opdrachtgevers bij elkaar."));
        driver.back();
        assertTrue(driver.click(R.id.registrations) instanceof RegistratedOverview);
        driver.back();

        // With no mail app registered yet, the feedback link only shows the no-email-app message.
        driver.click(R.id.suggestion);
        assertTrue(driver.shows(settings.getString(R.string.no_email_app)));
        // Four seconds of looper time let that message leave, so the next check finds the new
        // message and not the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the bar goes
        // as on a device: an intent no installed app takes cannot be started
        shadowOf(AppDriver.app()).checkActivities(true);
        driver.click(R.id.whatsapp);
        assertTrue(driver.shows(settings.getString(R.string.no_whatsapp_app)));
        // Resolution checking is switched off again here, so the starts that follow are recorded
        // without the package manager resolving them.
        shadowOf(AppDriver.app()).checkActivities(false);

        // Registers a made-up activity with a mailto SENDTO filter in the shadow package manager,
        // so the feedback link now finds an app to send to.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        driver.view(R.id.suggestion).performClick();
        // getNextStartedActivity returns the intent the click started. The link wraps the mail
        // intent in a chooser, and the mail intent itself is read back from EXTRA_INTENT.
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        driver.settle();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:feedback@mail.example"), email.getData());

        driver.view(R.id.gage).performClick();
        // The gage link starts a plain ACTION_VIEW intent for a web page, checked by its action
        // and URI.
        Intent browser = shadowOf(AppDriver.app()).getNextStartedActivity();
        driver.settle();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://gageverklaringen.nl/"), browser.getData());
    }

    private Activity openSettings(Activity home) {
        // Clicks the filter item of the home screen's options menu through its shadow. settle must
        // leave SettingsScreen in front, or the assert fails.
        shadowOf(home).clickMenuItem(R.id.filter);
        Activity settings = driver.settle();
        assertTrue(settings instanceof SettingsScreen);
        return settings;
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** The titles the home screen's event list shows, each row bound by the list's adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<String> listed() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = (RecyclerView) driver.view(R.id.list);
        // A missing or hidden list gives an empty result instead of stale rows. This lets
        // waitUntil keep polling while the home list is not on screen.
        RecyclerView.Adapter adapter = list == null || !list.isShown() ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Rows are created and bound straight through the adapter, one per position, so every
            // item is read even when the RecyclerView has not laid them out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

}
