/*
 * Lists the user's event registrations under three tabs, where tab position plus 1 gives
 * overviewType (1 registrations, 2 matches, 3 performances). onResume subscribes to EventBus and
 * requests fresh data. onEventsReceived stores the reply, and parseData then copies the current
 * tab's list into parsedEvents. setupListView shows either a placeholder or the list, creating the
 * adapter once and updating it afterwards. A String event after an unregister triggers a new
 * fetch, and the scroll position saved in onPause is restored on the next update.
 */
package nl.belnetec.belnetec.controller.event.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DataStorage;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.GuidanceHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.model.iapp.EventRegister;
import nl.belnetec.belnetec.view.WMTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegistratedOverview extends ApplicationActivity {

    @BindView(R.id.event_list_recycler)
    RecyclerView eventList;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Begins with the stored copy in DataStorage and is replaced by every EventRegister received.
     */
    EventRegister eventRegister;
    /**
     * The adapter gets this same list instance, which parseData clears and refills in place.
     */
    List<EventRegister.RegisterDetail> parsedEvents = new ArrayList<>();

    RegistratedAdapter adapter;
    /**
     * Public because RegistratedAdapter reads it to decide whether to show the sign-off button.
     */
    public int overviewType = 1;

    /**
     * Scroll position saved in onPause and restored when the adapter is next updated.
     */
    private Parcelable recyclerViewState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_registered_overview);
        setTitle(getString(R.string.registrations));
        setBackButton();
        ButterKnife.bind(this);

        eventRegister = DataStorage.eventRegister;
        setupTabListener();
    }

    @Subscribe
    public void onEventsReceived(EventRegister eventRegister) {
        // remove all events and reset list
        DialogHelper.hideProgressDialog();
        this.eventRegister = eventRegister;
        parseData();
    }

    @Subscribe
    public void unregisteredForAnEvent(String response) {
        // The string's value is not read. Any String event leads to a new fetch, whose result
        // arrives in onEventsReceived.
        SharedInstance.getInstance().getApi().getEventsForUser();
    }

    private void setupTabListener() {
        ((TabLayout) findViewById(R.id.tab_layout)).setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 2 become types 1 to 3.
                overviewType = tab.getPosition() + 1;
                parseData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A non-zero "deeplink" value selects tab value minus 1. For example, 2 selects index 1,
        // the matches tab.
        if (getIntent().getIntExtra("deeplink", 0) != 0) {

            // An empty preference means the guidance has not been shown yet. It is marked done
            // right after being scheduled, so it appears once.
            if (SharedPreferenceHelper.getPreferenceString("match_guidance_done").equals("")) {

                // After 200 ms the progress dialog is closed and the guidance screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.hideProgressDialog();
                        GuidanceHelper.openCustomGuidanceScreen(R.string.match_placeholder);
                    }
                }, 200);

                SharedPreferenceHelper.savePreferenceString("match_guidance_done", "true");
            }
            ((TabLayout) findViewById(R.id.tab_layout)).getTabAt(getIntent().getIntExtra("deeplink", 1) - 1).select();

        }
    }

    private void parseData() {
        // The list is cleared first. An unknown overviewType leaves it empty.
        parsedEvents.clear();

        switch (overviewType) {
            case 1: parsedEvents.addAll(eventRegister.getRegistrations());
                break;
            case 2: parsedEvents.addAll(eventRegister.getMatches());
                break;
            case 3: parsedEvents.addAll(eventRegister.getPerformances());
                break;
            default:
                break;
        }

        setupListView();
    }

    public void setupListView() {
        // An empty list shows the tab's placeholder text and hides the refresh layout.
        if (parsedEvents.size() == 0) {
            findViewById(R.id.placeholder).setVisibility(View.VISIBLE);

            switch (overviewType) {
                case 1: ((WMTextView) findViewById(R.id.placeholder)).setText(R.string.event_placehold);
                    break;
                case 2: ((WMTextView) findViewById(R.id.placeholder)).setText(R.string.match_placeholder);
                    break;
                case 3: ((WMTextView) findViewById(R.id.placeholder)).setText(R.string.performed_placehold);
                    break;
                default:
                    break;
            }
            refreshLayout.setVisibility(View.GONE);

        } else {
            findViewById(R.id.placeholder).setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // The first call creates the layout manager and adapter. Later calls hand over the new
        // data, restore the saved scroll position and stop the refresh spinner.
        if (adapter == null) {
            eventList.setLayoutManager(new LinearLayoutManager(SharedInstance.getInstance().getContext()));
            adapter = new RegistratedAdapter(parsedEvents, overviewType);
            eventList.setAdapter(adapter);
        } else {
            adapter.setData(parsedEvents, overviewType);
            adapter.notifyDataSetChanged();
            eventList.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            refreshLayout.setRefreshing(false);
        }

        // The listener is set again on each call. A pull to refresh requests data, and the reply
        // comes back through onEventsReceived.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SharedInstance.getInstance().getApi().getEventsForUser();
            }
        });
    }

    @Override public void onPause() {
        super.onPause();

        // The scroll position is saved before pausing so the next update can restore it.
        if (eventList.getLayoutManager() != null) {
            recyclerViewState = eventList.getLayoutManager().onSaveInstanceState();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // Every resume shows progress and fetches again. onEventsReceived closes the dialog.
        DialogHelper.showProgressDialog();
        SharedInstance.getInstance().getApi().getEventsForUser();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the back button, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
