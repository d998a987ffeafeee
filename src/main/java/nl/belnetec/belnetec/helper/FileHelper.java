/*
 * Turns files and raw resources into data for the app: a raw resource is read fully into a String,
 * and an image file is shrunk into JPEG bytes. compressImage first reads only the image bounds and
 * works out a target size and a decoder sample size from them. It then decodes the subsampled
 * bitmap, draws it scaled onto a canvas of the target size and rotates the result by its EXIF tag
 * before compressing it. A static field holds the cropped profile image file between its setter
 * and getter.
 */
package nl.belnetec.belnetec.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
    /**
     * Null until setCroppedProfileImage is called. Because it is static, the whole process shares
     * one file.
     */
    private static File croppedProfileImage;

    /**
     * These are floats, so the scaling divisions below happen in floating point before the results
     * are cut to int.
     */
    private final static float maxHeight = 1280.0f;
    private final static float maxWidth = 1280.0f;

    /**
     * Read a json file from the raw resources
     *
     * @param resourceID the resource id of the file
     * @return String the read json
     */
    public static String readJson(int resourceID) {
        // Copies the resource one byte at a time. On an IOException the error is printed and the
        // bytes read so far are returned, decoded with the platform default charset.
        InputStream is =
                SharedInstance.getInstance().getContext().getResources().openRawResource(resourceID);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int i;
        try {
            i = is.read();
            while (i != -1) {
                outputStream.write(i);
                i = is.read();
            }

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputStream.toString();
    }

    public static void setCroppedProfileImage(File file) {
        croppedProfileImage = file;
    }

    public static File getCroppedProfileImage() {
        return croppedProfileImage;
    }

    /**
     * Scales the image to fit within 1280x1280, keeping its aspect ratio, applies the EXIF
     * rotation, and returns a JPEG at quality 85, or null for a file that is no image.
     */
    public static byte[] compressImage(File imageFile) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and returns null; it only
        // fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imageFile.getPath(), options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float imgRatio = (float) actualWidth / (float) actualHeight;


        // Only images larger than 1280 on some side are shrunk, and their ratio is kept. For
        // 4000x3000 the ratio is above 1, so the height becomes 1280/4000*3000 = 960 and the width
        // 1280. Likewise 3000x4000 becomes 960x1280, and 2000x2000 becomes 1280x1280.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < 1) {
                actualWidth = (int) ((maxHeight / actualHeight) * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > 1) {
                actualHeight = (int) ((maxWidth / actualWidth) * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // The bounds read above are still in options, so the sample size is computed from the full
        // image size.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        Bitmap scaledBitmap = null;
        try {
            bmp = BitmapFactory.decodeFile(imageFile.getPath(), options);
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
        }
        // A file that is no image decodes to nothing: then there is nothing to send.
        if (bmp == null || scaledBitmap == null) {
            return null;
        }

        // After the full decode, outWidth and outHeight hold the decoded, subsampled size, so
        // these ratios map that size onto the target. For example, a 2000-pixel-wide decode into a
        // 1280 target gives 0.64.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The image is drawn centred on the middle, and the scale pivot is also the middle, so the
        // scaled image fills the target canvas.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            ExifInterface exif = new ExifInterface(imageFile.getPath());
            // Other orientations, a missing tag or any exception leave the image unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // For 90 and 270 degrees the new bitmap's width and height are swapped.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (Exception e) {

        }

        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputstream);
        return outputstream.toByteArray();

    }

    /**
     * Starts from the smaller of the two rounded size ratios, then raises it until the pixel count
     * divided by its square is at most twice the requested pixel count. For 4000x3000 into
     * 1280x960, both ratios round to 3, and 12,000,000 / 9 is below 2,457,600, so the result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int heightRatio = 0;
        int widthRatio = 0;

        if (height > reqHeight || width > reqWidth) {
            heightRatio = Math.round((float) height / (float) reqHeight);
            widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
