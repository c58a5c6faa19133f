/*
 * Collects a phone number and an SMS verification code for login in a dialog that cannot be
 * cancelled. Tapping the resend label opens WebViewActivity on a local verification page. Its
 * result comes back over EventBus as a GET_VERIFY message, and that message's ticket and randstr
 * are used to request a code through DataManager. A successful request starts a one-second Timer
 * that counts down from 60 and posts each value to a Handler, which updates the resend label.
 * Confirm validates the inputs and passes them to OnAccessListener. The EventBus subscription
 * lasts from show() to onStop().
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetec.app.R;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.message.VerifyMessage;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录获取验证码
 */
public class AccessTokenDialog extends Dialog {
    private TextView cancelTextView;
    private TextView confirmTextView;
    private EditText inputPhoneEt;
    private EditText inputYzmEt;
    private Context context;
    private OnAccessListener listener;
    /**
     * The verification result from the web page, kept only until the next code request; both
     * fields are cleared after every attempt.
     */
    private String ticket;
    private String randstr;
    /**
     * True while a countdown runs; reSend does nothing until this falls back to false.
     */
    private boolean isSendAgain = false;
    private Timer timer;
    private TextView reSendTv;
    /**
     * Seconds left in the resend countdown; it is decremented on the Timer thread and delivered to
     * the label through handler messages.
     */
    private int count = 60;

    public AccessTokenDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AccessTokenDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * This is the only constructor that sets listener, and loginByWx calls listener, so a dialog
     * used for confirming a login needs this constructor.
     */
    public AccessTokenDialog(Context context, OnAccessListener listener) {
        this(context, R.style.Dialog);
        this.listener = listener;
    }


    /**
     * Checks run in order: empty phone, then a phone that is not exactly 11 characters (digits are
     * not checked), then an empty code. The first failure shows a toast and returns before the
     * listener is called.
     */
    private void loginByWx() {

        String phone = inputPhoneEt.getText().toString();
        String yzm = inputYzmEt.getText().toString();

        if (phone.length() < 1) {
            toast("请输入手机号");
            return;
        }

        if (phone.length() != 11) {
            toast("手机号不符合规则");
            return;
        }

        if (TextUtils.isEmpty(yzm)) {
            toast("验证码不能为空");
            return;
        }

        listener.onConfirm(phone, yzm);

        // The dialog is dismissed only after the listener has the values; any exception from
        // dismiss is printed and swallowed.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.dialog_access_token, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmTextView = findViewById(R.id.confirmTextView);
        cancelTextView = findViewById(R.id.cancelTextView);
        inputPhoneEt = findViewById(R.id.inputPhoneEt);
        inputYzmEt = findViewById(R.id.inputYzmEt);
        reSendTv = findViewById(R.id.reSendTv);

        reSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSend();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("用户取消");
                // Stops the countdown and drops any tick already queued, so the label is not
                // updated after dismissal and resending is unlocked for the next show.
                if (timer != null) {
                    timer.cancel();
                }
                handler.removeMessages(1);
                isSendAgain = false;
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByWx();
            }
        });
    }

    private void reSend() {
        // Ignored during the countdown. Otherwise it clears the old ticket and randstr so a stale
        // pair cannot be reused, then opens the verification page, whose result arrives in
        // onEventMainThread.
        if (!isSendAgain) {
            if (TextUtils.isEmpty(inputPhoneEt.getText().toString())) {
                toast("手机号不能为空");
                return;
            }
            ticket = "";
            randstr = "";
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", "file:///android_asset/verify.html");
            intent.putExtra("web_title", "请先验证");
            context.startActivity(intent);
        }
    }

    private void loginByPhoneV2() {
        DataManager.getInstance().getPhoneVerifyCodeV2(inputPhoneEt.getText().toString(), 1, ticket, randstr, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {

                // Success locks resending and restarts the count at 60; failure unlocks resending
                // and shows the server message. In both cases the ticket pair is cleared below, so
                // each request needs a fresh verification.
                if (status.success) {
                    isSendAgain = true;
                    count = 60;

                    // 每秒倒计时一次，结束后允许重新发送
                    timer = new Timer();
                    // The first tick fires after one second: 60 becomes 59 and the label reads
                    // 59秒后 plus the resend text. The sixtieth tick sends 0, which shows the send
                    // text, cancels the timer and re-enables resending.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            count--;
                            Message message = new Message();
                            message.what = 1;
                            message.obj = count;
                            handler.sendMessage(message);
                            if (count <= 0) {
                                timer.cancel();
                                isSendAgain = false;
                                timer = null;
                            }
                        }
                    }, 1000, 1000);
                } else {
                    isSendAgain = false;
                    toast(status.msg);
                }

                ticket = "";
                randstr = "";
            }
        });
    }


    /**
     * Created without a Looper argument, so it runs on the looper of the thread that built the
     * dialog. A what of 1 is a countdown tick; a positive count shows the seconds left, and zero
     * or less restores the send label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int msgObj = (int) msg.obj;
                if (msgObj > 0) {
                    reSendTv.setText(msgObj + "秒后" + context.getResources().getString(R.string.resend));
                } else {
                    reSendTv.setText(context.getResources().getString(R.string.send));
                }
            }
        }
    };

    private void toast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public interface OnAccessListener {
        void onConfirm(String phone, String yzm);
    }

    /**
     * Registers for EventBus only after super.show() returns; if show throws, the exception is
     * printed and no subscription is made.
     */
    @Override
    public void show() {
        try {
            super.show();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A GET_VERIFY message is cast to VerifyMessage. A non-empty ticket triggers the code request,
     * while an empty one only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage msg) {
        if (msg.what == MessageType.GET_VERIFY) {
            VerifyMessage verifyMessage = (VerifyMessage) msg;
            if (verifyMessage != null) {
                ticket = verifyMessage.ticket;
                randstr = verifyMessage.randstr;
                if (!TextUtils.isEmpty(ticket)) {
                    loginByPhoneV2();
                } else {
                    toast("ticktet is null");
                }
            }
        }
    }

    /**
     * Unregisters the subscription made in show(), so verification results stop arriving once the
     * dialog is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
