// Stand-in for the daimajia slider library (the one served lacks BaseSliderView.background(int)):
// a slideshow with one page per slider, paged by the finger or by the move calls, with a row of
// dots marking the current page.
package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPagerEx pager;
    private final LinearLayout indicator;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = sliders.get(position).getView();
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Adds a page at the end, with its dot. */
    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 2, size, size / 2, size);
        View dot = new View(getContext());
        dot.setBackgroundColor(Color.WHITE);
        indicator.addView(dot, params);
        pager.getAdapter().notifyDataSetChanged();
        markIndicator();
    }

    private void markIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setAlpha(i == pager.getCurrentItem() ? 1f : 0.4f);
        }
    }

    /** The row of dots. */
    public View getPagerIndicator() {
        return indicator;
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    /** The pages never change by themselves here, so there is nothing to stop. */
    public void stopAutoCycle() {
    }

    /** Goes to the next page; on the last page it stays. */
    public void moveNextPosition() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    /** Goes to the previous page; on the first page it stays. */
    public void movePrevPosition() {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }
}
