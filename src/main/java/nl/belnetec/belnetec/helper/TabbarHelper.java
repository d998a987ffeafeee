/*
 * Sets up the home screen's two tabs, a list tab and a swipe tab, and links them to a ViewPager
 * holding an EventOverview page and a SwipeScreen page. Call order matters: setupHomeTabs builds
 * the tabs and registers the selection listener, and setupHomeViewPager installs the adapter and
 * keeps the tab strip in step with swipes. The listener then moves the pager and asks the chosen
 * page to set itself up. Tab text turns accent-coloured when selected and black when unselected.
 */
package nl.belnetec.belnetec.helper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.HomePageAdapter;
import nl.belnetec.belnetec.controller.event.EventOverview;
import nl.belnetec.belnetec.controller.event.SwipeScreen;
import nl.belnetec.belnetec.view.WMTextView;

public class TabbarHelper {
    /**
     * Titles in order: index 0 is the list tab and index 1 is the swipe tab, matching the position
     * tested in onTabSelected. They are read when the helper is built, so the context must already
     * be set.
     */
    private List<String> homeTabs = Arrays.asList(ResourceHelper.getString(R.string.list), ResourceHelper.getString(R.string.swipe));

    public TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Default pages, which setupHomeViewPager replaces with any matching fragments the activity's
     * fragment manager already holds.
     */
    public SwipeScreen swipeScreen = new SwipeScreen();
    public EventOverview eventScreen = new EventOverview();

    public TabbarHelper(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;

        if (tabLayout != null) {
            tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));

            TypedValue typedValue = new TypedValue();
            SharedInstance.getInstance().getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        }
    }

    /**
     * Ignores an index that has no tab, and does nothing when the helper was built without a
     * TabLayout.
     */
    public void selectTab(int tabIndex) {

        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public void setupHomeTabs() {
        // Drops any earlier tabs so that calling this again does not duplicate them.
        tabLayout.removeAllTabs();

        for (int i = 0; i < homeTabs.size(); i++) {
            TabLayout.Tab tab = this.tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab);

            View view = tab.getCustomView();

            if (view != null) {
                TextView textView = view.findViewById(R.id.tab_im);
                textView.setText(homeTabs.get(i));
                this.tabLayout.addTab(tab, i);
            }

            // Colours the first tab as selected up front: adding the first tab selects it before
            // the listener exists, so onTabSelected never runs for it.
            if (i == 0) {
                WMTextView textV = view.findViewById(R.id.tab_im);
                textV.setTextColor(ResourceHelper.getColor(R.color.colorAccent));
            }
        }

        // Registered only after the tabs are added, so the automatic selection of tab 0 does not
        // trigger any page setup.
        setupTabClicklistener();
    }

    public void setupHomeViewPager() {
        if (this.viewPager != null) {
            // After a configuration change the pager gets back the retained pages, so those are
            // the ones this helper sets up.
            for (Fragment page : SharedInstance.getInstance().getContext().getSupportFragmentManager().getFragments()) {
                if (page instanceof EventOverview) this.eventScreen = (EventOverview) page;
                if (page instanceof SwipeScreen) this.swipeScreen = (SwipeScreen) page;
            }
            HomePageAdapter adapter = new HomePageAdapter(this.eventScreen, this.swipeScreen);
            this.viewPager.setAdapter(adapter);
            // A swipe selects the matching tab, which in turn fires onTabSelected and its page
            // setup.
            this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
            // The progress dialog is hidden only when a ViewPager was given.
            DialogHelper.hideProgressDialog();
        }
    }

    private void setupTabClicklistener() {
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_im);
                textView.setTextColor(ResourceHelper.getColor(R.color.colorAccent));

                // Moves the pager and sets up the page it shows: the swipe cards or the event list.
                viewPager.setCurrentItem(tab.getPosition());
                // Any position other than 1, position 0 included, sets up the event list.
                if (tab.getPosition() == 1) {
                    swipeScreen.setupSwipeContainer();
                } else {
                    eventScreen.setupListView();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_im);
                textView.setTextColor(Color.BLACK);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
