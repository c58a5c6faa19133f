/*
 * Shows the detail page for one company whose model arrives in the launching Intent. initViews
 * wires the click listeners, reads the model, fills the banner, contact and telephone lists,
 * address, share count and main business, then sets up a WebView that loads the model's
 * introduction URL. onClick handles the taps: favorite toggle, share dialog, map navigation and
 * back. Favorite and share both require a login first. Every click path reads the shared
 * companyModel, and the favorite state is kept only in storeTextView's label. The back key walks
 * the WebView's history before it leaves the page.
 */
package com.valbetec.app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.adapter.TellAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.GeneralShareDialog;
import com.valbetec.app.dialog.MapTypeDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class GeneralCompanyDetailActivity extends BaseActivity {

    /**
     * Map icon beside the address; it is visible only when the model has both latitude and
     * longitude.
     */
    private ImageView locMapIv;
    private ImageView collectIv;
    private WebView weWebView;
    private TextView storeTextView;
    private TextView titleTextv;
    private RelativeLayout mainBusRl;
    private TextView mainBTextView;
    private RecyclerView tellRecycleView;
    private RecyclerView phoneRecycleView;
    private TextView nameTextView;
    private Banner topImageView;
    private TextView adresTextView;
    private TextView fxTv;

    /**
     * Set once in initViews from the "GENERALCTMODEL" extra and read by every click handler and by
     * initWebview.
     */
    private GeneralCompanyModel companyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_IN_SCREEN works with the layout-fullscreen flags in showStatusBar so the
        // content can be drawn under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_general_detail);

        showStatusBar();
    }
    private void showStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // The light-status and light-navigation flags ask for dark bar icons;
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout extend beneath the status bar
            // without jumping when the bars change.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            // Color value 0 is fully transparent, so the page content shows through the status
            // bar.
            getWindow().setStatusBarColor(0);
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.shareLinearLayout).setOnClickListener(this);
        locMapIv= findViewById(R.id.locMapIv);
        locMapIv.setOnClickListener(this);
        collectIv=findViewById(R.id.collectIv);
        storeTextView=findViewById(R.id.storeTextView);
        titleTextv=findViewById(R.id.titleTextv);
        mainBusRl=findViewById(R.id.mainBusRl);
        mainBTextView=findViewById(R.id.mainBTextView);
        tellRecycleView=findViewById(R.id.tellRecycleView);
        phoneRecycleView=findViewById(R.id.phoneRecycleView);
        nameTextView=findViewById(R.id.nameTextView);
        topImageView=findViewById(R.id.topImageView);
        adresTextView=findViewById(R.id.adresTextView);
        adresTextView.setOnClickListener(this);
        weWebView=findViewById(R.id.weWebView);
        fxTv=findViewById(R.id.fxTv);
        storeTextView.setOnClickListener(this);
        collectIv.setOnClickListener(this);

        // The key must match the one the launching screen used, or the lookup yields null.
        companyModel = (GeneralCompanyModel) getIntent().getSerializableExtra("GENERALCTMODEL");
        // With no model the method logs and returns, so no views are filled and the WebView is
        // never configured or loaded.
        if(null==companyModel){
            XLog.d("GeneralCompanyDetailActivity companyModel is null");
            return;
        }
        initCompanyView(companyModel);
        // Runs after the views are filled; it reads companyModel, which is non-null at this point.
        initWebview();
    }

    private void initWebview() {
        WebSettings webSettings = weWebView.getSettings();
        // All settings share one try block, so an exception logs the layer-type message and skips
        // the settings after the failing call; the client is still attached and the URL still
        // loaded below.
        try {
            // 启用硬件加速
            weWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setJavaScriptEnabled(true); // 允许执行JavaScript
            webSettings.setAppCacheEnabled(true); // 允许缓存
            webSettings.setDomStorageEnabled(true); // 允许使用DOM存储
            webSettings.setDatabaseEnabled(true);
            // 以概览模式加载页面，缩放至适合屏幕宽度
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(false); // 不启用viewport meta标记
            // LOAD_NO_CACHE makes each load go to the network even though the cache options above
            // are turned on.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
            webSettings.setAllowFileAccess(false); // 不允许文件访问
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowContentAccess(true);//  允许访问content URL
            webSettings.setBlockNetworkImage(false);//  缺省为false，如果设置为true，就不去加载网络图片资源
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP sub-resources, such as
                // images, instead of blocking all of them.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
        } catch (Exception e) {
            XLog.d("mWebView setLayerType LAYER_TYPE_HARDWARE failed");
        }
        weWebView.setWebViewClient(new WebClient());
        // The introduction field holds a URL that is loaded into the WebView, not text for
        // display.
        weWebView.loadUrl(companyModel.getIntroduction());
    }

    private void initCompanyView(GeneralCompanyModel companyModel) {
        updateBanner(companyModel.getPictureUrlList());
        titleTextv.setText(companyModel.getCompanyName());
        nameTextView.setText(companyModel.getConcatName());
        // This list holds at most one entry, the contact phone; when the phone is empty the list
        // stays empty and the RecyclerView is hidden.
        List<String>conList=new ArrayList<>();
        if(!TextUtils.isEmpty(companyModel.getConcatPhone())){
            conList.add(companyModel.getConcatPhone());
        }
        if(conList.size()>0){
            phoneRecycleView.setVisibility(View.VISIBLE);
            // The telephone list below is built with the same adapter arguments, so both lists
            // behave the same way and differ only in the number they show.
            TellAdapter adapter=new TellAdapter(conList,GeneralCompanyDetailActivity.this,2,companyModel.getGeneralCompanyId());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GeneralCompanyDetailActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            phoneRecycleView.setLayoutManager(linearLayoutManager);
            phoneRecycleView.setAdapter(adapter);
        }else {
            phoneRecycleView.setVisibility(View.GONE);
        }
        List<String>strList=new ArrayList<>();
        if(!TextUtils.isEmpty(companyModel.getTelephone())){
            strList.add(companyModel.getTelephone());
        }
        if(strList.size()>0){
            tellRecycleView.setVisibility(View.VISIBLE);
            TellAdapter adapter=new TellAdapter(strList,GeneralCompanyDetailActivity.this,2,companyModel.getGeneralCompanyId());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GeneralCompanyDetailActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tellRecycleView.setLayoutManager(linearLayoutManager);
            tellRecycleView.setAdapter(adapter);
        }else {
            tellRecycleView.setVisibility(View.GONE);
        }
        adresTextView.setText(companyModel.getAddress());
        // Appending "" turns the numeric share count into text; the statistic data object must be
        // non-null here.
        fxTv.setText(companyModel.getGeneralCompanyStatisticData().shareCount+"");
        // Records behavior codes 2 and 2 for this company each time the page is filled; the share
        // and favorite paths record other codes.
        DataManager.getInstance().addUserBehavior(companyModel.getGeneralCompanyId(),
                2, 2, null);

        // Navigation needs both coordinates; if either is empty the address turns black and the
        // map icon becomes INVISIBLE, keeping its space, and onClick shows a toast instead of the
        // map dialog.
        if(TextUtils.isEmpty(companyModel.getLatitude())||TextUtils.isEmpty(companyModel.getLongitude())){
            adresTextView.setTextColor(Color.parseColor("#000000"));
            locMapIv.setVisibility(View.INVISIBLE);
        }else {
            adresTextView.setTextColor(Color.parseColor("#FF20307E"));
            locMapIv.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(companyModel.getMainBusiness())){
            mainBusRl.setVisibility(View.VISIBLE);
            mainBTextView.setText(companyModel.getMainBusiness());
        }else {
            mainBusRl.setVisibility(View.GONE);
        }

    }

    /**
     * A null or empty list hides the banner; otherwise it loops through the pictures with a circle
     * indicator.
     */
    private void updateBanner(List<String> pictureUrlList) {
        if (pictureUrlList != null && pictureUrlList.size() > 0) {
            // Auto-loop advances the banner every 3000 ms.
            topImageView.isAutoLoop(true).setLoopTime(3000);
            topImageView.setAdapter(new BannerImageAdapter<String>(pictureUrlList) {
                @Override
                public void onBindView(BannerImageHolder holder, String imgUrl, int position, int size) {
                    // Empty URLs are skipped, so Glide starts no load for those positions.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        GlideHelp.requestManager()
                                .load(imgUrl)
                                .centerCrop()
                                .dontAnimate()
                                .into(holder.imageView);
                    }
                }
            }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
            // The outer check already ensures the list is non-empty, so this branch always sets
            // VISIBLE.
            topImageView.setVisibility(pictureUrlList.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            topImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has history, back goes to the previous page; the default handling,
        // which can close the activity, runs only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && weWebView.canGoBack()) {
            weWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped before any handling.
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.collectIv:
            case R.id.storeTextView:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // The label is the only record of the favorite state: "收藏" leads to an add
                // request, any other label to a cancel request. The callbacks switch the label
                // between "收藏" and "已收藏" only when the request succeeds.
                if("收藏".equals(storeTextView.getText())){
                    DataManager.getInstance().addUserCollection(companyModel.getGeneralCompanyId(),
                            2, new OnDataListener() {
                                @Override
                                public void callBack(HttpStatus httpStatus) {
                                    if(httpStatus.success){
                                        collectIv.setImageResource(R.mipmap.pic_yellow_heart);
                                        storeTextView.setText("已收藏");
                                        // Behavior codes 2 and 4 are recorded only after a
                                        // successful add; a cancel records no behavior.
                                        DataManager.getInstance().addUserBehavior(companyModel.getGeneralCompanyId(),
                                                2, 4, null);
                                    }else {
                                        // On failure the server message is shown and the icon and
                                        // label stay as they were, so the next tap sends the same
                                        // request again.
                                        toast(httpStatus.msg);
                                    }
                                }
                            });
                }else {
                    DataManager.getInstance().cancelUserCollection(companyModel.getGeneralCompanyId(),
                            2, new OnDataListener() {
                                @Override
                                public void callBack(HttpStatus httpStatus) {
                                    if(httpStatus.success){
                                        collectIv.setImageResource(R.mipmap.pic_null_heart);
                                        storeTextView.setText("收藏");
                                    }else {
                                        toast(httpStatus.msg);
                                    }
                                }
                            });
                }

                break;
            case R.id.shareLinearLayout:
                // Share has the same login gate as favorite and sends the user to WxLoginActivity
                // instead of opening the dialog.
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                GeneralShareDialog shareDialog=new GeneralShareDialog(this,companyModel);
                shareDialog.show();
                // Behavior codes 2 and 1 are recorded as soon as the dialog opens, whatever the
                // user then does in it.
                DataManager.getInstance().addUserBehavior(companyModel.getGeneralCompanyId(),
                        2, 1, null);
                break;
            case R.id.adresTextView:
            case R.id.locMapIv:
                // The same both-coordinates test as in initCompanyView, so tapping the address
                // text without coordinates shows the toast.
                if(TextUtils.isEmpty(companyModel.getLatitude())||TextUtils.isEmpty(companyModel.getLongitude())){
                    toast("该公司不支持导航");
                }else {
                    // The address comes from the text view, which initCompanyView filled from
                    // getAddress.
                    String address=adresTextView.getText().toString();
                    String lat=companyModel.getLatitude();
                    String lon=companyModel.getLongitude();
                    MapTypeDialog mapTypeDialog=new MapTypeDialog(this,lat,lon,address);
                    mapTypeDialog.show();
                }
                break;
                case R.id.backRelativeLayout:
                    finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress indicator when a page starts loading and dismisses it when the page
     * finishes; the same client handles every load in this WebView.
     */
    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            XLog.d(TAG + " onPageStarted: " + url);
            showProgress("");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            XLog.d(TAG + " shouldOverrideUrlLoading: " + url);
            // Every link is loaded in this same WebView, so its history grows and onKeyDown can
            // step back through it.
            view.loadUrl(url); // 使用当前WebView处理页面跳转
            return true; // 返回true，表示已自行处理该链接
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            XLog.d(TAG + " onPageFinished: " + url);
            dismissProgress();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            XLog.d(TAG + " onReceivedSslError: " + error);
            // Any SSL error cancels the load, so pages with invalid certificates are not shown.
            handler.cancel(); // 证书无效时停止加载
        }
    }
}
