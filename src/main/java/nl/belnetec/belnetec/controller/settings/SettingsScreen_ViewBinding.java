/*
 * Wires SettingsScreen's three view fields and eight click handlers to views found under a given
 * root, and undoes all of it in unbind. The constructor looks up each required view by id, assigns
 * the typed ones into the activity's fields and attaches a debouncing click listener that calls
 * the matching SettingsScreen method. Each clickable view is kept in its own field so unbind can
 * detach its listener. A binding is meant to be unbound once; a second unbind throws.
 */
package nl.belnetec.belnetec.controller.settings;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMTextView;

public class SettingsScreen_ViewBinding implements Unbinder {
  private SettingsScreen target;

  private View provinceView;

  private View filterConfirmBtnView;

  private View filterDeleteView;

  private View aboutUnplugView;

  private View suggestionView;

  private View whatsappView;

  private View gageView;

  private View registrationsView;

  @UiThread
  public SettingsScreen_ViewBinding(SettingsScreen target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsScreen_ViewBinding(final SettingsScreen target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field or method name when the id is missing from the
    // layout, or when the view is not of the given class.
    target.priceFrom = Utils.findRequiredViewAsType(source, R.id.price_filter, "field 'priceFrom'", SeekBar.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distance'", WMTextView.class);
    target.priceFromTxt = Utils.findRequiredViewAsType(source, R.id.price_from_text, "field 'priceFromTxt'", WMTextView.class);
    // The local view is reused for every clickable id, while a dedicated field keeps each one for
    // unbind.
    view = Utils.findRequiredView(source, R.id.province, "method 'onProvinceClicked'");
    provinceView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // re-enables them, so a rapid double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProvinceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_confirm_btn, "method 'confirmFilters'");
    filterConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_delete, "method 'deleteFilters'");
    filterDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_unplug, "method 'openAboutPage'");
    aboutUnplugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestion, "method 'openSuggestion'");
    suggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSuggestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsapp, "method 'openWhatsapp'");
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.gage, "method 'openGage'");
    gageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGage();
      }
    });
    view = Utils.findRequiredView(source, R.id.registrations, "method 'openRegistrations'");
    registrationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRegistrations();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsScreen target = this.target;
    // Because target is cleared right after this check, a repeated unbind fails here instead of
    // touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields and the stored views, and removing each listener, drops
    // the references the binding and its views held to the activity.
    target.priceFrom = null;
    target.distance = null;
    target.priceFromTxt = null;

    provinceView.setOnClickListener(null);
    provinceView = null;
    filterConfirmBtnView.setOnClickListener(null);
    filterConfirmBtnView = null;
    filterDeleteView.setOnClickListener(null);
    filterDeleteView = null;
    aboutUnplugView.setOnClickListener(null);
    aboutUnplugView = null;
    suggestionView.setOnClickListener(null);
    suggestionView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    gageView.setOnClickListener(null);
    gageView = null;
    registrationsView.setOnClickListener(null);
    registrationsView = null;
  }
}
