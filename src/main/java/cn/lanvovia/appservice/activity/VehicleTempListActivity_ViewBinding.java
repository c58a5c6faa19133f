/*
 * Binds the activity's declared view fields to views found by id, after the base binding has done
 * its own work. The one-argument constructor searches the window's decor view, the two-argument
 * one a given view. unbind drops the target, nulls each field and then lets the base binding
 * release its own views.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleTempListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VehicleTempListActivity target;

    @UiThread
    public VehicleTempListActivity_ViewBinding(VehicleTempListActivity target) {
        // The decor view is the window's root, so every view in the activity layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleTempListActivity_ViewBinding(VehicleTempListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is
        // missing or the view has another type.
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_lenght = Utils.findRequiredViewAsType(source, R.id.tv_lenght, "field 'tv_lenght'", TextView.class);
        target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
        target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", Button.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycle'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VehicleTempListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_city = null;
        target.tv_lenght = null;
        target.layout_empty = null;
        target.query = null;
        target.recycle = null;
        target.mSwipeRefreshLayout = null;

        super.unbind();
    }
}
