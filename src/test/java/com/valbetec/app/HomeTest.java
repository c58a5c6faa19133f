/*
 * Covers the home tab: the searches by line and by name, the one-click price query by picker and
 * by voice, and the located city, notice and ads. home() starts the main screen and waits for the
 * region list. pick() drives the three-column region picker and is shared with other tests.
 * deviceIsIn and deviceReportsLocation fake the device's position through Robolectric's
 * LocationManager shadow and the HostGeocoder answer. deviceIsIn must run first because
 * deviceReportsLocation replays the location it stored. Each test ends by closing its screens and
 * resetting the speech property and the geocoder answer, so no test's setup leaks into the next.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.activity.SelectResultActivity;
import com.valbetec.app.activity.order.OneQuiryActivity;
import com.valbetec.app.dialog.CalculateDialog;
import com.valbetec.app.dialog.ShowAdsDialog;
import com.valbetec.app.login.ProvinceCtrl;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Locale;

/** The home tab, searching companies by line and by name, one-click price query. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
        // voicePriceQuery sets this system property; clearing it keeps the spoken text from
        // reaching later tests in the same JVM.
        System.clearProperty("lm.speech");
        HostGeocoder.answer = Collections.emptyList();
    }

    /** The main screen, once the app has loaded its region list (the region pickers show it). */
    static Activity home() throws Exception {
        Activity main = AppRun.startMain();
        // The region pickers show ProvinceCtrl's list, so no picker is opened until that list has
        // entries.
        AppRun.waitFor(() -> ProvinceCtrl.getInstance().getOptions1Items().size() > 0);
        return main;
    }

    /**
     * Set by deviceIsIn and replayed by deviceReportsLocation; it stays null until deviceIsIn has
     * run.
     */
    private static Location here;

    /** The device's location service knows where it is, and its geocoder names the city. */
    private static void deviceIsIn(double latitude, double longitude, String city) {
        here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The network provider is enabled with this as its last known location, so a last-known
        // lookup on it returns the position without waiting for a fix.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // The geocoder answers with one Address whose only field set is the locality, which is the
        // city the home tab is expected to show.
        HostGeocoder.answer = Collections.singletonList(address);
    }

    /** The device's next fix reaches the listeners the app registered. */
    private static void deviceReportsLocation() {
        // Sends the stored location to listeners registered with the shadow, so it is called only
        // after the app has started listening.
        shadowOf(locationManager()).simulateLocation(here);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Picks province, city and district in the region picker that shows. */
    static void pick(String... names) {
        // Works on whatever dialog AppRun.dialog() returns, so a region picker must be the one
        // showing.
        View picker = AppRun.dialog().getWindow().getDecorView();
        int[] columns = {R.id.options1, R.id.options2, R.id.options3};
        for (int c = 0; c < names.length; c++) {
            ListView column = picker.findViewById(columns[c]);
            // Each column is scanned in full, matching items by their string value. If a name
            // occurs twice the last position wins, and -1 remains when it is absent, failing the
            // assertion with that name.
            int position = -1;
            for (int i = 0; i < column.getAdapter().getCount(); i++) {
                if (names[c].equals(String.valueOf(column.getAdapter().getItem(i)))) position = i;
            }
            assertTrue(names[c], position >= 0);
            // Columns are clicked in order, because the second and third columns must already list
            // the chosen province's cities and districts when they are searched.
            column.performItemClick(null, position, position);
        }
        AppRun.idle();
    }

    /** Search by line; no departure is refused; tags narrow the list and 全部 widens it again; "only online ordering" filters. */
    @Test
    public void searchByLine() throws Exception {
        Activity main = home();
        AppRun.click(main, R.id.selectLineTv);
        // Searching with no departure picked must be refused with a toast.
        assertTrue(AppRun.toasted("请选择出发地"));
        AppRun.click(main, R.id.fromTv);
        pick("广东省", "深圳市", "南山区");
        AppRun.click(main, R.id.toTv);
        pick("浙江省", "杭州市", "西湖区");
        // Only the district of the picked region is shown on the departure field.
        assertEquals("南山区", AppRun.text(main, R.id.fromTv));
        AppRun.click(main, R.id.selectLineTv);
        Activity result = AppRun.next();
        assertTrue(result instanceof SelectResultActivity);
        // The title reads "from-to(N家)": two companies match the route, one remains after the "冷链"
        // tag, and two are back after "全部".
        AppRun.waitFor(() -> AppRun.text(result, R.id.titleTextView).equals("南山区-西湖区(2家)"));
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("杭州顺捷物流"));
        assertTrue(AppRun.tap(result.getWindow().getDecorView(), "冷链"));
        AppRun.waitFor(() -> AppRun.text(result, R.id.titleTextView).equals("南山区-西湖区(1家)"));
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("深圳鹏城物流"));
        // "全部" is tapped within the top tag grid rather than the whole window.
        assertTrue(AppRun.tap(result.findViewById(R.id.topTagGridView), "全部"));
        AppRun.waitFor(() -> AppRun.text(result, R.id.titleTextView).equals("南山区-西湖区(2家)"));

        // After tradeLl is clicked, the same route, kept from the earlier picks, must yield only
        // "杭州顺捷物流".
        AppRun.click(main, R.id.tradeLl);
        AppRun.click(main, R.id.selectLineTv);
        Activity online = AppRun.next();
        AppRun.waitFor(() -> AppRun.text(online, R.id.titleTextView).equals("南山区-西湖区(1家)"));
        assertTrue(AppRun.texts(online.getWindow().getDecorView()).contains("杭州顺捷物流"));
    }

    /** Search by name and the history: an empty name is refused; the search is listed and repeats from the list. */
    @Test
    public void searchByNameAndHistory() throws Exception {
        Activity main = home();
        AppRun.click(main, R.id.searchTv);
        // Searching with an empty name must be refused with a toast.
        assertTrue(AppRun.toasted("请输入物流公司名称"));
        AppRun.type(main, R.id.companyNameEt, "顺捷");
        AppRun.click(main, R.id.searchTv);
        Activity result = AppRun.next();
        assertEquals("顺捷", AppRun.text(result, R.id.titleTextView));
        AppRun.waitFor(() -> AppRun.texts(result.getWindow().getDecorView()).contains("杭州顺捷物流"));

        // Back on main, the history list must gain the search, and tapping "顺捷" there opens the
        // same result screen with the same title.
        AppRun.backTo(main);
        ListView history = main.findViewById(R.id.histroyListView);
        AppRun.waitFor(() -> history.getAdapter().getCount() > 0);
        assertTrue(AppRun.tap(history, "顺捷"));
        Activity again = AppRun.next();
        assertTrue(again instanceof SelectResultActivity);
        assertEquals("顺捷", AppRun.text(again, R.id.titleTextView));
    }

    /** The home tab shows the located city, the notice, banner, entries, ad list, pop-up and floating ad; a banner opens its link. */
    @Test
    @Config(shadows = HostGeocoder.class)
    public void homeShowsCityAndAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the main screen starts, so location is
        // already allowed when the app first uses it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceIsIn(30.277, 120.13, "杭州市");

        Activity main = home();
        // The location is sent after home(), once the app can have registered its listeners.
        deviceReportsLocation();
        AppRun.waitFor(() -> AppRun.text(main, R.id.cityTv).equals("杭州市"));
        // Four conditions are awaited in one poll: a visible notice, an adapter on the entries
        // list, one ad row and a visible banner.
        AppRun.waitFor(() -> main.findViewById(R.id.noticeTv).getVisibility() == View.VISIBLE
                && ((RecyclerView) main.findViewById(R.id.middleRecyclerView)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.adsListView)).getAdapter().getCount() == 1
                && main.findViewById(R.id.bannerView).getVisibility() == View.VISIBLE);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.middleRecyclerView)).getAdapter().getItemCount());
        AppRun.waitFor(() -> com.lzf.easyfloat.EasyFloat.isShow(main));
        boolean popUp = false;
        // Any shown ShowAdsDialog that is still showing counts as the pop-up.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            popUp |= dialog instanceof ShowAdsDialog && dialog.isShowing();
        }
        assertTrue(popUp);

        Banner banner = main.findViewById(R.id.bannerView);
        banner.stop(); // the user stays on the first slide (page 1: page 0 repeats the last slide)
        banner.setCurrentItem(1, false);
        AppRun.idle();
        View slide = AppRun.shownSlide(banner);
        assertNotNull(slide);
        AppRun.click(slide);
        // The banner click is checked only by the class that the started intent targets.
        assertEquals(CompanyDetailsActivity.class.getName(), AppRun.awaitStarted().getComponent().getClassName());
    }

    /**
     * Signs in with the given phone, switches to the first tab and opens the one-click query
     * screen.
     */
    private static Activity openOneQuiry(String phone) throws Exception {
        Activity main = home();
        Users.signIn(main, phone);
        AppRun.click(main, R.id.firstLl);
        AppRun.click(main, R.id.oneQuiryTv);
        Activity query = AppRun.next();
        assertTrue(query instanceof OneQuiryActivity);
        return query;
    }

    /** By the picker: no departure is refused; route and weight give the fee; "立即下单" lists the line's online companies. */
    @Test
    public void oneClickPriceQuery() throws Exception {
        Activity query = openOneQuiry("13600000019");
        AppRun.click(query, R.id.queryTv);
        // Querying with no departure picked must be refused with "发货地址不能为空".
        assertTrue(AppRun.toasted("发货地址不能为空"));
        AppRun.click(query, R.id.startEt);
        pick("浙江省", "杭州市", "西湖区");
        AppRun.click(query, R.id.endEt);
        pick("上海市", "上海市", "黄浦区");
        AppRun.type(query, R.id.weighEt, "500");
        AppRun.click(query, R.id.queryTv);
        AppRun.waitFor(() -> AppRun.dialog() instanceof CalculateDialog);
        View fee = AppRun.dialog().getWindow().getDecorView();
        // For 西湖区 to 黄浦区 at weight 500, the fee dialog's total must read "￥300".
        assertEquals("￥300", ((TextView) fee.findViewById(R.id.totalFeeTv)).getText().toString());
        // "立即下单" opens the route's results, titled with one matching company.
        assertTrue(AppRun.tap(fee, "立即下单"));
        Activity result = AppRun.next();
        AppRun.waitFor(() -> AppRun.text(result, R.id.titleTextView).equals("西湖区-黄浦区(1家)"));
    }

    /** By voice: what the user says fills the route, weight and volume and runs the query. */
    @Test
    public void voicePriceQuery() throws Exception {
        // The spoken sentence is set before the screen opens; in it, the 5 of "5吨" must arrive as
        // 5000 in the weight field.
        System.setProperty("lm.speech", "杭州到上海 5吨3方");
        Activity query = openOneQuiry("13600000029");
        Users.holdToSpeak(query);
        AppRun.waitFor(() -> AppRun.dialog() instanceof CalculateDialog);
        // The departure is filled as province and city joined with no separator.
        assertEquals("浙江省杭州市", AppRun.text(query, R.id.startEt));
        assertEquals("5000", AppRun.text(query, R.id.weighEt));
        // With weight 5000 the dialog's total must read "￥3000".
        assertEquals("￥3000", ((TextView) AppRun.dialog().getWindow().getDecorView().findViewById(R.id.totalFeeTv)).getText().toString());
    }

    /** Location not allowed yet: the tips ask, the user allows it, and the home tab shows the city. */
    @Test
    @Config(shadows = HostGeocoder.class)
    public void locationTipsLeadToTheCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceIsIn(22.53, 113.93, "深圳市");

        // the app last asked for permissions three hours ago
        com.valbetec.app.utils.SharedPreferencesUtil.put("isPermissionTime", System.currentTimeMillis() - 3 * 3600 * 1000L);
        // With the saved timestamp in place, home must show tips leading through "去开启" and then
        // "开启权限".
        Activity main = home();
        assertTrue(AppRun.tap(AppRun.dialogWith("去开启").getWindow().getDecorView(), "去开启"));
        assertTrue(AppRun.tap(AppRun.dialogWith("开启权限").getWindow().getDecorView(), "开启权限"));
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The test grants both permissions itself and delivers the result, where 0 per entry is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(location);
        main.onRequestPermissionsResult(BaseActivity.REQUEST_LOC_PER, location, new int[]{0, 0});
        // The location is sent only after permission is granted, and the city label must then show
        // the geocoded city.
        deviceReportsLocation();
        AppRun.waitFor(() -> AppRun.text(main, R.id.cityTv).equals("深圳市"));
    }
}
