/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password. Requests go through ForgetPsPresenterImpl, which reports
 * back through the IForgetPsActivity callbacks. Requesting a code starts a countdown of about 60
 * seconds on the button, which blocks repeat requests. On success the returned id and token are
 * saved, the user is made current in MyApplication, EventType_GetPsSus is posted on the bus and
 * the screen closes.
 */
package cn.lanvovia.appservice.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.ForgetPsResultBean;
import cn.lanvovia.appservice.bean.IdentifyResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.ForgetPsPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IForgetPsActivity;
import cn.lanvovia.appservice.utils.MD5Util;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.SharePreferenceUtils;
import cn.lanvovia.appservice.utils.ToastUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPsActivity extends BaseActivity implements IForgetPsActivity {

    @BindView(R.id.telphone)
    EditText telphone;

    @BindView(R.id.getIdentifyCodeBtn)
    Button getIdentifyCodeBtn;

    @BindView(R.id.identifyingCode)
    EditText identifyingCode;

    @BindView(R.id.newPassword)
    EditText newPassword;

    @BindView(R.id.nextStep)
    Button nextStep;

    ForgetPsPresenterImpl forgetPsPresenter;

    /**
     * recLen holds the seconds left; 0 means no countdown is running, and only then is a new code
     * request allowed.
     */
    int totalTime = 60;//总共的时间，60秒
    int recLen = 0;
    private Timer countTimer;



    @Override
    public void getIdentifyResult(IdentifyResultBean reslut) {

    }

    @Override
    public void forgetPsResult(ForgetPsResultBean reslut) {

        if (reslut.isSuccessFlag()) {
            // Preferences are written before setUserInfo, so its fallback for a missing id or
            // token reads the values just returned.
            SharePreferenceUtils.putString(this, "userIdKey", "" + reslut.getResult().getId());
            SharePreferenceUtils.putString(this, "userTokenKey", reslut.getResult().getToken());
            MyApplication.setUserInfo(reslut.getResult());
            // HomeActivity subscribes to this tag; the payload is an empty string.
            RxBusProvider.get().post("EventType_GetPsSus", "");
            finish();
        } else {
            ToastUtils.toast(this, reslut.getMessage());
        }

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hidProgressDialog() {

    }

    @Override
    protected void setUpContentView() {
        // 设置标题
        int newText = getIntent().getIntExtra("title", R.string.forgetPs);
        setContentView(R.layout.activity_forget_password, newText, 0);

    }

    @Override
    protected void initView() {
        //初始化控件
        ButterKnife.bind(this);

        C(getIdentifyCodeBtn);
        C(nextStep);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick task so it no longer posts updates to the views after the activity is
        // destroyed.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }

    }


    private void resetTime() {
        recLen = totalTime;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected void initData() {
        //加载数据
        forgetPsPresenter = new ForgetPsPresenterImpl(MyApplication.getContext(), this);

    }

    private void startForgetps() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", telphone.getText().toString());
        map.put("validStr", identifyingCode.getText().toString());
        // Only the MD5 of the new password is sent, not the typed text.
        map.put("password", MD5Util.getMD5String(newPassword.getText().toString()));
        forgetPsPresenter.forgetPs(map);
    }


    private void startGetIdCode() {
        forgetPsPresenter.getIdentifyCode(telphone.getText().toString());

    }

    /**
     * 开始计时
     */
    private void startTimeCount() {
        // The Timer ticks on its own background thread, and each tick hands its work to
        // runOnUiThread, so recLen and the button are touched only on the main thread, where
        // processClick also reads recLen.
        final Timer timer = new Timer();
        countTimer = timer;
        //开始之前把时间重置
        recLen = totalTime;
        final TimerTask task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        // Trace: the first tick fires at once and shows 59, the sixtieth shows 0,
                        // and the next drops recLen to -1, which resets it to 0, stops the timer
                        // and restores the button label.
                        recLen--;
                        getIdentifyCodeBtn.setText("" + recLen);
                        if (recLen < 0) {
                            recLen = 0;
                            timer.cancel();
                            getIdentifyCodeBtn.setText("获取验证码");
                        }
                    }
                });
            }
        };

        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void processClick(View v) {

        switch (v.getId()) {
            case R.id.nextStep:
                // Fields are checked in order phone, code, password; only the first empty one is
                // reported, and nothing is sent until all three are filled.
                if (telphone.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "手机号不能为空");

                } else if (identifyingCode.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "验证码不能为空");

                } else if (newPassword.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "密码不能为空");
                } else {
                    startForgetps();
                }

                break;
            case R.id.getIdentifyCodeBtn:
                // While a countdown is above 0, a tap is ignored with no message.
                if (telphone.getText().toString().isEmpty()) {
                    ToastUtils.toast(this, "手机号不能为空");

                } else if  (recLen > 0) {
                } else {
                    //加定时器，
                    startTimeCount();
                    // Sent after the countdown has started, so taps made while this request is
                    // pending already see recLen above 0.
                    startGetIdCode();
                }

                break;
            default:
                break;
        }
    }


}
