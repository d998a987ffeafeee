/*
 * Binds InfoScreen's description text view for ButterKnife. The constructor finds it under a root
 * view, by default the window's decor view, so binding has to follow setContentView. unbind clears
 * the field and the target.
 */
package nl.belnetec.belnetec.controller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.view.WMTextView;

public class InfoScreen_ViewBinding implements Unbinder {
	private InfoScreen target;

	@UiThread
	public InfoScreen_ViewBinding(InfoScreen target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InfoScreen_ViewBinding(InfoScreen target, View source) {
		this.target = target;

		target.infoDesc = Utils.findRequiredViewAsType(source, R.id.info_description, "field 'infoDesc'", WMTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		InfoScreen target = this.target;
		// Throws if unbind runs a second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.infoDesc = null;
	}
}
