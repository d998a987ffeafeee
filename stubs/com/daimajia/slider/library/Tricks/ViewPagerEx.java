// Stand-in for the daimajia slider library (the one served lacks BaseSliderView.background(int)):
// the pager under SliderLayout, an androidx ViewPager.
package com.daimajia.slider.library.Tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    /** Told of the slider's page changes. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
