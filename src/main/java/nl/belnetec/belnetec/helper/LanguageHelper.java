package nl.belnetec.belnetec.helper;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language: an ISO 639-1 code (nl, en or de) saved under LANGUAGE. Until one is picked
 * the app uses Dutch, the language of its base strings.
 */
public class LanguageHelper {

    public static final String LANGUAGE = "language";

    public static String getLanguage() {
        return SharedPreferenceHelper.getPreferenceString(LANGUAGE, "nl");
    }

    /**
     * Applies the saved language to the resources of the current activity. A WebView resets them,
     * so screens with one call this again afterwards.
     */
    public static void loadLanguage() {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Resources resources = SharedInstance.getInstance().getContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Saves and applies the language, then restarts the app from its launch activity.
     */
    public static void pickLanguage(String language) {
        SharedPreferenceHelper.savePreferenceString(LANGUAGE, language);
        loadLanguage();
        SharedInstance.getInstance().getContext().startActivity(SharedInstance.getInstance().getContext().getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(SharedInstance.getInstance().getContext().getBaseContext().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
