/*
 * Connects AddBandWizardScreen's view fields and click handlers to its layout. Each view is looked
 * up by id and type and stored in the activity's field. The add, upload and video-link views get
 * debounced listeners that call addBand, openGallery and openLink. Those three views are also kept
 * here, so unbind can later null every activity field and detach the listeners.
 */
package nl.belnetec.belnetec.controller.prelogin.wizard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMEditText;
import nl.belnetec.belnetec.view.WMTextView;

public class AddBandWizardScreen_ViewBinding implements Unbinder {
  private AddBandWizardScreen target;

  private View addBtnView;

  private View uploadBtnView;

  private View youtubeBtnView;

  @UiThread
  public AddBandWizardScreen_ViewBinding(AddBandWizardScreen target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBandWizardScreen_ViewBinding(final AddBandWizardScreen target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.bandName = Utils.findRequiredViewAsType(source, R.id.band_name, "field 'bandName'", WMEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WMEditText.class);
    target.youtubeLink = Utils.findRequiredViewAsType(source, R.id.youbute_link, "field 'youtubeLink'", WMEditText.class);
    // The add button serves both as a field and as a click source, hence the combined description
    // in the lookup.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'sendBtn' and method 'addBand'");
    target.sendBtn = Utils.castView(view, R.id.add_btn, "field 'sendBtn'", WMTextView.class);
    addBtnView = view;
    // The debouncing listener drops a click that follows another too quickly, on top of the
    // isAddingBand guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBand();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'openGallery'");
    target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", WMTextView.class);
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_youtube_link, "field 'youtubeBtn' and method 'openLink'");
    target.youtubeBtn = Utils.castView(view, R.id.open_youtube_link, "field 'youtubeBtn'", WMTextView.class);
    youtubeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLink();
      }
    });
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBandWizardScreen target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bandName = null;
    target.description = null;
    target.youtubeLink = null;
    target.sendBtn = null;
    target.uploadBtn = null;
    target.youtubeBtn = null;
    target.imageLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous click handlers.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
    youtubeBtnView.setOnClickListener(null);
    youtubeBtnView = null;
  }
}
