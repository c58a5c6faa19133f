/*
 * Connects ImproveCompanyActivity's view fields to the views in its layout, and clears them again.
 * The constructor looks up each id under a root view and assigns it to the matching field; unbind
 * nulls those fields and then lets BaseActivity_ViewBinding release its own. Lookups go through
 * Utils.findRequiredViewAsType, so a layout that lacks one of these ids, or has a view of another
 * class there, fails at construction instead of leaving a null field.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImproveCompanyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ImproveCompanyActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ImproveCompanyActivity_ViewBinding(ImproveCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImproveCompanyActivity_ViewBinding(ImproveCompanyActivity target, View source) {
    // The superclass binds the BaseActivity fields first, from the same root.
    super(target, source);

    this.target = target;

    // The string argument names the field in the exception message if the lookup fails.
    target.common_textview_realName = Utils.findRequiredViewAsType(source, R.id.common_textview_realName, "field 'common_textview_realName'", EditText.class);
    target.common_textview_phone = Utils.findRequiredViewAsType(source, R.id.common_textview_phone, "field 'common_textview_phone'", EditText.class);
    target.common_textview_identify = Utils.findRequiredViewAsType(source, R.id.common_textview_identify, "field 'common_textview_identify'", EditText.class);
    target.common_textview_company = Utils.findRequiredViewAsType(source, R.id.common_textview_company, "field 'common_textview_company'", EditText.class);
    target.common_textview_address = Utils.findRequiredViewAsType(source, R.id.common_textview_address, "field 'common_textview_address'", EditText.class);
    target.nameModify = Utils.findRequiredViewAsType(source, R.id.nameModify, "field 'nameModify'", ImageView.class);
    target.addressModify = Utils.findRequiredViewAsType(source, R.id.addressModify, "field 'addressModify'", ImageView.class);
    target.identifyModify = Utils.findRequiredViewAsType(source, R.id.identifyModify, "field 'identifyModify'", ImageView.class);
    target.companyModify = Utils.findRequiredViewAsType(source, R.id.companyModify, "field 'companyModify'", ImageView.class);
    target.relLayout_name = Utils.findRequiredViewAsType(source, R.id.relLayout_name, "field 'relLayout_name'", RelativeLayout.class);
    target.relLayout_identify = Utils.findRequiredViewAsType(source, R.id.relLayout_identify, "field 'relLayout_identify'", RelativeLayout.class);
    // The relLayout_idvo field is filled from R.id.relLayout_company.
    target.relLayout_idvo = Utils.findRequiredViewAsType(source, R.id.relLayout_company, "field 'relLayout_idvo'", RelativeLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", CircleImageView.class);
    target.image_front = Utils.findRequiredViewAsType(source, R.id.image_front, "field 'image_front'", ImageView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.relLayout_address = Utils.findRequiredViewAsType(source, R.id.relLayout_address, "field 'relLayout_address'", RelativeLayout.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commitBtn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ImproveCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind is caught by the check above.
    this.target = null;

    target.common_textview_realName = null;
    target.common_textview_phone = null;
    target.common_textview_identify = null;
    target.common_textview_company = null;
    target.common_textview_address = null;
    target.nameModify = null;
    target.addressModify = null;
    target.identifyModify = null;
    target.companyModify = null;
    target.relLayout_name = null;
    target.relLayout_identify = null;
    target.relLayout_idvo = null;
    target.userHead = null;
    target.image_front = null;
    target.image_back = null;
    target.relLayout_address = null;
    target.commitBtn = null;

    // Subclass fields are released before the superclass's, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
