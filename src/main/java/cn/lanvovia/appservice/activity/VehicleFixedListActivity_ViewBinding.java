/*
 * Binds the list screen's loading bar, list, refresh layout, empty view and tab container into the
 * activity's fields, and nulls them again on unbind. The lookups run under the decor view after
 * the base binding, and each fails on a missing or wrongly typed view. A second unbind throws.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleFixedListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleFixedListActivity target;

  @UiThread
  public VehicleFixedListActivity_ViewBinding(VehicleFixedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFixedListActivity_ViewBinding(VehicleFixedListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingBar'", ProgressBar.class);
    // The field recycle is bound to the recyclerView id. The quoted name appears only in the
    // failure message.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycle'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    target.toolbar_rightLinearL = Utils.findRequiredViewAsType(source, R.id.toolbar_rightLinearL, "field 'toolbar_rightLinearL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VehicleFixedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingBar = null;
    target.recycle = null;
    target.mSwipeRefreshLayout = null;
    target.layout_empty = null;
    target.toolbar_rightLinearL = null;

    // The base fields are released after this screen's own fields.
    super.unbind();
  }
}
