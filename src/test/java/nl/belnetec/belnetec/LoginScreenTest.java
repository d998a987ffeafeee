package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.prelogin.LoginScreen;

public class LoginScreenTest extends AppTest {

    /** J5: the right email and password save the user and open HomeScreen. */
    @Test
    public void rightPasswordOpensHome() {
        assertTrue(loggedIn("artiest@example.com", "wachtwoord1") instanceof HomeScreen);
        assertEquals("p-artiest", preferences().getString("USER_ID", ""));
        assertTrue(preferences().getString("LOGGED_USER", "").contains("p-artiest"));
    }

    /** J5: a wrong password and an unknown user show the backend's error at the top; nobody is saved. */
    @Test
    public void loginErrorsShowInTheTopSnackbar() {
        assertTrue(loggedIn("artiest@example.com", "wachtwoord2") instanceof LoginScreen);
        assertEquals("Wachtwoord onjuist", topSnackbarText());

        driver.type(R.id.user_name, "niemand@example.com");
        assertTrue(driver.click(R.id.login_btn) instanceof LoginScreen);
        assertEquals("Onbekende gebruiker", topSnackbarText());
        assertEquals("", preferences().getString("LOGGED_USER", ""));
    }

    /** J6: an empty email only gives a toast; an email asks the backend for a reset and tells so. */
    @Test
    public void forgotPasswordRequestsAReset() throws Exception {
        installed();
        preferences().edit().putString("guidance_done", "done").commit();
        driver.start(new Intent(AppDriver.app(), LoginScreen.class));
        driver.click(R.id.request_pass_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();

        driver.click(R.id.forgotPass_send);
        assertEquals(driver.current().getString(R.string.fill_your_email), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        driver.type(R.id.forgotPass_userMail, "Band@Example.com");
        driver.click(R.id.forgotPass_send);
        assertFalse(dialog.isShowing());
        assertTrue(TestData.<List<String>>backendState("passwordResets").contains("band@example.com"));
        assertTrue(driver.shows(R.string.change_pass_message));
    }

    /** The text of the bar shown at the top of the screen. */
    private String topSnackbarText() {
        TextView text = driver.current().findViewById(R.id.snackbar_text);
        FrameLayout.LayoutParams bar = (FrameLayout.LayoutParams) ((android.view.View) text.getParent()).getLayoutParams();
        assertEquals(Gravity.TOP, bar.gravity);
        return text.getText().toString();
    }
}
