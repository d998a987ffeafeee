/*
 * Binds and releases the three views of EventOverview. The constructor is reached through
 * ButterKnife.bind in onCreateView; it finds the list, refresh layout and placeholder in the
 * inflated view and writes them into the fragment's fields. unbind, called from onDestroyView,
 * sets those fields back to null.
 */
package nl.belnetec.belnetec.controller.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class EventOverview_ViewBinding implements Unbinder {
  private EventOverview target;

  @UiThread
  public EventOverview_ViewBinding(EventOverview target, View source) {
    this.target = target;

    target.eventList = Utils.findRequiredViewAsType(source, R.id.list, "field 'eventList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventOverview target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventList = null;
    target.refreshLayout = null;
    target.placeholder = null;
  }
}
