/*
 * Connects the views of a VehicleFixedListAdapter.CusViewHolder for ButterKnife and releases them
 * later. The constructor looks up each required view id inside the row view, casts it to the
 * expected widget type, and stores it in the matching holder field. unbind reverses this by
 * setting every one of those fields to null. Each instance can be unbound only once, because the
 * second call finds no target.
 */
package cn.lanvovia.appservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleFixedListAdapter$CusViewHolder_ViewBinding implements Unbinder {
    private VehicleFixedListAdapter.CusViewHolder target;

    @UiThread
    public VehicleFixedListAdapter$CusViewHolder_ViewBinding(VehicleFixedListAdapter.CusViewHolder target, View source) {
        this.target = target;

        target.itemlist_company_medal = Utils.findRequiredViewAsType(source, R.id.itemlist_company_medal, "field 'itemlist_company_medal'", ImageView.class);
        target.item_left_thumbnail = Utils.findRequiredViewAsType(source, R.id.item_left_thumbnail, "field 'item_left_thumbnail'", ImageView.class);
        target.itemlist_company_name = Utils.findRequiredViewAsType(source, R.id.itemlist_company_name, "field 'itemlist_company_name'", TextView.class);
        target.itemlist_click_text = Utils.findRequiredViewAsType(source, R.id.itemlist_click_text, "field 'itemlist_click_text'", TextView.class);
        target.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", TextView.class);
        target.item_phone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'item_phone'", TextView.class);
        target.address_holder_lin = Utils.findRequiredViewAsType(source, R.id.address_holder_lin, "field 'address_holder_lin'", LinearLayout.class);
        target.tv_trace = Utils.findRequiredViewAsType(source, R.id.tv_trace, "field 'tv_trace'", ImageView.class);
        target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", ImageView.class);
        target.address_holder = Utils.findRequiredViewAsType(source, R.id.address_holder, "field 'address_holder'", TextView.class);
        target.tv_reach = Utils.findRequiredViewAsType(source, R.id.tv_reach, "field 'tv_reach'", ImageView.class);
        target.tv_reach_des = Utils.findRequiredViewAsType(source, R.id.tv_reach_des, "field 'tv_reach_des'", TextView.class);
        target.tv_trace_des = Utils.findRequiredViewAsType(source, R.id.tv_trace_des, "field 'tv_trace_des'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a repeated call fails
        // with IllegalStateException instead of touching the holder again.
        VehicleFixedListAdapter.CusViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the holder's references to the row's views; @CallSuper
        // requires any override of this method to call it.
        target.itemlist_company_medal = null;
        target.item_left_thumbnail = null;
        target.itemlist_company_name = null;
        target.itemlist_click_text = null;
        target.item_address = null;
        target.item_phone = null;
        target.address_holder_lin = null;
        target.tv_trace = null;
        target.tv_cost = null;
        target.address_holder = null;
        target.tv_reach = null;
        target.tv_reach_des = null;
        target.tv_trace_des = null;
    }
}
