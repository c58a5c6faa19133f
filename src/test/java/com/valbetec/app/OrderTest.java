/*
 * Robolectric tests of the newer order flow: the price inquiry, the order form with its address
 * book and cargo screen, and the quick order. Each test signs in through Users, opens a company
 * page through CompanyTest and taps one of its buttons. It then drives the screen that opens and
 * checks the quoted prices on screen and the created records in the stub server's Store, reading
 * the store under its lock. The static helpers here (fromCompanyPage, orderForm, submit,
 * enterCargo, fillQuickOrder and the two company names) are also used by OrderCentreTest to place
 * orders before testing the order centres.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbetec.app.activity.order.AddressActivity;
import com.valbetec.app.activity.order.AddressBookActivity;
import com.valbetec.app.activity.order.CargoInfoActivity;
import com.valbetec.app.activity.order.InputOrderMsgActivity;
import com.valbetec.app.activity.order.InquiryActivity;
import com.valbetec.app.activity.order.OrderCenterActivity;
import com.valbetec.app.activity.order.UpdateAddressActivity;
import com.valbetec.stub.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price inquiry, the order form, the address book and the cargo details. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** A company whose page shows 查价格 and 立即下单, and one whose page shows the quick-order bar. */
    static final String FULL = "杭州顺捷物流", QUICK = "宁波甬沪快运";

    /**
     * Closes every screen a test opened, so each test starts from a new main screen.
     */
    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** Logged in as phone, the screen that a button of the company's page opens. */
    static Activity fromCompanyPage(Activity main, String phone, String company, int button) throws Exception {
        // The user must be signed in before the company page opens; button is a view id on that
        // page.
        Users.signIn(main, phone);
        Activity detail = CompanyTest.openCompany(main, company);
        AppRun.click(detail, button);
        // The activity the button started, which callers check for the type they expect.
        return AppRun.next();
    }

    /** Logged in, the company page's "立即下单" opens the order form. */
    static Activity orderForm(String phone) throws Exception {
        // FULL is used because only that company's page carries the 立即下单 button.
        Activity form = fromCompanyPage(AppRun.startMain(), phone, FULL, R.id.rightOrderTv);
        assertTrue(form instanceof InputOrderMsgActivity);
        return form;
    }

    /** A new address in the book that the form's sender (1) or receiver (2) row opened; back in the book. */
    private static Activity addAddress(Activity book, String name, String phone, String... region) throws Exception {
        AppRun.click(book, R.id.addAdrTv);
        Activity add = AppRun.next();
        assertTrue(add instanceof AddressActivity);
        AppRun.type(add, R.id.nameEt, name);
        AppRun.type(add, R.id.contactEt, phone);
        AppRun.click(add, R.id.zoneEt);
        // The region strings are tapped in order in the area picker. The street line is the same
        // for every address, so rows are told apart by name.
        HomeTest.pick(region);
        AppRun.type(add, R.id.adressEt, "文三路90号");
        AppRun.click(add, R.id.confirmTv);
        AppRun.waitFor(add::isFinishing);
        // Returns to the book after the add screen has finished, then waits for the refreshed list
        // to show the new name.
        AppRun.backTo(book);
        AppRun.waitFor(() -> AppRun.shows(book, name));
        return book;
    }

    /** "立即下单" on the form (it takes no second tap within two seconds). */
    static void submit(Activity form) {
        // Moving the main looper's clock two seconds forward gets past the form's guard against
        // repeated taps. For example, placeAnOrder calls submit twice on one form, and without
        // this the second tap would be ignored.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        AppRun.click(form, R.id.rightOrderTv);
    }

    /** Taps the order form's pick-up (tihuoRecycleView) or delivery (shuoRecycleView) way once it shows. */
    static void way(Activity form, int list, String way) {
        // The way lists are filled after the form loads, so the tap waits until the wanted text is
        // listed.
        AppRun.waitFor(() -> AppRun.texts(form.findViewById(list)).contains(way));
        assertTrue(AppRun.tap(form.findViewById(list), way));
    }

    /** The cargo screen: name, pieces, weight and a wooden frame (the form's quote leaves packing out), back to the form. */
    static void enterCargo(Activity form, String name, String kg) throws Exception {
        AppRun.click(form, R.id.hwxxEt);
        Activity cargo = AppRun.next();
        assertTrue(cargo instanceof CargoInfoActivity);
        AppRun.type(cargo, R.id.cargoNameEt, name);
        AppRun.type(cargo, R.id.pieceEt, "2");
        AppRun.type(cargo, R.id.weighEt, kg);
        // The packing choices arrive asynchronously, so the tap waits for 木架 to be listed.
        AppRun.waitFor(() -> AppRun.texts(cargo.findViewById(R.id.packListView)).contains("木架"));
        assertTrue(AppRun.tap(cargo.findViewById(R.id.packListView), "木架"));
        AppRun.click(cargo, R.id.confirmTv);
        AppRun.waitFor(cargo::isFinishing);
    }

    /** One company's price by route and weight; "立即下单" hands route, price query and cargo to the order form. */
    @Test
    public void inquiryLeadsToTheOrderForm() throws Exception {
        Activity inquiry = fromCompanyPage(AppRun.startMain(), "13400000031", FULL, R.id.selectPriceTv);
        assertTrue(inquiry instanceof InquiryActivity);
        AppRun.click(inquiry, R.id.queryTv);
        // The empty-start check runs before any request, so the toast is asserted without waiting.
        assertTrue(AppRun.toasted("发货地址不能为空"));
        AppRun.click(inquiry, R.id.startEt);
        HomeTest.pick("浙江省", "杭州市", "西湖区");
        AppRun.click(inquiry, R.id.endEt);
        HomeTest.pick("上海市", "上海市", "黄浦区");
        AppRun.type(inquiry, R.id.weighEt, "500");
        AppRun.click(inquiry, R.id.queryTv);
        AppRun.waitFor(() -> AppRun.dialogWith("立即下单") != null);
        View fee = AppRun.dialogWith("立即下单").getWindow().getDecorView();
        // Quotes in these tests follow the weight: 200 kg gives ￥120, 500 kg ￥300 and 2000 kg
        // ￥1200 on the same route.
        assertEquals("￥300", ((TextView) fee.findViewById(R.id.totalFeeTv)).getText().toString());
        assertTrue(AppRun.tap(fee, "立即下单"));
        Activity form = AppRun.next();
        assertTrue(form instanceof InputOrderMsgActivity);
        // The form's cargo summary carries the weight the inquiry priced.
        assertTrue(AppRun.text(form, R.id.hwxxEt).contains("500kg"));
    }

    /** By voice: what the user says on the inquiry screen fills route, weight and volume and prices it. */
    @Test
    public void inquiryByVoice() throws Exception {
        // The text the voice input yields is supplied as a system property. It is cleared in
        // finally, so other tests in the same JVM never see it.
        System.setProperty("lm.speech", "杭州到上海 2吨1方");
        try {
            Activity inquiry = fromCompanyPage(AppRun.startMain(), "13400000041", FULL, R.id.selectPriceTv);
            Users.holdToSpeak(inquiry);
            AppRun.waitFor(() -> AppRun.dialogWith("立即下单") != null);
            // "2吨" in the spoken text reaches the weight box as 2000 kg, which prices at ￥1200.
            assertEquals("2000", AppRun.text(inquiry, R.id.weighEt));
            assertEquals("￥1200", ((TextView) AppRun.dialogWith("立即下单").getWindow().getDecorView().findViewById(R.id.totalFeeTv)).getText().toString());
        } finally {
            System.clearProperty("lm.speech");
        }
    }

    /** The address book: a missing name is refused; add, edit, add another, delete one, pick. */
    @Test
    public void addressBook() throws Exception {
        Activity form = orderForm("13400000033");
        way(form, R.id.tihuoRecycleView, "上门提货");
        AppRun.click(form, R.id.btAdrTv);
        Activity book = AppRun.next();
        assertTrue(book instanceof AddressBookActivity);
        AppRun.click(book, R.id.addAdrTv);
        Activity empty = AppRun.next();
        // The add screen refuses a blank name on the spot. finish closes it without saving,
        // leaving the book on top.
        AppRun.click(empty, R.id.confirmTv);
        assertTrue(AppRun.toasted("名称不能为空"));
        empty.finish();

        addAddress(book, "王发货", "13400000133", "浙江省", "杭州市", "西湖区");
        // The book holds one address here, so the first visible row is that address.
        AppRun.click(((ListView) book.findViewById(R.id.adressListView)).getChildAt(0).findViewById(R.id.editIv));
        Activity edit = AppRun.next();
        assertTrue(edit instanceof UpdateAddressActivity);
        AppRun.type(edit, R.id.nameEt, "王先生");
        AppRun.click(edit, R.id.confirmTv);
        AppRun.waitFor(edit::isFinishing);
        AppRun.backTo(book);
        AppRun.waitFor(() -> AppRun.shows(book, "王先生"));

        addAddress(book, "李仓库", "13400000233", "浙江省", "杭州市", "上城区");
        // Deleting one of the two addresses leaves exactly one in the store, which is checked
        // under the store's lock.
        Store store = AppRun.server().store();
        ListView list = book.findViewById(R.id.adressListView);
        View lee = AppRun.row(list, "李仓库");
        AppRun.click(lee.findViewById(R.id.deleteIv));
        AppRun.waitFor(() -> {
            synchronized (store) {
                return store.addresses.size() == 1;
            }
        });

        AppRun.backTo(book);
        AppRun.waitFor(() -> !AppRun.shows(book, "李仓库"));
        // Tapping a row picks it for the form's sender row, which then starts with the edited
        // name.
        AppRun.click(list.getChildAt(0));
        AppRun.waitFor(() -> AppRun.text(form, R.id.btAdrTv).startsWith("王先生"));
    }

    /** Cargo details: a missing name is refused; the name comes from the cargo-name history; the cargo reaches the form and its price. */
    @Test
    public void cargoDetails() throws Exception {
        Activity form = orderForm("13400000034");
        AppRun.click(form, R.id.endEt);
        HomeTest.pick("上海市", "上海市", "黄浦区");
        AppRun.click(form, R.id.hwxxEt);
        Activity cargo = AppRun.next();
        AppRun.click(cargo, R.id.confirmTv);
        // Confirming with no name is refused before the cargo screen closes.
        assertTrue(AppRun.toasted("货物名称不能为空"));
        AppRun.click(cargo, R.id.cargoNameEt);
        View names = AppRun.dialogOf(com.valbetec.app.dialog.CargosDialog.class).getWindow().getDecorView();
        ((android.widget.EditText) names.findViewById(R.id.cargosEditTxet)).setText("服装");
        AppRun.click(names.findViewById(R.id.tv_finish));
        assertEquals("服装", AppRun.text(cargo, R.id.cargoNameEt));
        AppRun.type(cargo, R.id.pieceEt, "2");
        AppRun.type(cargo, R.id.weighEt, "200");
        AppRun.click(cargo, R.id.confirmTv);
        // The form summarises the cargo as name and weight, and the 200 kg then prices at ￥120.
        AppRun.waitFor(() -> AppRun.text(form, R.id.hwxxEt).startsWith("服装,200kg"));
        AppRun.waitFor(() -> AppRun.shows(form, "￥120"));

        AppRun.click(form, R.id.hwxxEt);
        Activity again = AppRun.next();
        AppRun.click(again, R.id.cargoNameEt);
        android.widget.GridView history = AppRun.dialogOf(com.valbetec.app.dialog.CargosDialog.class).getWindow().getDecorView().findViewById(R.id.carogsGridView);
        // On the cargo screen's second opening, the history lists the name entered before as its
        // first item, and tapping it fills the name box.
        assertEquals("服装", ((com.valbetec.app.model.CargosModel) history.getAdapter().getItem(0)).getCargosName());
        history.performItemClick(null, 0, 0);
        assertEquals("服装", AppRun.text(again, R.id.cargoNameEt));
    }

    /** The order form: without cargo it refuses; route, cargo, receiver and a company coupon, then the order is created. */
    @Test
    public void placeAnOrder() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13400000032");
        Activity detail = CompanyTest.openCompany(main);
        // The company coupon is claimed first, so the form can offer it below.
        CompanyTest.claimCompanyCoupon(detail).dismiss();
        AppRun.click(detail, R.id.rightOrderTv);
        Activity form = AppRun.next();
        submit(form);
        // The first submit, before any cargo is entered, is refused with a toast.
        assertTrue(AppRun.toasted("货物信息不能为空"));

        AppRun.click(form, R.id.endEt);
        HomeTest.pick("上海市", "上海市", "黄浦区");
        enterCargo(form, "配件", "500");
        AppRun.waitFor(() -> AppRun.shows(form, "￥300"));
        AppRun.waitFor(() -> AppRun.texts(form.findViewById(R.id.shuoRecycleView)).contains("送货上门"));
        AppRun.click(form, R.id.shfsEt);
        View ways = AppRun.dialogOf(com.valbetec.app.dialog.TihuoTypeDialog.class).getWindow().getDecorView();
        assertTrue(AppRun.tap(ways.findViewById(R.id.packetTypeListView), "送货上门"));
        AppRun.click(ways.findViewById(R.id.confirmTv));
        AppRun.click(form, R.id.bsAdrTv);
        Activity book = AppRun.next();
        addAddress(book, "赵收货", "13400000132", "上海市", "上海市", "黄浦区");
        AppRun.click(((ListView) book.findViewById(R.id.adressListView)).getChildAt(0));
        AppRun.waitFor(() -> AppRun.text(form, R.id.bsAdrTv).startsWith("赵收货"));
        // Choosing 送货上门 raises the quote from ￥300 to ￥320, and the coupon row shows 请选择 until a
        // coupon is taken. Taking 顺捷专线券 brings the quote back to ￥300.
        AppRun.waitFor(() -> AppRun.shows(form, "￥320") && AppRun.shows(form, "请选择"));
        AppRun.click(form, R.id.discountRl);
        AppRun.waitFor(() -> AppRun.dialogOf(com.valbetec.app.dialog.DiscountQuanDialog.class) != null);
        assertTrue(AppRun.tap(AppRun.dialogOf(com.valbetec.app.dialog.DiscountQuanDialog.class).getWindow().getDecorView(), "顺捷专线券"));
        AppRun.waitFor(() -> AppRun.shows(form, "￥300"));

        submit(form);
        AppRun.waitFor(() -> AppRun.toasted("创建订单成功"));
        Activity orders = AppRun.awaitNext();
        assertTrue(orders instanceof OrderCenterActivity);
        JsonObject order = OrderCentreTest.lastOrder();
        assertEquals(1, order.get("status").getAsInt());
        // The stored total is in fen: ￥300 becomes 30000, just as the order-centre test stores
        // 80.57 as 8057.
        assertEquals(30000L, order.get("totalPrice").getAsLong());
    }

    /** The quick order form filled: stations, sender and receiver, cargo, payment and receipt. */
    static void fillQuickOrder(Activity quick) throws Exception {
        AppRun.click(quick, R.id.startStationTv);
        HomeTest.pick("浙江省", "杭州市", "西湖区");
        AppRun.click(quick, R.id.endStationTv);
        HomeTest.pick("上海市", "上海市", "黄浦区");
        AppRun.type(quick, R.id.startEt, "王发货");
        AppRun.type(quick, R.id.startPhoneEt, "13400000135");
        AppRun.type(quick, R.id.endEt, "赵收货");
        AppRun.type(quick, R.id.endPhoneEt, "13400000235");
        AppRun.click(quick, R.id.hwxxEt);
        Activity goods = AppRun.next();
        AppRun.type(goods, R.id.cargoNameEt, "家具");
        AppRun.type(goods, R.id.pieceEt, "3");
        AppRun.type(goods, R.id.weighEt, "300");
        AppRun.type(goods, R.id.volumeEt, "2");
        // Lets the cargo screen's packing and length lists fill before their items are tapped.
        AppRun.idle();
        assertTrue(AppRun.tap(goods.findViewById(R.id.packListView), "木箱"));
        assertTrue(AppRun.tap(goods.findViewById(R.id.lenListView), "4.2米"));
        AppRun.click(goods, R.id.confirmTv);
        AppRun.waitFor(goods::isFinishing);
        AppRun.waitFor(() -> AppRun.text(quick, R.id.hwxxEt).startsWith("家具"));
        // Payment and receipt are chosen on the quick form itself, after the cargo screen has
        // closed.
        assertTrue(AppRun.tap(quick.findViewById(R.id.fukRecycleView), "到付"));
        assertTrue(AppRun.tap(quick.findViewById(R.id.huidanRecycleView), "签回单"));
    }

    /** A quick order: no departure station is refused; stations, people, cargo, payment and receipt; the company is notified. */
    @Test
    public void quickOrder() throws Exception {
        Activity quick = fromCompanyPage(AppRun.startMain(), "13400000035", QUICK, R.id.quickTv);
        assertTrue(quick instanceof com.valbetec.app.activity.QuickOrderActivity);
        submit(quick);
        // A quick order without a departure station is refused at once.
        assertTrue(AppRun.toasted("请先选择发站地址"));

        fillQuickOrder(quick);

        Store store = AppRun.server().store();
        // The message count is taken before submitting, so the check below sees exactly one new
        // message for the company.
        int messages;
        synchronized (store) {
            messages = store.messages.size();
        }
        submit(quick);
        AppRun.waitFor(() -> AppRun.dialogOf(com.valbetec.app.dialog.SuccessOrderDialog.class) != null);
        AppRun.waitFor(() -> {
            synchronized (store) {
                return store.messages.size() == messages + 1;
            }
        });
        synchronized (store) {
            // Quick orders are kept in newOrders, and a new one is stored with status 0.
            JsonObject order = store.newOrders.get(store.newOrders.size() - 1);
            assertEquals(0, order.get("status").getAsInt());
            assertEquals("家具", order.get("cargoName").getAsString());
        }
    }
}
