/*
 * Connects the seven view fields of the special-list row holder to the views of an inflated row,
 * and disconnects them on unbind. The constructor finds each id under the source view and casts it
 * to the field's type. unbind drops its own target reference first and then nulls every field, so
 * it can run only once per binding.
 */
package cn.lanvovia.appservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleSpecialListAdapter$CusViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set once in the constructor and becomes null after the
   * first unbind.
   */
  private VehicleSpecialListAdapter.CusViewHolder target;

  @UiThread
  public VehicleSpecialListAdapter$CusViewHolder_ViewBinding(VehicleSpecialListAdapter.CusViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has
    // another type, and the field name string is used in that error message.
    target.item_left_thumbnail = Utils.findRequiredViewAsType(source, R.id.item_left_thumbnail, "field 'item_left_thumbnail'", ImageView.class);
    target.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", TextView.class);
    target.itemlist_click_text = Utils.findRequiredViewAsType(source, R.id.itemlist_click_text, "field 'itemlist_click_text'", TextView.class);
    target.itemlist_company_name = Utils.findRequiredViewAsType(source, R.id.itemlist_company_name, "field 'itemlist_company_name'", TextView.class);
    target.item_phone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'item_phone'", TextView.class);
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.praiseCount, "field 'praiseCount'", TextView.class);
    target.itemlist_paise_icon = Utils.findRequiredViewAsType(source, R.id.itemlist_paise_icon, "field 'itemlist_paise_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleSpecialListAdapter.CusViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_left_thumbnail = null;
    target.item_address = null;
    target.itemlist_click_text = null;
    target.itemlist_company_name = null;
    target.item_phone = null;
    target.praiseCount = null;
    target.itemlist_paise_icon = null;
  }
}
