// Stand-in for the daimajia slider library (the one served lacks BaseSliderView.background(int)):
// the settings every page of the slider shares.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

/**
 * One page of a SliderLayout. getView() builds the page once and gives the same view after.
 */
public abstract class BaseSliderView {

    /** How the image fills its place: Fit shows it whole, as large as its place allows. */
    public enum ScaleType { Fit }

    protected final Context context;
    protected int imageRes;
    protected String description;
    protected int backgroundRes;
    protected ScaleType scaleType;
    private View view;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    /** The drawable shown on the page. */
    public BaseSliderView image(int res) {
        imageRes = res;
        return this;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    /** The drawable behind the whole page. */
    public BaseSliderView background(int res) {
        backgroundRes = res;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    protected abstract View createView();
}
