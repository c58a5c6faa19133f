/*
 * Runs a WeChat login screen, where the quick-login button only sends an authorization request to
 * the WeChat SDK once the user has accepted the agreement dialog. The authorization code comes
 * back later as a GET_CODE message in onEventMainThread and is exchanged through
 * DataManager.wxLogin. A successful reply goes to quickLogin. If the reply carries a non-empty
 * cookie, quickLogin hands it to LoginCtrl. If it has status 1110 with userInfo, quickLogin
 * instead opens a phone/code dialog whose answer is registered through loginByWxPhone. The isAgree
 * flag and the selectIv icon are shared state that every handler updates together.
 */
package com.valbetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.R;
import com.valbetec.app.bean.UserBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.AccessTokenDialog;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.dialog.PickAgreeDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.CodeMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.ObjectJsonMapper;
import com.valbetec.app.utils.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * 微信登录界面
 */
public class WxLoginActivity extends BaseActivity {
    /**
     * Shows the agreement state; it switches between pic_select and pic_no_select whenever isAgree
     * changes.
     */
    private ImageView selectIv;
    /**
     * Gates the quick-login button; only the agreement dialog's confirm callback sets it to true.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
    }

    @Override
    protected void initViews() {
        selectIv = findViewById(R.id.selectIv);
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.wddSecretTextView).setOnClickListener(this);
        findViewById(R.id.xyLl).setOnClickListener(this);
        findViewById(R.id.quickTv).setOnClickListener(this);
        findViewById(R.id.yzmLoginTv).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(getResources().getString(R.string.login));
        // Each time the views are initialised, agreement starts off not given, so the user must
        // confirm the dialog again.
        isAgree = false;
        selectIv.setImageResource(R.mipmap.pic_no_select);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly after the previous one, so a double tap cannot send two
        // WeChat auth requests or open two dialogs.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.quickTv:
                if (!isAgree) {
                    toast("请阅读隐私协议并确认同意");
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo"; // 获取用户基本信息的授权范围
                // A timestamp suffix makes each request's state value differ from the previous
                // ones.
                req.state = "wechat_sdk_" + System.currentTimeMillis();
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this,
                        AppInfoUtils.getWxId(), true);
                // 拉起微信登录
                wxapi.sendReq(req);
                break;
            case R.id.wddSecretTextView:
                // 隐私政策
                Intent intent = new Intent(this, WebViewActivity.class);
                // The privacy URL comes from preferences, with an empty string if nothing was
                // stored.
                intent.putExtra("web_url", SharedPreferencesUtil.get("SCRECT_URL", ""));
                intent.putExtra("web_title", "物多多隐私政策");
                startActivity(intent);
                break;
            case R.id.xyLl:
                PickAgreeDialog agreeDialog = new PickAgreeDialog(WxLoginActivity.this);
                // Confirm and cancel both set the flag and the icon together, so the icon always
                // matches the gate checked on quickTv.
                agreeDialog.setListener(new PickAgreeDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        isAgree = true;
                        selectIv.setImageResource(R.mipmap.pic_select);
                    }

                    @Override
                    public void onCancel() {
                        isAgree = false;
                        selectIv.setImageResource(R.mipmap.pic_no_select);
                    }
                });
                agreeDialog.show();
                break;
            case R.id.yzmLoginTv:
                // Switches to the code-based login screen and closes this one, so it is not left
                // in the back stack.
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Reached only for successful wxLogin replies, and httpStatus.obj is parsed as JSON. For
     * status 1110 the method never checks the cookie; it returns after the dialog path, or without
     * doing anything if userInfo is missing. Otherwise, login only proceeds when the cookie key is
     * present and non-empty. JSON errors, and any other exception, are printed and swallowed, so
     * the user sees no message.
     */
    private void quickLogin(final HttpStatus httpStatus) {
        try {
            JSONObject job = new JSONObject(httpStatus.obj.toString());
            if (httpStatus.code == 1110) {
                if (job.has("userInfo")) {
                    final UserBean userBean = ObjectJsonMapper.parseJsonObject(job.optString("userInfo"), UserBean.class);
                    // The parsed userInfo is kept in the listener so it can be sent again with the
                    // phone and code the user enters.
                    DialogUtils.showAccessDialog(WxLoginActivity.this, new AccessTokenDialog.OnAccessListener() {
                        @Override
                        public void onConfirm(String phone, String code) {
                            loginByWxPhone(phone, code, userBean);
                        }
                    });
                }
                return;
            }
            if (job.has("cookie")) {
                if (!TextUtils.isEmpty(job.getString("cookie"))) {
                    toast("登录成功");
                    LoginCtrl.getInstance().
                            loginSuccess("", 2, httpStatus, WxLoginActivity.this, true);
                } else {
                    toast("cookie is null");
                }
            } else {
                toast("cookie is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers or binds the WeChat account using the phone number and verification code from the
     * dialog. On success, the phone is passed on to LoginCtrl, unlike the cookie path, which
     * passes an empty string.
     */
    private void loginByWxPhone(final String phone, final String vCode, UserBean userBean) {
        DataManager.getInstance().wxLoginByRegister(AppInfoUtils.getWxId(), phone, vCode, userBean, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    toast("登录成功");
                    LoginCtrl.getInstance().
                            loginSuccess(phone, 2, httpStatus, WxLoginActivity.this, true);
                } else {
                    toast(httpStatus.msg);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(BaseMessage event) {
        // The base class handles the message first, and then this screen reacts only to GET_CODE.
        super.onEventMainThread(event);
        if (event.what == MessageType.GET_CODE) {
            CodeMessage codeMessage = (CodeMessage) event;
            XLog.d("CodeMessage code received");
            // The role type comes from preferences and defaults to 1 when none was stored.
            int loginRoleType = (int) SharedPreferencesUtil.get("userRoleType", 1);
            DataManager.getInstance().wxLogin(AppInfoUtils.getWxId(),
                    codeMessage.code, loginRoleType, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus httpStatus) {
                            if (httpStatus.success) {
                                quickLogin(httpStatus);
                            } else {
                                toast(httpStatus.msg);
                            }
                        }
                    });
        }
    }
}
