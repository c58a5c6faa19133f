package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.activity.ForgetPsActivity;
import cn.lanvovia.appservice.activity.LoginActivity;
import cn.lanvovia.appservice.utils.MD5Util;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's account screens: sign-up, sign-in and out, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class OldUserTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** Sign-up from the personal tab keeps the user on the server; out with 退出, back in with 登录. */
    @Test
    public void signUpOutAndIn() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.signUp(home, "13600000801", "secret1");
        JsonObject user = AppRun.server().store().legacy.userByPhone("13600000801");
        assertEquals(MD5Util.getMD5String("secret1"), user.get("password").getAsString());
        assertEquals("退出", AppRun.text(home, R.id.signOut));

        AppRun.click(home, R.id.signOut);
        assertEquals("请注册", AppRun.text(home, R.id.userName));
        assertNull(MyApplication.getUserInfo());

        AppRun.click(home, R.id.signOut);
        Activity login = OldUsers.next();
        assertTrue(login instanceof LoginActivity);
        AppRun.type(login, R.id.telphone, "13600000801");
        AppRun.type(login, R.id.password, "wrong");
        AppRun.click(login, R.id.loginBtn);
        AppRun.waitFor(() -> AppRun.toasted("手机号或密码错误"));
        AppRun.type(login, R.id.password, "secret1");
        AppRun.click(login, R.id.loginBtn);
        AppRun.waitFor(login::isFinishing);
        AppRun.waitFor(() -> AppRun.text(home, R.id.userName).equals("13600000801"));
        assertEquals(user.get("id").getAsInt(), MyApplication.getUserInfo().getId());
    }

    /** 忘记密码 from the login screen: an empty phone is refused; the SMS code sets the new password. */
    @Test
    public void forgetPassword() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.signUp(home, "13600000802", "old111");
        AppRun.click(home, R.id.signOut);
        AppRun.click(home, R.id.signOut);
        Activity login = OldUsers.next();
        AppRun.click(login, R.id.toForgetPs);
        Activity forget = OldUsers.next();
        assertTrue(forget instanceof ForgetPsActivity);
        assertTrue(AppRun.shows(forget, "忘记密码"));

        AppRun.click(forget, R.id.getIdentifyCodeBtn);
        assertTrue(AppRun.toasted("手机号不能为空"));
        AppRun.type(forget, R.id.telphone, "13600000802");
        AppRun.click(forget, R.id.getIdentifyCodeBtn);
        AppRun.waitFor(() -> AppRun.server().lastCode("13600000802") != null);
        AppRun.type(forget, R.id.identifyingCode, AppRun.server().lastCode("13600000802"));
        AppRun.type(forget, R.id.newPassword, "new222");
        AppRun.click(forget, R.id.nextStep);
        AppRun.waitFor(forget::isFinishing);
        assertEquals(MD5Util.getMD5String("new222"),
                AppRun.server().store().legacy.userByPhone("13600000802").get("password").getAsString());
        AppRun.waitFor(() -> AppRun.text(home, R.id.userName).equals("13600000802")); // signed in again
    }

    /** Signed in elsewhere (the server's token changed): the next signed call is refused and the personal tab signs out. */
    @Test
    public void staleTokenSignsOut() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.signUp(home, "13600000803", "pw1234");
        AppRun.server().store().legacy.userByPhone("13600000803").addProperty("token", "signed-in-elsewhere");
        AppRun.click(home, R.id.relLayout_profile);
        OldUsers.next(); // the profile form asks for the profile with the old token
        AppRun.waitFor(() -> AppRun.toasted("验证失效，重新登录"));
        assertNull(MyApplication.getUserInfo());
        assertEquals("请注册", AppRun.text(home, R.id.userName));
    }
}
