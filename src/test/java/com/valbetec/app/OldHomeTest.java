/*
 * Checks the older version's home and personal tabs with Robolectric's shadows set up beforehand.
 * The location test grants location permissions and puts a last known network position in the
 * LocationManager before OldUsers.home opens the home screen, because the tab reads the position
 * while it loads. The city text and the adverts arrive asynchronously, so both are awaited. The
 * personal-tab test uses OldUsers.next to follow each screen it opens.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.activity.ImproveConsumerActivity;
import cn.lanvovia.appservice.activity.WebviewActivity;
import cn.lanvovia.appservice.config.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's home tab (city by location, adverts) and personal tab. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @After
    public void closeScreens() {
        // Closes the screens that each test opened, so the next test starts with none.
        AppRun.closeAll();
    }

    /** Location allowed, the device in Hangzhou: the home tab names the city and district and shows the city's adverts. */
    @Test
    public void homeNamesTheCityAndShowsItsAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the app cannot read the position set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.2775);
        here.setLongitude(120.1310);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Seeds both the enabled provider and its last fix, so a last-known-location lookup
        // returns this point at once.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        Activity home = OldUsers.home();
        // The position text is filled in only after the address lookup, hence the wait rather than
        // an assert.
        AppRun.waitFor(() -> "杭州市西湖区".equals(AppRun.text(home, R.id.textView_pos)));
        // The address component held by MyApplication carries the district code for the same
        // lookup.
        assertEquals("330106", MyApplication.getAddressComponent().getAdcode());
        RecyclerView ads = home.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> ads.getAdapter().getItemCount() == 3); // the seed's three Hangzhou adverts
    }

    /** 关于我们 opens the about page; 个人资料 opens the profile form of a signed-up shipper. */
    @Test
    public void personalTabOpensAboutAndProfile() throws Exception {
        Activity home = OldUsers.home();
        OldUsers.dashboard(home);
        AppRun.click(home, R.id.relaLayout_about);
        Activity about = OldUsers.next();
        assertTrue(about instanceof WebviewActivity);
        assertTrue(AppRun.shows(about, "关于我们"));
        // The about page is a WebView that is asked to load Constants.aboutUsUrl, which the shadow
        // records as its last loaded URL.
        assertEquals(Constants.aboutUsUrl, shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());

        // The profile entry opens the shipper form only for a signed-up user, so the test signs up
        // first.
        OldUsers.signUp(home, "13600000811", "pw1234");
        AppRun.click(home, R.id.relLayout_profile);
        assertTrue(OldUsers.next() instanceof ImproveConsumerActivity);
    }
}
