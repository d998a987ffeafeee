/*
 * Binds SwipeScreen's card stack, again button and placeholder into its fields, and routes clicks
 * on the again button to resetCards; unbind nulls the fields and detaches the click listener.
 */
package nl.belnetec.belnetec.controller.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMTextView;
import nl.belnetec.belnetec.view.tinder.TinderStackLayout;

public class SwipeScreen_ViewBinding implements Unbinder {
  private SwipeScreen target;

  /**
   * Kept so that unbind can remove the click listener, which holds the fragment through target.
   */
  private View againBtnView;

  @UiThread
  public SwipeScreen_ViewBinding(final SwipeScreen target, View source) {
    this.target = target;

    target.flingContainer = Utils.findRequiredViewAsType(source, R.id.swipefling_layout, "field 'flingContainer'", TinderStackLayout.class);
    // Fetched once as a plain View so it can serve both as the againBtn field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.again_btn, "field 'againBtn' and method 'resetCards'");
    target.againBtn = Utils.castView(view, R.id.again_btn, "field 'againBtn'", WMTextView.class);
    againBtnView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so quick repeated taps do not each call resetCards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetCards();
      }
    });
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", WMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flingContainer = null;
    target.againBtn = null;
    target.placeholder = null;

    againBtnView.setOnClickListener(null);
    againBtnView = null;
  }
}
