/*
 * Checks the conditions screen that launch shows when a language is stored but the conditions are
 * not yet accepted.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import nl.belnetec.belnetec.controller.ConditionScreen;
import nl.belnetec.belnetec.controller.prelogin.LandingPage;

public class ConditionScreenTest extends AppTest {

    /** J3: approving saves the acceptance and restarts through the launcher, leaving nothing to go back to. */
    @Test
    public void approveSavesAndRestarts() {
        // Only the language is stored, so launching must open ConditionScreen.
        preferences().edit().putString("language", "nl").commit();
        assertTrue(driver.launch() instanceof ConditionScreen);

        assertTrue(driver.click(R.id.approve_btn) instanceof LandingPage);
        assertEquals("TRUE", preferences().getString("accepted_conditions", ""));
        // back answers null because approving leaves no activity on the driver's stack. A new
        // launch then goes straight to the landing page.
        assertNull(driver.back());

        assertTrue(driver.launch() instanceof LandingPage);
    }
}
