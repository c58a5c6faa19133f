/*
 * Exercises general-logistics companies from publishing to browsing: the "发布" form, editing and
 * deleting under "我的发布", the "仓储配送" category list, and a company's own page. openForm fills the
 * form without the region, and pickRegionAndPublish completes and submits it, so the two are
 * called in that order. The region step returns only after the success dialog shows, so callers
 * can look the company up in the store right away. stored() and count() read the stub server's
 * store under its lock. After each test every screen is closed.
 */
package com.valbetec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbetec.app.activity.GeneralCompanyDetailActivity;
import com.valbetec.app.activity.PublishActivity;
import com.valbetec.app.activity.RzPageActivity;
import com.valbetec.app.activity.TyreSaleActivity;
import com.valbetec.app.dialog.GeneralShareDialog;
import com.valbetec.app.dialog.PublishSucDialog;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.stub.server.Store;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Publishing a general-logistics company and managing it; general companies by category and a company's page. */
@RunWith(RobolectricTestRunner.class)
public class GeneralCompanyTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The bottom bar's "发布", filled in but for the region. */
    static Activity openForm(Activity main, String name) throws Exception {
        // The region picker used by pickRegionAndPublish lists ProvinceCtrl's provinces, so the
        // form is opened only once they have loaded; otherwise HomeTest.pick finds no match and
        // fails.
        AppRun.waitFor(() -> ProvinceCtrl.getInstance().getOptions1Items().size() > 0);
        AppRun.click(main, R.id.rzLl);
        Activity form = AppRun.next();
        assertTrue(form instanceof RzPageActivity);
        AppRun.type(form, R.id.companyNameEt, name);
        AppRun.type(form, R.id.concatNameET, "张三");
        AppRun.type(form, R.id.concatPhoneEt, "13300001111");
        AppRun.type(form, R.id.telephoneEt, "0571-86001111");
        AppRun.type(form, R.id.adressEt, "滨江区江南大道100号");
        AppRun.type(form, R.id.mainBusinessEt, "仓储、配送");
        // The region is left out so a test can first check that publishing without it is refused.
        return form;
    }

    static void pickRegionAndPublish(Activity form) {
        AppRun.click(form, R.id.areaEt);
        HomeTest.pick("浙江省", "杭州市", "滨江区");
        AppRun.click(form, R.id.maPublishTv);
        // Returns once PublishSucDialog is shown, which publishACompany relies on when it reads
        // the store immediately afterwards.
        AppRun.waitFor(() -> AppRun.dialogOf(PublishSucDialog.class) != null);
    }

    /** The stand-in's general company of this name, or null. */
    private static JsonObject stored(String name) {
        Store store = AppRun.server().store();
        synchronized (store) {
            for (JsonObject c : store.generalCompanies) {
                // Returns a deep copy of the first company with exactly this name, so later
                // assertions see a snapshot rather than the live record.
                if (name.equals(c.get("companyName").getAsString())) return c.deepCopy();
            }
            return null;
        }
    }

    /** How many of these records (calls, collections) are of the seed's general company 1. */
    private static int count(List<JsonObject> records, String typeKey, String idKey) {
        Store store = AppRun.server().store();
        synchronized (store) {
            int n = 0;
            for (JsonObject r : records) {
                // A record counts only when its type field is 2 and its id field is 1. The key
                // names are passed in because calls use companyType/companyId and collections use
                // collectionType/collectionId. A record lacking either field would throw.
                if (r.get(typeKey).getAsInt() == 2 && r.get(idKey).getAsInt() == 1) n++;
            }
            return n;
        }
    }

    /** Home's "仓储配送" entry: the general companies of that category. */
    private static Activity openCategory(Activity main) throws Exception {
        AppRun.waitFor(() -> AppRun.shows(main, "仓储配送"));
        // The tap searches main's whole window for the entry text; the screen it opens must be
        // TyreSaleActivity titled with the category name.
        assertTrue(AppRun.tap(main.getWindow().getDecorView(), "仓储配送"));
        Activity list = AppRun.next();
        assertTrue(list instanceof TyreSaleActivity);
        assertEquals("仓储配送", AppRun.text(list, R.id.titleTextView));
        return list;
    }

    /** The companies the category's list holds (not all of its rows fit on the screen). */
    private static List<String> rows(Activity list) {
        ListView view = list.findViewById(R.id.tireListView);
        List<String> names = new ArrayList<>();
        // The adapter is read rather than the visible children, because a ListView only builds
        // rows that fit on the screen. Items that are not GeneralCompanyModel are skipped.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            Object row = view.getAdapter().getItem(i);
            if (row instanceof GeneralCompanyModel) names.add(((GeneralCompanyModel) row).getCompanyName());
        }
        return names;
    }

    /** Publishing needs the region; with it and a photo the company is published. */
    @Test
    public void publishACompany() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000055");
        Activity form = openForm(main, "杭州滨江仓储");
        // With no region picked yet, this first attempt must be refused with "请选择地区" before the
        // photo and region are supplied.
        AppRun.click(form, R.id.maPublishTv);
        assertTrue(AppRun.toasted("请选择地区"));
        byte[] photo = Users.pickPhoto(form);
        Users.awaitUploaded(form);
        // The photo's upload is awaited before the region is picked and the form is published.
        pickRegionAndPublish(form);

        JsonObject company = stored("杭州滨江仓储");
        assertNotNull(company);
        // The stored areaCode is the code saved for the district chosen in pickRegionAndPublish.
        assertEquals("330108", company.get("areaCode").getAsString());
        assertEquals("张三", company.get("concatName").getAsString());
        // The first stored picture URL is downloaded and compared byte for byte with the picked
        // photo, proving the exact file was uploaded.
        try (InputStream in = new URL(company.getAsJsonArray("pictureUrlList").get(0).getAsString()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    /** The published company is listed under "我的发布"; edited there, the list shows the change; deleted, it is gone. */
    @Test
    public void manageMyCompanies() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000056");
        pickRegionAndPublish(openForm(main, "杭州江南仓储"));
        // The success dialog is dismissed through "知道了" before the bottom bar is used.
        assertTrue(AppRun.tap(AppRun.dialogOf(PublishSucDialog.class).getWindow().getDecorView(), "知道了"));

        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.publishLinearLayout);
        Activity mine = AppRun.next();
        assertTrue(mine instanceof PublishActivity);
        ListView rows = mine.findViewById(R.id.publishListView);
        AppRun.waitFor(() -> AppRun.shows(mine, "杭州江南仓储"));
        // Row 0 is taken to be the company just published, which holds while it is the first entry
        // in this user's list.
        AppRun.click(rows.getChildAt(0).findViewById(R.id.editLinearLayout));
        Activity edit = AppRun.awaitNext();
        assertTrue(edit instanceof RzPageActivity);
        assertEquals("杭州江南仓储", AppRun.text(edit, R.id.companyNameEt));
        // The edit form comes prefilled, with the region joined by "/", so publishing again keeps
        // the region without a new pick.
        assertEquals("浙江省/杭州市/滨江区", AppRun.text(edit, R.id.areaEt));
        AppRun.type(edit, R.id.mainBusinessEt, "冷库仓储");
        AppRun.click(edit, R.id.maPublishTv);
        AppRun.waitFor(() -> AppRun.shows(mine, "冷库仓储"));
        // The change is checked in the store as well as in the list.
        assertEquals("冷库仓储", stored("杭州江南仓储").get("mainBusiness").getAsString());

        // The same row's delete control is used; removal is then checked in the list and in the
        // store.
        AppRun.click(rows.getChildAt(0).findViewById(R.id.deleteLinearLayout));
        AppRun.waitFor(() -> !AppRun.shows(mine, "杭州江南仓储"));
        assertNull(stored("杭州江南仓储"));
    }

    /** Home's "仓储配送" entry lists that category's companies with its tags and banner; a city and a tag narrow the list; a row opens the company. */
    @Test
    public void companiesByCategory() throws Exception {
        Activity list = openCategory(AppRun.startMain());
        // Both the "冷库" tag and the visible banner are awaited, showing that the tags and banner
        // have loaded before the list is narrowed.
        AppRun.waitFor(() -> AppRun.shows(list, "冷库") && list.findViewById(R.id.bannerView).getVisibility() == View.VISIBLE);
        AppRun.click(list, R.id.tireLinearLayout);
        // After a Hangzhou district is picked, both Hangzhou companies must be listed while
        // "上海浦江仓配" and "杭州驰远轮胎" must not be.
        HomeTest.pick("浙江省", "杭州市", "西湖区");
        AppRun.waitFor(() -> rows(list).contains("杭州安达仓储") && rows(list).contains("杭州冰鲜冷库"));
        assertFalse(rows(list).contains("上海浦江仓配") || rows(list).contains("杭州驰远轮胎"));

        assertTrue(AppRun.tap(list.findViewById(R.id.topTagGridView), "冷库"));
        // The "冷库" tag must remove "杭州安达仓储" while "杭州冰鲜冷库" stays, so tapping its name then opens
        // its page.
        AppRun.waitFor(() -> !rows(list).contains("杭州安达仓储"));
        assertTrue(AppRun.tap(list.findViewById(R.id.tireListView), "杭州冰鲜冷库"));
        Activity detail = AppRun.awaitNext();
        assertTrue(detail instanceof GeneralCompanyDetailActivity);
        assertTrue(AppRun.shows(detail, "刘经理"));
    }

    /** The category's banner opens a company; its number is dialled and reported, the map apps are offered, it is collected, its poster drawn and saved. */
    @Test
    public void generalCompanyPage() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000058");
        AppRun.click(main, R.id.firstLl);
        Activity list = openCategory(main);
        Banner banner = list.findViewById(R.id.bannerView);
        AppRun.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.stop(); // the user stays on the first slide (page 1: page 0 repeats the last slide)
        // The jump is made without animation, and idle() lets the page settle before the shown
        // slide is looked up; that slide is expected to open "杭州安达仓储".
        banner.setCurrentItem(1, false);
        AppRun.idle();
        AppRun.click(AppRun.shownSlide(banner));
        Activity detail = AppRun.awaitNext();
        assertTrue(detail instanceof GeneralCompanyDetailActivity);
        assertEquals("杭州安达仓储", AppRun.text(detail, R.id.titleTextv));

        // The count is taken before the tap, so the wait below proves exactly one new call record
        // for company 1 was reported.
        int calls = count(AppRun.server().store().calls, "companyType", "companyId");
        assertTrue(AppRun.tap(detail.getWindow().getDecorView(), "13900000201"));
        // Tapping the number must start an ACTION_DIAL intent for it, not place the call directly.
        Intent dial = AppRun.awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000201", dial.getDataString());
        AppRun.waitFor(() -> count(AppRun.server().store().calls, "companyType", "companyId") == calls + 1);

        CompanyTest.mapsLeadToStore(detail);

        // After the tap the label must read "已收藏" and exactly one matching collection record must
        // exist, so this user starts with none.
        AppRun.click(detail, R.id.storeTextView);
        AppRun.waitFor(() -> AppRun.text(detail, R.id.storeTextView).equals("已收藏"));
        assertEquals(1, count(AppRun.server().store().collections, "collectionType", "collectionId"));

        AppRun.click(detail, R.id.shareLinearLayout);
        View sheet = AppRun.dialogOf(GeneralShareDialog.class).getWindow().getDecorView();
        // The poster's company name is awaited before the share buttons are used.
        AppRun.waitFor(() -> "杭州安达仓储".contentEquals(((TextView) sheet.findViewById(R.id.companyPicName)).getText()));
        AppRun.click(sheet.findViewById(R.id.friendLl));
        // Sharing to a friend must answer with the "微信未安装" toast, while saving the poster must
        // report "保存成功".
        assertTrue(AppRun.toasted("微信未安装"));
        AppRun.click(sheet.findViewById(R.id.savePaperLl));
        assertTrue(AppRun.toasted("保存成功"));
    }
}
