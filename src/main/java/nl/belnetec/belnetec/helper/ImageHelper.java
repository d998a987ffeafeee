package nl.belnetec.belnetec.helper;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

import nl.belnetec.belnetec.R;

/**
 * Loads images into views with Glide.
 */
public class ImageHelper {

    /**
     * url is either a web address or a local file path.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, int drawable) {
        Glide.with(imageView.getContext()).load(drawable).into(imageView);
    }

    /**
     * Same as loadImage, cropped to a circle.
     */
    public static void loadCircleImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Shows a picked photo as a thumbnail in imageLayout and adds its compressed bytes to images. A
     * confirmed tap on the thumbnail removes both again.
     */
    public static void addPickedPhoto(final LinearLayout imageLayout, String imgPath, final List<byte[]> images) {
        View thumbnailView = View.inflate(imageLayout.getContext(), R.layout.band_image_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is in raw pixels, not dp.
        params.rightMargin = 20;
        thumbnailView.setLayoutParams(params);
        loadImage((ImageView) thumbnailView.findViewById(R.id.image), imgPath);
        imageLayout.addView(thumbnailView);
        // Compression runs on the main thread, once per picked photo.
        final byte[] byteArray = FileHelper.compressImage(new File(imgPath));

        // The delete step matches by array identity, because arrays use reference equality. Only
        // this thumbnail's bytes are removed, even if another photo has identical content.
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DialogHelper.showAlertDialog(ResourceHelper.getString(R.string.delete_image_confirmation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        images.remove(byteArray);
                        imageLayout.removeView(view);
                    }
                }, null);
            }
        });

        // A file that is no image gives no bytes to upload.
        if (byteArray != null) {
            images.add(byteArray);
        }
    }
}
