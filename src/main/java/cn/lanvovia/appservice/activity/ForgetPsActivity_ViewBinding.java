/*
 * Finds ForgetPsActivity's phone field, code button, code field, new-password field and next-step
 * button in its layout and sets them on the screen. Unbind sets them back to null, then lets the
 * base binding clear the title view.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class ForgetPsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPsActivity target;

  @UiThread
  public ForgetPsActivity_ViewBinding(ForgetPsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPsActivity_ViewBinding(ForgetPsActivity target, View source) {
    // The base constructor binds the shared title view first, so the same root must also hold the
    // toolbar.
    super(target, source);

    this.target = target;

    target.telphone = Utils.findRequiredViewAsType(source, R.id.telphone, "field 'telphone'", EditText.class);
    target.getIdentifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.getIdentifyCodeBtn, "field 'getIdentifyCodeBtn'", Button.class);
    target.identifyingCode = Utils.findRequiredViewAsType(source, R.id.identifyingCode, "field 'identifyingCode'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextStep, "field 'nextStep'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetPsActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telphone = null;
    target.getIdentifyCodeBtn = null;
    target.identifyingCode = null;
    target.newPassword = null;
    target.nextStep = null;

    super.unbind();
  }
}
