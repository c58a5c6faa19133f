/*
 * Sets VehicleFixedCityStartSelectActivity's list view from its layout, after the base binding has
 * set the title view. Unbind nulls the list, then the title view.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

import androidx.recyclerview.widget.RecyclerView;

public class VehicleFixedCityStartSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleFixedCityStartSelectActivity target;

  @UiThread
  public VehicleFixedCityStartSelectActivity_ViewBinding(VehicleFixedCityStartSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFixedCityStartSelectActivity_ViewBinding(VehicleFixedCityStartSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at once if the layout lacks a RecyclerView under this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VehicleFixedCityStartSelectActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
