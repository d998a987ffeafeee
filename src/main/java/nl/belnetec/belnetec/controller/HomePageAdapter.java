/*
 * Supplies the home pager with two fixed fragments: the event overview at position 0 and the match
 * swipe screen at position 1.
 */
package nl.belnetec.belnetec.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import nl.belnetec.belnetec.controller.event.EventOverview;
import nl.belnetec.belnetec.controller.event.SwipeScreen;
import nl.belnetec.belnetec.helper.SharedInstance;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> tabScreens = new ArrayList<>();

    public HomePageAdapter(EventOverview eventList, SwipeScreen matchList) {
        // Takes the fragment manager from the activity held by SharedInstance, so that activity
        // must be set before construction.
        super(SharedInstance.getInstance().getContext().getSupportFragmentManager());
        eventList.setRetainInstance(true);
        matchList.setRetainInstance(true);
        tabScreens.add(eventList);
        tabScreens.add(matchList);


    }

    @Override
    public Fragment getItem(int position) {
        return tabScreens.get(position);
    }

    @Override
    public int getCount() {
        return tabScreens.size();
    }
}
