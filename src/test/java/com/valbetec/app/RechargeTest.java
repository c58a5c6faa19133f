/*
 * Drives the app through Robolectric to buy a truck-query package and to reach the recharge screen
 * from a web page's JS bridge. In the purchase test, pending reads the test server's store under
 * its lock to find the pay order the app created. PaymentService.markPaid then reports that order
 * paid. The test then waits for the success toast, the new query count and both record lists. Each
 * test signs in from a fresh main screen, and closeScreens ends every screen afterwards.
 */
package com.valbetec.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.order.RechargeActivity;
import com.valbetec.app.activity.order.TraceListActivity;
import com.valbetec.app.login.AndroidtoJs;
import com.valbetec.stub.server.PaymentService;
import com.valbetec.stub.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A truck-query package bought with WeChat Pay, and the records of what was paid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Runs after each test, whether it passed or failed, so screens opened by one test do not
     * carry over into the next.
     */
    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The payOrderId of the user's payment that waits for WeChat Pay, or null. */
    private static String pending(String phone) {
        Store store = AppRun.server().store();
        // Locks the same store object that PaymentService.markPaid locks, so this scan never runs
        // while markPaid changes a pay order.
        synchronized (store) {
            int userId = store.userByPhone(phone).userId;
            for (JsonObject p : store.payOrders) {
                // The first matching pay order in the store's iteration order wins, and status 0
                // is the unpaid state this helper looks for.
                if (p.get("userId").getAsInt() == userId && p.get("status").getAsInt() == 0) return p.get("payOrderId").getAsString();
            }
            return null;
        }
    }

    /**
     * Without agreeing to the terms nothing is paid; the package paid by WeChat Pay
     * adds its queries on the "mine" tab, and both record lists show it.
     */
    @Test
    public void buyPackageAndRecords() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000053");
        AppRun.click(main, R.id.myLl);
        // The count must read 0 before buying, so the 10 awaited later can only come from this
        // purchase.
        AppRun.waitFor(() -> AppRun.text(main, R.id.accountCountTv).equals("0"));
        AppRun.click(main, R.id.rechargeTv);
        Activity recharge = AppRun.next();
        assertTrue(recharge instanceof RechargeActivity);
        AppRun.waitFor(() -> AppRun.shows(recharge, "查车套餐10次"));
        assertTrue(AppRun.tap(recharge.findViewById(R.id.rechargeListView), "查车套餐10次"));
        // After this first click on the agreement row, paying is still refused with the agreement
        // toast, and only the second click below lets it through.
        AppRun.click(recharge, R.id.xyLl);
        AppRun.click(recharge, R.id.goPayBtn);
        assertTrue(AppRun.toasted("请阅读充值说明并确认同意"));
        AppRun.click(recharge, R.id.xyLl);
        AppRun.click(recharge, R.id.goPayBtn);
        // A one-element array, because the waitFor lambda can only capture effectively final
        // locals; the condition stores the id it found here.
        String[] payOrder = new String[1];
        AppRun.waitFor(() -> (payOrder[0] = pending("13300000053")) != null);
        // For a recharge pay order, markPaid adds the order's queryCount to the account, so 0
        // becomes the 10 awaited below.
        assertTrue(PaymentService.markPaid(AppRun.server(), payOrder[0]));
        AppRun.waitFor(() -> AppRun.toasted("支付成功"));
        AppRun.waitFor(() -> AppRun.text(main, R.id.accountCountTv).equals("10"));

        for (int list : new int[] {R.id.trackListTv, R.id.accoutListTv}) {
            AppRun.click(main, list);
            Activity records = AppRun.next();
            assertTrue(records instanceof TraceListActivity);
            // The truck-query list shows the count bought, 10, and the account list shows the
            // money paid, ￥10.
            String amount = list == R.id.trackListTv ? "10" : "￥10";
            AppRun.waitFor(() -> AppRun.shows(records, "购买查车套餐10次") && AppRun.shows(records, amount));
        }
    }

    /** A page in the app's WebView asks for the recharge screen through its JS bridge. */
    @Test
    public void rechargeFromWebPage() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000054");
        // about:blank loads no real page; the test calls the bridge object directly instead of
        // running page script.
        Activity page = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_url", "about:blank").putExtra("web_title", "活动"));
        WebView web = page.findViewById(R.id.h5Webview);
        ((AndroidtoJs) Shadows.shadowOf(web).getJavascriptInterface("android")).next("onRecharge", "");
        // Lets the main looper run the work the bridge call posted before the next screen is
        // checked.
        AppRun.idle();
        assertTrue(AppRun.next() instanceof RechargeActivity);
    }
}
