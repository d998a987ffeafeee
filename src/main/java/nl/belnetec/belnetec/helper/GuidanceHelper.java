/*
 * Builds the page list for one guidance and starts the guidance screen with that list as JSON.
 * Each page pairs a text read when the method runs with a background drawable; WELCOME has three
 * pages and MATCH two. The activity is started from the context held in SharedInstance, so one
 * must be set.
 */
package nl.belnetec.belnetec.helper;

import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.constant.Guidance;
import nl.belnetec.belnetec.controller.GuidanceDetail;
import nl.belnetec.belnetec.model.GuidancePage;

/**
 * Opens GuidanceDetail with the pages of one guidance, passed as JSON in "guidanceData".
 */
public class GuidanceHelper {

    /**
     * guidance is one of the Guidance constants. Any other value opens an empty guidance.
     */
    public static void openCustomGuidanceScreen(int guidance) {
        List<GuidancePage> pages = new ArrayList<>();
        switch (guidance) {
            case Guidance.WELCOME:
                pages.add(new GuidancePage().setText(ResourceHelper.getString(R.string.guidance_welcome_1)).setImage(R.drawable.bg_1));
                pages.add(new GuidancePage().setText(ResourceHelper.getString(R.string.guidance_welcome_2)).setImage(R.drawable.bg_2));
                pages.add(new GuidancePage().setText(ResourceHelper.getString(R.string.guidance_welcome_3)).setImage(R.drawable.bg_3));
                break;
            case Guidance.MATCH:
                pages.add(new GuidancePage().setText(ResourceHelper.getString(R.string.guidance_match_1)).setImage(R.drawable.bg_4));
                pages.add(new GuidancePage().setText(ResourceHelper.getString(R.string.guidance_match_2)).setImage(R.drawable.bg_5));
                break;
        }

        Intent intent = new Intent(SharedInstance.getInstance().getContext(), GuidanceDetail.class);
        // Gson writes the pages as a JSON array, which GuidanceDetail must read back as a list of
        // GuidancePage.
        intent.putExtra("guidanceData", new Gson().toJson(pages));
        SharedInstance.getInstance().getContext().startActivity(intent);
    }
}
