package com.valbetec.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.activity.HomeActivity;
import cn.lanvovia.appservice.activity.SignupActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** What a user of the older version's screens does to get started, for the tests of those screens. */
final class OldUsers {
    private OldUsers() {
    }

    /**
     * The app started (behind the agreement), then the old home screen as its host starts it, signed
     * out: an earlier test in this JVM may have left the old app's static user signed in, so it is
     * cleared as the personal tab's 退出 does (the user and the saved id and token), once the
     * agreement has started the old app on this test's application.
     */
    static Activity home() throws Exception {
        AppRun.startMain();
        MyApplication.setUserInfo(null);
        return AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The old home's home tab. */
    static void homeTab(Activity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.home);
        AppRun.idle();
    }

    /** The old home's personal tab. */
    static void dashboard(Activity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.dashboard);
        AppRun.idle();
    }

    /** The next screen the old app started; the system's permission requests (old home asks on start) are left unanswered. */
    static Activity next() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
            app.getNextStartedActivity();
        }
        return AppRun.next();
    }

    /** Signs up on the personal tab (tap on "请注册"): phone, the SMS code, password; back on home, signed in. */
    static void signUp(Activity home, String phone, String password) throws Exception {
        signUp(home, phone, password, 0);
    }

    /** The same, as the kind of user whose button is userType (0: the form's default). */
    static void signUp(Activity home, String phone, String password, int userType) throws Exception {
        dashboard(home);
        AppRun.click(home, R.id.userName);
        Activity signUp = next();
        assertTrue(signUp instanceof SignupActivity);
        if (userType != 0) {
            AppRun.click(signUp, userType);
        }
        AppRun.type(signUp, R.id.telphone, phone);
        AppRun.click(signUp, R.id.getIdentifyCodeBtn);
        AppRun.waitFor(() -> AppRun.server().lastCode(phone) != null);
        AppRun.type(signUp, R.id.identifyingCode, AppRun.server().lastCode(phone));
        AppRun.type(signUp, R.id.password, password);
        AppRun.click(signUp, R.id.signUpBtn);
        AppRun.waitFor(signUp::isFinishing);
        AppRun.waitFor(() -> AppRun.text(home, R.id.userName).equals(phone));
    }
}
