/*
 * Finds SignupActivity's phone field, code button, code field, password field, user-type group and
 * sign-up button in its layout and sets them on the screen. Unbind nulls all six, then the base
 * title view.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class SignupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignupActivity target;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target, View source) {
    // The base constructor binds toolbar_title from the same root before these six.
    super(target, source);

    this.target = target;

    target.telphone = Utils.findRequiredViewAsType(source, R.id.telphone, "field 'telphone'", EditText.class);
    target.getIdentifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.getIdentifyCodeBtn, "field 'getIdentifyCodeBtn'", Button.class);
    target.identifyingCode = Utils.findRequiredViewAsType(source, R.id.identifyingCode, "field 'identifyingCode'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // This must be a RadioGroup under this id, since signing up reads its checked button.
    target.userType = Utils.findRequiredViewAsType(source, R.id.userType, "field 'userType'", RadioGroup.class);
    target.signUpBtn = Utils.findRequiredViewAsType(source, R.id.signUpBtn, "field 'signUpBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    // A second unbind throws here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telphone = null;
    target.getIdentifyCodeBtn = null;
    target.identifyingCode = null;
    target.password = null;
    target.userType = null;
    target.signUpBtn = null;

    super.unbind();
  }
}
