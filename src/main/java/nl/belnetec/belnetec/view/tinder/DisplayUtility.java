/*
 * Display helpers for the swipe cards: one converts density-independent pixels to device pixels
 * using the default display's density, and the other reads the current screen width in pixels from
 * an Activity's window manager.
 */
package nl.belnetec.belnetec.view.tinder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtility {

    /** Helper method to paint dp instead of pixels */
    public static int dp2px(Context context, int dp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        // Adding 0.5f before truncating rounds positive results to the nearest pixel, e.g. 16 dp
        // at density 2.625 gives 42.0 + 0.5 = 42.5, which truncates to 42.
        return (int) (dp * metrics.density + 0.5f);
    }

    /** Returns screen width */
    public static int getScreenWidth(Context context) {
        Point size = new Point();
        // The cast requires an Activity context; any other Context type throws ClassCastException
        // here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getSize(size);
        return size.x;
    }
}
