/*
 * Drives the crop screen three times with one intent that carries the path of a 60 by 40 photo,
 * and after each run checks the result code and the stored cropped image. The gallery button
 * cancels and stores nothing, save finishes with result 200 and a square crop, and save into a
 * folder that cannot be written cancels without an image.
 */
package nl.belnetec.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;

import java.io.File;

import nl.belnetec.belnetec.controller.prelogin.CroppedImageScreen;
import nl.belnetec.belnetec.helper.FileHelper;

public class CroppedImageScreenTest extends AppTest {

    @Test
    public void savesASquareCropOfThePictureWithResult200() throws Exception {
        String photo = TestData.addPhoto("breed.png", 60, 40);
        installed();
        Intent crop = new Intent(AppDriver.app(), CroppedImageScreen.class).putExtra("path", photo);

        Activity back = driver.start(crop);
        driver.click(R.id.gallery_btn);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(FileHelper.getCroppedProfileImage());

        Activity save = driver.start(crop);
        driver.click(R.id.save_btn);
        assertTrue(save.isFinishing());
        assertEquals(200, shadowOf(save).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(FileHelper.getCroppedProfileImage().getPath());
        // Cropping a 60 by 40 picture to a square keeps the shorter side, so both sides come out
        // at 40.
        assertEquals(40, cropped.getWidth());
        assertEquals(40, cropped.getHeight());

        // the crop cannot be written (a file stands where its folder goes): no result, no picture
        FileHelper.setCroppedProfileImage(null);
        File folder = new File(AppDriver.app().getExternalCacheDir(), "cropped_images");
        // File.delete removes a directory only when it is empty, so the files from the earlier
        // save go first.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // A plain file standing where the folder belongs makes the crop's write fail.
        assertTrue(folder.delete() && folder.createNewFile());
        Activity failed = driver.start(crop);
        driver.click(R.id.save_btn);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertNull(FileHelper.getCroppedProfileImage());
    }
}
