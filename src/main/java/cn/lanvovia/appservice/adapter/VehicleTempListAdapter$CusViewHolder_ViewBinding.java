/*
 * Connects the eight view fields of the temp-list row holder, including the collection checkbox,
 * to the views of an inflated row, and disconnects them on unbind. The constructor finds each id
 * under the source view and casts it to the field's declared type. unbind clears its own target
 * reference first and then nulls every field, so a second call fails rather than repeating the
 * work.
 */
package cn.lanvovia.appservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleTempListAdapter$CusViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is assigned in the constructor and set to null by the first
   * unbind.
   */
  private VehicleTempListAdapter.CusViewHolder target;

  @UiThread
  public VehicleTempListAdapter$CusViewHolder_ViewBinding(VehicleTempListAdapter.CusViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the
    // requested class, and the quoted field name is used in that error message.
    target.itemlist_logo = Utils.findRequiredViewAsType(source, R.id.itemlist_logo, "field 'itemlist_logo'", ImageView.class);
    target.itemlist_carNumber = Utils.findRequiredViewAsType(source, R.id.itemlist_carNumber, "field 'itemlist_carNumber'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.viewCount, "field 'viewCount'", TextView.class);
    target.itemlist_carType = Utils.findRequiredViewAsType(source, R.id.itemlist_carType, "field 'itemlist_carType'", TextView.class);
    target.itemlist_phone = Utils.findRequiredViewAsType(source, R.id.itemlist_phone, "field 'itemlist_phone'", TextView.class);
    target.itemlist_len = Utils.findRequiredViewAsType(source, R.id.itemlist_len, "field 'itemlist_len'", TextView.class);
    // The collection view is looked up as a CheckBox, so the layout must declare a CheckBox or a
    // subclass of it at that id.
    target.checkbox_collection = Utils.findRequiredViewAsType(source, R.id.checkbox_collection, "field 'checkbox_collection'", CheckBox.class);
    target.collectTp = Utils.findRequiredViewAsType(source, R.id.collectTp, "field 'collectTp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTempListAdapter.CusViewHolder target = this.target;
    // Once target is null, any further unbind call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemlist_logo = null;
    target.itemlist_carNumber = null;
    target.viewCount = null;
    target.itemlist_carType = null;
    target.itemlist_phone = null;
    target.itemlist_len = null;
    target.checkbox_collection = null;
    target.collectTp = null;
  }
}
