/*
 * Binds GuidanceDetail's slider and button from the source view for the view-binding library and
 * sends debounced button clicks to next(). unbind() nulls both fields, removes the click listener
 * and throws if it is called a second time.
 */
package nl.belnetec.belnetec.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMTextView;

public class GuidanceDetail_ViewBinding implements Unbinder {
  private GuidanceDetail target;

  private View btnView;

  @UiThread
  public GuidanceDetail_ViewBinding(GuidanceDetail target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceDetail_ViewBinding(final GuidanceDetail target, View source) {
    this.target = target;

    View view;
    target.slider = Utils.findRequiredViewAsType(source, R.id.guidance_slider, "field 'slider'", SliderLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'next'");
    // The view is looked up once, then cast to WMTextView for the field and kept untyped for the
    // listener.
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", WMTextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
