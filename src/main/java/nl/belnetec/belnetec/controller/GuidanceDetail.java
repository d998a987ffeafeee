/*
 * Shows a series of guidance pages in an image slider with a next/done button; the pages arrive as
 * a JSON list in the guidanceData extra. onCreate parses that list with Gson before building the
 * slider, because the slider setup and its page listener both read guidanceBook. The page listener
 * stops the slider from wrapping between its first and last page by moving it back; otherwise it
 * records the position and sets the button text. Pressing done stores guidance_done in shared
 * preferences and closes the screen.
 */
package nl.belnetec.belnetec.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.TypeFaceHelper;
import nl.belnetec.belnetec.model.GuidancePage;
import nl.belnetec.belnetec.view.WMTextView;

@SuppressWarnings("All")
public class GuidanceDetail extends ApplicationActivity {

    @BindView(R.id.guidance_slider) SliderLayout slider;
    @BindView(R.id.btn) WMTextView btn;

    /**
     * Holds the index of the last page, not the page count: getGuidanceData sets it to size minus
     * 1, so 4 pages give 3.
     */
    private int SLIDER_COUNT = 2;
    /**
     * The last accepted page index, used to detect a wrap-around move.
     */
    private int previousPosition = 0;
    private String guidanceDialogText = "";
    ArrayList<GuidancePage> guidanceBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidance_screen);
        ButterKnife.bind(this);
        getGuidanceData();
        setGuidanceSlider();
    }


    private void getGuidanceData(){


        guidanceBook = new Gson().fromJson(getIntent().getStringExtra("guidanceData"),   new TypeToken<List<GuidancePage>>() {}.getType());


        SLIDER_COUNT = (guidanceBook.size()-1);

    }

    private void setGuidanceSlider(){
        slider.stopAutoCycle();
        slider.getPagerIndicator().setVisibility(View.GONE);
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // keep the slider from wrapping around between the first and last page
                if (previousPosition == SLIDER_COUNT && position == 0){
                    slider.movePrevPosition();
                }else if (guidanceBook.size() > 2 && previousPosition == 0 && position == SLIDER_COUNT){
                    slider.moveNextPosition();
                }else{
                    previousPosition = position;
                    defineButtonState(position);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for (GuidancePage guidance : guidanceBook){
            TextSliderView textSliderView = new TextSliderView(this);
            slider.addSlider(textSliderView.image(R.drawable.logo_white)
                    .description(guidance.getGuidanceText())
                    .background(guidance.getImage()).setScaleType(BaseSliderView.ScaleType.Fit));

            // Sets font style 0 on each page's description text.
            TypeFaceHelper.setFont(textSliderView.getView().findViewById(R.id.description), 0);
        }



    }




    @OnClick(R.id.btn)
    public void next(){
        // The button's visible text decides the action, so the label from defineButtonState also
        // serves as state: next moves on, done finishes.
        if (btn.getText().equals(getString(R.string.next))){
            slider.moveNextPosition();
        }else{
            SharedPreferenceHelper.savePreferenceString("guidance_done", "done");
            finish();
        }

    }




    private void defineButtonState(int currentSlide){
        // For 3 pages, index 2 shows done and indices 0 and 1 show next.
        if (currentSlide == (guidanceBook.size()-1)){
            btn.setText(R.string.done);
        }else{
            btn.setText(R.string.next);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Every menu item, the up arrow included, closes the screen.
            default:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }




}
