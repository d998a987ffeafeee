/*
 * Runs a background slideshow over seven drawables in the current activity and switches the image
 * every eight seconds. The image list, the position and the handler are static, so all instances
 * share one position and one message queue. startBackgroundAnimation shows the first image and
 * schedules bgRunnable. Each run advances the position, cross-fades the next image into the
 * background view, copies it into the placeholder view a second later and schedules itself again;
 * stopBackgroundAnimation removes pending runs.
 */
package nl.belnetec.belnetec.helper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.R;

public class BackgroundHelper {
    private static List<Integer> backgroundVariables = Arrays.asList(R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7);
    /**
     * Index into backgroundVariables, which runs from 0 to 6.
     */
    private static int currentPosition = 0;
    private static Handler bgHandler = new Handler();


    /**
     * Every view lookup goes through SharedInstance, so each round acts on whichever activity is
     * current at that moment.
     */
    private Runnable bgRunnable = new Runnable(){
        @Override
        public void run() {
        // Wraps after the last image: at index 6 the next index is 0; otherwise the index goes up
        // by one.
        if (currentPosition == backgroundVariables.size() -1){
            currentPosition = 0;
        } else {
            currentPosition++;
        }
        // The current activity may have no background view: then no image is loaded this round.
        if (SharedInstance.getInstance().getContext().findViewById(R.id.background_image) != null)
            Glide.with(SharedInstance.getInstance().getContext()).load(backgroundVariables.get(currentPosition))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(new ImageViewTarget<Drawable>((ImageView) SharedInstance.getInstance().getContext().findViewById(R.id.background_image)) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        // The activity shown when the image arrives may have no background view,
                        // and then the image is not set.
                        if (SharedInstance.getInstance().getContext().findViewById(R.id.background_image) == null) {
                            return;
                        }
                        ((ImageView) SharedInstance.getInstance().getContext().findViewById(R.id.background_image)).setImageDrawable(resource);

                        // After the cross-fade, show the same image in the placeholder behind it
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(SharedInstance.getInstance().getContext().findViewById(R.id.background_image_placeholder) == null) {
                                    return;
                                }

                                // isDestroyed exists only from API 17, so on older versions this
                                // check is skipped.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (SharedInstance.getInstance().getContext().isDestroyed()) {
                                        return;
                                    }
                                }

                                Glide.with(SharedInstance.getInstance().getContext())
                                        .load(backgroundVariables.get(currentPosition))
                                        .into((ImageView) SharedInstance.getInstance().getContext().findViewById(R.id.background_image_placeholder));
                            }
                        }, 1000);
                    }
                });

        // Rescheduled whether or not an image was loaded, so the cycle goes on until
        // stopBackgroundAnimation is called.
        bgHandler.postDelayed(this, 8000);
    }};

    public void startBackgroundAnimation() {
        // Restarts at the first image and sets it without a cross-fade; the first switch comes
        // 8000 ms later.
        currentPosition = 0;
        Glide.with(SharedInstance.getInstance().getContext()).load(backgroundVariables.get(currentPosition)).into((ImageView) SharedInstance.getInstance().getContext().findViewById(R.id.background_image));
        bgHandler.postDelayed(bgRunnable, 8000);
    }

    public void stopBackgroundAnimation() {
        // Removes only the pending runs of this instance's bgRunnable. The one-second placeholder
        // update is posted on a separate Handler and is not removed here.
        bgHandler.removeCallbacks(bgRunnable);
    }
}
