package com.valbetec.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.order.RechargeActivity;
import com.valbetec.app.login.AndroidtoJs;
import com.valbetec.app.login.JSCallback;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.message.VerifyMessage;
import com.valbetec.app.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity{
    /**
     * Intent extra keys that callers set and initViews reads. EXTRA_FLAG "POLICY" shows the
     * agreement row, and EXTRA_IGNORE_COOKIE "1" leaves the cookie out of the URL.
     */
    public static final String EXTRA_TITLE = "web_title";
    public static final String EXTRA_URL = "web_url";
    public static final String EXTRA_COOKIE = "web_cookie";
    public static final String EXTRA_DOMAIN = "web_domain";
    public static final String EXTRA_PATH = "web_path";
    public static final String EXTRA_ORDERID = "web_orderid";
    public static final String EXTRA_FLAG = "EXTRA_FLAG";
    public static final String EXTRA_IGNORE_COOKIE = "EXTRA_IGNORE_COOKIE";
    private String mTitle;
    private String mUrl;
    private String mCookie = "";
    private String mDomain = "";
    private String mPath = "";
    private String orderId = "";
    private String mFlag = "";
    private String ignoreCookie = "";
    private TextView textView;
    private WebView h5Webview;
    /**
     * Checkbox state of the agreement row; it starts unchecked on each launch and is not read back
     * from SharedPreferences here.
     */
    private boolean isAgree = false;
    private ImageView selectIv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initViews() {
        // Missing extras come back null and replace the empty-string field defaults.
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mCookie = getIntent().getStringExtra(EXTRA_COOKIE);
        mDomain = getIntent().getStringExtra(EXTRA_DOMAIN);
        mPath = getIntent().getStringExtra(EXTRA_PATH);
        orderId = getIntent().getStringExtra(EXTRA_ORDERID);
        mFlag = getIntent().getStringExtra(EXTRA_FLAG);
        ignoreCookie = getIntent().getStringExtra(EXTRA_IGNORE_COOKIE);
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        textView = findViewById(R.id.titleTextView);
        h5Webview = findViewById(R.id.h5Webview);
        textView.setText(mTitle);
        Log.d(TAG, "ignoreCookie:"+ignoreCookie);
        // Logged in with cookie c and orderId 42, the URL gains "?cookies=c&orderId=42". With
        // ignoreCookie "1" it gains only "?orderId=42". A logged-out user's URL is loaded
        // unchanged, without the order id.
        if (LoginCtrl.getInstance().isLogin()) {
            if ("1".equals(ignoreCookie)) {
                if (!TextUtils.isEmpty(orderId)) {
                    mUrl +="?orderId=" + orderId;
                }
            } else {
                mUrl +="?cookies="+ LoginCtrl.getInstance().getUserModel().getCookie();
                if (!TextUtils.isEmpty(orderId)) {
                    mUrl +="&orderId=" + orderId;
                }
            }
        }
        // All settings share one try block, so an exception in any call skips the ones after it
        // and is only logged.
        WebSettings webSettings = h5Webview.getSettings();
        try {
            h5Webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setLoadWithOverviewMode(true); // 适应内容大小
            webSettings.setUseWideViewPort(false);
            // LOAD_NO_CACHE sends every load to the network, so the page always reflects current
            // server data.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
            webSettings.setBlockNetworkImage(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // These calls are gated by SDK level, so older devices skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 允许file协议加载的网页中的JS访问其他file协议的内容
                webSettings.setAllowFileAccessFromFileURLs(true);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets the WebView decide which HTTP subresources, such as
                // images, an HTTPS page may still load.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }catch (Exception e) {
            Log.d(TAG, "mWebView setLayerType LAYER_TYPE_HARDWARE failed");
        }

        // Page script reaches this callback as window.android; the name must match the
        // removeJavascriptInterface call in onDestroy.
        h5Webview.addJavascriptInterface(new AndroidtoJs(WebViewActivity.this, new JSCallback() {
            @Override
            public void next(String flag, String data) {
                // onLogin opens login only for a logged-out user, while onRecharge always opens
                // recharge; either way this activity finishes after starting the new screen.
                if ("onLogin".equals(flag)) {
                    Log.d(TAG, "登录");
                    if (!LoginCtrl.getInstance().isLogin()) {
                        toast("登录/注册");
                        startActivity(WxLoginActivity.class);
                        finish();
                    }
                } else if ("onRecharge".equals(flag)) {
                    startActivity(RechargeActivity.class);
                    finish();
                }
            }

            @Override
            public void verify(String verifyTicket, String verifyRandstr) {
                XLog.d("ticket:"+verifyTicket+",randStr:"+verifyRandstr);
                // The ticket pair goes to any subscriber of VerifyMessage, and this page closes
                // right after posting it.
                EventBus.getDefault().post(new VerifyMessage(verifyTicket,verifyRandstr));
                finish();
            }
        }),"android");
        h5Webview.setWebViewClient(new WebClient());
        h5Webview.loadUrl(mUrl);
        LinearLayout xyLl = findViewById(R.id.xyLl);
        selectIv = findViewById(R.id.selectIv);
        xyLl.setOnClickListener(this);
        // The agreement row is shown only when the caller passed the POLICY flag.
        if ("POLICY".equals(mFlag)) {
            xyLl.setVisibility(View.VISIBLE);
        } else {
            xyLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.xyLl:
                // Toggling stores the opposite of isAgree under FIRST_RUN: checking the box writes
                // false, and unchecking it writes true.
                if (isAgree) {
                    isAgree = false;
                    selectIv.setImageResource(R.mipmap.pic_no_select);
                    SharedPreferencesUtil.put("FIRST_RUN",true);
                } else {
                    isAgree = true;
                    selectIv.setImageResource(R.mipmap.pic_select);
                    SharedPreferencesUtil.put("FIRST_RUN",false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The UPDATE_FLASE message is posted first. The WebView is then stopped, its bridge
        // removed and the view destroyed before super.onDestroy, so page script can no longer call
        // into the finished activity.
        EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FLASE));
        h5Webview.stopLoading();
        h5Webview.removeJavascriptInterface("android");
        h5Webview.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //重写返回方法，优先让 WebView 判断是否该返回
            if (h5Webview.canGoBack()) {
                h5Webview.goBack();
                // Returning true consumes the key, so the activity stays open while page history
                // remains.
                return true;
            }
        }
        // With no page history, or for any other key, the default handling applies, so back then
        // finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Log.d(TAG, TAG + " onPageStarted: " + s);
            // The progress indicator is shown on every page start and hidden in onPageFinished.
            showProgress("",true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, TAG + " shouldOverrideUrlLoading: " + url);
            if (url.startsWith("weixin://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    PackageManager manager = getPackageManager();
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every other URL loads in this same WebView, and returning true tells the WebView the
            // host has handled it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Log.d(TAG, TAG + " onPageFinished: " + s);
            dismissProgress();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            // The SslError is logged before cancelling, so the reason a page was refused shows in
            // the log.
            Log.d(TAG, TAG + " onReceivedSslError: " + sslError);
            // Refuse pages with invalid certificates
            sslErrorHandler.cancel();
        }
    }
}
