/*
 * Checks that the more-info button on the artist-request screen opens the about page. The page
 * must show the backend's title and a description whose HTML list is rendered as bulleted text
 * rather than as raw markup.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.widget.TextView;

import org.junit.Test;

import nl.belnetec.belnetec.controller.InfoScreen;
import nl.belnetec.belnetec.controller.prelogin.RequestArtistScreen;

public class InfoScreenTest extends AppTest {

    /** J10 "more info" and J11: the backend's about page, its title and its HTML list shown as bullets. */
    @Test
    public void aboutPageFromTheBackendWithBullets() {
        installed();
        driver.start(new Intent(AppDriver.app(), RequestArtistScreen.class));
        assertTrue(driver.click(R.id.more_info) instanceof InfoScreen);
        assertTrue(driver.shows("Over ons"));

        // The description is read as a Spanned so that the spans added by the HTML conversion can
        // be inspected, not only its plain characters.
        Spanned text = (Spanned) ((TextView) driver.current().findViewById(R.id.info_description)).getText();
        assertTrue(text.toString().startsWith("Wij brengen artiesten en opdrachtgevers bij elkaar."));
        assertTrue(text.toString().contains("Vraag als opdrachtgever een artiest aan"));
        // No literal list tag may remain, and the whole text must carry exactly three BulletSpans,
        // one for each expected list item.
        assertFalse(text.toString().contains("<li>"));
        assertEquals(3, text.getSpans(0, text.length(), BulletSpan.class).length);
    }
}
