/*
 * Robolectric tests of the older version's vehicle screens. Each test signs up a fresh phone
 * through OldUsers, opens a list from the old home tab, taps a row into its detail page and checks
 * the change both on screen and in the stub server's legacy store. The store records are compared
 * against counts read before the action. The praise, collect and un-collect steps go through the
 * server, so each check waits for the record to change instead of reading it at once.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.activity.MineCollectionActivity;
import cn.lanvovia.appservice.activity.VehicleSpecialDetailActivity;
import cn.lanvovia.appservice.activity.VehicleSpecialListActivity;
import cn.lanvovia.appservice.activity.VehicleTempDetailActivity;
import cn.lanvovia.appservice.activity.VehicleTempListActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's special transport and shuttle buses (临包车辆), and the collections. */
@RunWith(RobolectricTestRunner.class)
public class OldVehiclesTest {

    /**
     * Runs after every test, so screens a test leaves open are closed before the next one starts.
     */
    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /**
     * Linear search by the integer "id" property; it returns the list's own object, not a copy, so
     * later reads of it see whatever the stub server writes into it. It returns null when no id
     * matches, and it throws if a record has no "id".
     */
    private static JsonObject record(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /** 专线运输: the list, a line's page (its view counted), a praise once per user. */
    @Test
    public void specialTransportPraise() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.signUp(home, "13600000831", "pw1234");
        OldUsers.homeTab(home);
        AppRun.click(home, R.id.linear_specific);
        Activity list = OldUsers.next();
        assertTrue(list instanceof VehicleSpecialListActivity);
        AppRun.waitFor(() -> AppRun.shows(list, "杭州大件专车"));
        JsonObject line = record(AppRun.server().store().legacy.specialTransports, 1);
        // Both counts are read before the row is tapped, so the comparisons below measure only
        // what opening and praising this page did.
        int clicks = line.get("clickCount").getAsInt(), praises = line.get("praiseCount").getAsInt();
        assertTrue(AppRun.tap(list.findViewById(R.id.recyclerView), "杭州大件专车"));
        Activity detail = OldUsers.next();
        assertTrue(detail instanceof VehicleSpecialDetailActivity);
        AppRun.waitFor(() -> AppRun.shows(detail, "赵师傅"));
        assertEquals(clicks + 1, line.get("clickCount").getAsInt());

        AppRun.click(detail, R.id.praiseIcon);
        // A second praise tap from the same user is refused with a toast, and the count stays at
        // one above the snapshot.
        AppRun.waitFor(() -> line.get("praiseCount").getAsInt() == praises + 1);
        AppRun.click(detail, R.id.praiseIcon);
        AppRun.waitFor(() -> AppRun.toasted("您已经赞过了"));
        assertEquals(praises + 1, line.get("praiseCount").getAsInt());
    }

    /** 临包车辆 filtered by length 9.6米; the bus's page: collect and praise; 我的收藏 lists it and un-collecting empties it. */
    @Test
    public void shuttleBusesByLengthCollectedAndPraised() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.signUp(home, "13600000832", "pw1234");
        // The signed-in user's id, used below as the key of the collection records in the store.
        int user = MyApplication.getUserInfo().getId();
        OldUsers.homeTab(home);
        AppRun.click(home, R.id.linear_temp);
        Activity list = OldUsers.next();
        assertTrue(list instanceof VehicleTempListActivity);
        AppRun.waitFor(() -> AppRun.shows(list, "浙A12345"));

        // The length filter's choices are in a private popup, read by reflection under the field
        // name as the class spells it. The list is filled asynchronously, so the test waits for
        // all four entries. Position 2 is the entry that puts "9.6米" in the length box.
        AppRun.click(list, R.id.tv_lenght);
        PopupWindow lengths = (PopupWindow) field(list, "mSpinerLenPopWindow");
        ListView items = (ListView) lengths.getContentView();
        AppRun.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4); // three lengths and 空
        items.performItemClick(null, 2, 2);
        // Lets the item click's handlers run before the box's text is checked.
        AppRun.idle();
        assertEquals("9.6米", AppRun.text(list, R.id.tv_lenght));
        AppRun.click(list, R.id.query);
        // Waiting for the unfiltered plate to disappear first keeps the next check from passing on
        // the old list.
        AppRun.waitFor(() -> !AppRun.shows(list, "浙A12345"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.shows(list, "浙A67890"));

        assertTrue(AppRun.tap(rows, "浙A67890"));
        Activity detail = OldUsers.next();
        assertTrue(detail instanceof VehicleTempDetailActivity);
        AppRun.waitFor(() -> AppRun.shows(detail, "周师傅"));
        AppRun.click(detail, R.id.collectionIcon);
        // Collection records are looked up by user, kind and the bus id as a string.
        AppRun.waitFor(() -> AppRun.server().store().legacy.collection(user, "shuttleBus", "2") != null);
        JsonObject bus = record(AppRun.server().store().legacy.shuttleBuses, 2);
        int praises = bus.get("praiseCount").getAsInt();
        AppRun.click(detail, R.id.praiseIcon);
        AppRun.waitFor(() -> bus.get("praiseCount").getAsInt() == praises + 1);

        OldUsers.dashboard(home);
        AppRun.click(home, R.id.relaLayout_mycollection);
        Activity mine = OldUsers.next();
        assertTrue(mine instanceof MineCollectionActivity);
        AppRun.waitFor(() -> mine.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE); // no company collected
        // The vehicle tab of 我的收藏 lists the collected shuttle bus.
        AppRun.click(mine, R.id.tabTemp);
        AppRun.waitFor(() -> AppRun.shows(mine, "浙A67890"));
        assertTrue(AppRun.tap(mine.findViewById(R.id.recyclerView), "浙A67890"));
        Activity again = OldUsers.next();
        assertTrue(again instanceof VehicleTempDetailActivity);
        AppRun.waitFor(() -> AppRun.shows(again, "周师傅"));
        // Waits until the detail screen's loaded-record field is set, so the collect tap acts on a
        // loaded page.
        AppRun.waitFor(() -> field(again, "mResutl") != null);
        AppRun.click(again, R.id.collectionIcon);
        AppRun.waitFor(() -> AppRun.server().store().legacy.collection(user, "shuttleBus", "2") == null);
        // The collection screen, still open behind the detail, drops the bus once it is no longer
        // collected.
        AppRun.waitFor(() -> !AppRun.shows(mine, "浙A67890"));
    }

    /**
     * Reflection reads only fields declared on the object's own runtime class, not on its
     * superclasses. A missing name or a refused access is rethrown unchecked, so the test fails at
     * once.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
