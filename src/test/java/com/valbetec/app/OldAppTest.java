package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.fragment.DashboardFragment;
import cn.lanvovia.appservice.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's screens (cn.lanvovia.appservice), started by their host after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OldAppTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The old home screen shows its two tabs, home first with its three entries; the bottom bar switches to the personal tab. */
    @Test
    public void homeShowsItsTwoTabs() throws Exception {
        Activity home = OldUsers.home();
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getContext()); // the old app started with the SDKs, after the agreement
        assertTrue(MyApplication.GetEndCitys().size() > 0); // its region list (asset), sorted by pinyin

        BottomNavigationView navigation = home.findViewById(cn.lanvovia.appservice.R.id.bottom_navigation);
        Menu menu = navigation.getMenu();
        assertEquals(2, menu.size());
        assertEquals("主页", menu.getItem(0).getTitle().toString());
        assertEquals("个人", menu.getItem(1).getTitle().toString());
        assertTrue(AppRun.shows(home, "主页"));
        assertTrue(AppRun.shows(home, "个人"));

        ViewPager pager = home.findViewById(cn.lanvovia.appservice.R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(AppRun.shows(home, "专线查询"));
        assertTrue(AppRun.shows(home, "临包车辆"));
        assertTrue(AppRun.shows(home, "专线运输"));

        OldUsers.dashboard(home);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(adapter.getItem(1) instanceof DashboardFragment);
        assertTrue(AppRun.shows(home, "我的收藏"));
        assertTrue(AppRun.shows(home, "登录"));
    }
}
