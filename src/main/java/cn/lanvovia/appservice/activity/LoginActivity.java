/*
 * A tap on the login button checks both fields, then hands a map of the phone and the hashed
 * password to the sign-in presenter. The presenter reports back through showProgressDialog,
 * hidProgressDialog, showError or signInResult. The login button is greyed while the presenter
 * reports a request in progress. The other two links only open other screens.
 */
package cn.lanvovia.appservice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.SignInResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.SignInPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.ISignInActivity;
import cn.lanvovia.appservice.utils.MD5Util;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.SharePreferenceUtils;
import cn.lanvovia.appservice.utils.ToastUtils;

import java.util.HashMap;

/**
 * Sign-in with phone and password (sent as its MD5). On success the user is kept (MyApplication
 * and the saved id and token), EventType_LoginSus is posted with the phone and the screen closes.
 * Links to sign-up and to the forgotten-password screen.
 */
public class LoginActivity extends BaseActivity implements ISignInActivity {

    @BindView(R.id.telphone)
    EditText telphone;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.toSignUp)
    TextView toSignUp;

    @BindView(R.id.toForgetPs)
    TextView toForgetPs;

    SignInPresenterImpl signInPresenter;

    @Override
    protected void setUpContentView() {
        // Mode 0 puts a back arrow in the title bar, so the user can leave without signing in.
        setContentView(R.layout.activity_cn_login, R.string.login, 0);
    }

    @Override
    protected void initView() {
        C(loginBtn);
        C(toSignUp);
        C(toForgetPs);
    }

    @Override
    protected void initData() {
        // Built in initData, which BaseActivity runs after initView, so every bound view exists
        // before the presenter can report back.
        signInPresenter = new SignInPresenterImpl(MyApplication.getContext(), this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to unsubscribe before the screen is torn down.
        signInPresenter.unsubscrible();
        super.onDestroy();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                // The phone is checked first, then the password, and only the first empty one is
                // reported. Neither value is trimmed, so spaces count as input.
                if (telphone.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "手机号不能为空");
                } else if (password.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "密码不能为空");
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("phone", telphone.getText().toString());
                    map.put("password", MD5Util.getMD5String(password.getText().toString()));
                    signInPresenter.signIn(map);
                }
                break;
            case R.id.toSignUp:
                Navigator.CallSignUpActivity(this);
                break;
            case R.id.toForgetPs:
                Navigator.CallForgetPsActivity(this, R.string.forgetPs);
                break;
            default:
                break;
        }
    }

    @Override
    public void signInResult(SignInResultBean reslut) {
        if (reslut.isSuccessFlag()) {
            // The id is turned into text by joining it to an empty string. Both values are saved
            // before the event is posted, so listeners already find them stored.
            SharePreferenceUtils.putString(this, "userIdKey", "" + reslut.getResult().getId());
            SharePreferenceUtils.putString(this, "userTokenKey", reslut.getResult().getToken());
            MyApplication.setUserInfo(reslut.getResult());
            RxBusProvider.get().post("EventType_LoginSus", telphone.getText().toString());
            finish();
        } else {
            ToastUtils.toast(this, reslut.getMessage());
        }
    }

    @Override
    public void showProgressDialog() {
        loginBtn.setEnabled(false);
    }

    @Override
    public void hidProgressDialog() {
        loginBtn.setEnabled(true);
    }

    @Override
    public void showError(String error) {
        ToastUtils.toast(this, error);
    }
}
