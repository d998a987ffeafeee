// Stand-in for the leonids particle library, which no registry here serves: copies of a drawable
// that fly out of a view in random directions and vanish.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;
    private final Random random = new Random();

    /**
     * At most maxParticles of drawableRes, each gone timeToLive milliseconds after it starts.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond; each particle gets one between the two. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /**
     * Sends count particles (at most maxParticles) at once from the centre of emitter, each in a
     * random direction, over the activity's window.
     */
    public void oneShot(View emitter, int count) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            Drawable drawable = activity.getResources().getDrawable(drawableRes, activity.getTheme());
            final ImageView particle = new ImageView(activity);
            particle.setImageDrawable(drawable);
            decor.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(location[0] + emitter.getWidth() / 2f - drawable.getIntrinsicWidth() / 2f);
            particle.setY(location[1] + emitter.getHeight() / 2f - drawable.getIntrinsicHeight() / 2f);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * timeToLive;
            particle.animate()
                    .translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .setDuration(timeToLive)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) particle.getParent()).removeView(particle);
                        }
                    });
        }
    }
}
