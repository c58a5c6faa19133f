/*
 * Handles both forgetting and changing a password in two steps on one screen; the "_index" extra
 * equal to 1 selects change mode, which only affects the title and the success toast. Step one
 * checks for an 11-character phone number and requests a verification code. On success, handler
 * message 2 swaps in the confirm panel, and a Timer posts message 1 each second to count the
 * resend label down from 60. Step two reads the code and new password, fetches a salt for the
 * phone number, and then calls resetPwd with that salt. onDestroy stops the timer and drops
 * pending messages.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.utils.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码、修改密码 Activity
 */
public class ForgetPwdActivity extends BaseActivity {

    private TextView nextTv;

    private ImageView line1;
    private ImageView noseeIv;
    private EditText inputPhoneEt;
    private EditText inputYzmEt;

    private TextView tipsTv;

    private RelativeLayout confirmRelativeLayout;

    private TextView reSendTv;
    private TextView numberTv;

    private EditText resetPwdEt;

    /**
     * True while the password field is masked; each tap on noseeIv flips it along with the icon
     * and input type.
     */
    private boolean isCanSee = true;

    /**
     * True while a countdown is running; it blocks reSendTv from asking for another code until the
     * timer reaches 0 or a send fails.
     */
    private boolean isSendAgain = false;

    //倒计时计数
    private Timer timer;
    /**
     * Seconds left in the resend countdown. The timer thread decrements it, and each successful
     * send resets it to 60.
     */
    private int count = 60;

    //1是修改密码，否则是忘记密码
    private int changePwdFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
    }

    @Override
    protected void onDestroy() {
        // Read into a local because the timer task can set the field to null from the timer
        // thread.
        Timer t = timer;
        if (t != null) {
            t.cancel();
        }
        // Drops queued countdown and step messages so the handler does not update views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0, which means forget-password mode.
        changePwdFlag = getIntent().getIntExtra("_index", 0);
        TextView titleTv = findViewById(R.id.titleTextView);
        if (changePwdFlag == 1) {
            //修改密码
            titleTv.setText(getResources().getString(R.string.change_pwd));
        } else {
            //忘记密码
            titleTv.setText(getResources().getString(R.string.forget_pwd));
        }
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        nextTv = findViewById(R.id.nextTv);
        nextTv.setOnClickListener(this);
        findViewById(R.id.finishTv).setOnClickListener(this);
        inputPhoneEt = findViewById(R.id.inputPhoneEt);
        confirmRelativeLayout = findViewById(R.id.confirmRelativeLayout);
        line1 = findViewById(R.id.line1);
        tipsTv = findViewById(R.id.tipsTv);
        reSendTv = findViewById(R.id.reSendTv);
        reSendTv.setOnClickListener(this);
        numberTv = findViewById(R.id.numberTv);
        noseeIv = findViewById(R.id.noseeIv);
        resetPwdEt = findViewById(R.id.resetPwdEt);
        inputYzmEt = findViewById(R.id.inputYzmEt);
        noseeIv.setOnClickListener(this);
    }

    @Override
    protected boolean checkValue(boolean checkNetwork) {
        // Rejects an empty field first, then any length other than exactly 11 characters, before
        // running the base class check.
        if (inputPhoneEt.getText().length() < 1) {
            toast("请输入手机号");
            return false;
        }
        if (inputPhoneEt.getText().length() != 11) {
            toast("手机号不符合规则");
            return false;
        }
        return super.checkValue(checkNetwork);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.nextTv:
                // The false flag is passed through to the base class checkValue.
                if (!checkValue(false)) {
                    return;
                }
                getVerifyCode(inputPhoneEt.getText().toString());
                break;
            case R.id.noseeIv:
                String pwd = resetPwdEt.getText().toString();
                if (isCanSee) {
                    //改明文
                    isCanSee = false;
                    noseeIv.setImageResource(R.mipmap.pic_see);
                    // After the input type changes, the selection is set to the end of the current
                    // text so the cursor stays after the last character.
                    resetPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    resetPwdEt.setSelection(pwd.length());
                } else {
                    //改密文
                    isCanSee = true;
                    noseeIv.setImageResource(R.mipmap.pic_no_see);
                    resetPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    resetPwdEt.setSelection(pwd.length());
                }
                break;
            case R.id.reSendTv:
                //重发
                if (!isSendAgain) {
                    getVerifyCode(inputPhoneEt.getText().toString());
                }
                break;
            case R.id.finishTv:
                resetFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetFinish() {
        // The phone field is hidden after step one, so it still holds the number the code was sent
        // to.
        final String userName = inputPhoneEt.getText().toString();
        final String vcode = inputYzmEt.getText().toString();
        final String pwd = resetPwdEt.getText().toString();
        if (TextUtils.isEmpty(vcode)) {
            toast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast("密码不能为空");
            return;
        }
        // Two chained requests: the salt comes first, then resetPwd runs inside its success
        // callback. If either fails, status.msg is shown and the screen stays open.
        DataManager.getInstance().getSalt(userName, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    final String salt = (String) status.obj;
                    // Role type is read from preferences under "userRoleType", defaulting to 1
                    // when nothing is stored.
                    int roletype = (int) SharedPreferencesUtil.get("userRoleType",1);
                    DataManager.getInstance().resetPwd(userName, vcode, pwd, roletype, salt, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                if (changePwdFlag == 1) {
                                    toast("修改成功");
                                } else {
                                    toast("请用新密码重新登录");
                                }
                                finish();
                            } else {
                                toast(status.msg);
                            }
                        }
                    });
                } else {
                    toast(status.msg);
                }
            }
        });
    }

    private void getVerifyCode(String phone) {
        // The type argument is fixed at 3.
        DataManager.getInstance().getPhoneVerifyCode(phone, 3, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    isSendAgain = true;
                    count = 60;
                    // Cancels any earlier timer so two tasks never decrement count at once.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The task keeps its own timer reference so it cancels itself. It clears the
                    // field only if a newer send has not already replaced it.
                    final Timer currentTimer = new Timer();
                    timer = currentTimer;
                    // Message 2 moves the screen to step two. A repeat send posts it again, which
                    // only re-applies the same visibility.
                    handler.sendEmptyMessage(2);
                    // First tick after 1000 ms, then once per second. Starting from 60, the ticks
                    // post 59, 58, and so on; the 60th tick posts 0, cancels the timer and allows
                    // a resend.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            count--;
                            Message message = new Message();
                            message.what = 1;
                            message.obj = count;
                            handler.sendMessage(message);
                            if (count <= 0) {
                                currentTimer.cancel();
                                isSendAgain = false;
                                if (timer == currentTimer) {
                                    timer = null;
                                }
                            }
                        }
                    }, 1000, 1000);
                } else {
                    // A failed send leaves the countdown state unchanged except that it allows an
                    // immediate retry.
                    isSendAgain = false;
                    toast(status.msg);
                }
            }
        });
    }

    /**
     * Created as a field on the main thread, so both message kinds update views on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //倒计时
                int last = (int) msg.obj;
                if (last > 0) {
                    reSendTv.setText(last + "秒后" + getResources().getString(R.string.resend));
                } else {
                    reSendTv.setText(getResources().getString(R.string.send));
                }
            } else if (msg.what == 2) {
                //进入第二步
                inputPhoneEt.setVisibility(View.GONE);
                tipsTv.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                nextTv.setVisibility(View.GONE);
                confirmRelativeLayout.setVisibility(View.VISIBLE);
                // Shows the phone number on the confirm panel so the user can see where the code
                // was sent.
                numberTv.setText(inputPhoneEt.getText());
            }
        }
    };
}
