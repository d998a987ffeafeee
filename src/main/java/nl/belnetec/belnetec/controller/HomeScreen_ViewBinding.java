/*
 * Connects HomeScreen's views for ButterKnife. The constructor finds the tab layout, the pager and
 * the registered-events button under a root view, fills the activity's fields and routes button
 * clicks to openRegisteredScreen. unbind undoes all of this and can run only once.
 */
package nl.belnetec.belnetec.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import nl.belnetec.belnetec.R;

public class HomeScreen_ViewBinding implements Unbinder {
	private HomeScreen target;

	private View registeredEventsBtnView;

	@UiThread
	public HomeScreen_ViewBinding(HomeScreen target) {
		// Uses the window's decor view as the root, so setContentView must already have run.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HomeScreen_ViewBinding(final HomeScreen target, View source) {
		this.target = target;

		View view;
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'tabLayout'", TabLayout.class);
		target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'tabViewPager'", ViewPager.class);
		view = Utils.findRequiredView(source, R.id.registered_events_btn, "method 'openRegisteredScreen'");
		registeredEventsBtnView = view;
		// ButterKnife's debouncing listener drops clicks that come in quick succession.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.openRegisteredScreen();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeScreen target = this.target;
		// A second call throws because the target was cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabLayout = null;
		target.tabViewPager = null;

		// Removing the listener stops the button from holding a reference to the activity.
		registeredEventsBtnView.setOnClickListener(null);
		registeredEventsBtnView = null;
	}
}
