/*
 * Applies font files bundled in assets to text views, picked by a number. Two of the faces are
 * kept in static fields once loaded, so later calls reuse them; the third is loaded afresh on
 * every call. All loading goes through the activity in SharedInstance, so its context must be set.
 */
package nl.belnetec.belnetec.helper;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class TypeFaceHelper {

    private static Typeface iconTypeFace;
    private static Typeface mediumTypeFace;
    private static Typeface defaultTypeFace;

    public static Typeface getSpecialTypeface(int font) {
        return Typeface.createFromAsset(SharedInstance.getInstance().getContext().getAssets(), "fonts/Poppins-SemiBold.ttf");

    }

    // 0 = default, 1 = medium, 2 = special
    public static <T> void setFont(T view, int font) {
        // Any other number leaves the typeface unchanged. Case 2 casts directly, so it throws
        // ClassCastException for a view that is not a TextView, while cases 0 and 1 skip such
        // views.
        switch (font) {
            case 0:
                setDefaultTypeFace(view);
                break;
            case 1:
                setMediumTypeFace(view);
                break;
            case 2:
                ((TextView) view).setTypeface(getSpecialTypeface(font));
                break;

        }
    }

    private static <T> void setDefaultTypeFace(T view) {
        try {
            // Loads the face on first use only; if loading throws Resources.NotFoundException the
            // field stays null, and the next call tries again.
            if (defaultTypeFace == null) {
                defaultTypeFace = Typeface.createFromAsset(SharedInstance.getInstance().getContext().getAssets(), "fonts/Poppins-Medium.ttf");
            }
        } catch (Resources.NotFoundException e) {
            // nothing here
        }

        if (view instanceof TextView) {
            ((TextView) view).setTypeface(defaultTypeFace);
        }

        // Button extends TextView, so a Button already passed the check above and here gets the
        // same face set a second time.
        if (view instanceof Button) {
            ((Button) view).setTypeface(defaultTypeFace);
        }
    }

    private static <T> void setMediumTypeFace(T view) {
        try {
            if (mediumTypeFace == null) {
                mediumTypeFace = Typeface.createFromAsset(SharedInstance.getInstance().getContext().getAssets(), "fonts/Poppins-Bold.ttf");
            }
        } catch (Resources.NotFoundException e) {
            // nothing here
        }

        if (view instanceof TextView) {
            ((TextView) view).setTypeface(mediumTypeFace);
        }

        if (view instanceof Button) {
            ((Button) view).setTypeface(mediumTypeFace);
        }
    }
}
