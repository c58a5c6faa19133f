/*
 * Binds the views of the ImproveDriverActivity layout to its seventeen annotated fields and clears
 * them again on unbind. The constructor calls the BaseActivity_ViewBinding constructor first, then
 * finds each view by id under the source view and assigns it. unbind nulls the same fields and
 * then lets the base class clear its own. A binding can be unbound only once: the target reference
 * is dropped first, so a second call throws.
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

public class ImproveDriverActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImproveDriverActivity target;

  @UiThread
  public ImproveDriverActivity_ViewBinding(ImproveDriverActivity target) {
    // Without an explicit source the search starts at the window's decor view, which holds the
    // content view only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImproveDriverActivity_ViewBinding(ImproveDriverActivity target, View source) {
    // The base class binds its own fields before these are looked up.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has a
    // different class, and the quoted field name appears in that message.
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
    // The field name and the layout id differ here: relLayout_idvo takes the view whose id is
    // relLayout_company.
    target.relLayout_idvo = Utils.findRequiredViewAsType(source, R.id.relLayout_company, "field 'relLayout_idvo'", RelativeLayout.class);
    target.relLayout_address = Utils.findRequiredViewAsType(source, R.id.relLayout_address, "field 'relLayout_address'", RelativeLayout.class);
    target.image_front = Utils.findRequiredViewAsType(source, R.id.image_front, "field 'image_front'", ImageView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commitBtn, "field 'commitBtn'", Button.class);
    // userHead is typed as CircleImageView, so the view with this id must be of that class or the
    // lookup fails.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ImproveDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes the check above reject any later unbind.
    this.target = null;

    // Nulling every view field means the activity no longer holds its views after unbind.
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
    target.relLayout_address = null;
    target.image_front = null;
    target.image_back = null;
    target.commitBtn = null;
    target.userHead = null;

    // Base fields are cleared last, the reverse of the constructor order.
    super.unbind();
  }
}
