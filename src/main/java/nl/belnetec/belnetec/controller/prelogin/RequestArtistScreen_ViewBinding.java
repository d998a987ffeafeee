/*
 * Wires RequestArtistScreen's form views and click handlers to the views under a root, and undoes
 * all of it in unbind. Each field is looked up by id with a check that throws when the view is
 * missing or has the wrong type. Four clickable views get listeners that call the screen's handler
 * methods, and the binding keeps references to them so unbind can remove those listeners. unbind
 * may run only once, because it nulls target first and then throws on a second call.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMEditText;

public class RequestArtistScreen_ViewBinding implements Unbinder {
  private RequestArtistScreen target;

  private View timeView;

  private View moreInfoView;

  private View requestBtnView;

  private View cancelBtnView;

  @UiThread
  public RequestArtistScreen_ViewBinding(RequestArtistScreen target) {
    // The one-argument form binds against the activity's whole window by using its decor view as
    // the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestArtistScreen_ViewBinding(final RequestArtistScreen target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", WMEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", WMEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", WMEditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", WMEditText.class);
    // The time view is both a bound field and a click target, so it is found once as a plain View.
    // It is then cast for the field, which throws if it is not a WMEditText, and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'openTimeDialog'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", WMEditText.class);
    timeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs openTimeDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTimeDialog();
      }
    });
    target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", WMEditText.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.street, "field 'street'", WMEditText.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", WMEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WMEditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.publishDirect = Utils.findRequiredViewAsType(source, R.id.direct_publish, "field 'publishDirect'", RadioButton.class);
    // more_info, request_btn and cancel_btn are not fields of the screen. The binding keeps them
    // only in its own fields so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.more_info, "method 'openInfoScreen'");
    moreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInfoScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_btn, "method 'requestArtist'");
    requestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestArtist();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancel'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestArtistScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.email = null;
    target.date = null;
    target.time = null;
    target.budget = null;
    target.street = null;
    target.place = null;
    target.description = null;
    target.radioGroup = null;
    target.publishDirect = null;

    // Each listener is removed before its reference is dropped, so these views no longer hold
    // anonymous listeners that reference the screen.
    timeView.setOnClickListener(null);
    timeView = null;
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    requestBtnView.setOnClickListener(null);
    requestBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
