/*
 * Binds ProvinceScreen's provinceList field to the R.id.province_list view under the given root,
 * which is the window's decor view by default, and clears it in unbind. findRequiredViewAsType
 * throws when the view is missing or is not an ExpandableListView. unbind throws on a second call
 * because it nulls target first.
 */
package nl.belnetec.belnetec.controller.prelogin;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.belnetec.belnetec.R;

public class ProvinceScreen_ViewBinding implements Unbinder {
  private ProvinceScreen target;

  @UiThread
  public ProvinceScreen_ViewBinding(ProvinceScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvinceScreen_ViewBinding(ProvinceScreen target, View source) {
    this.target = target;

    target.provinceList = Utils.findRequiredViewAsType(source, R.id.province_list, "field 'provinceList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceList = null;
  }
}
