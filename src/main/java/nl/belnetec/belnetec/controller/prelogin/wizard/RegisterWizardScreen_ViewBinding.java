/*
 * Connects RegisterWizardScreen to its layout. The constructor finds each required view, stores it
 * in the activity's fields, and wires clicks and the country text watcher to the activity's
 * handlers; unbind reverses all of it. Click handlers are DebouncingOnClickListener instances, so
 * a second click that arrives before the first has been handled on the main thread is dropped.
 * Views that only carry listeners are kept here so that unbind can detach them. unbind may run
 * once per binding, and a second call throws.
 */
package nl.belnetec.belnetec.controller.prelogin.wizard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMEditText;
import nl.belnetec.belnetec.view.WMTextView;

public class RegisterWizardScreen_ViewBinding implements Unbinder {
  /**
   * The activity that receives views and callbacks. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private RegisterWizardScreen target;

  /**
   * Held so unbind can detach both the click listener and the text watcher from the country field.
   */
  private View countryView;
  private TextWatcher countryTextWatcher;
  private View birthDateView;
  private View editProfilePicView;
  private View profilePicView;
  /**
   * The province, register and cancel views have no activity field, so these references are the
   * only way unbind can reach their listeners.
   */
  private View provinceView;
  private View registerView;
  private View cancelView;

  @UiThread
  public RegisterWizardScreen_ViewBinding(RegisterWizardScreen target) {
    // Uses the window's decor view as the lookup root, so every id must be inside the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterWizardScreen_ViewBinding(final RegisterWizardScreen target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so the layout and the fields must stay in step.
    target.musicType = Utils.findRequiredViewAsType(source, R.id.music_type, "field 'musicType'", WMEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", WMEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", WMEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", WMEditText.class);
    target.password_2nd = Utils.findRequiredViewAsType(source, R.id.password_2nd, "field 'password_2nd'", WMEditText.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.zipcode, "field 'zipcode'", WMEditText.class);
    target.bands = Utils.findRequiredViewAsType(source, R.id.bands, "field 'bands'", WMTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", WMEditText.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", WMEditText.class);
    // The country field carries three bindings: a click opens the choice dialog, and text changes
    // drive the province and country-code updates.
    view = Utils.findRequiredView(source, R.id.country, "field 'country', method 'openCountryDialog', method 'onCountrySelected', and method 'onCountrySet'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", WMEditText.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCountryDialog();
      }
    });
    countryTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // On each change, onCountrySelected runs before onCountrySet, so the provinces are rebuilt
        // before selectedCountryCode is updated.
        target.onCountrySelected(p0);
        target.onCountrySet(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(countryTextWatcher);
    view = Utils.findRequiredView(source, R.id.birth_date, "field 'birthDate' and method 'openDateDialog'");
    target.birthDate = Utils.castView(view, R.id.birth_date, "field 'birthDate'", WMEditText.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDateDialog();
      }
    });
    target.priceTill = Utils.findRequiredViewAsType(source, R.id.price_till, "field 'priceTill'", WMTextView.class);
    target.priceFrom = Utils.findRequiredViewAsType(source, R.id.price_from, "field 'priceFrom'", WMTextView.class);
    target.priceSeekbar = Utils.findRequiredViewAsType(source, R.id.price_seekbar, "field 'priceSeekbar'", CrystalRangeSeekbar.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_pic, "field 'editProfilePic' and method 'openImagePickerByEditer'");
    target.editProfilePic = Utils.castView(view, R.id.edit_profile_pic, "field 'editProfilePic'", WMTextView.class);
    editProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImagePickerByEditer();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_pic, "field 'profilePic' and method 'openImagePicker'");
    target.profilePic = Utils.castView(view, R.id.profile_pic, "field 'profilePic'", ImageView.class);
    profilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImagePicker();
      }
    });
    // The province view is looked up only to attach its click; the activity finds it again by id
    // in setupProvinces.
    view = Utils.findRequiredView(source, R.id.province, "method 'onProvinceClicked'");
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProvinceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWizardScreen target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicType = null;
    target.email = null;
    target.name = null;
    target.password = null;
    target.password_2nd = null;
    target.zipcode = null;
    target.bands = null;
    target.phone = null;
    target.place = null;
    target.country = null;
    target.birthDate = null;
    target.priceTill = null;
    target.priceFrom = null;
    target.priceSeekbar = null;
    target.editProfilePic = null;
    target.root = null;
    target.profilePic = null;

    // Detaching the listeners means the views no longer refer to the activity through them.
    countryView.setOnClickListener(null);
    ((TextView) countryView).removeTextChangedListener(countryTextWatcher);
    countryTextWatcher = null;
    countryView = null;
    birthDateView.setOnClickListener(null);
    birthDateView = null;
    editProfilePicView.setOnClickListener(null);
    editProfilePicView = null;
    profilePicView.setOnClickListener(null);
    profilePicView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
