package nl.belnetec.belnetec.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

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
}
