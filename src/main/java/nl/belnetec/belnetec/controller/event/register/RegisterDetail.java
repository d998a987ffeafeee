/*
 * Shows one event registration, passed in as JSON in the "registered_event" extra, along with a
 * "state" extra that decides which action buttons are visible. onCreate parses the registration
 * and then fills the header, the buttons and the info list, in that order. Button handlers send
 * API requests. Replies come back through the EventBus subscribers onRegistered and
 * onUnregistered, which receive events only between onStart and onStop. The fields registerId and
 * selectedBand connect each request to the reply that later updates the screen.
 */
package nl.belnetec.belnetec.controller.event.register;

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
import nl.belnetec.belnetec.constant.RegisterState;
import nl.belnetec.belnetec.controller.event.EventInfoAdapter;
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
import nl.belnetec.belnetec.model.iapp.EventRegister;
import nl.belnetec.belnetec.view.WMTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterDetail extends ApplicationActivity {

    @BindView(R.id.background_image)
    ImageView background;

    @BindView(R.id.budget)
    WMTextView budget;

    @BindView(R.id.title)
    WMTextView title;

    @BindView(R.id.description)
    WMTextView description;

    @BindView(R.id.event_info_list)
    RecyclerView eventInfoList;

    /**
     * Parsed registration. Its band id is looked up among the logged-in user's bands to show the
     * band name.
     */
    EventRegister.RegisterDetail registerEvent;
    Event event;
    public Band selectedBand = new Band();

    /**
     * Begins as the id of the passed registration. After a successful sign-up that returns an
     * insertID, it is replaced by that id, so later confirm or unregister calls use the new
     * registration.
     */
    private String registerId = "";
    /**
     * 10 marks "no state given". setupBtnState keeps the layout's default buttons when the extra
     * is missing or equals 10.
     */
    private int state = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        ButterKnife.bind(this);

        // The adapter writes this extra with Gson toJson on the same type, so this call turns the
        // JSON back into the object.
        registerEvent = new Gson().fromJson(getIntent().getStringExtra("registered_event"), EventRegister.RegisterDetail.class);
        event = registerEvent.getEventInfo();
        registerId = registerEvent.getId();
        setTitle("");
        setBackButton();
        setupDetail();
    }

    private void setupDetail() {

        // The title can contain HTML markup, so it is rendered rather than shown as plain text.
        title.setText(Html.fromHtml(event.getTitle()));

        if (event.isHighlighted()) {
            findViewById(R.id.priority_label).setVisibility(View.VISIBLE);
        }

        // From API 24 the flagged overload is used with the legacy mode. Older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description.setText(Html.fromHtml(event.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            description.setText(Html.fromHtml(event.getDescription()));
        }

        // The view is filled first and then hidden when the raw description is the empty string.
        if (event.getDescription().equals("")) {
            description.setVisibility(View.GONE);
        }

        // The first attachment becomes the background image. With no attachments, nothing is
        // loaded here.
        if (event.getAttachments().length > 0) {
            ImageHelper.loadImage(background, Router.getMediaUrl(event.getAttachments()[0]));
        }

        setupBtnState();

        setupEventInfoList();
    }

    private void setupBtnState() {

        // The extra is read with the same default of 10, so a missing extra and an explicit 10
        // both leave the buttons untouched.
        if (getIntent().getIntExtra("state", 10) != 10) {
            state = getIntent().getIntExtra("state", 10);
            // Registered: show the signed-up text and the unregister button, and hide sign-up.
            if (state == RegisterState.REGISTERED) {
                findViewById(R.id.signed_up_text).setVisibility(View.VISIBLE);
                findViewById(R.id.unregister_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.sign_up_btn).setVisibility(View.GONE);

                // The band name is appended only when the registration's band id matches one of
                // the user's bands. Otherwise the text keeps its layout default.
                if (getBandById(registerEvent.getBand_id()) != null) {
                    ((WMTextView) findViewById(R.id.signed_up_text)).setText(ResourceHelper.getString(R.string.signed_up_for_event) + " " + getBandById(registerEvent.getBand_id()).getName());
                }
            } else if (state == RegisterState.MATCH) {
                // Match: the confirm button appears only while the match is unconfirmed. The
                // unregister button is not shown in this branch.
                if (!registerEvent.confirmed) {
                    findViewById(R.id.confirm_btn).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.sign_up_btn).setVisibility(View.GONE);
                findViewById(R.id.signed_up_text).setVisibility(View.VISIBLE);


                if (getBandById(registerEvent.getBand_id()) != null) {
                    ((WMTextView) findViewById(R.id.signed_up_text)).setText(ResourceHelper.getString(R.string.signed_up_for_event) + " " + getBandById(registerEvent.getBand_id()).getName());
                }
            } else {
                // Any other state shows the signed-up text and hides sign-up. The remaining
                // buttons keep their layout visibility.
                findViewById(R.id.signed_up_text).setVisibility(View.VISIBLE);
                findViewById(R.id.sign_up_btn).setVisibility(View.GONE);

                if (getBandById(registerEvent.getBand_id()) != null) {
                    ((WMTextView) findViewById(R.id.signed_up_text)).setText(ResourceHelper.getString(R.string.signed_up_for_event) + " " + getBandById(registerEvent.getBand_id()).getName());
                }
            }
        }
    }

    private void setupEventInfoList() {

        eventInfoList.setLayoutManager(new LinearLayoutManager(this));

        // Fee text needs exactly two values. Equal values, compared as text, give one amount: [50,
        // 50] becomes "€50". Different values give a range: [50, 100] becomes "€50 - €100". Any
        // other length leaves the row empty.
        String gage = "";
        if (event.getGage().length == 2) {
            if (event.getGage()[0].toString().equals(event.getGage()[1].toString())) {
                gage = "€" + event.getGage()[1];
            } else {
                gage = "€" + event.getGage()[0] + " - " + "€" + event.getGage()[1];
            }
        }

        // Eight rows in a fixed order. The people count is joined directly to the "people" string,
        // and the time row joins start and end time with " tot ".
        List<EventInfo> eventInfo = new ArrayList<>();
        eventInfo.add(new EventInfo(getString(R.string.info_type_location), event.getLocation()));
        eventInfo.add(new EventInfo(getString(R.string.info_town), event.getTown()));
        eventInfo.add(new EventInfo(getString(R.string.info_gage), gage));
        eventInfo.add(new EventInfo(getString(R.string.info_play_time), event.getPlayTime()));
        eventInfo.add(new EventInfo(getString(R.string.info_people_count), event.getPeopleCount() + getString(R.string.people)));
        eventInfo.add(new EventInfo(getString(R.string.info_sound_present), event.getSoundPresent()));
        eventInfo.add(new EventInfo(getString(R.string.info_date), event.getDatetime()));
        eventInfo.add(new EventInfo(getString(R.string.info_time), event.getTime() + " tot " + event.getEndTime()));

        eventInfoList.setAdapter(new EventInfoAdapter(eventInfo));
    }

    @OnClick(R.id.sign_up_btn)
    public void signup() {
        // With exactly one band, the user registers directly with it, and that band is kept for
        // the success message. With several bands, a choice dialog opens. With none, a notice is
        // shown.
        if (SharedPreferenceHelper.getLoggedUser().getBands().size() == 1) {
            SharedInstance.getInstance().getApi().registerForEvent(event.getId(), SharedPreferenceHelper.getLoggedUser().getBands().get(0).getId());
            selectedBand = SharedPreferenceHelper.getLoggedUser().getBands().get(0);
            DialogHelper.showProgressDialog();
        } else if (SharedPreferenceHelper.getLoggedUser().getBands().size() > 1) {
            DialogHelper.showBandChoiceDialog(event.getId());
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.no_band_registered), "INFO");
        }
    }

    @OnClick(R.id.confirm_btn)
    public void confirmMatch() {
        // The confirm button is hidden and the text is updated right after the request is sent,
        // without waiting for a reply.
        SharedInstance.getInstance().getApi().confirmMatch(registerId);
        findViewById(R.id.confirm_btn).setVisibility(View.GONE);

        if (getBandById(registerEvent.getBand_id()) != null) {
            ((WMTextView) findViewById(R.id.signed_up_text)).setText(ResourceHelper.getString(R.string.confirmed_with_band) + " " + getBandById(registerEvent.getBand_id()).getName());
        }
    }

    @OnClick(R.id.unregister_btn)
    public void unregister() {
        // The progress dialog opened here is closed in onUnregistered.
        DialogHelper.showProgressDialog();
        SharedInstance.getInstance().getApi().unregister(registerId);
    }

    @Subscribe
    public void onRegistered(DefaultModel response) {
        // A null error means success. When an insertID comes back, it replaces registerId, and the
        // buttons switch to the registered layout.
        if (response.getError() == null) {
            if (response.getData().insertID != null) {
                registerId = response.getData().insertID;
            }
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
    public void onUnregistered(String response) {
        DialogHelper.hideProgressDialog();
        // Only the exact string "SUCCESS" counts as success. Any other string shows the failure
        // notice.
        if (response.equals("SUCCESS")) {
            findViewById(R.id.signed_up_text).setVisibility(View.GONE);
            findViewById(R.id.sign_up_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.unregister_btn).setVisibility(View.GONE);

            SnackbarHelper.showSnackbar(getString(R.string.you_are_unregistered), "SUCCESS");
        } else {
            SnackbarHelper.showSnackbar(getString(R.string.somthing_went_wrong), "INFO");
        }
    }

    /**
     * Linear search through the logged-in user's bands. Returns null when no band id matches.
     */
    private Band getBandById(String id) {
        for(Band band : SharedPreferenceHelper.getLoggedUser().getBands()) {
            if(band.getId().equals(id)) {
                return band;
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This registration, together with the unregister in onStop, means replies arriving while
        // the activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
