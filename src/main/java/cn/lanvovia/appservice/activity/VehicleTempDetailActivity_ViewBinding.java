/*
 * Binds the thirteen views that VehicleTempDetailActivity reads and writes: detail text fields,
 * image list, page-dot group, collect, praise and call controls, share label and placeholder
 * image. They are looked up by id in the activity's layout and released again on unbind. The base
 * binding is made before these and released after them.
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

public class VehicleTempDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleTempDetailActivity target;

  @UiThread
  public VehicleTempDetailActivity_ViewBinding(VehicleTempDetailActivity target) {
    // Views are searched from the window's decor view, so this must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleTempDetailActivity_ViewBinding(VehicleTempDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with the quoted field
    // name. The activity's initView and detail callback rely on every one of these being non-null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.focusimgPoints = Utils.findRequiredViewAsType(source, R.id.focusimgPoints, "field 'focusimgPoints'", RadioGroup.class);
    target.common_textview_realName = Utils.findRequiredViewAsType(source, R.id.common_textview_realName, "field 'common_textview_realName'", TextView.class);
    target.relLayout_mobile = Utils.findRequiredViewAsType(source, R.id.relLayout_mobile, "field 'relLayout_mobile'", RelativeLayout.class);
    target.common_textview_mobile = Utils.findRequiredViewAsType(source, R.id.common_textview_mobile, "field 'common_textview_mobile'", TextView.class);
    target.common_textview_carinfo = Utils.findRequiredViewAsType(source, R.id.common_textview_carinfo, "field 'common_textview_carinfo'", TextView.class);
    target.common_textview_weight = Utils.findRequiredViewAsType(source, R.id.common_textview_weight, "field 'common_textview_weight'", TextView.class);
    target.common_textview_type = Utils.findRequiredViewAsType(source, R.id.common_textview_type, "field 'common_textview_type'", TextView.class);
    target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.collectionIcon, "field 'collectionIcon'", ImageButton.class);
    target.btn_call_mobile = Utils.findRequiredViewAsType(source, R.id.btn_call_mobile, "field 'btn_call_mobile'", ImageView.class);
    target.praiseIcon = Utils.findRequiredViewAsType(source, R.id.praiseIcon, "field 'praiseIcon'", ImageButton.class);
    target.ad_holder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'ad_holder'", ImageView.class);
    target.toolbar_rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_rightTv, "field 'toolbar_rightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleTempDetailActivity target = this.target;
    // A second unbind fails instead of clearing fields on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's view fields are null, so any code that touches them must run
    // before unbind.
    target.recyclerView = null;
    target.focusimgPoints = null;
    target.common_textview_realName = null;
    target.relLayout_mobile = null;
    target.common_textview_mobile = null;
    target.common_textview_carinfo = null;
    target.common_textview_weight = null;
    target.common_textview_type = null;
    target.collectionIcon = null;
    target.btn_call_mobile = null;
    target.praiseIcon = null;
    target.ad_holder = null;
    target.toolbar_rightTv = null;

    super.unbind();
  }
}
