/*
 * Checks how a launch is routed, adding one saved preference per step so that the next launch goes
 * one screen further. No language leads to the picker, a language to the conditions, accepted
 * conditions to the landing page and a saved user to home. A second test checks that a launch
 * loads the feedback questions.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import nl.belnetec.belnetec.controller.ConditionScreen;
import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.LanguagePickerScreen;
import nl.belnetec.belnetec.helper.FeedbackBuilder;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;

public class LaunchScreenTest extends AppTest {

    @Test
    public void routesByLanguageConditionsAndLogin() {
        assertTrue(driver.launch() instanceof LanguagePickerScreen);
        // The first launch already saves a push profile id; it is kept so it can be compared after
        // the later launches.
        String pushProfile = preferences().getString(SharedPreferenceHelper.PUSH_PROFILE_ID, "");
        assertFalse(pushProfile.isEmpty());

        preferences().edit().putString("language", "en").commit();
        assertTrue(driver.launch() instanceof ConditionScreen);

        preferences().edit().putString("accepted_conditions", "TRUE").commit();
        assertTrue(driver.launch() instanceof LandingPage);

        // A saved user JSON holding only an _id is enough for the launch to route to HomeScreen.
        preferences().edit().putString("LOGGED_USER", "{\"_id\":\"p-artiest\"}").commit();
        assertTrue(driver.launch() instanceof HomeScreen);
        // registered once: later starts keep the saved push profile
        assertEquals(pushProfile, preferences().getString(SharedPreferenceHelper.PUSH_PROFILE_ID, ""));
    }

    @Test
    public void loadsTheReviewQuestions() {
        driver.launch();
        // The feedback object may not be set straight after the launch, so the test waits for it
        // before checking that it is not empty.
        assertTrue(driver.waitUntil(() -> FeedbackBuilder.getFeedbackObject() != null, 0));
        assertFalse(FeedbackBuilder.getFeedbackObject().isEmpty());
    }
}
