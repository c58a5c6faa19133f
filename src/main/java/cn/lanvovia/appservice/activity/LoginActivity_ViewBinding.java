/*
 * Finds LoginActivity's phone and password fields, login button and the sign-up and
 * forgotten-password links in the layout. Unbind nulls them, then the base title view.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The base part binds toolbar_title before the five screen fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout and the
    // field types must agree.
    target.telphone = Utils.findRequiredViewAsType(source, R.id.telphone, "field 'telphone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
    target.toSignUp = Utils.findRequiredViewAsType(source, R.id.toSignUp, "field 'toSignUp'", TextView.class);
    target.toForgetPs = Utils.findRequiredViewAsType(source, R.id.toForgetPs, "field 'toForgetPs'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Only one unbind is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telphone = null;
    target.password = null;
    target.loginBtn = null;
    target.toSignUp = null;
    target.toForgetPs = null;

    super.unbind();
  }
}
