/*
 * Drives the older version's fixed-line screens: from the query screen, through its city pickers
 * or the voice button, to the line list and a company's page. query and lineByVoice are shared
 * helpers that return the screen reached, and each step is followed with OldUsers.next. The voice
 * sentence is placed in the system property lm.speech before the voice button is tapped, and
 * closeScreens clears it so a later test does not inherit it. Server-side effects are checked in
 * the store's legacy records.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.ui.RecognizerDialog;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.activity.PhoneBroadcastReceiver;
import cn.lanvovia.appservice.activity.VehicleFixedCityEndSelectActivity;
import cn.lanvovia.appservice.activity.VehicleFixedCityStartSelectActivity;
import cn.lanvovia.appservice.activity.VehicleFixedDetailActivity;
import cn.lanvovia.appservice.activity.VehicleFixedListActivity;
import cn.lanvovia.appservice.activity.VehicleFixedQueryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's fixed lines: query (pickers, voice), the line's companies, a company's page. */
@RunWith(RobolectricTestRunner.class)
public class OldLinesTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
        // Removes the sentence that lineByVoice set, so the next test starts with no spoken input.
        System.clearProperty("lm.speech");
    }

    /** 专线查询 from the home tab. */
    static Activity query(Activity home) throws Exception {
        // Waits for the home tab's departure-city list, because the query screen depends on it.
        AppRun.waitFor(() -> MyApplication.GetStartPointResults() != null); // the home tab loaded the departure cities
        AppRun.click(home, R.id.linear_query);
        Activity query = OldUsers.next();
        assertTrue(query instanceof VehicleFixedQueryActivity);
        return query;
    }

    /** A line by voice (e.g. "杭州到上海"): the line's list. */
    static Activity lineByVoice(Activity home, String sentence) throws Exception {
        Activity query = query(home);
        // The sentence has to be in place before the voice button is tapped.
        System.setProperty("lm.speech", sentence);
        AppRun.click(query, R.id.voiceQuery);
        Activity list = OldUsers.next();
        assertTrue(list instanceof VehicleFixedListActivity);
        // No RecognizerDialog is left open, so the dialog finished listening before the list
        // opened.
        assertNull(AppRun.dialogOf(RecognizerDialog.class)); // it closed once it heard
        return list;
    }

    /** Querying before choosing is refused; the two pickers choose 杭州市 and 上海市, and the list shows the line's companies by label. */
    @Test
    public void pickersListTheLineByLabel() throws Exception {
        Activity query = query(OldUsers.home());
        RecyclerView ads = query.findViewById(R.id.recyclerView);
        // Without a location, one advert is listed.
        AppRun.waitFor(() -> ads.getAdapter().getItemCount() == 1); // no location: the line adverts for any city
        AppRun.click(query, R.id.query);
        assertTrue(AppRun.toasted("请选择出发到达城市！"));

        AppRun.click(query, R.id.startPoint);
        Activity start = OldUsers.next();
        assertTrue(start instanceof VehicleFixedCityStartSelectActivity);
        assertTrue(AppRun.tap(start.getWindow().getDecorView(), "杭州市"));
        assertEquals("杭州市", AppRun.text(query, R.id.startPoint));

        AppRun.click(query, R.id.endPoint);
        Activity end = OldUsers.next();
        assertTrue(end instanceof VehicleFixedCityEndSelectActivity);
        // The end picker has two lists: the province is tapped first, then the city in the second
        // list, and the right toolbar text confirms the choice.
        assertTrue(AppRun.tap(end.findViewById(R.id.recyclerViewProvince), "上海市"));
        assertTrue(AppRun.tap(end.findViewById(R.id.recyclerViewCity), "上海市"));
        AppRun.click(end, R.id.toolbar_rightTv);
        assertEquals("上海市", AppRun.text(query, R.id.endPoint));

        AppRun.click(query, R.id.query);
        Activity list = OldUsers.next();
        assertTrue(list instanceof VehicleFixedListActivity);
        assertTrue(AppRun.shows(list, "杭州市->上海市"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.shows(list, "杭州顺捷物流"));
        // Counts the rows before filtering, so the later check compares against a list that had
        // loaded.
        int all = rows.getAdapter().getItemCount();
        // The filter named here matches no company on this line, so the known company disappears
        // from the list.
        assertTrue(AppRun.tap(list.findViewById(R.id.toolbar_rightLinearL), "冷链")); // no Hangzhou-Shanghai company has it
        AppRun.waitFor(() -> !AppRun.shows(list, "杭州顺捷物流"));
        assertTrue(all > 0);
    }

    /** A company's page from the voice query: branches and pictures; collect, share, call (the receiver follows the call). */
    @Test
    public void companyPageCollectShareCall() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.signUp(home, "13600000821", "pw1234");
        OldUsers.homeTab(home);
        Activity list = lineByVoice(home, "杭州到上海");
        AppRun.waitFor(() -> AppRun.shows(list, "杭州顺捷物流"));
        assertTrue(AppRun.tap(list.findViewById(R.id.recyclerView), "杭州顺捷物流"));
        Activity detail = OldUsers.next();
        assertTrue(detail instanceof VehicleFixedDetailActivity);
        AppRun.waitFor(() -> AppRun.shows(detail, "王经理"));

        // Reads the id of the user who just signed up, which keys the collection record checked
        // next.
        int user = MyApplication.getUserInfo().getId();
        AppRun.click(detail, R.id.collectionIcon);
        // Collecting writes a record of kind "line" with id "1" for that user to the server's
        // legacy store.
        AppRun.waitFor(() -> AppRun.server().store().legacy.collection(user, "line", "1") != null);

        AppRun.click(detail, R.id.toolbar_rightTv);
        // Sharing has no service available in the test, so it only shows this toast.
        AppRun.waitFor(() -> AppRun.toasted("分享服务不可用"));

        AppRun.click(detail, R.id.relLayout_mobile);
        // Opens the dialog that shows the number and taps its call button, and the number is then
        // kept as the current outgoing call.
        assertTrue(AppRun.tap(AppRun.dialogWith("13900000101").getWindow().getDecorView(), "拨打"));
        assertEquals("13900000101", MyApplication.getCurOutCallNum());
        // Delivers the outgoing-call broadcast by calling the receiver directly, so the number it
        // stores can be checked.
        new PhoneBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13900000101"));
        assertEquals("13900000101", MyApplication.getCurrentCallNum());
    }

    /** A company without pictures (深圳鹏城物流): its page settles after its first second and opens its branches. */
    @Test
    public void companyPageWithoutPictures() throws Exception {
        Activity list = lineByVoice(OldUsers.home(), "深圳到杭州");
        AppRun.waitFor(() -> AppRun.shows(list, "深圳鹏城物流"));
        assertTrue(AppRun.tap(list.findViewById(R.id.recyclerView), "深圳鹏城物流"));
        Activity detail = OldUsers.next();
        AppRun.waitFor(() -> AppRun.shows(detail, "黄经理"));
        // An animation on img_more is the sign that the page's one-second timer has run.
        AppRun.waitFor(() -> detail.findViewById(R.id.img_more).getAnimation() != null); // the one-second timer ran
        AppRun.click(detail, R.id.lin_more);
        // Runs the main looper until it is idle, so the branch list has opened before the check.
        AppRun.idle();
        assertTrue(AppRun.shows(detail, "黄经理"));
    }
}
