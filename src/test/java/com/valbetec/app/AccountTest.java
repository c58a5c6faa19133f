/*
 * Robolectric tests that drive the account screens through AppRun as a user would, starting each
 * time from a freshly launched, logged-out main screen. They check both what the screens show and
 * the records the local test server keeps. Tests seed or read the server's Store while holding its
 * lock. Each test signs in with its own phone number, and after every test all started activities
 * are destroyed.
 */
package com.valbetec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbetec.app.activity.AddPhoneActivity;
import com.valbetec.app.activity.MySetActivity;
import com.valbetec.app.activity.PhoneManagerActivity;
import com.valbetec.app.activity.UserInfoActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.YsSetActivity;
import com.valbetec.app.dialog.FindCarDialog;
import com.valbetec.app.dialog.LogoffDialog;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.valbetec.stub.server.Store;
import com.valbetec.stub.server.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

/** Legal pages, phone numbers, profile and avatar, the "mine" dashboard, role, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs after each test: destroys the activities it started and resets the default EventBus, so
     * the next test starts with fresh screens and subscribers.
     */
    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /**
     * Reads the server's record for a phone number while holding the store's lock, the same lock
     * the tests take when they seed data.
     */
    private static User serverUser(String phone) {
        Store store = AppRun.server().store();
        synchronized (store) {
            return store.userByPhone(phone);
        }
    }

    /**
     * Downloads the whole body at a URL; used to compare the saved avatar with the bytes that were
     * picked.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The login screen's privacy and registration links open the pages the server named. */
    @Test
    public void legalPagesOpenTheServersUrls() throws Exception {
        // startMain leaves the app logged out, so the login screen opens, and it stays alive
        // beneath the pages started from it.
        Activity login = Users.openLogin(AppRun.startMain());
        AppRun.click(login, R.id.sceretTextView);
        Activity page = AppRun.next();
        assertTrue(page instanceof WebViewActivity);
        assertEquals("隐私政策", AppRun.text(page, R.id.titleTextView));
        // Robolectric's shadow records the URL the WebView last loaded, so the test can check the
        // target without loading a real page.
        String url = shadowOf((WebView) page.findViewById(R.id.h5Webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("yinsi.html"));

        // The login screen is still alive beneath the first page, so its second link can be tapped
        // directly.
        AppRun.click(login, R.id.registerXyTextView);
        Activity register = AppRun.next();
        assertEquals("用户注册协议", AppRun.text(register, R.id.titleTextView));
        assertTrue(shadowOf((WebView) register.findViewById(R.id.h5Webview)).getLastLoadedUrl().endsWith("regist.html"));
    }

    /** Binding another phone number; a short number is refused. */
    @Test
    public void bindAnotherPhone() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13700000009");
        AppRun.click(main, R.id.phoneManagerLl);
        Activity phones = AppRun.next();
        assertTrue(phones instanceof PhoneManagerActivity);
        assertEquals("13700000009", AppRun.text(phones, R.id.hmTv));
        AppRun.click(phones, R.id.addTv);
        Activity add = AppRun.next();
        assertTrue(add instanceof AddPhoneActivity);
        // Seven digits instead of eleven: the number is refused with a toast before any code is
        // sent.
        AppRun.type(add, R.id.phoneEt, "1370000");
        AppRun.click(add, R.id.sendSmsTv);
        assertTrue(AppRun.toasted("手机号长度不对"));
        AppRun.type(add, R.id.phoneEt, "13700000019");
        AppRun.click(add, R.id.sendSmsTv);
        // The code is sent over the network in the background, so the test waits until the server
        // has recorded one for this number, then types it in.
        AppRun.waitFor(() -> AppRun.server().lastCode("13700000019") != null);
        AppRun.type(add, R.id.smsEt, AppRun.server().lastCode("13700000019"));
        AppRun.click(add, R.id.addTv);
        AppRun.waitFor(add::isFinishing);
        assertTrue(AppRun.toasted("绑定成功"));

        // Leaving and returning makes the phone list screen resume; the new number then shows at
        // index 1 once the list holds two entries.
        AppRun.backTo(phones);
        ListView list = phones.findViewById(R.id.otherListView);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("13700000019", list.getAdapter().getItem(1));
    }

    /** The profile form with an avatar picked from the gallery, uploaded and saved. */
    @Test
    public void editProfileWithAvatar() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13700000010");
        AppRun.click(main, R.id.userLinearLayout);
        Activity info = AppRun.next();
        assertTrue(info instanceof UserInfoActivity);
        // The form is filled from the server's reply, so the test waits for the phone field before
        // typing over the other fields.
        AppRun.waitFor(() -> AppRun.text(info, R.id.phoneEditText).equals("13700000010"));
        AppRun.type(info, R.id.nameEditText, "张三");
        AppRun.type(info, R.id.comnameEditText, "顺达物流");
        AppRun.click(info, R.id.areaTextView);
        View picker = AppRun.dialog().getWindow().getDecorView();
        // Picks the first entry in each of the three picker columns; the area text then shows
        // three parts joined by slashes.
        for (int column : new int[]{R.id.options1, R.id.options2, R.id.options3}) {
            ((ListView) picker.findViewById(column)).performItemClick(null, 0, 0);
        }
        AppRun.idle();
        assertEquals(3, AppRun.text(info, R.id.areaTextView).split("/").length);

        // pickPhoto returns the bytes handed to the app; after the upload they must equal what the
        // server serves at the saved avatar URL.
        byte[] bytes = Users.pickPhoto(info);
        Users.awaitUploaded(info);
        assertTrue("the user's own photo is kept", Users.lastPhoto.exists());

        AppRun.click(info, R.id.restoreTv);
        AppRun.waitFor(info::isFinishing);
        User user = serverUser("13700000010");
        assertEquals("张三", user.realName);
        assertEquals("顺达物流", user.companyName);
        assertNotNull(user.areaCode);
        assertArrayEquals(bytes, fetch(user.avatar));
        // the "mine" tab reloads the profile and keeps the new avatar
        AppRun.waitFor(() -> SharedPreferencesUtil.get("USER_INFO", "").contains(user.avatar));
    }

    /** The "mine" dashboard when logged in: name, balance, query count, coupons, order badges. */
    @Test
    public void dashboardShowsAccount() throws Exception {
        // Seeds the account before the app starts. A balance of 12345 must show as ￥123.45, i.e.
        // divided by 100. A coupon with status 1 that ends one day (86400000 ms) after the
        // server's clock counts as 1. One order with status 1 gives a badge of 1.
        Store store = AppRun.server().store();
        synchronized (store) {
            int id = store.newUser("13700000011").userId;
            store.account(id).addProperty("balance", 12345L);
            store.account(id).addProperty("truckQueryCount", 7L);
            JsonObject coupon = new JsonObject();
            coupon.addProperty("userId", id);
            coupon.addProperty("status", 1);
            coupon.addProperty("endDate", store.now() + 86400000L);
            store.userCoupons.add(coupon);
            JsonObject order = new JsonObject();
            order.addProperty("userId", id);
            order.addProperty("status", 1);
            store.newOrders.add(order);
        }
        Activity main = AppRun.startMain();
        Users.signIn(main, "13700000011");
        // The dashboard fills in from network replies, so the test waits until all four values
        // show together.
        AppRun.waitFor(() -> AppRun.text(main, R.id.accountAmtTv).equals("￥123.45") && AppRun.text(main, R.id.couponCountTv).equals("1")
                && AppRun.text(main, R.id.dzdCountTv).equals("1") && AppRun.text(main, R.id.userNameTv).equals("ID:13700000011"));
        assertEquals("7", AppRun.text(main, R.id.accountCountTv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.dzdCountTv).getVisibility());
    }

    /** Switching the role: a new session for the new role, saved by the app. */
    @Test
    public void switchRole() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13700000012");
        // Kept so the test can prove that switching role yields a new session cookie.
        String cookie = LoginCtrl.getInstance().getUserModel().getCookie();
        AppRun.click(main, R.id.changeLinearLayout);
        AppRun.waitFor(() -> AppRun.dialog() instanceof FindCarDialog);
        // tap returns false when no visible text matches, so this also checks that the option
        // offering the driver role is shown.
        assertTrue(AppRun.tap(AppRun.dialog().getWindow().getDecorView(), "切换为\"司机\""));
        // The default of 1 keeps this waiting until the app has stored role 2.
        AppRun.waitFor(() -> SharedPreferencesUtil.get("userRoleType", 1) == 2);
        assertNotEquals(cookie, LoginCtrl.getInstance().getUserModel().getCookie());
        assertTrue(SharedPreferencesUtil.get("USER_INFO", "").contains("\"roleType\":2"));
        assertEquals(2, serverUser("13700000012").roleType);
    }

    /** The personalised-recommendation switch, without logging in. */
    @Test
    public void personalisedRecommendationSwitch() throws Exception {
        Activity main = AppRun.startMain();
        AppRun.click(main, R.id.ysSetLl);
        Activity set = AppRun.next();
        assertTrue(set instanceof YsSetActivity);
        AppRun.click(set, R.id.switchLl);
        // Each read passes the opposite of the expected value as its default, so only a stored
        // value can make the assertion pass.
        assertTrue(SharedPreferencesUtil.get("PERSON_SERVICE", false));
        AppRun.click(set, R.id.switchLl);
        assertFalse(SharedPreferencesUtil.get("PERSON_SERVICE", true));
    }

    /** Settings: message switch, about page, account deletion guidance, log out. */
    @Test
    public void settingsAndLogout() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13700000013");
        AppRun.click(main, R.id.setIv);
        Activity set = AppRun.next();
        assertTrue(set instanceof MySetActivity);
        AppRun.click(set, R.id.msgSwitchLl);
        // With a default of true, this waits until the switch-off is stored; the test then checks
        // that the server recorded 0.
        AppRun.waitFor(() -> !SharedPreferencesUtil.get("MSG_NOTICE_SWITCH", true));
        assertEquals(0, serverUser("13700000013").msgSwitch);

        AppRun.click(set, R.id.aboutUsLl);
        Activity about = AppRun.next();
        assertEquals("关于我们", AppRun.text(about, R.id.titleTextView));
        // The about page is opened with the session cookies in its query string.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.h5Webview)).getLastLoadedUrl().contains("about.html?cookies="));

        AppRun.click(set, R.id.logoffLl);
        assertTrue(AppRun.dialog() instanceof LogoffDialog);
        // tap returns false when 我知道了 is not shown, so this checks the deletion guidance dialog
        // offers it.
        assertTrue(AppRun.tap(AppRun.dialog().getWindow().getDecorView(), "我知道了"));

        // Captured before logout so the test can check that the server no longer knows this
        // session.
        String cookie = LoginCtrl.getInstance().getUserModel().getCookie();
        AppRun.click(set, R.id.logoutTv);
        AppRun.waitFor(set::isFinishing);
        assertTrue(AppRun.toasted("已退出登录"));
        assertFalse(LoginCtrl.getInstance().isLogin());
        Store store = AppRun.server().store();
        synchronized (store) {
            assertEquals(null, store.userByCookie(cookie));
        }
        // Back on the main screen, the not-logged-in prompt is visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noLoginTv).getVisibility());
    }
}
