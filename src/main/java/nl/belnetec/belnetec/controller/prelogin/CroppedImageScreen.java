/*
 * Lets the user crop the image named by the "path" intent extra to a square, then saves the crop
 * as a JPEG in the app's external cache directory. The save button reads the cropped bitmap,
 * writes it with bitmapConvertToFile and hands the file to FileHelper. Result code 200 is set only
 * when FileHelper then holds a non-null file. The gallery button just closes the screen without
 * setting a result. After a successful write, the media scan callback also finishes the activity.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.FileHelper;
import nl.belnetec.belnetec.helper.SharedInstance;

public class CroppedImageScreen extends ApplicationActivity {
    public static final String TAG = "CroppedImageLayout";

    private ImageCropView imageCropView;
    private float[] positionInfo;
    ImageView rotate_left, rotate_right, done, gallery;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_cropped_image);

        this.imageCropView = (ImageCropView) findViewById(R.id.image);
        String path = getIntent().getStringExtra("path");
        imageCropView.setImageFilePath(path);
        // A 1:1 aspect ratio keeps the crop frame square.
        imageCropView.setAspectRatio(1, 1);

        done = (ImageView) findViewById(R.id.save_btn);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the view is still changing scale are ignored, so a crop is never
                // taken in the middle of a zoom gesture.
                if (!imageCropView.isChangingScale()) {
                    Bitmap cropped = imageCropView.getCroppedImage(); // Bitmap image croppen

                    FileHelper.setCroppedProfileImage(bitmapConvertToFile(cropped));
                    // A crop that could not be written is no result.
                    if (FileHelper.getCroppedProfileImage() != null) setResult(200);
                    // Finish runs even when the write failed; in that case the caller gets no
                    // result code 200.
                    finish();
                }
            }
        });


        gallery = (ImageView) findViewById(R.id.gallery_btn);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void onClickRestoreButton(View v) {

    }

    public void onClickSaveButton(View v) {
    }

    /**
     * Returns true when the bitmap in the crop view is at least as wide or at least as tall as the
     * requested size; only one side has to fit. For example, an 800x400 bitmap checked against
     * 500x500 gives true, because 800 >= 500.
     */
    private boolean isPossibleCrop(int width, int height) {
        // if the image is smaller than original image, then it is impossible to be cropped.
        int imageWidth = imageCropView.getViewBitmap().getWidth();
        int imageHeight = imageCropView.getViewBitmap().getHeight();
        return imageWidth >= width || imageHeight >= height;
    }

    /**
     * Writes the bitmap as IMG_yyyyMMddHHmmss.jpg at quality 100, the highest JPEG quality. Two
     * saves within the same second get the same name, and the second overwrites the first. On an
     * exception the stack trace is printed and null is returned.
     */
    public File bitmapConvertToFile(Bitmap bitmap) {
        File imageFile = null;
        FileOutputStream fos = null;
        try {
            // Crops are stored in a cropped_images folder under the external cache directory of
            // the shared context. mkdirs also creates any missing parent folders.
            File storageDir = new File(SharedInstance.getInstance().getContext().getExternalCacheDir(), "cropped_images");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            imageFile = new File(storageDir, "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()) + ".jpg");

            fos = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // The media scanner is asked to index the new file. When the scan completes, its
            // callback finishes this activity, posted through runOnUiThread so that finish runs on
            // the UI thread.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {

                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CroppedImageScreen.this.finish();
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null makes the caller treat the save as failed, even if the file was
            // already created on disk.
            imageFile = null;
        } finally {
            // Flush and close sit in finally so the stream is released on both success and
            // failure. Errors while closing are swallowed and do not change the returned file.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
            }
        }

        return imageFile;
    }
}
