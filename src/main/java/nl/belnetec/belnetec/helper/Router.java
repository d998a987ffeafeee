/*
 * Builds server endpoints from one base URL read from string resources: each getter swaps the
 * "/api" segment of that base for another path. The base is read once, when the class is first
 * used, through ResourceHelper, so SharedInstance must hold its context by then.
 */
package nl.belnetec.belnetec.helper;

import nl.belnetec.belnetec.R;

public class Router {
    private static String baseUrl = ResourceHelper.getString(R.string.base_url);
    private static String uploadsUrl = "uploads/";


    public static String getUrl() {
        return baseUrl;
    }

    public static String getMediaUrl(String imageName) {
        return getUrl().replace("/api", "")  + "/v3/apps/YOUR_APP_ID/media/" + imageName;
    }

    public static String getLoginUrl() {
        return getUrl().replace("/api", "/security");
    }

    public static String getUploadUrl() {
        return getUrl().replace("/api", "/media" );
    }

    public static String getPushUrl() {
        return getUrl().replace("/api", "/push");
    }

    public static String getSettingsUrl() {
        return getUrl().replace("/api", "/settings");
    }
}
