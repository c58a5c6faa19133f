/*
 * Binds the views of the vehicle fixed detail screen into the activity's fields, and clears them
 * again. The constructor runs the base binding first. It then finds each required view by resource
 * id under the given root and casts it to the field's declared type. unbind reverses this: it
 * nulls the same fields and then calls the base unbind. Binding must happen on the UI thread once
 * the activity's layout is set. unbind can succeed only once per binding; a second call throws.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleFixedDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind nulls it, and a null value marks the binding as
   * already cleared.
   */
  private VehicleFixedDetailActivity target;

  @UiThread
  public VehicleFixedDetailActivity_ViewBinding(VehicleFixedDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFixedDetailActivity_ViewBinding(VehicleFixedDetailActivity target, View source) {
    // The base binding is set up before this class's fields, and unbind tears it down after them.
    super(target, source);

    this.target = target;

    // Each lookup is required. A missing id, or a view of a different type, fails here with the
    // quoted field name in the error instead of leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.focusimgPoints = Utils.findRequiredViewAsType(source, R.id.focusimgPoints, "field 'focusimgPoints'", RadioGroup.class);
    target.relLayout_phone = Utils.findRequiredViewAsType(source, R.id.relLayout_phone, "field 'relLayout_phone'", RelativeLayout.class);
    target.relLayout_mobile = Utils.findRequiredViewAsType(source, R.id.relLayout_mobile, "field 'relLayout_mobile'", RelativeLayout.class);
    target.common_textview_realName = Utils.findRequiredViewAsType(source, R.id.common_textview_realName, "field 'common_textview_realName'", TextView.class);
    target.common_textview_contact = Utils.findRequiredViewAsType(source, R.id.common_textview_contact, "field 'common_textview_contact'", TextView.class);
    target.common_textview_mobile = Utils.findRequiredViewAsType(source, R.id.common_textview_mobile, "field 'common_textview_mobile'", TextView.class);
    target.common_textview_telephone = Utils.findRequiredViewAsType(source, R.id.common_textview_telephone, "field 'common_textview_telephone'", TextView.class);
    target.common_textview_address = Utils.findRequiredViewAsType(source, R.id.common_textview_address, "field 'common_textview_address'", TextView.class);
    target.common_textview_cover = Utils.findRequiredViewAsType(source, R.id.common_textview_cover, "field 'common_textview_cover'", TextView.class);
    target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.collectionIcon, "field 'collectionIcon'", ImageButton.class);
    target.btn_call_mobile = Utils.findRequiredViewAsType(source, R.id.btn_call_mobile, "field 'btn_call_mobile'", ImageView.class);
    target.ad_holder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'ad_holder'", ImageView.class);
    target.btn_call_telePhone = Utils.findRequiredViewAsType(source, R.id.btn_call_telePhone, "field 'btn_call_telePhone'", ImageView.class);
    target.toolbar_rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_rightTv, "field 'toolbar_rightTv'", TextView.class);
    target.common_textview_trans = Utils.findRequiredViewAsType(source, R.id.common_textview_trans, "field 'common_textview_trans'", TextView.class);
    target.lin_more = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'lin_more'", LinearLayout.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.recyclerView_more = Utils.findRequiredViewAsType(source, R.id.recyclerView_more, "field 'recyclerView_more'", RecyclerView.class);
    target.relLayout_more = Utils.findRequiredViewAsType(source, R.id.relLayout_more, "field 'relLayout_more'", RelativeLayout.class);
    target.relLayout_more1 = Utils.findRequiredViewAsType(source, R.id.relLayout_more1, "field 'relLayout_more1'", RelativeLayout.class);
    // The lookups run in order, so if several ids are missing, the first one listed is the one
    // reported.
    target.detail_scroll = Utils.findRequiredViewAsType(source, R.id.detail_scroll, "field 'detail_scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    VehicleFixedDetailActivity target = this.target;
    // Guards against a second unbind. The first call clears target, so a repeat call throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity even while the fields
    // are being reset.
    this.target = null;

    // Nulling each view field drops the activity's references to its view tree. Any code that
    // reads these fields after unbind sees null.
    target.recyclerView = null;
    target.focusimgPoints = null;
    target.relLayout_phone = null;
    target.relLayout_mobile = null;
    target.common_textview_realName = null;
    target.common_textview_contact = null;
    target.common_textview_mobile = null;
    target.common_textview_telephone = null;
    target.common_textview_address = null;
    target.common_textview_cover = null;
    target.collectionIcon = null;
    target.btn_call_mobile = null;
    target.ad_holder = null;
    target.btn_call_telePhone = null;
    target.toolbar_rightTv = null;
    target.common_textview_trans = null;
    target.lin_more = null;
    target.img_more = null;
    target.lin_content = null;
    target.recyclerView_more = null;
    target.relLayout_more = null;
    target.relLayout_more1 = null;
    target.detail_scroll = null;

    // The base fields are cleared last, which mirrors the order used in the constructor.
    super.unbind();
  }
}
