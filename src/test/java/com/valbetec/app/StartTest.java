/*
 * Tests the start-up path by launching SplashActivity the way the launcher does. The tests share
 * state through SharedPreferences: FIRST_RUN decides whether the splash leads to the agreement or
 * to the main screen. laterLaunchGoesFromSplashToMain first replays the whole first-run test, so
 * that FIRST_RUN is already false. declineEndsTheApp catches the app's System.exit with a
 * temporary SecurityManager and checks the exit code without ending the test JVM.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbetec.app.activity.AgreementActivity;
import com.valbetec.app.activity.MainActivity;
import com.valbetec.app.activity.SplashActivity;
import com.valbetec.app.fragment.FirstPageFragment;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.utils.NotificationUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.Permission;
import java.time.Duration;

/** The start: splash, privacy agreement, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    private static Activity launchSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the intent a home screen sends.
        return AppRun.launch(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** First run: splash → agreement; agreeing stores FIRST_RUN=false, sets up the SDKs and opens the home tab. */
    @Test
    public void firstRunAgreeOpensMainWithHomeTab() throws Exception {
        launchSplash();
        Activity agreement = AppRun.next();
        assertTrue(agreement instanceof AgreementActivity);
        Dialog dialog = AppRun.dialog();
        assertNotNull(dialog);
        assertTrue(AppRun.tap(dialog.getWindow().getDecorView(), "同意"));

        // The default true reads a missing key as a first run, so false proves that agreeing
        // stored the flag.
        assertFalse(SharedPreferencesUtil.get("FIRST_RUN", true));
        NotificationManager manager = (NotificationManager) agreement.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification channel only exists once set-up has run after agreeing.
        assertNotNull(manager.getNotificationChannel(NotificationUtils.CHANNEL_ID));
        Activity main = AppRun.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(agreement.isFinishing());
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof FirstPageFragment);
        TextView homeTab = main.findViewById(R.id.firstPageTv);
        // The home tab is marked as selected by its text taking the main text color.
        assertEquals(main.getColor(R.color.bg_text_main), homeTab.getCurrentTextColor());
        // The main screen's start-up calls: the coupon pop-up, privacy URLs, departure cities and
        // the city list file.
        AppRun.waitFor(() -> AppRun.dialogWith("新人专享券") != null);
        AppRun.waitFor(() -> !SharedPreferencesUtil.get("SCRECT_URL", "").isEmpty()
                && !SharedPreferencesUtil.get("DEPARTUR_DATA_LSIT", "").isEmpty()
                && ProvinceCtrl.getInstance().getOptions1Items().size() > 0);
    }

    /** A later launch goes from the splash countdown straight to the main screen. */
    @Test
    public void laterLaunchGoesFromSplashToMain() throws Exception {
        firstRunAgreeOpensMainWithHomeTab();
        Activity splash = launchSplash();
        // Moves the main looper's clock three seconds ahead, running the delayed work the splash
        // countdown posted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        AppRun.waitFor(() -> !SharedPreferencesUtil.get("SPLASH_PIC", "").isEmpty());
        assertTrue(AppRun.next() instanceof MainActivity);
    }

    /** Declining the agreement ends the app. */
    @Test
    public void declineEndsTheApp() throws Exception {
        launchSplash();
        Activity agreement = AppRun.next();
        SecurityManager before = System.getSecurityManager();
        // Starts at -1 so that the later check for 0 fails if exit was never called.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps this manager from blocking anything else the app or
            // Robolectric does while it is installed.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Records the code and throws, so the exit never ends the JVM; the exception
                // unwinds out of the tap below.
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            AppRun.tap(AppRun.dialog().getWindow().getDecorView(), "不同意");
        } catch (SecurityException expected) {
        } finally {
            // Restores the previous manager even if the tap fails, so later tests can exit
            // normally.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        // Declining must leave FIRST_RUN unset, so the next launch shows the agreement again.
        assertTrue(SharedPreferencesUtil.get("FIRST_RUN", true));
    }
}
