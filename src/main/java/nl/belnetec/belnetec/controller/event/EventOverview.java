package nl.belnetec.belnetec.controller.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.DataStorage;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.iapp.Event;

/**
 * This fragment shows the list of events
 */

public class EventOverview extends Fragment {

    @BindView(R.id.list)
    RecyclerView eventList;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.placeholder)
    TextView placeholder;

    EventAdapter adapter;
    List<Event> events;
    private Unbinder unbinder;

    //Saved scroll state of the list, restored when the data is refreshed
    private Parcelable recyclerViewState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so adapter, events and the saved scroll state survive a configuration change
        // while the views are bound again.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.event_overview, container, false);
        unbinder = ButterKnife.bind(this, v);
        events = DataStorage.getEvents();
        setupListView();
        return v;
    }


    /**
     * Sets up the content of the screen
     */
    public void setupListView() {
        // Does nothing until the fragment is visible, so the call from onCreateView, made before
        // the view is shown, sets nothing up; it must be called again later.
        if(isVisible()) {
            if(eventList != null) {
                // The first visible call on a list creates the adapter, also on the new list a
                // configuration change binds; later calls refresh it and restore the scroll
                // position saved in onPause.
                events = DataStorage.getEvents();
                if(adapter == null || eventList.getAdapter() == null) {
                    eventList.setLayoutManager(new LinearLayoutManager(SharedInstance.getInstance().getContext()));
                    adapter = new EventAdapter(events);
                    eventList.setAdapter(adapter);
                } else {
                    adapter.setData(events);
                    adapter.notifyDataSetChanged();
                    // Restores the position after the data change so the list does not jump to the
                    // top; recyclerViewState is still null if onPause has not run yet.
                    eventList.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    refreshLayout.setRefreshing(false);
                }

                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Only starts the fetch; the spinner is stopped in the reload branch
                        // above, the next time setupListView runs.
                        SharedInstance.getInstance().getApi().getAllEvents();
                    }
                });
                // With no events the whole refresh layout is hidden, so pull-to-refresh is not
                // available on an empty list.
                if(events.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }


     @Override
     public void onPause() {
       super.onPause();
       if (eventList != null && eventList.getLayoutManager() != null) {
          // Saved here so the next reload in setupListView can put the list back at the same
          // place.
          recyclerViewState = eventList.getLayoutManager().onSaveInstanceState();
       }
     }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained fragment lets go of the views taken down; onCreateView binds new ones.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
