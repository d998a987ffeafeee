/*
 * Describes a selectable language by an int resource id for its name, an int icon and a short
 * code.
 */
package nl.belnetec.belnetec.model;

import nl.belnetec.belnetec.helper.ResourceHelper;

public class Language {
    private int language;
    private int icon;
    private String shortCode;

    public Language(int language, int icon, String shortCode) {
        this.language = language;
        this.icon = icon;
        this.shortCode = shortCode;
    }

    public String getLanguage() {
        // Resolves the stored id through ResourceHelper on each call instead of keeping the text.
        return ResourceHelper.getString(language);
    }

    public int getIcon() {
        return icon;
    }

    public String getShortCode() {
        return this.shortCode == null ? "" : this.shortCode;
    }
}
