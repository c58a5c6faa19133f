package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.activity.DataStaticsActivity;
import com.valbetec.app.activity.MyCollectionActivity;
import com.valbetec.app.activity.MyRzCompanyActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.activity.order.CouponActivity;
import com.valbetec.app.activity.order.EvaluteActivity;
import com.valbetec.app.adapter.CollectAdapter;
import com.valbetec.app.dialog.BigPicDialog;
import com.valbetec.app.dialog.CompanyCouponDialog;
import com.valbetec.app.dialog.InviteDialog;
import com.valbetec.app.dialog.MapTypeDialog;
import com.valbetec.app.dialog.PublishSucDialog;
import com.valbetec.app.dialog.WechatShareDialog;
import com.valbetec.app.model.CollectionModel;
import com.valbetec.stub.server.Store;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The company page and what it leads to; my collections, coupons and certified companies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** Home: search company 1 (杭州顺捷物流, it takes full orders) by name and open it from the result list. */
    static Activity openCompany(Activity main) throws Exception {
        return openCompany(main, "杭州顺捷物流");
    }

    /** Home: search the company by name and open it from the result list. */
    static Activity openCompany(Activity main, String name) throws Exception {
        AppRun.click(main, R.id.firstLl);
        AppRun.type(main, R.id.companyNameEt, name);
        AppRun.click(main, R.id.searchTv);
        Activity result = AppRun.next();
        AppRun.waitFor(() -> AppRun.texts(result.findViewById(R.id.selectListView)).contains(name));
        assertTrue(AppRun.tap(result.findViewById(R.id.selectListView), name));
        Activity detail = AppRun.awaitNext();
        assertTrue(detail instanceof CompanyDetailsActivity);
        AppRun.waitFor(() -> AppRun.text(detail, R.id.companyNameTextV).equals(name));
        return detail;
    }

    /** The company page's coupon list: the company's coupon 顺捷专线券 is claimed; the list stays open, and is returned. */
    static CompanyCouponDialog claimCompanyCoupon(Activity detail) {
        AppRun.click(detail, R.id.discountTagRl);
        AppRun.waitFor(() -> AppRun.dialogOf(CompanyCouponDialog.class) != null);
        CompanyCouponDialog dialog = AppRun.dialogOf(CompanyCouponDialog.class);
        View coupons = dialog.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.texts(coupons).contains("顺捷专线券"));
        AppRun.click(coupons.findViewById(R.id.lqTv));
        AppRun.waitFor(() -> coupons.findViewById(R.id.lqTv).getVisibility() != View.VISIBLE);
        return dialog;
    }

    private static int count(String list, String key, long value) {
        Store store = AppRun.server().store();
        synchronized (store) {
            int n = 0;
            for (Object o : list.equals("calls") ? store.calls : list.equals("collections") ? store.collections : store.behaviors) {
                JsonObject record = (JsonObject) o;
                if (record.has(key) && record.get(key).getAsLong() == value) n++;
            }
            return n;
        }
    }

    /** Contacts, sites, tags, coupon tags, two reviews and their count, the description page, the bottom bar; a picture opens large. */
    @Test
    public void companyPageShowsTheCompany() throws Exception {
        Activity detail = openCompany(AppRun.startMain());
        AppRun.waitFor(() -> {
            for (String shown : new String[]{"13900000101", "杭州西湖网点", "上海嘉定网点", "准时达", "满200元减20元，限杭州顺捷物流", "查价格", "立即下单"}) {
                if (!AppRun.shows(detail, shown)) return false;
            }
            return true;
        });
        AppRun.waitFor(() -> AppRun.text(detail, R.id.appraiseCountTv).equals("3条"));
        assertTrue(AppRun.shows(detail, "长期合作，苏州线一直很稳。") && AppRun.shows(detail, "价格公道，上门提货比约定晚了半小时。"));
        WebView description = (WebView) AppRun.first(detail.getWindow().getDecorView(), WebView.class::isInstance);
        assertTrue(shadowOf(description).getLastLoadedUrl().endsWith("company-1.html"));

        View picture = AppRun.first(detail.findViewById(R.id.topImageView), View::hasOnClickListeners);
        AppRun.click(picture);
        assertNotNull(AppRun.dialogOf(BigPicDialog.class));
    }

    /** Calling needs a login; then a contact number and a site number open the dialer, and the call is reported. */
    @Test
    public void callTheCompanyAndASite() throws Exception {
        Activity main = AppRun.startMain();
        Activity detail = openCompany(main);
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "13900000101"));
        assertTrue(AppRun.next() instanceof WxLoginActivity);

        Users.signIn(main, "13500000021");
        Activity again = openCompany(main);
        int before = count("calls", "companyId", 1);
        assertTrue(AppRun.tap(again.getWindow().getDecorView(), "13900000101"));
        Intent dial = AppRun.awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());
        AppRun.waitFor(() -> count("calls", "companyId", 1) == before + 1);

        assertTrue(AppRun.tap(again.getWindow().getDecorView(), "021-69000102"));
        assertEquals("tel:021-69000102", AppRun.awaitStarted().getDataString());
    }

    /** The address offers the map apps; with none installed the app store opens. */
    @Test
    public void navigateToTheCompany() throws Exception {
        mapsLeadToStore(openCompany(AppRun.startMain()));
    }

    /** A company page's address offers the map apps; with none installed the app store opens. */
    static void mapsLeadToStore(Activity detail) throws Exception {
        AppRun.click(detail, R.id.adresTextView);
        assertTrue(AppRun.tap(AppRun.dialogOf(MapTypeDialog.class).getWindow().getDecorView(), "高德地图"));
        assertTrue(AppRun.toasted("请先下载安装高德地图客户端"));
        assertEquals("market://details?id=com.autonavi.minimap", AppRun.awaitStarted().getDataString());
    }

    /** Collecting needs a login; then the heart collects and uncollects, as the server keeps it. */
    @Test
    public void collectAndUncollect() throws Exception {
        Activity main = AppRun.startMain();
        Activity detail = openCompany(main);
        AppRun.click(detail, R.id.storeTextView);
        assertTrue(AppRun.toasted("请先登录"));
        assertTrue(AppRun.next() instanceof WxLoginActivity);

        Users.signIn(main, "13500000023");
        Activity again = openCompany(main);
        int before = count("collections", "collectionId", 1);
        AppRun.click(again, R.id.storeTextView);
        AppRun.waitFor(() -> AppRun.text(again, R.id.storeTextView).equals("已收藏"));
        assertEquals(before + 1, count("collections", "collectionId", 1));
        AppRun.click(again, R.id.storeTextView);
        AppRun.waitFor(() -> AppRun.text(again, R.id.storeTextView).equals("收藏"));
        assertEquals(before, count("collections", "collectionId", 1));
    }

    /** A collected company is listed under "我的收藏" and opens from there, still collected. */
    @Test
    public void myCollections() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13500000024");
        Activity detail = openCompany(main);
        AppRun.click(detail, R.id.storeTextView);
        AppRun.waitFor(() -> AppRun.text(detail, R.id.storeTextView).equals("已收藏"));

        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.collectLl);
        Activity collections = AppRun.next();
        assertTrue(collections instanceof MyCollectionActivity);
        AppRun.waitFor(() -> AppRun.shows(collections, "杭州顺捷物流"));
        assertTrue(AppRun.tap(collections.getWindow().getDecorView(), "杭州顺捷物流"));
        Activity opened = AppRun.awaitNext();
        AppRun.waitFor(() -> AppRun.shows(opened, "王经理"));
        assertEquals("已收藏", AppRun.text(opened, R.id.storeTextView));

        // a collection entry (CollectAdapter's row, no flag) holds the company and opens the same page
        java.lang.reflect.Field company = CompanyDetailsActivity.class.getDeclaredField("companyModel");
        company.setAccessible(true);
        JsonObject entry = new JsonObject();
        entry.add("logisticsCompanyListVO", new Gson().toJsonTree(company.get(opened)));
        CollectAdapter rows = new CollectAdapter(opened);
        rows.setList(Collections.singletonList(new Gson().fromJson(entry, CollectionModel.class)));
        rows.getView(0, null, null).performClick();
        Activity fromEntry = AppRun.awaitNext();
        AppRun.waitFor(() -> AppRun.shows(fromEntry, "王经理"));
    }

    /** The share sheet draws the poster from the server's data; WeChat is not on this phone; the poster is saved to the gallery. */
    @Test
    public void shareTheCompany() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13500000025");
        Activity detail = openCompany(main);
        int before = count("behaviors", "userBehaviorType", 1);
        AppRun.click(detail, R.id.shareLinearLayout);
        View sheet = AppRun.dialogOf(WechatShareDialog.class).getWindow().getDecorView();
        AppRun.waitFor(() -> "杭州顺捷物流".contentEquals(((TextView) sheet.findViewById(R.id.companyPicName)).getText()));
        AppRun.waitFor(() -> count("behaviors", "userBehaviorType", 1) == before + 1);
        AppRun.click(sheet.findViewById(R.id.friendLl));
        assertTrue(AppRun.toasted("微信未安装"));
        AppRun.click(sheet.findViewById(R.id.savePaperLl));
        assertTrue(AppRun.toasted("保存成功"));
        boolean scanned = false;
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction());
        }
        assertTrue(scanned);
    }

    /** The company's invite card loads (its picture saved, title and link kept for WeChat); WeChat is not on this phone, so nothing is sent. */
    @Test
    public void inviteTheCompany() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13500000026");
        Activity detail = openCompany(main);
        AppRun.click(detail, R.id.inviteLl);
        InviteDialog invite = AppRun.dialogOf(InviteDialog.class);
        AppRun.waitFor(() -> card(invite, "cardPath") != null);
        assertEquals("邀请「杭州顺捷物流」开通在线下单", card(invite, "cardTitle"));
        assertTrue(card(invite, "cardLinkUrl").startsWith("pages/company/invite?companyId=1"));
        AppRun.click(invite.getWindow().getDecorView().findViewById(R.id.confirmTv));
        assertTrue(AppRun.toasted("微信未安装"));
    }

    /** What the invite dialog kept of the card it received. */
    private static String card(InviteDialog invite, String field) {
        try {
            java.lang.reflect.Field kept = InviteDialog.class.getDeclaredField(field);
            kept.setAccessible(true);
            return (String) kept.get(invite);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A company coupon claimed on its page and the platform ones claimed all at once are listed under "我的优惠券". */
    @Test
    public void claimACouponAndSeeIt() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13500000027");
        Activity detail = openCompany(main);
        claimCompanyCoupon(detail);

        // the next start's pop-up claims the platform coupons all at once
        AppRun.launch(new Intent(main, com.valbetec.app.activity.SplashActivity.class));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Activity restarted = AppRun.next();
        AppRun.waitFor(() -> AppRun.dialogWith("一键领取") != null);
        assertTrue(AppRun.tap(AppRun.dialogWith("一键领取").getWindow().getDecorView(), "一键领取"));
        AppRun.waitFor(() -> AppRun.toasted("领取成功"));

        AppRun.click(restarted, R.id.myLl);
        AppRun.click(restarted, R.id.couponTv);
        Activity mine = AppRun.next();
        assertTrue(mine instanceof CouponActivity);
        AppRun.waitFor(() -> AppRun.shows(mine, "顺捷专线券") && AppRun.shows(mine, "新人专享券") && AppRun.shows(mine, "运费立减券"));
    }

    /** All reviews of the company, with their photos. */
    @Test
    public void allReviews() throws Exception {
        Activity detail = openCompany(AppRun.startMain());
        AppRun.click(detail, R.id.lookAllApprTv);
        Activity reviews = AppRun.next();
        assertTrue(reviews instanceof EvaluteActivity);
        ListView list = reviews.findViewById(R.id.evaListView);
        AppRun.waitFor(() -> AppRun.shows(reviews, "货物第二天就到了上海，包装完好，司机很准时。"));
        assertTrue(AppRun.shows(reviews, "长期合作，苏州线一直很稳。") && AppRun.shows(reviews, "价格公道，上门提货比约定晚了半小时。"));
        int photos = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView row = list.getChildAt(i).findViewById(R.id.browseRecycleView);
            photos += row == null || row.getAdapter() == null ? 0 : row.getAdapter().getItemCount();
        }
        assertEquals(3, photos);
    }

    /** A company's staff member sees it under "我的认证公司" and its view and call statistics; under 其他公司 the general company they published, and its statistics. */
    @Test
    public void certifiedCompanyStatistics() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13900000102");
        Activity form = GeneralCompanyTest.openForm(main, "顺捷仓储");
        GeneralCompanyTest.pickRegionAndPublish(form);
        assertTrue(AppRun.tap(AppRun.dialogOf(PublishSucDialog.class).getWindow().getDecorView(), "知道了"));
        AppRun.click(form, R.id.backRelativeLayout);
        Activity detail = openCompany(main);
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "13900000101"));
        AppRun.waitFor(() -> count("calls", "companyId", 1) > 0);

        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.myrzgsLl);
        Activity mine = AppRun.next();
        assertTrue(mine instanceof MyRzCompanyActivity);
        AppRun.waitFor(() -> AppRun.shows(mine, "杭州顺捷物流"));
        assertTrue(AppRun.tap(mine.getWindow().getDecorView(), "杭州顺捷物流"));
        Activity statistics = AppRun.awaitNext();
        assertTrue(statistics instanceof DataStaticsActivity);
        AppRun.waitFor(() -> AppRun.text(statistics, R.id.companyNameTv).equals("杭州顺捷物流"));
        assertFalse(AppRun.text(statistics, R.id.totalFwTv).equals("0"));
        assertFalse(AppRun.text(statistics, R.id.totalTellTv).equals("0"));
        AppRun.waitFor(() -> AppRun.shows(statistics, "13900000102"));

        AppRun.click(statistics, R.id.backRelativeLayout);
        AppRun.click(mine, R.id.otherTextView);
        AppRun.waitFor(() -> AppRun.shows(mine, "顺捷仓储"));
        assertTrue(AppRun.tap(mine.getWindow().getDecorView(), "顺捷仓储"));
        Activity other = AppRun.awaitNext();
        assertTrue(other instanceof DataStaticsActivity);
        AppRun.waitFor(() -> AppRun.text(other, R.id.companyNameTv).equals("顺捷仓储"));
        AppRun.waitFor(() -> AppRun.shows(other, "暂无数据"));
    }
}
