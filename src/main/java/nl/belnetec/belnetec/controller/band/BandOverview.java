/*
 * Lists bands in a RecyclerView, with a search field that filters them by name, and runs in one of
 * two modes chosen by the "method" intent extra. In "update" mode it listens on EventBus between
 * onStart and onStop and asks the API for the user on each resume. It then builds LocalBand
 * objects from the List<Band> that arrives in bandsReceived. In other modes it reads
 * ProfileHelper's stored bands on create and again on each resume. Every path ends in
 * setupListView, which refills filteredLocalBands, the list the adapter shows. The add button
 * opens AddBandScreen in the same mode.
 */
package nl.belnetec.belnetec.controller.band;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ProfileHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.model.LocalBand;
import nl.belnetec.belnetec.model.iapp.Band;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BandOverview extends ApplicationActivity {
    @BindView(R.id.band_list)
    RecyclerView bandList;

    BandAdapter adapter;
    List<LocalBand> localBands = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is only cleared and refilled, never reassigned; a
     * new list here would stop the screen from updating.
     */
    List<LocalBand> filteredLocalBands = new ArrayList<>();

    private String method = "add";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_overview);
        ButterKnife.bind(this);

        setTitle(getString(R.string.band_overview_title));
        setBackButton();

        // In update mode the list stays empty and no adapter exists until bandsReceived delivers
        // bands.
        if (!getIntent().getStringExtra("method").equals("update")) {
            localBands = ProfileHelper.getLocalBands();
            setupListView();
        }

        // method is set here, before onStart and onResume read it; until then it holds the "add"
        // default.
        method = getIntent().getStringExtra("method");
    }

    @Subscribe
    public void bandsReceived(List<Band> bands) {
        // Each delivery replaces the previous set instead of adding to it.
        localBands.clear();

        for (Band band : bands) {
            // The setters are chained, so each one returns the same LocalBand; the YouTube link
            // comes from the band's youtube field.
            localBands.add(new LocalBand().setId(band.getId()).setDescription(band.getDescription()).setName(band.getName()).setYoutubeLink(band.getYoutube()).setAttachments(band.getAttachments()));
        }

        setupListView();
        DialogHelper.hideProgressDialog();
    }

    /**
     * Matches a case-insensitive substring, so "rock" finds "The Rockers". Empty text shows every
     * band again. In update mode there is no adapter to notify until the bands have arrived.
     */
    @OnTextChanged(R.id.search_view)
    public void onSearch(CharSequence text) {
        filteredLocalBands.clear();

        if (text.length() > 0) {
            for (LocalBand band : localBands) {
                if (band.getName().toLowerCase().contains(text.toString().toLowerCase())) {
                    filteredLocalBands.add(band);
                }
            }

            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            filteredLocalBands.addAll(localBands);
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    public void setupListView() {
        // Reloading resets any search filter, so the full list is shown again after each refresh.
        filteredLocalBands.clear();
        filteredLocalBands.addAll(localBands);

        // The adapter and layout manager are created once; later calls only notify, because the
        // adapter already points at filteredLocalBands.
        if (adapter == null) {
            adapter = new BandAdapter(this, filteredLocalBands);

            bandList.setLayoutManager(new LinearLayoutManager(this));
            bandList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        DialogHelper.hideProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update mode refetches the user on every resume; the progress dialog is hidden again in
        // bandsReceived.
        if (method.equals("update")) {
            DialogHelper.showProgressDialog();
            SharedInstance.getInstance().getApi().getUser();
        } else {
            // Other modes reread ProfileHelper's bands on each resume, so changes made while the
            // screen was hidden show up.
            refreshLocalBands();
        }
    }

    public void refreshLocalBands() {
        localBands = ProfileHelper.getLocalBands();
        setupListView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only update mode subscribes, and onStop unregisters under the same check, so the
        // register and unregister calls stay paired.
        if (method.equals("update")) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (method.equals("update")) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.band_overview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_band) {
            // Passes the current mode on to AddBandScreen, with request code 200.
            startActivityForResult(new Intent(this, AddBandScreen.class).putExtra("method", method), 200);
        } else {
            finish();
        }
        // Any other item, such as the home button, closes the screen; false is returned in both
        // cases.
        return false;
    }
}
