/*
 * Binds a phone number to the account: the user requests an SMS code, which starts a 60-second
 * countdown, then submits the number and code to bindPhone, and the screen closes on success. The
 * countdown runs on a Timer thread and posts each remaining second to a main-looper handler that
 * relabels the send button; isSendAgain blocks new requests until it ends. onDestroy cancels the
 * timer and drops queued messages so no tick reaches a finished screen.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 微信登录后没有电话号的情况，需要绑定电话号
 */
public class AddPhoneActivity extends BaseActivity {


    private TextView addTv;
    private EditText phoneEt;
    private EditText smsEt;

    private TextView sendSmsTv;
    /**
     * True from a successful send until the countdown reaches zero; reSend does nothing meanwhile.
     */
    private boolean isSendAgain = false;  // 是否重发验证码
    private Timer timer;
    /**
     * Seconds left, reset to 60 on each successful send and lowered on the timer thread.
     */
    private int count = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone);
    }


    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.addTv).setOnClickListener(this);

        TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText("添加手机号");

        phoneEt = findViewById(R.id.phoneEt);
        smsEt = findViewById(R.id.smsEt);
        addTv = findViewById(R.id.addTv);

        sendSmsTv = findViewById(R.id.sendSmsTv);
        sendSmsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSend();
            }
        });

        // This listener replaces the one set on addTv above, since a view keeps only one click
        // listener, so addTv clicks never reach onClick.
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddPhone();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Validates locally first, phone then code, so no request is sent with an empty or
     * wrong-length number; on failure the status message is shown.
     */
    private void doAddPhone(){
        String phone = phoneEt.getText().toString();
        String code = smsEt.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请先输入验证码");
            return;
        }
        DataManager.getInstance().bindPhone(phone, code, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if(status.success){
                    toast("绑定成功");
                    finish();
                }else{
                   toast(status.msg);
                }
            }
        });
    }
    /**
     * 发送验证码
     */
    private void reSend() {
        if (!isSendAgain) {
            String phone = phoneEt.getText().toString();
            if (!checkPhone(phone)) {
                return;
            }
            DataManager.getInstance().getPhoneVerifyCodeV3(phone, 4, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if (status.success) {
                        isSendAgain = true;
                        count = 60;
                        // A previous countdown is stopped so two timers never lower the same
                        // count.
                        if (timer != null) {
                            timer.cancel();
                        }
                        // The task holds its own timer, so it can cancel itself and clear the
                        // field only if no newer timer has replaced it.
                        final Timer currentTimer = new Timer();
                        timer = currentTimer;
                        handler.sendEmptyMessage(2);
                        // First tick after one second, then every second: 60 becomes 59 and shows
                        // 59秒后重发, and the 60th tick brings 0, which restores the label, cancels
                        // the timer and allows another send.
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
                        isSendAgain = false;
                        toast(status.msg);
                    }
                }
            });
        }
    }

    /**
     * Checks only emptiness and a length of exactly 11; a 7-character entry shows the length toast
     * and returns false.
     */
    public boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            toast("手机号不能为空");
            return false;
        } else if (phone.length() != 11) {
            toast("手机号长度不对");
            return false;
        }
        return true;
    }


    /**
     * Bound to the main looper so label changes run on the UI thread though the ticks come from
     * the timer thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int count = (Integer) msg.obj;
                if (count > 0) {
                    sendSmsTv.setText(count + "秒后重发");
                } else {
                    sendSmsTv.setText("获取验证码");
                }
            }

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;


        }
    }

}
