/*
 * Two requests go through the sign-up presenter: the code request from the code button, answered
 * by getIdentifyResult, and the sign-up itself, answered by signUpResult. The recLen counter,
 * shared by the click handler and the timer, decides whether a new code may be asked. The timer
 * writes the seconds left on the button from the UI thread. The sign-up button is greyed while a
 * request runs, and onDestroy cancels the timer.
 */
package cn.lanvovia.appservice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.IdentifyResultBean;
import cn.lanvovia.appservice.bean.SignUpResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.SignUpPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.ISignUpActivity;
import cn.lanvovia.appservice.utils.MD5Util;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.SharePreferenceUtils;
import cn.lanvovia.appservice.utils.ToastUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sign-up: phone, SMS code (60 s before another can be asked), password (sent as its MD5) and the
 * kind of user (1 shipper, 2 logistics company). On success the new user is kept like a sign-in,
 * EventType_SignUpSus is posted with the phone and the screen closes.
 */
public class SignupActivity extends BaseActivity implements ISignUpActivity {

    @BindView(R.id.telphone)
    EditText telphone;

    @BindView(R.id.getIdentifyCodeBtn)
    Button getIdentifyCodeBtn;

    @BindView(R.id.identifyingCode)
    EditText identifyingCode;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.userType)
    RadioGroup userType;

    @BindView(R.id.signUpBtn)
    Button signUpBtn;

    SignUpPresenterImpl signUpPresenter;

    int totalTime = 60;//总共的时间，60秒
    /**
     * Seconds left on the code button; 0 means a new code may be asked.
     */
    int recLen = 0;
    /**
     * Replaced by each countdown; onDestroy cancels the one running.
     */
    Timer timer;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cn_signup, R.string.title_signup, 0);
    }

    @Override
    protected void initView() {
        C(getIdentifyCodeBtn);
        C(signUpBtn);
    }

    @Override
    protected void initData() {
        signUpPresenter = new SignUpPresenterImpl(MyApplication.getContext(), this);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown, so no further tick reaches the button after the screen is
        // gone.
        if (timer != null) timer.cancel();
        signUpPresenter.unsubscrible();
        super.onDestroy();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.getIdentifyCodeBtn:
                if (telphone.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "手机号不能为空");
                } else if (recLen <= 0) {
                    startTimeCount();
                    signUpPresenter.getIdentifyCode(telphone.getText().toString());
                }
                break;
            case R.id.signUpBtn:
                if (telphone.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "手机号不能为空");
                } else if (identifyingCode.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "验证码不能为空");
                } else if (password.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "密码不能为空");
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("phone", telphone.getText().toString());
                    map.put("validStr", identifyingCode.getText().toString());
                    map.put("password", MD5Util.getMD5String(password.getText().toString()));
                    // Any choice other than the company button, including no choice at all, sends
                    // 1.
                    map.put("userType", userType.getCheckedRadioButtonId() == R.id.userTypeCompany ? "2" : "1");
                    signUpPresenter.signUp(map);
                }
                break;
            default:
                break;
        }
    }

    /** Counts the 60 s on the code button, then lets another code be asked. */
    private void startTimeCount() {
        // A new timer for each countdown. The previous one has already cancelled itself at 0,
        // since recLen only returns to 0 there.
        timer = new Timer();
        recLen = totalTime;
        // The first tick runs at once, taking recLen from 60 to 59 and showing 59. The 60th tick,
        // about 59 s later, brings it to 0, cancels the timer and restores the button's text.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so the button and recLen are changed
                // only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recLen--;
                        getIdentifyCodeBtn.setText("" + recLen);
                        if (recLen <= 0) {
                            recLen = 0;
                            timer.cancel();
                            getIdentifyCodeBtn.setText("获取验证码");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void getIdentifyResult(IdentifyResultBean bean) {
        // Only failures are shown; a sent code needs no message.
        if (!bean.isSuccessFlag()) {
            ToastUtils.toast(this, bean.getMessage());
        }
    }

    @Override
    public void signUpResult(SignUpResultBean reslut) {
        if (reslut.isSuccessFlag()) {
            // Stored as for a sign-in: the id as text, the token, and the user kept in
            // MyApplication, all before the event goes out.
            SharePreferenceUtils.putString(this, "userIdKey", "" + reslut.getResult().getId());
            SharePreferenceUtils.putString(this, "userTokenKey", reslut.getResult().getToken());
            MyApplication.setUserInfo(reslut.getResult());
            RxBusProvider.get().post("EventType_SignUpSus", telphone.getText().toString());
            finish();
        } else {
            ToastUtils.toast(this, reslut.getMessage());
        }
    }

    @Override
    public void showProgressDialog() {
        // Only the sign-up button is greyed; the code button follows the countdown alone.
        signUpBtn.setEnabled(false);
    }

    @Override
    public void hidProgressDialog() {
        signUpBtn.setEnabled(true);
    }

    @Override
    public void showError(String error) {
        ToastUtils.toast(this, error);
    }
}
