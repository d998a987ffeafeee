/*
 * Walks the landing page's three buttons and checks that each opens its own screen. Back must
 * return to the landing page each time, so every click starts from the same screen.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.LoginScreen;
import nl.belnetec.belnetec.controller.prelogin.RequestArtistScreen;
import nl.belnetec.belnetec.controller.prelogin.wizard.RegisterWizardScreen;

public class LandingPageTest extends AppTest {

    /** J4: each button of the landing page opens its screen, and back returns to the landing page. */
    @Test
    public void buttonsOpenTheirScreens() {
        installed();
        // With guidance_done saved before the launch, the launch is expected to show LandingPage
        // directly.
        preferences().edit().putString("guidance_done", "done").commit();
        assertTrue(driver.launch() instanceof LandingPage);

        assertTrue(driver.click(R.id.request_artist) instanceof RequestArtistScreen);
        // Each back is checked so that the next click is made on the landing page and not on the
        // screen opened before.
        assertTrue(driver.back() instanceof LandingPage);
        assertTrue(driver.click(R.id.login_btn) instanceof LoginScreen);
        assertTrue(driver.back() instanceof LandingPage);
        assertTrue(driver.click(R.id.register_btn) instanceof RegisterWizardScreen);
        assertTrue(driver.back() instanceof LandingPage);
    }
}
