/*
 * Looks up strings, colours, string arrays and drawables through the activity held by
 * SharedInstance, so every method needs setContext to have run first. The string and colour
 * lookups swallow a missing resource and fall back to an empty string or 0. The array and drawable
 * lookups let any failure surface.
 */
package nl.belnetec.belnetec.helper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class ResourceHelper {

    public static String getString(int string) {
        String result = "";
        try {
            result = SharedInstance.getInstance().getContext().getResources().getString(string);
        } catch (Resources.NotFoundException e){
            //nothing in here
        }

        return result;
    }

    public static int getColor(int colorId) {
        // A missing colour yields 0, which callers cannot tell apart from a colour whose value
        // really is 0.
        int result = 0;
        try {
            result = SharedInstance.getInstance().getContext().getResources().getColor(colorId);
        } catch (Resources.NotFoundException e){
            //nothing in here
        }

        return result;
    }

    public static List<String> getStringArray(int stringArray) {
        String[] result = SharedInstance.getInstance().getContext().getResources().getStringArray(stringArray);

        // Arrays.asList wraps the array in a fixed-size list, so add or remove on the result
        // throws UnsupportedOperationException.
        return Arrays.asList(result);
    }

    public static Drawable getDrawable(int drawableId) {
        Drawable result;
        // From API 21 this uses Context.getDrawable, which applies the activity's theme; older
        // versions fall back to the unthemed Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = SharedInstance.getInstance().getContext().getDrawable(drawableId);
        } else {
            result = SharedInstance.getInstance().getContext().getResources().getDrawable(drawableId);
        }

        return result;
    }
}
