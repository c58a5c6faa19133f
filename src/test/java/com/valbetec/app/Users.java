package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.valbetec.app.activity.LoginActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.activity.YzmActivity;
import com.valbetec.app.dialog.SpeakToastDialog;
import com.valbetec.app.login.AndroidtoJs;
import com.valbetec.app.login.LoginCtrl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What a user does to sign in, for the tests of the screens behind the login. */
final class Users {
    private Users() {
    }

    /** The "mine" tab's 登录/注册, then "验证码登录" on the WeChat login screen: the phone login screen. */
    static Activity openLogin(Activity main) throws Exception {
        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.noLoginTv);
        Activity wx = AppRun.next();
        assertTrue(wx instanceof WxLoginActivity);
        AppRun.click(wx, R.id.yzmLoginTv);
        Activity login = AppRun.next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Ticks the agreement: its toggle opens the agreement dialog, and the user agrees. */
    static void agree(Activity activity, int toggleId) {
        AppRun.click(activity, toggleId);
        assertTrue(AppRun.tap(AppRun.dialogWith("同意").getWindow().getDecorView(), "同意"));
    }

    /** Solves the captcha page the app opened: the page hands its ticket to the app's JS bridge. */
    static void solveCaptcha(Activity page) {
        assertTrue(page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.h5Webview);
        assertEquals("file:///android_asset/verify.html", shadowOf(web).getLastLoadedUrl());
        ((AndroidtoJs) shadowOf(web).getJavascriptInterface("android")).verify("ticket-" + System.nanoTime(), "r4nd");
        AppRun.idle();
        assertTrue(page.isFinishing());
    }

    /** Phone + SMS code from the login screen: a new number passes the captcha first. */
    static void loginBySms(Activity login, String phone) throws Exception {
        AppRun.type(login, R.id.inputPhoneEt, phone);
        agree(login, R.id.xyLinearLayout);
        AppRun.click(login, R.id.sendTv);
        Activity next = AppRun.awaitNext();
        if (next instanceof WebViewActivity) {
            solveCaptcha(next);
            next = AppRun.awaitNext();
        }
        assertTrue(String.valueOf(next), next instanceof YzmActivity);
        ((EditText) AppRun.first(next.findViewById(R.id.verify_code_view), EditText.class::isInstance)).setText(AppRun.server().lastCode(phone));
        AppRun.waitFor(() -> LoginCtrl.getInstance().isLogin());
    }

    /** Logs in by SMS code from the main screen; the login screens close and the main screen shows again. */
    static void signIn(Activity main, String phone) throws Exception {
        loginBySms(openLogin(main), phone);
        AppRun.backTo(main);
    }

    /** The signed-in user logs out on the settings screen, and phone logs in by SMS code from the main screen. */
    static void signInAs(Activity main, String phone) throws Exception {
        AppRun.logout();
        signIn(main, phone);
    }

    /** Registers on the login screen: password mode, "注册", phone, SMS code, password. */
    static void register(Activity login, String phone, String password) {
        AppRun.click(login, R.id.pwdTv);
        AppRun.click(login, R.id.registerTv);
        AppRun.type(login, R.id.inputPhoneEt, phone);
        agree(login, R.id.xyLinearLayout);
        AppRun.click(login, R.id.reSendTv);
        AppRun.waitFor(() -> AppRun.server().lastCode(phone) != null);
        AppRun.type(login, R.id.inputYzmEt, AppRun.server().lastCode(phone));
        AppRun.type(login, R.id.inputPwdEt, password);
        AppRun.click(login, R.id.sendTv);
        AppRun.waitFor(() -> LoginCtrl.getInstance().isLogin());
    }

    /** On the login screen in password mode: phone and password, "登录". */
    static void loginByPassword(Activity login, String phone, String password) {
        AppRun.type(login, R.id.inputPhoneEt, phone);
        AppRun.type(login, R.id.inputPwdEt, password);
        agree(login, R.id.xyLinearLayout);
        AppRun.click(login, R.id.sendTv);
    }

    /** Holds the screen's mic button until the recognizer listens, then lets go (the sentence is lm.speech). */
    static void holdToSpeak(Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        View mic = screen.findViewById(R.id.image1Iv);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        long now = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppRun.waitFor(() -> AppRun.dialogOf(SpeakToastDialog.class) != null);
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The file the last pickPhoto picked from the gallery. */
    static java.io.File lastPhoto;

    /** The screen's "添加图片", "从相册选择", and a photo picked in the gallery; the photo's bytes. */
    static byte[] pickPhoto(Activity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(AppRun.tap(screen.getWindow().getDecorView(), "+\n添加图片"));
        android.widget.PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppRun.tap(source.getContentView(), "从相册选择"));
        assertTrue(AppRun.next().getClass().getName().startsWith("com.luck.picture"));
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        java.nio.file.Files.write(photo.toPath(), bytes);
        lastPhoto = photo;
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setMimeType("image/png");
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(java.util.Collections.singletonList(media));
        return bytes;
    }

    /** Waits until the photo picked on the screen is uploaded: it can be deleted and none is "未上传". */
    static void awaitUploaded(Activity screen) {
        AppRun.waitFor(() -> AppRun.shows(screen, "删除") && !AppRun.shows(screen, "未上传"));
    }
}
