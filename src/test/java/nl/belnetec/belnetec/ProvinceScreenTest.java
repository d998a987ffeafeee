/*
 * Checks the province screen, reached through a logged-in user's settings. It must start from the
 * user's saved search areas, and back must save the checked Dutch and German provinces. Both the
 * backend profile and the locally kept user must receive the new values.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import nl.belnetec.belnetec.controller.HomeScreen;
import nl.belnetec.belnetec.controller.prelogin.ProvinceScreen;
import nl.belnetec.belnetec.controller.settings.SettingsScreen;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;

public class ProvinceScreenTest extends AppTest {

    @Test
    public void leavingSavesTheCheckedProvincesOfBothCountries() throws Exception {
        String name = "gebied" + System.nanoTime();
        // Replacing nl-ut in FIELDS turns the search area into nl-dr and nl-fl, so Drenthe and
        // Flevoland should start checked.
        String id = TestData.newProfile(name, "geheim1", ProfileScreenTest.FIELDS.replace("nl-ut", "nl-dr\",\"nl-fl"));
        assertTrue(loggedIn(name + "@example.com", "geheim1") instanceof HomeScreen);
        shadowOf(driver.current()).clickMenuItem(R.id.filter);
        assertTrue(driver.settle() instanceof SettingsScreen);
        assertTrue(driver.click(R.id.province) instanceof ProvinceScreen);

        // The list fills after the screen opens, and box yields null until a checkbox for that
        // province exists, so the test waits on Friesland.
        assertTrue(driver.waitUntil(() -> box("Friesland") != null, 0));
        assertTrue(box("Drenthe").isChecked());
        assertTrue(box("Flevoland").isChecked());
        assertFalse(box("Friesland").isChecked());
        box("Flevoland").performClick();
        // Unchecking Flevoland and checking Friesland turns the Dutch set from nl-dr, nl-fl into
        // nl-dr, nl-fr.
        box("Friesland").performClick();
        assertFalse(box("Flevoland").isChecked());

        ExpandableListView list = (ExpandableListView) driver.view(R.id.province_list);
        // a tap on "Nederland" folds its provinces away, one on "Duitsland" shows the German ones
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.settle();
        // The German group sits at position 1 with id 1, and it must be expanded before Bayern's
        // checkbox exists.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(driver.waitUntil(() -> box("Bayern") != null, 0));
        box("Bayern").performClick();

        assertTrue(driver.back() instanceof SettingsScreen);
        JsonObject profile = TestData.profile(id);
        // The backend keeps each area list as a JSON array in its data member; the German list
        // holds only de-by, from the Bayern tap.
        assertEquals("[\"nl-dr\",\"nl-fr\"]", profile.getAsJsonObject("search_area_nl").get("data").toString());
        assertEquals("[\"de-by\"]", profile.getAsJsonObject("search_area_de").get("data").toString());
        // The local user gives the same codes in the list's toString form.
        assertEquals("[nl-dr, nl-fr]", SharedPreferenceHelper.getLoggedUser().getSearch_area_nl().toString());
    }

    /**
     * Finds the checkbox labelled with the given province on the current screen, or null while
     * none is shown.
     */
    private android.widget.CheckBox box(String province) {
        return TestData.checkBox(driver.current(), province);
    }
}
