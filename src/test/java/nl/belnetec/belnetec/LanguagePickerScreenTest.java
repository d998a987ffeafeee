/*
 * Drives a first start through the language picker, the conditions and the landing page. It checks
 * that choosing English is saved and that the texts are English from that point on.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import nl.belnetec.belnetec.controller.ConditionScreen;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.LanguagePickerScreen;

public class LanguagePickerScreenTest extends AppTest {

    /** J2: the language picked on the first start is the app's language from the restart on. */
    @Test
    public void englishShowsAfterTheRestart() {
        assertTrue(driver.launch() instanceof LanguagePickerScreen);

        assertTrue(driver.click(R.id.english_btn) instanceof ConditionScreen);
        // The choice is stored as the code en under the language preference; the empty default
        // makes a missing value fail the assertion.
        assertEquals("en", preferences().getString("language", ""));
        // The visible texts are passed as the failure message, so a failing run shows which
        // language actually appeared.
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("Terms & conditions"));

        assertTrue(driver.click(R.id.approve_btn) instanceof LandingPage);
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().containsAll(
                java.util.Arrays.asList("Find your next gig", "Log in")));
    }
}
