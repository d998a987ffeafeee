/*
 * Binds ConditionScreen's views for the view-binding library: it finds the WebView and the approve
 * button in the source view, sets the field and sends debounced clicks to approve(). unbind()
 * reverses both and may run only once, because a second call finds the target already cleared and
 * throws.
 */
package nl.belnetec.belnetec.controller;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class ConditionScreen_ViewBinding implements Unbinder {
  private ConditionScreen target;

  private View approveBtnView;

  @UiThread
  public ConditionScreen_ViewBinding(ConditionScreen target) {
    // The one-argument form binds against the activity's decor view, so setContentView must run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionScreen_ViewBinding(final ConditionScreen target, View source) {
    this.target = target;

    View view;
    target.fileViewer = Utils.findRequiredViewAsType(source, R.id.file_viewer, "field 'fileViewer'", WebView.class);
    view = Utils.findRequiredView(source, R.id.approve_btn, "method 'approve'");
    approveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approve();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileViewer = null;

    approveBtnView.setOnClickListener(null);
    approveBtnView = null;
  }
}
