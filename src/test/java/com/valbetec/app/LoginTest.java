/*
 * Exercises every way into an account against the server that AppRun runs. The screens are driven
 * by clicks and typed text, and the state is checked through LoginCtrl's singleton and through the
 * server's store. SMS codes are read back with lastCode once the server has recorded them.
 * Users.openLogin, register and logout set up the account that later steps need. closeScreens runs
 * after each test because the app's screens would otherwise carry over into the next one.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valbetec.app.activity.AccountActivity;
import com.valbetec.app.activity.ForgetPwdActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.dialog.AccessTokenDialog;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.wxapi.WXEntryActivity;
import com.valbetec.stub.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Logging in (WeChat, SMS code, password), registering, resetting the password; an expired session. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void closeScreens() {
        // Closes what each test opened, so AppRun.next and dialog in the next test see only that
        // test's screens.
        AppRun.closeAll();
    }

    /**
     * Plays WeChat: the user allowed the login there, and WeChat opens the app's WXEntryActivity with
     * the auth code, signed the way the SDK checks.
     */
    private static void wechatAnswers(String code) throws Exception {
        // An ERR_OK SendAuth response whose code the server maps to a WeChat user. Tests pass the
        // same code twice to play the same user returning.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The appid in the message content must be the app's own WeChat id. This same content
        // string, SDK level and package are also fed into the checksum extra, so all three must
        // match.
        String content = "weixin://sendresp?appid=" + com.valbetec.app.utils.AppInfoUtils.getWxId();
        int sdk = Build.VERSION.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // Checks that toBundle wrote the SendAuth command type into the extras, which is what
        // makes the app treat the intent as a login answer.
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, intent.getIntExtra("_wxapi_command_type", 0));
        // The entry activity hands the code on and finishes itself at once. If it is still open,
        // the SDK did not accept the intent.
        assertTrue(AppRun.launch(intent).isFinishing());
    }

    /** WeChat login; an unknown WeChat user binds a phone (captcha, SMS code); later it logs straight in. */
    @Test
    public void wechatLoginBindsAPhoneThenLogsStraightIn() throws Exception {
        Activity main = AppRun.startMain();
        AppRun.click(main, R.id.messageLl);
        Activity wx = AppRun.next();
        assertTrue(wx instanceof WxLoginActivity);
        AppRun.click(wx, R.id.quickTv);
        // Tapping before agreeing to the privacy terms only raises this toast, so the agreement
        // box is ticked before the second tap.
        assertTrue(AppRun.toasted("请阅读隐私协议并确认同意"));
        Users.agree(wx, R.id.xyLl);
        AppRun.click(wx, R.id.quickTv);
        wechatAnswers("wxuser3");

        // A WeChat user with no bound phone gets the binding dialog instead of a login.
        AppRun.waitFor(() -> AppRun.dialog() instanceof AccessTokenDialog);
        View bind = AppRun.dialog().getWindow().getDecorView();
        String phone = "13900000003";
        ((EditText) bind.findViewById(R.id.inputPhoneEt)).setText(phone);
        AppRun.click(bind.findViewById(R.id.reSendTv));
        // Sending the code first opens the captcha screen. The server issues a code only after it
        // is solved, hence the wait for lastCode.
        Users.solveCaptcha(AppRun.next());
        AppRun.waitFor(() -> AppRun.server().lastCode(phone) != null);
        ((EditText) bind.findViewById(R.id.inputYzmEt)).setText(AppRun.server().lastCode(phone));
        AppRun.click(bind.findViewById(R.id.confirmTextView));
        AppRun.waitFor(() -> LoginCtrl.getInstance().isLogin());
        // Across these tests, WeChat logins expect type 2, SMS codes 0, passwords 1 and
        // registration 3.
        assertEquals(2, LoginCtrl.getInstance().getLoginType());
        assertEquals(phone, LoginCtrl.getInstance().getUserModel().getPhone());
        // Once login succeeds, the WeChat login screen has closed itself.
        assertTrue(wx.isFinishing());

        AppRun.logout();
        AppRun.click(main, R.id.messageLl);
        Activity again = AppRun.next();
        Users.agree(again, R.id.xyLl);
        AppRun.click(again, R.id.quickTv);
        // With the phone now bound, the same code logs in directly, with no binding dialog.
        wechatAnswers("wxuser3");
        AppRun.waitFor(() -> LoginCtrl.getInstance().isLogin());
        assertEquals(phone, LoginCtrl.getInstance().getUserModel().getPhone());
    }

    /** Phone + SMS code; a short number is refused, a new one passes the captcha and gets a code. */
    @Test
    public void smsCodeLogin() throws Exception {
        Activity main = AppRun.startMain();
        Activity login = Users.openLogin(main);
        // Seven digits, so sending the code is refused before any request is made.
        AppRun.type(login, R.id.inputPhoneEt, "1390000");
        Users.agree(login, R.id.xyLinearLayout);
        AppRun.click(login, R.id.sendTv);
        assertTrue(AppRun.toasted("手机号不符合规则"));

        Users.loginBySms(login, "13900000004");
        assertEquals(0, LoginCtrl.getInstance().getLoginType());
        // The main screen labels a logged-in user as "ID:" plus the phone, and hides the
        // not-logged-in hint.
        AppRun.waitFor(() -> "ID:13900000004".equals(((TextView) main.findViewById(R.id.userNameTv)).getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.noLoginTv).getVisibility());
    }

    /** Register with phone, SMS code and password ("注册并登录"). */
    @Test
    public void registerAndLogIn() throws Exception {
        Activity login = Users.openLogin(AppRun.startMain());
        Users.register(login, "13900000006", "secret6");
        assertEquals(3, LoginCtrl.getInstance().getLoginType());
        assertTrue(login.isFinishing());
    }

    /** Phone + password; a wrong password is refused. */
    @Test
    public void passwordLogin() throws Exception {
        Activity main = AppRun.startMain();
        Users.register(Users.openLogin(main), "13900000005", "secret5");
        AppRun.logout();

        Activity login = Users.openLogin(main);
        AppRun.click(login, R.id.pwdTv);
        // Switching to password mode with pwdTv comes first. The wrong password reaches the
        // server, and its refusal comes back as a toast, so this waits for it.
        Users.loginByPassword(login, "13900000005", "wrong");
        AppRun.waitFor(() -> "账号或密码错误".equals(AppRun.toast()));
        // The same screen stays open after a refusal, so only the password is retyped.
        AppRun.type(login, R.id.inputPwdEt, "secret5");
        AppRun.click(login, R.id.sendTv);
        AppRun.waitFor(() -> LoginCtrl.getInstance().isLogin());
        assertEquals(1, LoginCtrl.getInstance().getLoginType());
    }

    /** Forgotten password reset from the login screen, then the new password logs in. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        Activity main = AppRun.startMain();
        Users.register(Users.openLogin(main), "13900000007", "old7");
        AppRun.logout();

        Activity login = Users.openLogin(main);
        AppRun.click(login, R.id.pwdTv);
        AppRun.click(login, R.id.forgetTv);
        Activity forget = AppRun.next();
        assertTrue(forget instanceof ForgetPwdActivity);
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.titleTextView)).getText().toString());
        // Ten digits are refused on the spot, like the short number on the login screen.
        AppRun.type(forget, R.id.inputPhoneEt, "1390000000");
        AppRun.click(forget, R.id.nextTv);
        assertTrue(AppRun.toasted("手机号不符合规则"));
        AppRun.type(forget, R.id.inputPhoneEt, "13900000007");
        AppRun.click(forget, R.id.nextTv);
        // The code and new-password fields appear only after the server accepts the phone and has
        // sent a code, so lastCode is ready here.
        AppRun.waitFor(() -> forget.findViewById(R.id.confirmRelativeLayout).getVisibility() == View.VISIBLE);
        AppRun.type(forget, R.id.inputYzmEt, AppRun.server().lastCode("13900000007"));
        AppRun.type(forget, R.id.resetPwdEt, "new7");
        AppRun.click(forget, R.id.finishTv);
        AppRun.waitFor(forget::isFinishing);
        assertTrue(AppRun.toasted("请用新密码重新登录"));

        // The login screen opened before the reset is still open and is reused here.
        Users.loginByPassword(login, "13900000007", "new7");
        AppRun.waitFor(() -> LoginCtrl.getInstance().isLogin());
    }

    /** The password reset in change mode: settings → 账号管理 shows the phone and WeChat binding and opens "修改密码". */
    @Test
    public void accountScreenChangesPassword() throws Exception {
        Activity main = AppRun.startMain();
        Users.register(Users.openLogin(main), "13900000017", "old17");
        AppRun.click(main, R.id.setIv);
        Activity set = AppRun.next();
        AppRun.click(set, R.id.accountLl);
        Activity account = AppRun.next();
        assertTrue(account instanceof AccountActivity);
        assertEquals("13900000017", ((TextView) account.findViewById(R.id.phoneTv)).getText().toString());
        // An account made by registration shows no WeChat binding.
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.wxTv)).getText().toString());
        AppRun.click(account, R.id.passwdLinearLayout);
        Activity change = AppRun.next();
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.titleTextView)).getText().toString());
        AppRun.type(change, R.id.inputPhoneEt, "13900000017");
        AppRun.click(change, R.id.nextTv);
        AppRun.waitFor(() -> change.findViewById(R.id.confirmRelativeLayout).getVisibility() == View.VISIBLE);
        AppRun.type(change, R.id.inputYzmEt, AppRun.server().lastCode("13900000017"));
        AppRun.type(change, R.id.resetPwdEt, "new17");
        AppRun.click(change, R.id.finishTv);
        AppRun.waitFor(change::isFinishing);
        assertTrue(AppRun.toasted("修改成功"));
    }

    /** A session the server no longer knows: the next request logs out locally and opens the login. */
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13900000014");
        String cookie = LoginCtrl.getInstance().getUserModel().getCookie();
        Store store = AppRun.server().store();
        // Takes the store's monitor, as every direct store write in these tests does, because the
        // server reads it from its own thread.
        synchronized (store) {
            store.logout(cookie);
        }
        // Lets the app's pending timers and posts run for three seconds of looper time before the
        // main screen comes back.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Returning to the main screen makes it send a request with the dropped cookie, and the
        // refusal opens the login.
        AppRun.backTo(main);
        Activity login = AppRun.awaitNext();
        assertTrue(login instanceof WxLoginActivity);
        AppRun.waitFor(() -> !LoginCtrl.getInstance().isLogin());
        // A missing cookie and an empty one are both accepted as cleared.
        assertEquals("", LoginCtrl.getInstance().getUserModel().getCookie() == null ? "" : LoginCtrl.getInstance().getUserModel().getCookie());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noLoginTv).getVisibility());
    }
}
