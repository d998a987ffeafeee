// Stand-in for the daimajia slider library (the one served lacks BaseSliderView.background(int)):
// a page with an image above a text.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.belnetec.belnetec.R;

/**
 * The image over the description; the description's text view has the id R.id.description.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundResource(backgroundRes);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        if (scaleType == ScaleType.Fit) {
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView text = new TextView(context);
        text.setId(R.id.description);
        text.setText(description);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        page.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return page;
    }
}
