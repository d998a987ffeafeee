package nl.belnetec.belnetec;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its host here runs it (Robolectric), against the backend stand-in that is
 * already running, and prints which screen shows and its visible texts. Not a test: run it by name
 * (README). Steps, separated by ";", come from -Dsteps: "click ID", "type ID TEXT", "back".
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() {
        AppDriver driver = new AppDriver();
        show(driver, "start", driver.launch());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("back")) {
                show(driver, step, driver.back());
                continue;
            }
            int id = AppDriver.app().getResources().getIdentifier(words[1], "id", AppDriver.app().getPackageName());
            if (id == 0 || driver.view(id) == null) {
                System.out.println("> " + step.trim() + ": no view " + words[1] + " on this screen");
                continue;
            }
            if (words[0].equals("type")) {
                driver.type(id, words.length > 2 ? words[2] : "");
                continue;
            }
            show(driver, step, driver.click(id));
        }
        driver.close();
    }

    private static void show(AppDriver driver, String step, Activity screen) {
        System.out.println("> " + step.trim());
        System.out.println("screen: " + (screen == null ? "(none)" : screen.getClass().getSimpleName()));
        for (String text : driver.visibleTexts()) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
