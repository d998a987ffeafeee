/*
 * Collects an event request through a form, sends it to requestEvent as a map of string
 * parameters, and offers an info page and a time picker. requestArtist sends only when every text
 * field has content and a radio button is checked; otherwise it shows a form warning.
 * openInfoScreen only asks the API for info. The info screen opens in infoReceived when the
 * InfoItem arrives on EventBus, which is subscribed between onStart and onStop.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.controller.InfoScreen;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.helper.DialogHelper;
import nl.belnetec.belnetec.helper.LanguageHelper;
import nl.belnetec.belnetec.helper.SharedInstance;
import nl.belnetec.belnetec.helper.SnackbarHelper;
import nl.belnetec.belnetec.model.iapp.InfoItem;
import nl.belnetec.belnetec.view.WMEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RequestArtistScreen extends ApplicationActivity {

  @BindView(R.id.name)
  WMEditText name;
  @BindView(R.id.phone)
  WMEditText phone;
  @BindView(R.id.email)
  WMEditText email;
  @BindView(R.id.date)
  WMEditText date;
  @BindView(R.id.time)
  WMEditText time;
  @BindView(R.id.budget)
  WMEditText budget;
  @BindView(R.id.street)
  WMEditText street;
  @BindView(R.id.place)
  WMEditText place;
  @BindView(R.id.description)
  WMEditText description;
  @BindView(R.id.radio_group)
  RadioGroup radioGroup;
  @BindView(R.id.direct_publish)
  RadioButton publishDirect;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.request_artist_screen);

    ButterKnife.bind(this);


    // Preselects the direct option, so contact_pref is sent as "1" unless publishDirect is later
    // unchecked.
    publishDirect.setChecked(true);
  }

  @OnClick(R.id.more_info)
  public void openInfoScreen() {
    SharedInstance.getInstance().getApi().getInfo();
  }

  @OnClick(R.id.time)
  public void openTimeDialog() {
    DialogHelper.showTimePicker(time);
  }

  @OnClick(R.id.cancel_btn)
  public void cancel() {
    finish();
  }

  @OnClick(R.id.request_btn)
  public void requestArtist() {
    // getCheckedRadioButtonId returns -1 when no button in the group is checked. Each text field
    // needs at least one character, so whitespace alone passes the check.
    if (name.getText().length() > 0 && phone.getText().length() > 0 && email.getText().length() > 0 &&
        date.getText().length() > 0 && time.getText().length() > 0 && budget.getText().length() > 0 &&
        description.getText().length() > 0 && radioGroup.getCheckedRadioButtonId() != -1 &&
        street.getText().length() > 0 && place.getText().length() > 0) {
      DialogHelper.showProgressDialog();

      HashMap<String, String> params = new HashMap<>();
      params.put("name", name.getText().toString());
      params.put("phone", phone.getText().toString());
      params.put("email", email.getText().toString());
      params.put("event_date", date.getText().toString());
      params.put("event_time", time.getText().toString());
      params.put("event_budget", budget.getText().toString());
      params.put("place", place.getText().toString());
      params.put("address", street.getText().toString());
      // The language code is upper-cased, so "nl" becomes "NL".
      params.put("language", LanguageHelper.getLanguage().toUpperCase());

      if (publishDirect.isChecked()) {
        params.put("contact_pref", "1");
      } else {
        params.put("contact_pref", "0");
      }

      params.put("event_description", description.getText().toString());

      SharedInstance.getInstance().getApi().requestEvent(params);

    } else {
      SnackbarHelper.showSnackbar(getString(R.string.form_warning), "INFO");
    }
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void infoReceived(InfoItem infoItem) {
    // The InfoItem is passed to InfoScreen as a Gson JSON string under the "infoData" extra rather
    // than as an object.
    startActivity(new Intent(this, InfoScreen.class).putExtra("infoData", new Gson().toJson(infoItem)));
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Registering in onStart rather than onResume keeps infoReceived active while this screen is
    // visible but paused, for example behind a dialog.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();

    EventBus.getDefault().unregister(this);
  }
}
