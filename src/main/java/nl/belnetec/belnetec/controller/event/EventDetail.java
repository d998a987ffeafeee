/*
 * Shows one event, decoded from the JSON "event" extra, with its title, HTML description, budget,
 * background image and a list of labelled info rows. Sign-up registers the logged-in user's only
 * band directly, leaves the choice to a dialog when there are several, and shows a notice when
 * there are none. Results arrive on EventBus while the screen is started: a DefaultModel marks the
 * user as signed up and stores the registration id, and a String reports the outcome of
 * unregistering. unregister sends the registerId kept from the last successful registration.
 */
package nl.belnetec.belnetec.controller.event;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.ImageHelper;
import nl.belnetec.belnetec.helper.ResourceHelper;
import nl.belnetec.belnetec.helper.Router;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SharedPreferenceHelper;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.model.EventInfo;
import nl.belnetec.belnetec.model.iapp.Band;
import nl.belnetec.belnetec.model.iapp.DefaultModel;
import nl.belnetec.belnetec.model.iapp.Event;
import nl.belnetec.belnetec.view.WMTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventDetail extends ApplicationActivity {
    @BindView(R.id.budget)
    WMTextView budget;
    @BindView(R.id.title)
    WMTextView title;
    @BindView(R.id.description)
    WMTextView description;
    @BindView(R.id.event_info_list)
    RecyclerView eventInfoList;
    @BindView(R.id.background_image)
    ImageView background;

    Event event;
    /**
     * Its name is shown after a successful registration; signup assigns it only when the user has
     * exactly one band.
     */
    public Band selectedBand = new Band();

    /**
     * Registration id sent by unregister; it stays empty until a registration returns an insertID.
     */
    private String registerId = "";

    private int state = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        ButterKnife.bind(this);

        event = new Gson().fromJson(getIntent().getStringExtra("event"), Event.class);

        setTitle("");
        setBackButton();

        setupDetail();
    }

    private void setupDetail() {
        // Same rule as the list card: exactly two gage values, shown as one figure when both print
        // the same, e.g. "€250", otherwise as "€100 - €250".
        if (event.getGage().length == 2) {
            if (event.getGage()[0].toString().equals(event.getGage()[1].toString()))
                budget.setText("€" + event.getGage()[1]);
            else
                budget.setText("€" + event.getGage()[0] + " - €" + event.getGage()[1]);
        }

        title.setText(Html.fromHtml(event.getTitle()));

        if(event.isHighlighted())
            findViewById(R.id.priority_label).setVisibility(View.VISIBLE);

        // The flag form of fromHtml exists only from Android N; older versions use the
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description.setText(Html.fromHtml(event.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            description.setText(Html.fromHtml(event.getDescription()));
        }

        // An empty description hides the view entirely, so no blank block is left.
        if(event.getDescription().equals("")) {
            description.setVisibility(View.GONE);
        }

        // With no attachments, the background keeps whatever the layout sets.
        if(event.getAttachments().length > 0) {
            ImageHelper.loadImage(background, Router.getMediaUrl(event.getAttachments()[0]));
        }

        setupEventInfoList();
    }

    private void setupEventInfoList() {
        eventInfoList.setLayoutManager(new LinearLayoutManager(this));

        // Applies the budget rule again to build the info row's text, which stays empty when the
        // gage does not have exactly two values.
        String budget = "";

        if (event.getGage().length == 2) {
            if (event.getGage()[0].toString().equals(event.getGage()[1].toString()))
                budget = "€" + event.getGage()[1];
            else
                budget = "€" + event.getGage()[0] + " - €" + event.getGage()[1];
        }

        // Rows appear in the order they are added here.
        List<EventInfo> events = new ArrayList<>();

        events.add(new EventInfo(getString(R.string.info_type_location), event.getLocation()));
        events.add(new EventInfo(getString(R.string.info_town), event.getTown()));
        events.add(new EventInfo(getString(R.string.info_gage), budget));
        events.add(new EventInfo(getString(R.string.info_play_time), event.getPlayTime()));
        events.add(new EventInfo(getString(R.string.info_people_count), event.getPeopleCount() + getString(R.string.people)));
        events.add(new EventInfo(getString(R.string.info_sound_present), event.getSoundPresent()));
        events.add(new EventInfo(getString(R.string.info_date), event.getDatetime()));
        // Start and end time are joined with a fixed " tot " separator.
        events.add(new EventInfo(getString(R.string.info_time), event.getTime() + " tot " + event.getEndTime()));

        eventInfoList.setAdapter(new EventInfoAdapter(events));
    }

    @OnClick(R.id.sign_up_btn)
    public void signup() {
        // The number of bands picks the path: one band registers at once, several open a choice,
        // none shows a notice.
        if (SharedPreferenceHelper.getLoggedUser().getBands().size() == 1) {
            SharedInstance.getInstance().getApi().registerForEvent(event.getId(), SharedPreferenceHelper.getLoggedUser().getBands().get(0).getId());
            selectedBand = SharedPreferenceHelper.getLoggedUser().getBands().get(0);
            DialogHelper.showProgressDialog();
        } else if (SharedPreferenceHelper.getLoggedUser().getBands().size() > 1) {
            // The event id is handed to the band choice dialog, and the choice is made there.
            DialogHelper.showBandChoiceDialog(event.getId());
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.no_band_registered), "INFO");
        }
    }

    @OnClick(R.id.unregister_btn)
    public void unregister() {
        DialogHelper.showProgressDialog();

        SharedInstance.getInstance().getApi().unregister(registerId);
    }

    @Subscribe
    public void onRegistered(DefaultModel _model) {
        // A null error means success; insertID is copied only when present, so a reply without it
        // keeps the earlier id.
        if (_model.getError() == null) {
            if (_model.getData().insertID != null) {
                registerId = _model.getData().insertID;
            }

            // Switches to the signed-up state: the text with the band name and the unregister
            // button are shown, and sign-up is hidden.
            findViewById(R.id.signed_up_text).setVisibility(View.VISIBLE);
            ((WMTextView) findViewById(R.id.signed_up_text)).setText(ResourceHelper.getString(R.string.signed_up_for_event) + " " + selectedBand.getName());
            findViewById(R.id.unregister_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_up_btn).setVisibility(View.GONE);

            SnackbarHelper.showSnackbar(getString(R.string.event_register_success), "SUCCESS");
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.somthing_went_wrong), "INFO");
        }
    }

    @Subscribe
    public void onUnregistered(String type) {
        // The dialog shown by unregister is hidden whatever the outcome.
        DialogHelper.hideProgressDialog();

        // EventBus delivers every posted String here while the screen is started; anything other
        // than "SUCCESS" counts as failure and leaves the signed-up state as it was.
        if (type.equals("SUCCESS")) {
            findViewById(R.id.signed_up_text).setVisibility(View.GONE);
            findViewById(R.id.sign_up_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.unregister_btn).setVisibility(View.GONE);

            SnackbarHelper.showSnackbar(getString(R.string.you_are_unregistered), "SUCCESS");
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.somthing_went_wrong), "INFO");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so results posted while the screen is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
