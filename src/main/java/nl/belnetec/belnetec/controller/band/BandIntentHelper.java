/*
 * Keeps one band and its list position in static fields shared by every caller; setBand replaces
 * both, and getLocalBand returns the last band set.
 */
package nl.belnetec.belnetec.controller.band;

import nl.belnetec.belnetec.model.LocalBand;

public class BandIntentHelper {
    public static LocalBand localBand;
    public static int position;

    public static LocalBand getLocalBand() {
        return localBand;
    }

    public static void setBand(LocalBand band, int pos) {
        position = pos;
        localBand = band;
    }
}
