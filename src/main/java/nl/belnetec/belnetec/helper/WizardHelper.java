/*
 * Tracks the activities opened during a multi-step flow so they can all be closed together.
 * startWizard starts an empty list, each screen adds itself, and finishWizard calls finish on
 * every tracked activity before starting an empty list again.
 */
package nl.belnetec.belnetec.helper;

import java.util.ArrayList;
import java.util.List;

public class WizardHelper {

    static List<ApplicationActivity> wizardActivities = new ArrayList<>();

    public static void startWizard() {
        wizardActivities = new ArrayList<>();
    }

    public static void addActivityToWizard(ApplicationActivity activity) {
        // An activity added twice is kept twice and is finished twice.
        wizardActivities.add(activity);
    }

    public static void removeSingleActivity(ApplicationActivity activity) {
        wizardActivities.remove(activity);
    }

    public static void finishWizard() {
        for (ApplicationActivity activity : wizardActivities) {
            activity.finish();
        }

        wizardActivities = new ArrayList<>();
    }
}
