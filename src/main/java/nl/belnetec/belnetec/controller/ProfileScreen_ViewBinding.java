/*
 * Connects ProfileScreen's annotated fields and handlers to the views under a source view, and
 * undoes that on unbind. The constructor looks up each required view by id, casts it into the
 * matching field, and installs click listeners and one country text watcher that forward to the
 * screen's methods. Views that carry listeners are kept in fields so unbind can detach them.
 * unbind nulls the screen's view fields, removes those listeners and works only once.
 */
package nl.belnetec.belnetec.controller;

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

public class ProfileScreen_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to reject a second call.
   */
  private ProfileScreen target;

  /**
   * This and the other view fields below are kept only so unbind can remove their listeners.
   */
  private View clickedMusicType;

  private View clickedBands;

  private View clickedCountry;

  /**
   * Kept so the same watcher instance can be removed later.
   */
  private TextWatcher countryTextWatcher;

  private View clickedBirthDate;

  private View clickedEditProfilePic;

  private View clickedProfilePic;

  private View clickedRegister;

  private View clickedCancel;

  @UiThread
  public ProfileScreen_ViewBinding(ProfileScreen target) {
    // Uses the window's decor view as the source, so ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileScreen_ViewBinding(final ProfileScreen target, View source) {
    this.target = target;

    View view;
    // The quoted description names what needs this id if it is absent; castView then checks that
    // the view has the field's type.
    view = Utils.findRequiredView(source, R.id.music_type, "field 'musicType' and method 'openMusicTypeDialog'");
    target.musicType = Utils.castView(view, R.id.music_type, "field 'musicType'", WMEditText.class);
    clickedMusicType = view;
    // Debouncing listener ignores repeat clicks in quick succession, so one tap opens the dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMusicTypeDialog();
      }
    });
    // Views without handlers are found and type-checked in a single call.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", WMEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", WMEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", WMEditText.class);
    target.password_2nd = Utils.findRequiredViewAsType(source, R.id.password_2nd, "field 'password_2nd'", WMEditText.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.zipcode, "field 'zipcode'", WMEditText.class);
    view = Utils.findRequiredView(source, R.id.bands, "field 'bands' and method 'openBandScreen'");
    target.bands = Utils.castView(view, R.id.bands, "field 'bands'", WMTextView.class);
    clickedBands = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBandScreen();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", WMEditText.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", WMEditText.class);
    // Country gets both a click handler and a text watcher, so its view is kept for both removals.
    view = Utils.findRequiredView(source, R.id.country, "field 'country', method 'openCountryDialog', and method 'onCountrySet'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", WMEditText.class);
    clickedCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCountryDialog();
      }
    });
    // Only onTextChanged forwards, passing the field's full current text to onCountrySet on every
    // change.
    countryTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCountrySet(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(countryTextWatcher);
    view = Utils.findRequiredView(source, R.id.birth_date, "field 'birthDate' and method 'openDateDialog'");
    target.birthDate = Utils.castView(view, R.id.birth_date, "field 'birthDate'", WMEditText.class);
    clickedBirthDate = view;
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
    clickedEditProfilePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImagePickerByEditer();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_pic, "field 'profilePic' and method 'openImagePicker'");
    target.profilePic = Utils.castView(view, R.id.profile_pic, "field 'profilePic'", ImageView.class);
    clickedProfilePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImagePicker();
      }
    });
    // Register and cancel have no fields, only click listeners.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'register'");
    clickedRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClicked'");
    clickedCancel = view;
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
    ProfileScreen target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the screen's references lets the views be released with the layout.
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

    // Detaching listeners removes the views' references back to the screen through the anonymous
    // classes.
    clickedMusicType.setOnClickListener(null);
    clickedMusicType = null;
    clickedBands.setOnClickListener(null);
    clickedBands = null;
    clickedCountry.setOnClickListener(null);
    ((TextView) clickedCountry).removeTextChangedListener(countryTextWatcher);
    countryTextWatcher = null;
    clickedCountry = null;
    clickedBirthDate.setOnClickListener(null);
    clickedBirthDate = null;
    clickedEditProfilePic.setOnClickListener(null);
    clickedEditProfilePic = null;
    clickedProfilePic.setOnClickListener(null);
    clickedProfilePic = null;
    clickedRegister.setOnClickListener(null);
    clickedRegister = null;
    clickedCancel.setOnClickListener(null);
    clickedCancel = null;
  }
}
