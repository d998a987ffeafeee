/*
 * Connects BandOverview to its layout: it looks up the band list and the search field under a root
 * view and forwards every text change in the search field to onSearch. unbind clears the list
 * field and removes the watcher. Calling unbind a second time throws IllegalStateException.
 */
package nl.belnetec.belnetec.controller.band;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class BandOverview_ViewBinding implements Unbinder {
  private BandOverview target;

  private View searchView;

  private TextWatcher searchViewTextWatcher;

  @UiThread
  public BandOverview_ViewBinding(BandOverview target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BandOverview_ViewBinding(final BandOverview target, View source) {
    this.target = target;

    View view;
    // Throws if band_list is missing or is not a RecyclerView.
    target.bandList = Utils.findRequiredViewAsType(source, R.id.band_list, "field 'bandList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
    searchView = view;
    searchViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p0 is the whole current text, so onSearch always filters on the full query, not only on
        // the changed part.
        target.onSearch(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchViewTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    BandOverview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bandList = null;

    ((TextView) searchView).removeTextChangedListener(searchViewTextWatcher);
    searchViewTextWatcher = null;
    searchView = null;
  }
}
