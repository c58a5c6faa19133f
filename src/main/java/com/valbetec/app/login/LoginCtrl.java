/*
 * Keeps the login flag, login type and current UserModel in a lazily built singleton. Each setter
 * writes through to SharedPreferences at once, but the user record is written only by saveUserInfo
 * or cleared by clearUserInfo. loginSuccess is the normal entry point: it turns the server reply
 * into a fresh UserModel, stores it, sets the type and flag, then refreshes or opens the main
 * screen and finishes the calling page. Missing or unreadable stored values fall back to logged
 * out, type -1 and an empty user.
 */
package com.valbetec.app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.activity.LoginActivity;
import com.valbetec.app.activity.MainActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.UserModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录状态管理：是否登录、登录类型、用户信息（含 cookie）。
 * 三者都保存在 SharedPreferences 中，首次 getInstance 时读出，所以需在 SharedPreferencesUtil.init 之后调用。
 * 登录类型：-1 未登录，0 验证码，1 密码，2 微信，3 注册。
 */
public class LoginCtrl {
    private static final String KEY_IS_LOGIN = "IS_LOGIN";
    private static final String KEY_LOGIN_TYPE = "LOGIN_TYPE";
    private static final String KEY_USER_INFO = "USER_INFO";

    private static LoginCtrl instance;

    private boolean login;
    private int loginType;
    // 从不为 null：未登录时是一个空的 UserModel，HttpUtils 直接读取其 cookie
    private UserModel userModel;

    private LoginCtrl() {
        login = SharedPreferencesUtil.get(KEY_IS_LOGIN, false);
        loginType = SharedPreferencesUtil.get(KEY_LOGIN_TYPE, -1);
        String json = SharedPreferencesUtil.get(KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // A corrupt JSON string is only logged; userModel stays null here and is replaced
                // by an empty model below.
                userModel = new Gson().fromJson(json, UserModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userModel == null) {
            userModel = new UserModel();
        }
    }

    /**
     * Synchronized so that two threads calling it first at the same time still read the
     * preferences once and share one instance.
     */
    public static synchronized LoginCtrl getInstance() {
        if (instance == null) {
            instance = new LoginCtrl();
        }
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
        SharedPreferencesUtil.put(KEY_IS_LOGIN, login);
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        SharedPreferencesUtil.put(KEY_LOGIN_TYPE, loginType);
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        // Does not persist anything; call saveUserInfo afterwards. A null argument becomes an
        // empty model, which keeps userModel non-null.
        this.userModel = userModel == null ? new UserModel() : userModel;
    }

    /**
     * 保存当前用户信息
     */
    public void saveUserInfo() {
        SharedPreferencesUtil.put(KEY_USER_INFO, new Gson().toJson(userModel));
    }

    /**
     * 清除用户信息（含 cookie），登录标志和类型由调用方另行重置
     */
    public void clearUserInfo() {
        userModel = new UserModel();
        // The constructor's isEmpty check skips an empty string, so the next launch starts with an
        // empty user.
        SharedPreferencesUtil.put(KEY_USER_INFO, "");
    }

    /**
     * 登录成功：status.obj 为 {cookie, userInfo:{userId, roleType, phone,…}}。
     * 保存会话后通知首页刷新（1012），没有首页时打开首页，并关闭当前页面。
     *
     * @param phone            登录手机号，微信登录时为空，此时取 userInfo 中的手机号
     * @param loginType        登录类型
     * @param closeLoginPages  是否同时关闭栈中其余的登录页面（验证码页下面的登录页等）
     */
    public void loginSuccess(String phone, int loginType, HttpStatus status, Activity act, boolean closeLoginPages) {
        UserModel model = new UserModel();
        try {
            // A null obj or malformed JSON throws here, and the method returns before anything is
            // saved, so the previous login state stays untouched.
            JSONObject data = new JSONObject(status.obj.toString());
            // The opt calls return "" or 0 for missing keys instead of throwing, so a partial
            // reply still logs the user in.
            model.setCookie(data.optString("cookie"));
            JSONObject userInfo = data.optJSONObject("userInfo");
            if (userInfo != null) {
                model.setUserId(userInfo.optInt("userId"));
                model.setRoleType(userInfo.optInt("roleType"));
                model.setPhone(userInfo.optString("phone"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("登录数据解析失败");
            AppInfoUtils.toast("登录失败，请稍后再试");
            return;
        }
        // A non-empty phone argument overrides the one from userInfo; an empty one keeps the
        // server value.
        if (!TextUtils.isEmpty(phone)) {
            model.setPhone(phone);
        }
        setUserModel(model);
        saveUserInfo();
        // The user record is saved before the flag turns true, so isLogin never reports true
        // together with the old cookie.
        setLoginType(loginType);
        setLogin(true);

        EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_MAIN));
        if (!ActivityManager.getInstance().containActivity(MainActivity.class)) {
            act.startActivity(new Intent(act, MainActivity.class));
        }
        if (closeLoginPages) {
            ActivityManager.getInstance().removeActivity(LoginActivity.class);
            ActivityManager.getInstance().removeActivity(WxLoginActivity.class);
        }
        // The calling page is finished whether or not the other login pages are closed.
        act.finish();
    }
}
