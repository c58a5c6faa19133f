/*
 * Connects each @BindView field of VehicleSpecialDetailActivity to its view, looked up by id in a
 * source view, after the base class has bound its own fields. unbind clears those fields and
 * refuses to run twice.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

/**
 * Keeps the activity only between binding and unbind; a null target marks the bindings as cleared.
 */
public class VehicleSpecialDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleSpecialDetailActivity target;

  @UiThread
  public VehicleSpecialDetailActivity_ViewBinding(VehicleSpecialDetailActivity target) {
    // Without an explicit source, the views are looked up under the window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleSpecialDetailActivity_ViewBinding(VehicleSpecialDetailActivity target,
      View source) {
    // Binds the base class's fields first, so the base activity's views are ready before the
    // subclass fields are set.
    super(target, source);

    this.target = target;

    // Each lookup needs the id to exist and to match the declared type. If not, binding fails with
    // an exception whose message names the field from the string given here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.focusimgPoints = Utils.findRequiredViewAsType(source, R.id.focusimgPoints, "field 'focusimgPoints'", RadioGroup.class);
    target.common_textview_realName = Utils.findRequiredViewAsType(source, R.id.common_textview_realName, "field 'common_textview_realName'", TextView.class);
    target.common_textview_contact = Utils.findRequiredViewAsType(source, R.id.common_textview_contact, "field 'common_textview_contact'", TextView.class);
    target.common_textview_mobile = Utils.findRequiredViewAsType(source, R.id.common_textview_mobile, "field 'common_textview_mobile'", TextView.class);
    target.common_textview_telephone = Utils.findRequiredViewAsType(source, R.id.common_textview_telephone, "field 'common_textview_telephone'", TextView.class);
    target.common_textview_address = Utils.findRequiredViewAsType(source, R.id.common_textview_address, "field 'common_textview_address'", TextView.class);
    target.common_textview_introduce = Utils.findRequiredViewAsType(source, R.id.common_textview_introduce, "field 'common_textview_introduce'", TextView.class);
    target.praiseIcon = Utils.findRequiredViewAsType(source, R.id.praiseIcon, "field 'praiseIcon'", ImageButton.class);
    target.btn_call_telePhone = Utils.findRequiredViewAsType(source, R.id.btn_call_telePhone, "field 'btn_call_telePhone'", ImageView.class);
    target.ad_holder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'ad_holder'", ImageView.class);
    target.btn_call_mobile = Utils.findRequiredViewAsType(source, R.id.btn_call_mobile, "field 'btn_call_mobile'", ImageView.class);
    target.toolbar_rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_rightTv, "field 'toolbar_rightTv'", TextView.class);
    target.relLayout_mobile = Utils.findRequiredViewAsType(source, R.id.relLayout_mobile, "field 'relLayout_mobile'", RelativeLayout.class);
    target.relLayout_phone = Utils.findRequiredViewAsType(source, R.id.relLayout_phone, "field 'relLayout_phone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VehicleSpecialDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.focusimgPoints = null;
    target.common_textview_realName = null;
    target.common_textview_contact = null;
    target.common_textview_mobile = null;
    target.common_textview_telephone = null;
    target.common_textview_address = null;
    target.common_textview_introduce = null;
    target.praiseIcon = null;
    target.btn_call_telePhone = null;
    target.ad_holder = null;
    target.btn_call_mobile = null;
    target.toolbar_rightTv = null;
    target.relLayout_mobile = null;
    target.relLayout_phone = null;

    // Clears the subclass fields before the base class clears its own, the reverse of the binding
    // order.
    super.unbind();
  }
}
