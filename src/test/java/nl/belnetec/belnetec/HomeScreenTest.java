/*
 * Drives the home screen through its start-up prompts and its navigation. The conditions dialog
 * accepts only when both switches are on. After that a store-update message appears only when the
 * installed version code is below the store's, and a dialog-styled screen that just pauses home
 * does not keep that check from answering. Other tests rebuild home after recreation and open the
 * profile and registrations screens. They also walk seeded accounts through the performance
 * review, the reminder dialog and the match confirmation, reading the saved answers back from the
 * backend.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.controller.GuidanceDetail;
import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.ProfileScreen;
import nl.belnetec.belnetec.controller.event.register.RegisterDetail;
import nl.belnetec.belnetec.controller.event.register.RegistratedOverview;

public class HomeScreenTest extends EventScreensTest {

    @Test
    public void conditionsFirstThenAnUpdateOnlyForANewerStoreVersion() {
        // an earlier condition whose id starts with that of a current one
        preferences().edit().putString("AVG", "avg-terms-2019 , ").commit();
        driver.launch();
        assertTrue(loggedIn("artiest@example.com", "wachtwoord1") instanceof HomeScreen);
        ViewGroup conditions = (ViewGroup) driver.view(R.id.condition_list);
        // Both current conditions are listed, so the earlier accepted id counts for neither.
        assertEquals(2, conditions.getChildCount());
        ((Switch) conditions.getChildAt(0).findViewById(R.id.condition_switch)).performClick();
        driver.click(R.id.send_condition_btn);
        // With one switch of two on, sending only shows this toast.
        assertEquals("Ga akkoord met alle condities", ShadowToast.getTextOfLatestToast());
        ((Switch) conditions.getChildAt(1).findViewById(R.id.condition_switch)).performClick();
        driver.click(R.id.send_condition_btn);
        // With both on, no shown dialog that holds the condition list stays open.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.condition_list) != null));
        // Both accepted ids are added to the same preference string; the checks look for each one,
        // not for an order.
        assertTrue(preferences().getString("AVG", "").contains("avg-terms"));
        assertTrue(preferences().getString("AVG", "").contains("avg-privacy"));
        // the store has 87, as installed: no update
        String update = string(R.string.update_message);
        assertFalse(driver.shows(update));

        // an older installed version: accepted conditions are not asked again, the update is
        shadowOf(AppDriver.app().getPackageManager()).getInternalMutablePackageInfo(AppDriver.app().getPackageName()).versionCode = 86;
        driver.start(new Intent(AppDriver.app(), HomeScreen.class));
        assertTrue(driver.shows(update));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.condition_list) != null));
    }

    /** A screen in front that only pauses home (a dialog-styled one) leaves it listening: the update check answers. */
    @Test
    public void afterAPauseWithoutStopTheUpdateCheckStillAnswers() {
        // The lower version is set before login so that the update message is due once the
        // conditions are accepted.
        shadowOf(AppDriver.app().getPackageManager()).getInternalMutablePackageInfo(AppDriver.app().getPackageName()).versionCode = 86;
        assertTrue(loggedIn("artiest@example.com", "wachtwoord1") instanceof HomeScreen);
        ViewGroup conditions = (ViewGroup) driver.view(R.id.condition_list);
        // Pauses and resumes the screen in front, as a dialog-styled activity over it would,
        // before the conditions are answered.
        driver.pauseAndResume();
        for (int i = 0; i < conditions.getChildCount(); i++) {
            conditions.getChildAt(i).findViewById(R.id.condition_switch).performClick();
        }
        // The send button is found from the root view that holds the condition list.
        conditions.getRootView().findViewById(R.id.send_condition_btn).performClick();
        driver.settle();
        assertTrue(driver.shows(string(R.string.update_message)));
    }

    /** A rotation builds home anew from its saved state: the list and the cards still show. */
    @Test
    public void aRecreatedHomeShowsTheListAndTheCards() {
        home(newProfile("[\"nl-ut\"]", "Draaiband"));
        // recreate returns the new home screen built from the saved state.
        assertTrue(driver.recreate() instanceof HomeScreen);
        assertEquals(List.of("Zomerfestival Utrecht", "Open podium", "Borrel Utrecht"), titles(R.id.list));
        // Tab 1 shows the same events as a card stack, read from the top card down.
        selectTab(R.id.home_tab_layout, 1);
        assertEquals(List.of("Zomerfestival Utrecht", "Open podium", "Borrel Utrecht"), cards());
    }

    @Test
    public void menuAndRegistrationsButtonOpenTheirScreens() {
        home("artiest@example.com", "wachtwoord1");
        // The action bar's home item opens the profile screen with the "update" extra set.
        shadowOf(driver.current()).clickMenuItem(android.R.id.home);
        assertTrue(driver.settle() instanceof ProfileScreen);
        assertTrue(driver.current().getIntent().getBooleanExtra("update", false));
        assertTrue(driver.back() instanceof HomeScreen);
        assertTrue(driver.click(R.id.registered_events_btn) instanceof RegistratedOverview);
    }

    /** The seed's band@example.com: the review comes first; then the reminder and the matches to confirm. */
    @Test
    public void reviewThenReminderAndMatchConfirmation() {
        home("band@example.com", "wachtwoord2");
        // This seeded account has a performance still to review, so the review comes first and the
        // match confirmation is held back.
        assertEquals(string(R.string.follow_questions) + "Koningsdag Groningen", text(R.id.title));
        assertFalse(driver.shows(string(R.string.confirm_matches)));
        driver.click(R.id.continue_btn);
        assertEquals("Was het optreden goed geregeld?", text(R.id.questionText));
        // Each rating button answers the current question and moves on; there are three questions.
        driver.click(R.id.rate_4);
        assertEquals("Was het publiek enthousiast?", text(R.id.questionText));
        driver.click(R.id.rate_5);
        driver.click(R.id.rate_4);
        assertTrue(driver.shows(string(R.string.feedback_thanks)));
        // Ratings 4, 5, 4 are saved as Ja, Nee, Ja; in these tests rate_4 stores Ja and rate_5
        // stores Nee.
        assertEquals(List.of("q-organisation=Ja", "q-audience=Nee", "q-again=Ja"), answers("p-band", 0));

        // reviewed: the next start shows the reminder and asks to confirm the match
        driver.start(new Intent(AppDriver.app(), HomeScreen.class));
        // The reminder is a dialog titled with the event it concerns.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && "Borrel Utrecht".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))));
        assertTrue(driver.shows(string(R.string.confirm_matches)));
        // Taps the positive button of the match-confirmation dialog.
        yes();
        // the matches tab, with the match guidance once
        assertTrue(later(300) instanceof GuidanceDetail);
        assertTrue(driver.back() instanceof RegistratedOverview);
        assertEquals(1, ((TabLayout) driver.view(R.id.tab_layout)).getSelectedTabPosition());
        // The matches tab lists both matched events; the first is opened next.
        assertEquals(List.of("Caféoptreden Amsterdam", "Borrel Utrecht"), titles(R.id.event_list_recycler));

        row(R.id.event_list_recycler, 0).performClick();
        assertTrue(driver.settle() instanceof RegisterDetail);
        assertEquals(string(R.string.signed_up_for_event) + " Akoestisch Duo", text(R.id.signed_up_text));
        // The band is already signed up through the match, so no sign-up button shows; confirming
        // hides the confirm button and marks the first match confirmed at the backend.
        assertEquals(View.GONE, driver.view(R.id.sign_up_btn).getVisibility());
        driver.click(R.id.confirm_btn);
        assertEquals(View.GONE, driver.view(R.id.confirm_btn).getVisibility());
        assertEquals(string(R.string.confirmed_with_band) + " Akoestisch Duo", text(R.id.signed_up_text));
        assertTrue(forProfile("p-band").getAsJsonArray("matches").get(0).getAsJsonObject().get("confirmed").getAsBoolean());
    }

    /** The seed's recensent@example.com played twice: the second review in one run starts at the first question too. */
    @Test
    public void twoReviewsInOneRunAreEachSaved() {
        home("recensent@example.com", "wachtwoord3");
        assertEquals(string(R.string.follow_questions) + "Koningsdag Groningen", text(R.id.title));
        driver.click(R.id.continue_btn);
        driver.click(R.id.rate_4);
        driver.click(R.id.rate_4);
        driver.click(R.id.rate_4);
        assertTrue(driver.shows(string(R.string.feedback_thanks)));

        // Logging out through the profile screen and in again starts a new run of home, which
        // should offer the second performance.
        shadowOf(driver.current()).clickMenuItem(android.R.id.home);
        driver.settle();
        driver.click(R.id.logout_btn);
        yes();
        loggedIn("recensent@example.com", "wachtwoord3");
        assertEquals(string(R.string.follow_questions) + "Ontzet Leiden", text(R.id.title));
        driver.click(R.id.continue_btn);
        // The second review starts again at the first question, not where the first review ended.
        assertEquals("Was het optreden goed geregeld?", text(R.id.questionText));
        driver.click(R.id.rate_5);
        driver.click(R.id.rate_4);
        driver.click(R.id.rate_5);
        assertTrue(driver.shows(string(R.string.feedback_thanks)));
        // Performance 0 was rated 4, 4, 4, giving Ja, Ja, Ja; performance 1 was rated 5, 4, 5,
        // giving Nee, Ja, Nee.
        assertEquals(List.of("q-organisation=Ja", "q-audience=Ja", "q-again=Ja"), answers("p-recensent", 0));
        assertEquals(List.of("q-organisation=Nee", "q-audience=Ja", "q-again=Nee"), answers("p-recensent", 1));
    }

    /** The answers saved at the backend for the profile's performance, as "question=answer". */
    private static List<String> answers(String profile, int performance) {
        // Reads the review_by_artist list of the performance at that index and pairs each answer's
        // _id with its response.
        List<String> answers = new ArrayList<>();
        JsonArray review = forProfile(profile).getAsJsonArray("performances").get(performance).getAsJsonObject().getAsJsonArray("review_by_artist");
        for (JsonElement answer : review) {
            answers.add(answer.getAsJsonObject().get("_id").getAsString() + "=" + answer.getAsJsonObject().get("response").getAsString());
        }
        return answers;
    }
}
