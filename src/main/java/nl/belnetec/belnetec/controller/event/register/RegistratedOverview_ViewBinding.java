/*
 * Binds the registered-events screen's list and pull-to-refresh views to its fields, and clears
 * them again on unbind. The one-argument constructor searches under the window's decor view.
 * Unbind may run at most once: a second call finds the target already nulled and throws.
 */
package nl.belnetec.belnetec.controller.event.register;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class RegistratedOverview_ViewBinding implements Unbinder {
    private RegistratedOverview target;

    @UiThread
    public RegistratedOverview_ViewBinding(RegistratedOverview target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistratedOverview_ViewBinding(RegistratedOverview target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name is used in that error message.
        target.eventList = Utils.findRequiredViewAsType(source, R.id.event_list_recycler, "field 'eventList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistratedOverview target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eventList = null;
        target.refreshLayout = null;
    }
}
