/*
 * Robolectric tests that drive the app's content screens as a user would, through the AppRun and
 * Users helpers: start the main screen, sometimes sign in, tap views by their shown text, wait for
 * the next screen, then check texts, toasts, fragments and the intents that were started. Server
 * replies arrive asynchronously, so every check of loaded data goes through waitFor rather than a
 * plain assert. The feedback test reads the stub server's Store directly, under its lock, to see
 * what the app sent.
 */
package com.valbetec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.activity.ConnectusActivity;
import com.valbetec.app.activity.HelpActivity;
import com.valbetec.app.activity.InforDetailActivity;
import com.valbetec.app.activity.InformationActivity;
import com.valbetec.app.activity.LogisterAdsActivity;
import com.valbetec.app.activity.LogisticsCircleActivity;
import com.valbetec.app.activity.TyreSaleActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.dialog.InforShareDialog;
import com.valbetec.app.dialog.ShowAdsDialog;
import com.valbetec.app.fragment.CompaignFragment;
import com.valbetec.app.login.AndroidtoJs;
import com.valbetec.stub.server.Store;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

/** News and company updates, the logistics circle, ad sets, web pages, contact us, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * JUnit runs this after each test, failed ones included, so a test never starts on top of the
     * previous test's screens.
     */
    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /**
     * The banner's campaign (link type 7) opens its detail; it is liked and its poster shared
     * (no WeChat here, nothing is sent) and saved; "行业资讯" (link type 3) lists it under 公司动态 with the like and share.
     */
    @Test
    public void likeAndShareACampaign() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000059");
        AppRun.click(main, R.id.firstLl);
        Banner banner = main.findViewById(R.id.bannerView);
        // Slides arrive from the server later; getRealCount excludes the banner's looping copies,
        // so waiting for 2 means both real slides exist before a page is chosen.
        AppRun.waitFor(() -> banner.getRealCount() == 2);
        banner.stop(); // the user swipes to the second slide (page 2: page 0 repeats the last slide)
        banner.setCurrentItem(2, false);
        // Idling the main looper lets the page change settle, so shownSlide returns the second
        // slide rather than the first.
        AppRun.idle();
        AppRun.click(AppRun.shownSlide(banner));
        Activity detail = AppRun.awaitNext();
        assertTrue(detail instanceof InforDetailActivity);
        assertEquals("新用户下单立减10元", AppRun.text(detail, R.id.actTitleTextV));
        AppRun.click(detail, R.id.likeRl);
        // The toast only appears once the like request has been answered, hence a wait instead of
        // an immediate assert.
        AppRun.waitFor(() -> AppRun.toasted("点赞成功"));

        AppRun.click(detail, R.id.shareRl);
        View sheet = AppRun.dialogOf(InforShareDialog.class).getWindow().getDecorView();
        // The sheet fills its content from loaded data, so sharing is tried only after that text
        // has appeared.
        AppRun.waitFor(() -> "注册即送新人专享券。".contentEquals(((TextView) sheet.findViewById(R.id.contentTextV)).getText()));
        AppRun.click(sheet.findViewById(R.id.friendCircleLl));
        // No activity is queued after tapping the moments entry, which shows that nothing was
        // handed to WeChat.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppRun.click(sheet.findViewById(R.id.savePaperLl));
        assertTrue(AppRun.toasted("保存成功"));

        AppRun.backTo(main);
        AppRun.waitFor(() -> AppRun.shows(main, "行业资讯"));
        assertTrue(AppRun.tap(main.getWindow().getDecorView(), "行业资讯"));
        InformationActivity news = (InformationActivity) AppRun.next();
        assertTrue(AppRun.tap(news.getWindow().getDecorView(), "公司动态"));
        // Each tab is a fragment, so the company-updates list is found by its type; get() fails
        // the test if no such fragment was ever added.
        Fragment updates = news.getSupportFragmentManager().getFragments().stream()
                .filter(CompaignFragment.class::isInstance).findFirst().get();
        ListView list = updates.getView().findViewById(R.id.infoListView);
        AppRun.waitFor(() -> AppRun.texts(list).contains("新用户下单立减10元"));
        // Row 0 should be the campaign; a like count and a share count of 1 show that this test's
        // like and share reached the server.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.dzCountTv)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.zfCountTv)).getText().toString());
    }

    /** "物流圈" (link type 4) shows the circle's ads; the grid's ad and the banner's each open their link. */
    @Test
    public void logisticsCircle() throws Exception {
        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> AppRun.shows(main, "物流圈"));
        assertTrue(AppRun.tap(main.getWindow().getDecorView(), "物流圈"));
        Activity circle = AppRun.next();
        assertTrue(circle instanceof LogisticsCircleActivity);
        Banner banner = circle.findViewById(R.id.adsBanner);
        // Both the grid entry and the visible banner are awaited, because each one is tapped
        // below.
        AppRun.waitFor(() -> AppRun.shows(circle, "优选专线") && banner.getVisibility() == View.VISIBLE);

        assertTrue(AppRun.tap(circle.findViewById(R.id.circleGridView), "优选专线"));
        // Only the target class of the started intent is checked, not what that screen then shows.
        assertEquals(LogisterAdsActivity.class.getName(), AppRun.awaitStarted().getComponent().getClassName());
        AppRun.click(AppRun.shownSlide(banner));
        Intent general = AppRun.awaitStarted();
        // The banner's link names a different screen than the grid's, and it also passes its title
        // as an extra.
        assertEquals(TyreSaleActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("轮胎销售", general.getStringExtra("title"));
    }

    /** The home ad list's ad set (link type 8) shows its companies; one opens its page. */
    @Test
    public void adSetOpensACompany() throws Exception {
        Activity main = AppRun.startMain();
        ListView ads = main.findViewById(R.id.adsListView);
        // A row count of 1 means the list has been filled, so getChildAt(0) is the ad set's row.
        AppRun.waitFor(() -> ads.getChildCount() == 1);
        AppRun.click(ads.getChildAt(0));
        Activity set = AppRun.awaitNext();
        assertTrue(set instanceof LogisterAdsActivity);
        assertEquals("优选专线", AppRun.text(set, R.id.titleTextView));
        assertTrue(AppRun.shows(set, "杭州顺捷物流"));
        // The tapped company is not the first one listed, so the name on the detail page proves
        // that the tapped row was the one opened.
        assertTrue(AppRun.tap(set.getWindow().getDecorView(), "义乌华南专线"));
        Activity company = AppRun.awaitNext();
        assertTrue(company instanceof CompanyDetailsActivity);
        AppRun.waitFor(() -> AppRun.text(company, R.id.companyNameTextV).equals("义乌华南专线"));
    }

    /** The pop-up's web ad (link type 1) opens the page; its WeChat link goes to the system; logged out, its login asks the app to log in. */
    @Test
    public void webAdPage() throws Exception {
        Activity main = AppRun.startMain();
        // The pop-up only opens after startup loading, so the test waits for it.
        AppRun.waitFor(() -> AppRun.dialogOf(ShowAdsDialog.class) != null);
        View popUp = AppRun.dialogOf(ShowAdsDialog.class).getWindow().getDecorView();
        // The width is in pixels and is compared with 300 times the density; at a density of 2 the
        // pop-up must be at least 600 px wide.
        assertTrue(popUp.getWidth() >= 300 * popUp.getResources().getDisplayMetrics().density); // its layout's 300dp, not a strip
        // The shown ad is the first clickable view inside the pop-up's banner.
        AppRun.click(AppRun.first(popUp.findViewById(R.id.bannerView), View::hasOnClickListeners));
        Activity page = AppRun.next();
        assertTrue(page instanceof WebViewActivity);
        assertEquals("首页弹窗-充值说明", AppRun.text(page, R.id.titleTextView));
        WebView web = page.findViewById(R.id.h5Webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("files/h5/recharge.html"));

        String weixin = "weixin://dl/business/?t=news";
        // Calling the WebViewClient directly acts like the page following the weixin link; true
        // means the WebView does not load it itself, and an ACTION_VIEW intent carries the URL to
        // the system.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, weixin));
        Intent system = AppRun.awaitStarted();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals(weixin, system.getDataString());

        ((AndroidtoJs) shadowOf(web).getJavascriptInterface("android")).next("onLogin", "");
        // The bridge call may pass its work to the main thread, so idling runs it before the toast
        // and the login screen are checked.
        AppRun.idle();
        assertTrue(AppRun.toasted("登录/注册"));
        assertTrue(AppRun.next() instanceof WxLoginActivity);
        // The web page finishes itself after opening the login screen.
        assertTrue(page.isFinishing());
    }

    /** "联系合作" on the mine tab lists the contact entries; one opens its page, without like or share. */
    @Test
    public void contactUs() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000063");
        AppRun.click(main, R.id.connectUsLinearLayout);
        Activity contact = AppRun.next();
        assertTrue(contact instanceof ConnectusActivity);
        AppRun.waitFor(() -> AppRun.shows(contact, "联系我们"));
        assertTrue(AppRun.shows(contact, "客服热线 400-000-0000（工作日 9:00-18:00）"));
        // The first picture view inside the contact list belongs to the first entry, and clicking
        // it opens that entry.
        AppRun.click(AppRun.first(contact.findViewById(R.id.connectListView), v -> v.getId() == R.id.picUrlIv));
        Activity detail = AppRun.awaitNext();
        assertTrue(detail instanceof InforDetailActivity);
        assertEquals("联系合作", AppRun.text(detail, R.id.titleTextView));
        assertEquals(View.GONE, detail.findViewById(R.id.likeRl).getVisibility());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.actWebView)).getLastLoadedUrl().endsWith("files/h5/about.html"));
    }

    /** An empty description is refused; the hotline opens the dialer; the description and a photo reach the server. */
    @Test
    public void helpAndFeedback() throws Exception {
        Activity main = AppRun.startMain();
        Users.signIn(main, "13300000064");
        AppRun.click(main, R.id.myLl);
        AppRun.click(main, R.id.helpLinearLayout);
        Activity help = AppRun.next();
        assertTrue(help instanceof HelpActivity);
        // With nothing typed, submitting is refused at once with a toast.
        AppRun.click(help, R.id.tjTv);
        assertTrue(AppRun.toasted("请输入问题描述"));
        AppRun.click(help, R.id.helpPhoneLl);
        Intent dial = AppRun.awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02000000000", dial.getDataString());

        // pickPhoto returns the bytes it supplied; they are kept so they can be compared with the
        // file the server stored.
        byte[] photo = Users.pickPhoto(help);
        // The upload has to finish before submitting, so that the feedback carries the picture's
        // address.
        Users.awaitUploaded(help);
        AppRun.type(help, R.id.questEt, "签收后运单状态没有更新");
        AppRun.click(help, R.id.tjTv);
        AppRun.waitFor(() -> AppRun.toasted("谢谢您的反馈，我们将尽快处理"));
        assertTrue(help.isFinishing());
        JsonObject feedback;
        Store store = AppRun.server().store();
        // Server threads also write to the Store, so the newest feedback and the user's id are
        // read while holding its lock; the last entry is the one just submitted.
        synchronized (store) {
            feedback = store.feedbacks.get(store.feedbacks.size() - 1);
            assertEquals(store.userByPhone("13300000064").userId, feedback.get("userId").getAsInt());
        }
        assertEquals("签收后运单状态没有更新", feedback.get("textContent").getAsString());
        // Fetching the stored picture URL and comparing its bytes shows that the photo itself
        // reached the server, not just a link.
        try (InputStream in = new URL(feedback.getAsJsonArray("pictureList").get(0).getAsString()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
