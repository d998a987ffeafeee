/*
 * Connects EventDetail's five view fields to views found under the decor view or a given root. It
 * also wires the sign-up and unregister buttons to signup and unregister through debouncing click
 * listeners. unbind nulls the fields, removes both listeners and drops the button references.
 * Calling unbind a second time throws IllegalStateException.
 */
package nl.belnetec.belnetec.controller.event;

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

public class EventDetail_ViewBinding implements Unbinder {
  private EventDetail target;

  private View signUpBtnView;

  private View unregisterBtnView;

  @UiThread
  public EventDetail_ViewBinding(EventDetail target) {
    // The decor view only contains the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetail_ViewBinding(final EventDetail target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", WMTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", WMTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WMTextView.class);
    target.eventInfoList = Utils.findRequiredViewAsType(source, R.id.event_info_list, "field 'eventInfoList'", RecyclerView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "method 'signup'");
    signUpBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another one before the main thread
    // re-enables clicks, so a quick double tap calls signup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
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
    EventDetail target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.budget = null;
    target.title = null;
    target.description = null;
    target.eventInfoList = null;
    target.background = null;

    // Clearing the listeners drops the buttons' references to the activity held by the anonymous
    // classes.
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
    unregisterBtnView.setOnClickListener(null);
    unregisterBtnView = null;
  }
}
