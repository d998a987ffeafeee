/*
 * Turns on the home and up buttons of the support action bar of the activity held by
 * SharedInstance, and does nothing when that activity has no action bar.
 */
package nl.belnetec.belnetec.helper;

import androidx.appcompat.widget.Toolbar;

public class ToolbarHelper {

    public static void init(Toolbar toolbar, String title) {
    }

    private static void showMenuButton() {
        if (SharedInstance.getInstance().getContext().getSupportActionBar() != null) {
            SharedInstance.getInstance().getContext().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SharedInstance.getInstance().getContext().getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
}
