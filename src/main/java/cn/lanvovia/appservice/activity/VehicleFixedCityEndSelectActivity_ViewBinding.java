/*
 * Binds the end-point screen's views for ButterKnife: the constructor looks up five views by id
 * under the given root, where findRequiredViewAsType fails if one is missing or of another type,
 * and writes them into the activity's fields; unbind clears those fields again.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleFixedCityEndSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleFixedCityEndSelectActivity target;

  @UiThread
  public VehicleFixedCityEndSelectActivity_ViewBinding(VehicleFixedCityEndSelectActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout,
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFixedCityEndSelectActivity_ViewBinding(VehicleFixedCityEndSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerViewProvince = Utils.findRequiredViewAsType(source, R.id.recyclerViewProvince, "field 'recyclerViewProvince'", RecyclerView.class);
    target.recyclerViewCity = Utils.findRequiredViewAsType(source, R.id.recyclerViewCity, "field 'recyclerViewCity'", RecyclerView.class);
    target.recyclerViewDistrict = Utils.findRequiredViewAsType(source, R.id.recyclerViewDistrict, "field 'recyclerViewDistrict'", RecyclerView.class);
    target.currentSelected = Utils.findRequiredViewAsType(source, R.id.currentSelected, "field 'currentSelected'", TextView.class);
    target.toolbar_rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_rightTv, "field 'toolbar_rightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleFixedCityEndSelectActivity target = this.target;
    // Nulling target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewProvince = null;
    target.recyclerViewCity = null;
    target.recyclerViewDistrict = null;
    target.currentSelected = null;
    target.toolbar_rightTv = null;

    // The superclass releases its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
