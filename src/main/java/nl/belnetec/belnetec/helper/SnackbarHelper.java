/*
 * Shows coloured bars with white, centred text on the content view of the activity held by
 * SharedInstance. Bottom bars are Material Snackbars and top bars come from the TSnackbar library.
 * The no-internet bar is kept in a static field so it can be dismissed later. The other bars are
 * shown with a long duration and a background colour picked from the state string.
 */
package nl.belnetec.belnetec.helper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.material.snackbar.Snackbar;

import nl.belnetec.belnetec.R;

public class SnackbarHelper {

    private static Snackbar noConnectionSnackBar;

    /**
     * Does nothing until noInternetErrorMessage has made a bar; after that it dismisses the most
     * recently made one.
     */
    public static void clearNoConnectionSnackBar(){
        if(noConnectionSnackBar != null){  noConnectionSnackBar.dismiss(); }
    }

    public static void noInternetErrorMessage(){
        // Does nothing when there is no activity or no content view yet; showSnackbar and
        // showTopSnackbar make no such check.
        if(SharedInstance.getInstance().getContext() != null && SharedInstance.getInstance().getContext().findViewById(android.R.id.content) != null) {
            // The bar stays until clearNoConnectionSnackBar dismisses it.
            noConnectionSnackBar = Snackbar.make(SharedInstance.getInstance().getContext().findViewById(android.R.id.content), ResourceHelper.getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
            View sbView = noConnectionSnackBar.getView();
            sbView.setBackgroundColor(Color.parseColor("#ED4337"));

            // Finds the message TextView through the snackbar_text id so its text can be restyled.
            TextView snackTextView = sbView.findViewById(R.id.snackbar_text);
            snackTextView.setTextColor(Color.WHITE);
            snackTextView.setGravity(Gravity.CENTER);
            noConnectionSnackBar.show();
        }
    }

    public static void showSnackbar(String message, String state)
    {
        Snackbar snack = Snackbar.make(SharedInstance.getInstance().getContext().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snack.setActionTextColor(Color.WHITE);
        View container = snack.getView();

        TextView snackTextView = container.findViewById(R.id.snackbar_text);
        snackTextView.setTextColor(Color.WHITE);
        // The font is loaded from assets again on every call rather than reused.
        snackTextView.setTypeface(Typeface.createFromAsset(SharedInstance.getInstance().getContext().getAssets(), "fonts/Poppins-Medium.ttf"));

        // state must not be null, because switching on a null String throws NullPointerException;
        // any value other than "SUCCESS" or "ERROR" gets the fallback colour.
        switch (state) {
            case "SUCCESS":
                container.setBackgroundColor(Color.parseColor("#009900"));
                break;
            case "ERROR":
                container.setBackgroundColor(Color.parseColor("#FF0000"));
                break;
            default:
                container.setBackgroundColor(Color.parseColor("#ff9933"));
                break;

        }

        // setTextAlignment exists only from API 17, so older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        snack.show();
    }

    public static void showTopSnackbar(String message, String state) {
        TSnackbar topSnackbar = TSnackbar.make(SharedInstance.getInstance().getContext().findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
        topSnackbar.setActionTextColor(Color.WHITE);

        View container = topSnackbar.getView();
        TextView snackTextView = container.findViewById(R.id.snackbar_text);
        snackTextView.setTextColor(Color.WHITE);

        snackTextView.setTypeface(Typeface.createFromAsset(SharedInstance.getInstance().getContext().getAssets(), "fonts/Poppins-Medium.ttf"));

        // Same three cases as showSnackbar, although the "SUCCESS" colour differs between the two.
        switch (state) {
            case "SUCCESS":
                container.setBackgroundColor(Color.parseColor("#8DCF32"));
                break;
            case "ERROR":
                container.setBackgroundColor(Color.parseColor("#FF0000"));
                break;
            default:
                container.setBackgroundColor(Color.parseColor("#ff9933"));
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        topSnackbar.show();
    }

    /**
     * Posts to a Handler on the calling thread's Looper, so the bar appears delay milliseconds
     * later and uses whichever activity SharedInstance holds at that moment, not at call time.
     */
    public static void showSnackbarWithDelay(final String title, final String state, int delay) {

        new Handler().postDelayed(new Runnable() {

            public void run() {
               SnackbarHelper.showSnackbar(title, state);
            }

        }, delay);
    }
}
