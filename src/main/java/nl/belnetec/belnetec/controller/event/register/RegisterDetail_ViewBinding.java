/*
 * Connects RegisterDetail to its layout: it looks up five views and stores them in the activity's
 * fields, then attaches click listeners to three buttons that call signup, confirmMatch and
 * unregister. unbind reverses every step.
 */
package nl.belnetec.belnetec.controller.event.register;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMTextView;

public class RegisterDetail_ViewBinding implements Unbinder {
  private RegisterDetail target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View signUpBtnView;

  private View confirmBtnView;

  private View unregisterBtnView;

  @UiThread
  public RegisterDetail_ViewBinding(RegisterDetail target) {
    // With no source view given, the window's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterDetail_ViewBinding(final RegisterDetail target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing or has the wrong type. The quoted text names the
    // field in that error.
    target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", WMTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", WMTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WMTextView.class);
    target.eventInfoList = Utils.findRequiredViewAsType(source, R.id.event_info_list, "field 'eventInfoList'", RecyclerView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "method 'signup'");
    signUpBtnView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'confirmMatch'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.unregister_btn, "method 'unregister'");
    unregisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unregister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDetail target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.budget = null;
    target.title = null;
    target.description = null;
    target.eventInfoList = null;
    target.background = null;

    // Removing each listener stops the button from referring to the activity.
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    unregisterBtnView.setOnClickListener(null);
    unregisterBtnView = null;
  }
}
