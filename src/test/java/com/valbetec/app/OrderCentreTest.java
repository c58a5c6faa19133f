package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbetec.app.activity.order.LogistInfoActivity;
import com.valbetec.app.activity.order.OrderCenterActivity;
import com.valbetec.app.activity.order.OrderDetailActivity;
import com.valbetec.app.activity.order.SHOrderCenterActivity;
import com.valbetec.app.dialog.ModifyAmtDialog;
import com.valbetec.stub.server.PaymentService;
import com.valbetec.stub.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shipper's and the merchant's order centres and what an order goes through there. */
@RunWith(RobolectricTestRunner.class)
public class OrderCentreTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    static JsonObject lastOrder() {
        Store store = AppRun.server().store();
        synchronized (store) {
            return store.orders.get(store.orders.size() - 1).deepCopy();
        }
    }

    static int lastOrderStatus() {
        return lastOrder().get("status").getAsInt();
    }

    /** Logged in as phone, an order placed from company 1's page; the shipper's order centre it lands in. */
    static Activity placeOrder(Activity main, String phone) throws Exception {
        Activity form = OrderTest.fromCompanyPage(main, phone, OrderTest.FULL, R.id.rightOrderTv);
        AppRun.click(form, R.id.endEt);
        HomeTest.pick("上海市", "上海市", "黄浦区");
        OrderTest.enterCargo(form, "配件", "100");
        AppRun.waitFor(() -> AppRun.shows(form, "￥60"));
        OrderTest.submit(form);
        Activity centre = AppRun.awaitNext();
        assertTrue(centre instanceof OrderCenterActivity);
        return centre;
    }

    /** The list page a centre shows now (the pages beside it are laid out too). */
    static android.view.View page(Activity centre) {
        androidx.viewpager.widget.ViewPager pager = centre.findViewById(R.id.orderViewPager);
        return ((androidx.fragment.app.FragmentActivity) centre).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).getView();
    }

    /** Whether the page a centre shows now shows this text. */
    static boolean pageShows(Activity centre, String text) {
        return AppRun.texts(page(centre)).contains(text);
    }

    /** The first order row of a centre's current page, in this status, opens its detail. */
    static Activity openFirst(Activity centre, String status) throws Exception {
        AppRun.waitFor(() -> pageShows(centre, "配件") && AppRun.texts(page(centre)).stream().anyMatch(t -> t.endsWith(status)));
        assertTrue(AppRun.tap(page(centre), "配件"));
        Activity detail = AppRun.awaitNext();
        assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
        return detail;
    }

    /** A staff member of company 1 logs in and accepts the new order at its price in the merchant centre. */
    static void acceptAsStaff(Activity main, String phone) throws Exception {
        assertTrue(AppRun.tap(openAcceptDialog(main, phone).getWindow().getDecorView(), "恢复原价"));
        AppRun.waitFor(() -> lastOrderStatus() == 2);
    }

    /** A staff member of company 1 logs in, opens the new order in the merchant centre and taps 接单. */
    private static ModifyAmtDialog openAcceptDialog(Activity main, String phone) throws Exception {
        Users.signInAs(main, phone);
        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.myShouTv);
        AppRun.click(main, R.id.allShouOrderLl);
        Activity centre = AppRun.next();
        assertTrue(centre instanceof SHOrderCenterActivity);
        Activity detail = openFirst(centre, "待接单");
        AppRun.waitFor(() -> AppRun.shows(detail, "接单"));
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "接单"));
        AppRun.waitFor(() -> AppRun.dialogOf(ModifyAmtDialog.class) != null);
        return AppRun.dialogOf(ModifyAmtDialog.class);
    }

    /** The shipper taps 提醒商家 on the order's detail; the app confirms the reminder. */
    static void remindMerchant(Activity detail) {
        AppRun.waitFor(() -> AppRun.shows(detail, "提醒商家"));
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "提醒商家"));
        AppRun.waitFor(() -> AppRun.toasted("通知成功，请稍后"));
    }

    /** The new order is listed as 待接单, its detail opens, and the shipper reminds the merchant. */
    @Test
    public void shipperCentreAndReminder() throws Exception {
        Activity centre = AppRun.rotate(placeOrder(AppRun.startMain(), "13300000038"));
        Activity detail = openFirst(centre, "待接单");
        Store store = AppRun.server().store();
        int before;
        synchronized (store) {
            before = store.notices.size();
        }
        remindMerchant(detail);
        synchronized (store) {
            assertTrue(store.notices.size() > before);
        }
    }

    /** The shipper cancels the order before it is accepted. */
    @Test
    public void shipperCancels() throws Exception {
        Activity detail = openFirst(placeOrder(AppRun.startMain(), "13300000040"), "待接单");
        AppRun.waitFor(() -> AppRun.shows(detail, "取消订单"));
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "取消订单"));
        if (AppRun.dialogWith("确定") != null) AppRun.tap(AppRun.dialogWith("确定").getWindow().getDecorView(), "确定");
        AppRun.waitFor(() -> lastOrderStatus() == 6);
    }

    /** The staff change the fees before accepting (a zero packing fee, a logistics fee with fen); the total follows them, and an emptied fee is refused. */
    @Test
    public void merchantAcceptsAtNewPrice() throws Exception {
        Activity main = AppRun.startMain();
        placeOrder(main, "13300000044");
        ModifyAmtDialog dialog = openAcceptDialog(main, "13900000101");
        android.widget.EditText fee = dialog.findViewById(R.id.wlFeeEt);
        fee.setText("");
        AppRun.click(dialog.findViewById(R.id.rightTv));
        assertTrue(AppRun.toasted("物流费用不能为空"));
        android.widget.EditText pack = dialog.findViewById(R.id.packFeeEt);
        pack.setText("0");
        assertEquals("0", pack.getText().toString());
        fee.setText("80.57");
        assertEquals("80.57", ((TextView) dialog.findViewById(R.id.totalFeeEt)).getText().toString());
        AppRun.click(dialog.findViewById(R.id.rightTv));
        AppRun.waitFor(() -> lastOrderStatus() == 2);
        assertEquals(8057, lastOrder().get("totalPrice").getAsLong());
    }

    /** The order's logistics information lists what happened to it. */
    @Test
    public void logisticsInformation() throws Exception {
        Activity detail = openFirst(placeOrder(AppRun.startMain(), "13300000042"), "待接单");
        AppRun.waitFor(() -> detail.findViewById(R.id.statusTimeTv).getVisibility() == android.view.View.VISIBLE);
        AppRun.click(detail, R.id.statusRl);
        Activity info = AppRun.next();
        assertTrue(info instanceof LogistInfoActivity);
        AppRun.waitFor(() -> AppRun.shows(info, "您的订单已提交，等待「杭州顺捷物流」接单"));
    }

    /** The company's staff accept the order in the merchant centre at its price; the shipper sees it 待支付 and pays: the app asks WeChat Pay and waits; the payment service reports it paid. */
    @Test
    public void shipperPays() throws Exception {
        Activity main = AppRun.startMain();
        Activity centre = placeOrder(main, "13300000039");
        acceptAsStaff(main, "13900000102");

        Users.signInAs(main, "13300000039");
        AppRun.backTo(centre);
        assertTrue(AppRun.tap(centre.getWindow().getDecorView(), "待付款"));
        Activity unpaid = openFirst(centre, "待支付");
        AppRun.waitFor(() -> AppRun.shows(unpaid, "支付"));
        assertTrue(AppRun.tap(unpaid.getWindow().getDecorView(), "支付"));
        AppRun.waitFor(() -> {
            Store store = AppRun.server().store();
            synchronized (store) {
                return !store.payOrders.isEmpty();
            }
        });
        assertEquals(2, lastOrderStatus());
        assertTrue(PaymentService.markPaid(AppRun.server(), lastOrder().get("id").getAsString()));
        AppRun.waitFor(() -> AppRun.toasted("支付成功"));
        assertEquals(3, lastOrderStatus());
    }

    /** The waybill number of the last quick order. */
    private static String lastWaybillNumber() {
        Store store = AppRun.server().store();
        synchronized (store) {
            return store.newOrders.get(store.newOrders.size() - 1).get("thirdOrderNo").getAsString();
        }
    }

    /** Logged in as phone, a quick order placed from company 2's page; the waybill centre that lists it under its number. */
    private static Activity quickOrderInCentre(String phone) throws Exception {
        Activity main = AppRun.startMain();
        Activity quick = OrderTest.fromCompanyPage(main, phone, OrderTest.QUICK, R.id.quickTv);
        OrderTest.fillQuickOrder(quick);
        OrderTest.submit(quick);
        AppRun.waitFor(() -> AppRun.dialogOf(com.valbetec.app.dialog.SuccessOrderDialog.class) != null);
        AppRun.dialogOf(com.valbetec.app.dialog.SuccessOrderDialog.class).dismiss();
        String number = lastWaybillNumber();
        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.allFaOrderLl);
        Activity centre = AppRun.next();
        assertTrue(centre instanceof com.valbetec.app.activity.order.OrderNewCenterActivity);
        AppRun.waitFor(() -> AppRun.shows(centre, "运单号：" + number));
        return centre;
    }

    /** The quick order is listed in the waybill centre under its waybill number and opens its waybill (300 kg in tons). */
    @Test
    public void waybillCentre() throws Exception {
        Activity centre = quickOrderInCentre("13300000036");
        String number = lastWaybillNumber();
        assertTrue(AppRun.tap(centre.getWindow().getDecorView(), "家具"));
        Activity waybill = AppRun.awaitNext();
        assertTrue(waybill instanceof com.valbetec.app.activity.WayNoDetailActivity);
        AppRun.waitFor(() -> AppRun.texts(waybill.getWindow().getDecorView()).toString().contains(number));
        assertEquals("0.3吨/2立方", AppRun.text(waybill, R.id.weightTv));
    }

    /** The company-name and 近一周 filters and the phone chips narrow the list; a row shows its trace, copies its number and is shared. */
    @Test
    public void waybillFiltersAndRowActions() throws Exception {
        Activity centre = quickOrderInCentre("13300000136");
        String number = lastWaybillNumber();
        android.view.View empty = centre.findViewById(R.id.inforLinearLayout);
        AppRun.click(centre, R.id.shuaiLL);
        com.valbetec.app.dialog.ShuaiXDialog filter = AppRun.dialogOf(com.valbetec.app.dialog.ShuaiXDialog.class);
        ((TextView) filter.findViewById(R.id.logicNameEt)).setText("别家物流");
        AppRun.click(filter.findViewById(R.id.notifyTv));
        AppRun.waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE);
        // 近一周 ends on the device's today; on a device at UTC-12 that is, most hours, a day before Shanghai's.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT+12"));
        try {
            AppRun.click(centre, R.id.shuaiLL);
            filter = AppRun.dialogOf(com.valbetec.app.dialog.ShuaiXDialog.class);
            ((TextView) filter.findViewById(R.id.logicNameEt)).setText("甬沪");
            AppRun.click(filter.findViewById(R.id.weekTv));
            AppRun.click(filter.findViewById(R.id.notifyTv));
            AppRun.waitFor(() -> AppRun.shows(centre, "运单号：" + number));

            // The user's own phone is neither the sender's nor the receiver's: its chip hides the order, a second tap
            // brings it back (still within the week the filter took in this zone).
            AppRun.waitFor(() -> AppRun.shows(centre, "13300000136"));
            assertTrue(AppRun.tap(centre.findViewById(R.id.phoneGridView), "13300000136"));
            AppRun.waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE);
            assertTrue(AppRun.tap(centre.findViewById(R.id.phoneGridView), "13300000136"));
            AppRun.waitFor(() -> AppRun.shows(centre, "运单号：" + number));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }

        assertTrue(AppRun.tap(centre.getWindow().getDecorView(), "查看轨迹"));
        AppRun.waitFor(() -> AppRun.dialogOf(com.valbetec.app.dialog.TraceListDialog.class) != null);
        AppRun.dialogOf(com.valbetec.app.dialog.TraceListDialog.class).dismiss();
        assertTrue(AppRun.tap(centre.getWindow().getDecorView(), "运单号：" + number));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) centre.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppRun.click(centre.findViewById(R.id.shareLl));
        AppRun.waitFor(() -> AppRun.toasted("微信未安装"));
    }
}
