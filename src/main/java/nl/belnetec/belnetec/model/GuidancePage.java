/*
 * Pairs a text with an int image value. Both setters return the same object, so a page can be
 * built in one chained expression.
 */
package nl.belnetec.belnetec.model;

public class GuidancePage {
    private String guidance_text;
    private int image;

    public String getGuidanceText() {
        return guidance_text;
    }

    public GuidancePage setText(String guidance_text) {
        this.guidance_text = guidance_text;
        return this;
    }

    public int getImage() {
        return image;
    }

    public GuidancePage setImage(int image) {
        this.image = image;
        return this;
    }
}
