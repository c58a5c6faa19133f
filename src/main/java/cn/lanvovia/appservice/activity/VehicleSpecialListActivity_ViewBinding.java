/*
 * Wires VehicleSpecialListActivity's loading bar, list, empty-state layout and swipe-refresh
 * layout to views found by id, and clears them on unbind. The base binding is set up first and
 * torn down last, so these fields are bound after the base ones and released before them.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleSpecialListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleSpecialListActivity target;

  @UiThread
  public VehicleSpecialListActivity_ViewBinding(VehicleSpecialListActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleSpecialListActivity_ViewBinding(VehicleSpecialListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or the view has
    // another type, so the layout must contain all four ids.
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingBar'", ProgressBar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycle'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VehicleSpecialListActivity target = this.target;
    // Unbinding works only once; a second call fails instead of clearing an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingBar = null;
    target.recycle = null;
    target.layout_empty = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
