/*
 * Starts the add-band wizard directly and checks its video-link button. Text that is not a link
 * keeps the wizard in front and shows the invalid-link message. A full video URL opens
 * YoutubeViewer, whose WebView loads exactly that URL.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import nl.belnetec.belnetec.controller.band.YoutubeViewer;
import nl.belnetec.belnetec.controller.prelogin.wizard.AddBandWizardScreen;

public class YoutubeViewerTest extends AppTest {

    @Test
    public void theBandsLinkOpensInAWebViewAndANonLinkIsRefused() {
        installed();
        Activity form = driver.start(new Intent(AppDriver.app(), AddBandWizardScreen.class));
        driver.type(R.id.youbute_link, "geen link");
        assertTrue(driver.click(R.id.open_youtube_link) instanceof AddBandWizardScreen);
        assertTrue(driver.shows(form.getString(R.string.invalid_link)));

        String link = "https://www.youtube.com/watch?v=abc123";
        driver.type(R.id.youbute_link, link);
        assertTrue(driver.click(R.id.open_youtube_link) instanceof YoutubeViewer);
        // The WebView's shadow reports the last URL it loaded, showing the link is passed on
        // unchanged.
        assertEquals(link, shadowOf((WebView) driver.view(R.id.file_viewer)).getLastLoadedUrl());
    }
}
