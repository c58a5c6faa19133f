/*
 * A settings screen whose rows act on tap, with fast repeated taps dropped. The message switch
 * lives in SharedPreferencesUtil under MSG_NOTICE_SWITCH, read at start and written only after the
 * server accepts a change; the about page address is read from the same store; logout clears
 * LoginCtrl after the server confirms and tells MainActivity to refresh through EventBus.
 */
package com.valbetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：消息通知开关、账号管理、关于我们、注销账号、退出登录。
 * 未登录时只显示关于我们。
 */
public class MySetActivity extends BaseActivity {
    private ImageView msgSwitchIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.msgSwitchLl).setOnClickListener(this);
        findViewById(R.id.accountLl).setOnClickListener(this);
        findViewById(R.id.aboutUsLl).setOnClickListener(this);
        findViewById(R.id.logoffLl).setOnClickListener(this);
        findViewById(R.id.logoutTv).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText("设置");
        msgSwitchIv = findViewById(R.id.msgSwitchIv);
        // A value never stored reads as true, so the switch starts on; the cast relies on the
        // stored value being a boolean.
        showMsgSwitch((boolean) SharedPreferencesUtil.get("MSG_NOTICE_SWITCH", true));

        // Computed once here, so logging in or out while this screen is open does not change which
        // rows show.
        int loginVisibility = LoginCtrl.getInstance().isLogin() ? View.VISIBLE : View.GONE;
        findViewById(R.id.msgSwitchLl).setVisibility(loginVisibility);
        findViewById(R.id.accountLl).setVisibility(loginVisibility);
        findViewById(R.id.logoffLl).setVisibility(loginVisibility);
        findViewById(R.id.logoutTv).setVisibility(loginVisibility);
    }

    private void showMsgSwitch(boolean isOpen) {
        msgSwitchIv.setImageResource(isOpen ? R.mipmap.pic_open : R.mipmap.pic_close);
    }

    @Override
    public void onClick(View v) {
        // The guard comes before the switch so a double tap cannot, for example, send two toggles
        // that cancel out.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.msgSwitchLl:
                changeMsgSwitch();
                break;
            case R.id.accountLl:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.aboutUsLl:
                // 地址由 DataManager.getYinsiPolicy 保存
                String aboutUrl = SharedPreferencesUtil.get("ABOUT_US_URL", "");
                if (TextUtils.isEmpty(aboutUrl)) {
                    // With no address yet, a fetch is started with no listener and the user is
                    // asked to retry; a later tap finds the address once that fetch has stored it.
                    DataManager.getInstance().getYinsiPolicy(null);
                    toast("暂无内容，请稍后再试");
                    return;
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_url", aboutUrl);
                intent.putExtra("web_title", "关于我们");
                startActivity(intent);
                break;
            case R.id.logoffLl:
                DialogUtils.showLogoffDialog(this);
                break;
            case R.id.logoutTv:
                logout();
                break;
        }
    }

    /**
     * 切换消息通知开关，服务器修改成功后才保存并显示新状态
     */
    private void changeMsgSwitch() {
        // The new value is the opposite of the stored one: stored true, or nothing stored, sends
        // false, and on success the store becomes false and the icon pic_close.
        final boolean isOpen = !(boolean) SharedPreferencesUtil.get("MSG_NOTICE_SWITCH", true);
        DataManager.getInstance().changeMsgSwitch(isOpen, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    SharedPreferencesUtil.put("MSG_NOTICE_SWITCH", isOpen);
                    showMsgSwitch(isOpen);
                } else {
                    // On failure neither the store nor the icon changes, so the two still match
                    // each other.
                    toast(status.msg);
                }
            }
        });
    }

    /**
     * 退出登录：清除本地登录信息并通知首页刷新（1012）
     */
    private void logout() {
        DataManager.getInstance().logout(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    // Local login state is cleared only after the server confirms; a failed logout
                    // leaves the user logged in and shows the server message.
                    LoginCtrl.getInstance().setLoginType(-1);
                    LoginCtrl.getInstance().setLogin(false);
                    LoginCtrl.getInstance().clearUserInfo();
                    // The refresh event is posted only while ActivityManager still holds a
                    // MainActivity.
                    if (ActivityManager.getInstance().containActivity(MainActivity.class)) {
                        EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_MAIN));
                    }
                    toast("已退出登录");
                    finish();
                } else {
                    toast(status.msg);
                }
            }
        });
    }
}
