/*
 * Tests the registration wizard opened from the landing page. One test makes a full sign-up with
 * country, province, birth date and a profile photo, ending on the band wizard. The other checks
 * the refusals for mismatched and short passwords, missing values and an email already in use.
 * openForm fills the plain text fields so each test adds only what it exercises, and choose picks
 * from the latest list dialog.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import nl.belnetec.belnetec.controller.prelogin.LandingPage;
import nl.belnetec.belnetec.controller.prelogin.ProvinceScreen;
import nl.belnetec.belnetec.controller.prelogin.wizard.AddBandWizardScreen;
import nl.belnetec.belnetec.controller.prelogin.wizard.RegisterWizardScreen;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.Router;

public class RegisterWizardScreenTest extends AppTest {

    @Test
    public void registersWithProvincesBirthDateAndPhotoThenAddsBands() throws Exception {
        String photo = TestData.addPhoto("me.png", 60, 40);
        TestData.grantPermissions();
        openForm("nieuw-" + System.nanoTime() + "@example.com");

        driver.click(R.id.country);
        // The country is picked in a list dialog by its label.
        choose("Nederland");
        assertTrue(driver.click(R.id.province) instanceof ProvinceScreen);
        assertTrue(driver.waitUntil(() -> TestData.checkBox(driver.current(), "Drenthe") != null, 0));
        // By the time the province checkboxes are shown, the app must no longer report busy.
        assertFalse(AppDriver.busy());
        TestData.checkBox(driver.current(), "Drenthe").performClick();
        assertTrue(driver.back() instanceof RegisterWizardScreen);
        // Back returns to the form, which now names the checked province.
        assertEquals("Drenthe", text(R.id.province));

        driver.click(R.id.birth_date);
        // The date dialog's NumberPickers come in view order: index 2 is the year, 1 the month and
        // 0 the day, which the expected text 05-03-1990 confirms.
        List<NumberPicker> wheels = TestData.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        wheels.get(2).setValue(1990);
        wheels.get(1).setValue(3);
        wheels.get(0).setValue(5);
        // Pressing the dialog's second Button accepts the date, giving day-month-year text in the
        // field.
        TestData.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).get(1).performClick();
        assertEquals("05-03-1990", text(R.id.birth_date));

        driver.click(R.id.profile_pic);
        assertTrue(TestData.pick(driver, photo) instanceof RegisterWizardScreen);
        // the photo is still being made smaller: not sent yet, and the screen stays free
        assertTrue(driver.click(R.id.register_btn) instanceof RegisterWizardScreen);
        assertTrue(driver.shows(R.string.image_in_progress));
        assertFalse(AppDriver.busy());
        // After 100 ms of main-looper time the smaller photo is ready, so the same tap now
        // registers and opens AddBandWizardScreen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(driver.click(R.id.register_btn) instanceof AddBandWizardScreen);

        JsonObject profile = TestData.profile(ProfileHelper.user_id);
        assertEquals("05-03-1990", profile.getAsJsonObject("date_of_birth").get("data").getAsString());
        // Checking Drenthe is saved as the Dutch search-area code nl-dr.
        assertEquals("[\"nl-dr\"]", profile.getAsJsonObject("search_area_nl").get("data").toString());
        String image = profile.getAsJsonObject("profile_image").get("data").getAsString();
        // The media stored for profile_image must equal compressImage of the picked file, so the
        // compressed image is what gets sent.
        assertArrayEquals(FileHelper.compressImage(new File(photo)), TestData.media(Router.getMediaUrl(image)));
    }

    @Test
    public void refusesAnIncompleteFormAndATakenUserName() {
        openForm("artiest@example.com");
        driver.type(R.id.password_2nd, "anders");
        driver.click(R.id.register_btn);
        // A second password that differs from the first is refused before anything else.
        assertTrue(driver.shows(R.string.password_not_valid));

        driver.type(R.id.password_2nd, "geheim1");
        driver.click(R.id.register_btn);
        // With matching passwords, the missing country and birth date give the general form
        // warning.
        assertTrue(driver.shows(R.string.form_warning));

        // Country and a birth date, the latter set in the content description, complete the form.
        // The next refusal therefore comes from the length check on the four-character kort.
        driver.click(R.id.country);
        choose("Nederland");
        ((EditText) driver.view(R.id.birth_date)).setContentDescription("1990-03-05");
        driver.type(R.id.password, "kort");
        driver.type(R.id.password_2nd, "kort");
        driver.click(R.id.register_btn);
        assertTrue(driver.shows(R.string.password_5_characters));

        driver.type(R.id.password, "geheim1");
        driver.type(R.id.password_2nd, "geheim1");
        assertTrue(driver.click(R.id.register_btn) instanceof RegisterWizardScreen);
        // The form is now valid and is sent, so the backend's message about the taken name appears
        // and the wizard stays on screen.
        assertTrue(driver.shows("Deze gebruikersnaam is al in gebruik"));
    }

    /** The landing page's register button, and the form filled but for country, provinces and birth date. */
    private void openForm(String email) {
        // Starts from LandingPage with guidance marked done, so register_btn is present and opens
        // the wizard.
        installed();
        preferences().edit().putString("guidance_done", "done").commit();
        driver.start(new Intent(AppDriver.app(), LandingPage.class));
        assertTrue(driver.click(R.id.register_btn) instanceof RegisterWizardScreen);
        driver.type(R.id.email, email);
        driver.type(R.id.password, "geheim1");
        driver.type(R.id.password_2nd, "geheim1");
        driver.type(R.id.name, "Nieuwe Artiest");
        driver.type(R.id.phone, "0612345678");
        driver.type(R.id.zipcode, "3511AB");
        driver.type(R.id.place, "Drenthe");
    }

    private void choose(String option) {
        // Clicks each list item of the latest alert dialog whose text equals option, then settles;
        // no item is clicked when none matches.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (option.equals(dialog.getListView().getItemAtPosition(i).toString())) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        driver.settle();
    }


    private String text(int id) {
        // The visible text of the view with this id, as a String.
        return ((TextView) driver.view(id)).getText().toString();
    }
}
