package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valbetec.app.activity.order.DeliverActivity;
import com.valbetec.app.activity.order.DeliverBookActivity;
import com.valbetec.app.activity.order.OrderDetailActivity;
import com.valbetec.app.activity.order.PackCarActivity;
import com.valbetec.app.activity.order.PsOrderCenterActivity;
import com.valbetec.app.activity.order.UpdateDeliverActivity;
import com.valbetec.app.activity.order.UploadRecieptActivity;
import com.valbetec.app.activity.order.WayOrderActivity;
import com.valbetec.app.dialog.SignCodeDialog;
import com.valbetec.app.dialog.SitePickDialog;
import com.valbetec.stub.server.PaymentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One order loaded, departed, arrived, delivered, signed and given its receipt. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    private static final String STAFF = "13900000101";

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** An order of shipper's, accepted by company 1's staff and paid; the staff's loading screen for it. */
    private static Activity loadingScreen(Activity main, String shipper) throws Exception {
        OrderCentreTest.placeOrder(main, shipper);
        OrderCentreTest.acceptAsStaff(main, STAFF);
        assertTrue(PaymentService.markPaid(AppRun.server(), OrderCentreTest.lastOrder().get("id").getAsString()));
        AppRun.click(main, R.id.allShouOrderLl);
        Activity centre = AppRun.next();
        assertTrue(AppRun.tap(centre.getWindow().getDecorView(), "待发车"));
        Activity detail = OrderCentreTest.openFirst(centre, "待发车");
        AppRun.waitFor(() -> AppRun.shows(detail, "发车"));
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "发车"));
        Activity pack = AppRun.next();
        assertTrue(pack instanceof PackCarActivity);
        return pack;
    }

    /** Types the plate on a screen's plate keyboard, and the driver's name and phone. */
    private static void driver(Activity screen, String plate, String name, String phone) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.input_view)).getChildAt(0)).setText(plate);
        AppRun.type(screen, R.id.driverNameEt, name);
        AppRun.type(screen, R.id.driverPhoneEt, phone);
    }

    /** A car and its driver added on the book's add screen; the screen closes and the book lists the driver. */
    private static void addCar(Activity book, String plate, String name, String phone) throws Exception {
        AppRun.click(book, R.id.addPsyTv);
        Activity add = AppRun.next();
        assertTrue(add instanceof UpdateDeliverActivity);
        driver(add, plate, name, phone);
        AppRun.click(add, R.id.goConfBtn);
        AppRun.waitFor(add::isFinishing);
        AppRun.waitFor(() -> AppRun.shows(book, name));
    }

    /** The plate, the driver and the unloading site entered; the order departs. */
    private static void depart(Activity pack) {
        driver(pack, "沪A12345", "赵师傅", "13500000045");
        chooseSite(pack);
        AppRun.click(pack, R.id.goCarBtn);
        AppRun.waitFor(() -> OrderCentreTest.lastOrderStatus() == 4);
    }

    private static void chooseSite(Activity pack) {
        AppRun.click(pack, R.id.siteEt);
        AppRun.waitFor(() -> AppRun.dialogOf(SitePickDialog.class) != null);
        View sites = AppRun.dialogOf(SitePickDialog.class).getWindow().getDecorView();
        assertTrue(AppRun.tap(sites, "上海嘉定网点"));
        AppRun.click(sites.findViewById(R.id.confirmTv));
        assertEquals("上海嘉定网点", AppRun.text(pack, R.id.siteEt));
    }

    /** The staff's waybill list, from the "mine" tab. */
    private static Activity waybills(Activity main) throws Exception {
        AppRun.click(main, R.id.shouDzcLl);
        Activity list = AppRun.next();
        assertTrue(list instanceof WayOrderActivity);
        AppRun.waitFor(() -> OrderCentreTest.pageShows(list, "配件"));
        return list;
    }

    /** Departed and arrived at the next site: the staff's waybill detail, where delivery is assigned. */
    private static Activity arrivedWaybill(Activity main, String shipper) throws Exception {
        depart(loadingScreen(main, shipper));
        Activity list = waybills(main);
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "到达下一站"));
        AppRun.waitFor(() -> OrderCentreTest.lastOrderStatus() == 7);
        return arrivedDetail(list);
    }

    /** The arrived order's waybill detail, opened from the staff's waybill list, where delivery is assigned. */
    private static Activity arrivedDetail(Activity list) throws Exception {
        AppRun.waitFor(() -> OrderCentreTest.pageShows(list, "分配派送员"));
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "配件"));
        Activity detail = AppRun.awaitNext();
        assertTrue(detail instanceof OrderDetailActivity);
        AppRun.waitFor(() -> AppRun.shows(detail, "分配派送员"));
        return detail;
    }

    /** Delivery handed to a courier (typed in); the order is on its way to the consignee. */
    private static void deliver(Activity detail, String courier) throws Exception {
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "分配派送员"));
        Activity deliver = AppRun.next();
        assertTrue(deliver instanceof DeliverActivity);
        driver(deliver, "沪B54321", "钱派送", courier);
        AppRun.click(deliver, R.id.goPSBtn);
        AppRun.waitFor(() -> OrderCentreTest.lastOrderStatus() == 8);
    }

    /** Departing with no plate is refused; with plate, driver and site the order is in transit. */
    @Test
    public void loadAndDepart() throws Exception {
        Activity pack = loadingScreen(AppRun.startMain(), "13300000045");
        AppRun.click(pack, R.id.goCarBtn);
        assertTrue(AppRun.toasted("车牌号不能为空"));
        depart(pack);
        AppRun.waitFor(() -> AppRun.toasted("发车成功"));
        assertEquals("上海嘉定网点", OrderCentreTest.lastOrder().getAsJsonObject("wayBill").get("siteName").getAsString());
    }

    /** The company's cars: added, edited, deleted, and one picked for the loading screen. */
    @Test
    public void driversBook() throws Exception {
        Activity pack = loadingScreen(AppRun.startMain(), "13300000046");
        AppRun.click(pack, R.id.pickCarEt);
        Activity book = AppRun.next();
        assertTrue(book instanceof DeliverBookActivity);
        addCar(book, "浙A00001", "孙司机", "13500000146");
        addCar(book, "浙A00001", "周司机", "13500000246");
        ListView rows = book.findViewById(R.id.evaListView);
        AppRun.click(AppRun.row(rows, "孙司机").findViewById(R.id.editIv));
        Activity edit = AppRun.next();
        AppRun.type(edit, R.id.driverNameEt, "孙师傅");
        AppRun.click(edit, R.id.goConfBtn);
        AppRun.waitFor(() -> AppRun.shows(book, "孙师傅"));
        AppRun.click(AppRun.row(rows, "孙师傅").findViewById(R.id.deleteIv));
        AppRun.waitFor(() -> !AppRun.shows(book, "孙师傅"));

        assertTrue(AppRun.tap(rows, "周司机"));
        AppRun.waitFor(() -> AppRun.text(pack, R.id.pickCarEt).equals("已选择"));
        assertEquals("13500000246", AppRun.text(pack, R.id.driverPhoneEt));
    }

    /** In the waybill list the goods' location opens, the driver is called and the order arrives; the staff assign a courier picked from their book. */
    @Test
    public void waybillsAndDelivery() throws Exception {
        Activity main = AppRun.startMain();
        depart(loadingScreen(main, "13300000047"));
        Activity list = AppRun.rotate(waybills(main));
        AppRun.waitFor(() -> OrderCentreTest.pageShows(list, "下一站：上海嘉定网点"));
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "货在哪"));
        Activity where = AppRun.next();
        assertTrue(where instanceof com.valbetec.app.activity.WebViewActivity);
        assertTrue(where.getIntent().getStringExtra("web_url").endsWith("h5/huozaina.html"));
        AppRun.backTo(list);
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "联系司机"));
        assertEquals("tel:13500000045", AppRun.awaitStarted().getDataString());
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "到达下一站"));
        AppRun.waitFor(() -> AppRun.toasted("到达下一站成功"));
        assertEquals(7, OrderCentreTest.lastOrderStatus());
        Activity detail = arrivedDetail(list);
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "分配派送员"));
        Activity deliver = AppRun.next();
        AppRun.click(deliver, R.id.selectPsyEt);
        Activity book = AppRun.next();
        addCar(book, "沪B54321", "钱派送", "13500000048");
        assertTrue(AppRun.tap(book.findViewById(R.id.evaListView), "钱派送"));
        AppRun.waitFor(() -> AppRun.text(deliver, R.id.selectPsyEt).equals("已选择"));
        AppRun.click(deliver, R.id.goPSBtn);
        AppRun.waitFor(() -> AppRun.toasted("派送成功"));
        assertEquals(8, OrderCentreTest.lastOrderStatus());
        assertEquals("13500000048", OrderCentreTest.lastOrder().get("deliveryPhone").getAsString());
    }

    /** The courier's centre lists the order; the consignee's sign code is shown; the courier signs for the consignee. */
    @Test
    public void courierSigns() throws Exception {
        Activity main = AppRun.startMain();
        deliver(arrivedWaybill(main, "13300000049"), "13500000049");
        Users.signInAs(main, "13500000049");
        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.myPaisTv);
        AppRun.click(main, R.id.allPaisLl);
        Activity centre = AppRun.rotate(AppRun.next());
        assertTrue(centre instanceof PsOrderCenterActivity);
        AppRun.waitFor(() -> OrderCentreTest.pageShows(centre, "用户签收"));
        assertTrue(AppRun.tap(OrderCentreTest.page(centre), "用户签收"));
        AppRun.waitFor(() -> AppRun.dialogOf(SignCodeDialog.class) != null);
        View code = AppRun.dialogOf(SignCodeDialog.class).getWindow().getDecorView();
        assertTrue(code.getWidth() >= 300 * code.getResources().getDisplayMetrics().density);
        AppRun.dialogOf(SignCodeDialog.class).dismiss();
        assertTrue(AppRun.tap(OrderCentreTest.page(centre), "代签收"));
        AppRun.waitFor(() -> AppRun.toasted("代签收成功"));
        assertEquals(5, OrderCentreTest.lastOrderStatus());
    }

    /** An order of shipper's that went the whole way and the company signed in its waybill list; that list. */
    static Activity signedOrder(Activity main, String shipper) throws Exception {
        deliver(arrivedWaybill(main, shipper), "135" + shipper.substring(3));
        Activity list = waybills(main);
        AppRun.waitFor(() -> OrderCentreTest.pageShows(list, "公司签收"));
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "公司签收"));
        AppRun.waitFor(() -> AppRun.toasted("公司签收成功"));
        assertEquals(5, OrderCentreTest.lastOrderStatus());
        return list;
    }

    /** The company signs in its waybill list, uploads the receipt photo and views it. */
    @Test
    public void companySignsAndUploadsReceipt() throws Exception {
        Activity list = signedOrder(AppRun.startMain(), "13300000050");
        AppRun.waitFor(() -> OrderCentreTest.pageShows(list, "上传回执单"));
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "上传回执单"));
        Activity upload = AppRun.next();
        assertTrue(upload instanceof UploadRecieptActivity);
        AppRun.click(upload, R.id.confirmTv);
        assertTrue(AppRun.toasted("请先上传回执单图片"));
        Users.pickPhoto(upload);
        Users.awaitUploaded(upload);
        AppRun.click(upload, R.id.confirmTv);
        AppRun.waitFor(() -> AppRun.toasted("上传回执单成功"));
        assertEquals(1, OrderCentreTest.lastOrder().get("isReceipt").getAsInt());
        AppRun.waitFor(() -> OrderCentreTest.pageShows(list, "查看回执单"));
        assertTrue(AppRun.tap(OrderCentreTest.page(list), "查看回执单"));
        Activity look = AppRun.next();
        androidx.recyclerview.widget.RecyclerView pictures = look.findViewById(R.id.receiptRecycleView);
        AppRun.waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
    }
}
