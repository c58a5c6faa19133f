/*
 * Shows one item of content in a WebView under a header holding its title, a circular picture and
 * a formatted creation time, all taken from the model BaseActivity provides. The "_index" extra
 * picks the screen title, and type 3 hides the share and like buttons. For other types, opening
 * the screen reports a view, tapping share reports a share and opens the share dialog, and tapping
 * like reports a like. A successful like turns the like icon yellow. Link taps stay inside the
 * WebView, and the back key walks its history before closing the screen.
 */
package com.valbetec.app.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.InforShareDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.model.InforModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.Utils;

public class InforDetailActivity extends BaseActivity {

    private ImageView dzImageView;
    private TextView actTitleTextV, creatTimeTv;
    private WebView actWebView;
    private ImageView actIv;
    /**
     * Read from the "_index" extra with a default of 0; values 1 to 3 each set a title, and 3 also
     * hides share and like and skips the view report.
     */
    private int type;
    private InforModel model;
    private RelativeLayout shareRl, likeRl;
    /**
     * Set only after the server accepts a like, and it then stops further like requests from this
     * screen.
     */
    private boolean isFraise = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_detail);

    }

    @Override
    protected void initViews() {

        model = (InforModel) getModel();
        type = getIntent().getIntExtra("_index", 0);

        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        shareRl = findViewById(R.id.shareRl);
        shareRl.setOnClickListener(this);
        likeRl = findViewById(R.id.likeRl);
        likeRl.setOnClickListener(this);
        TextView titleTv = findViewById(R.id.titleTextView);
        actTitleTextV = findViewById(R.id.actTitleTextV);
        creatTimeTv = findViewById(R.id.creatTimeTv);
        dzImageView = findViewById(R.id.dzImageView);
        actWebView = findViewById(R.id.actWebView);
        actIv = findViewById(R.id.actIv);

        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        titleTv.setTypeface(typeface);

        // Any type other than 1 to 3 leaves the title from the layout unchanged.
        if (type == 1) {
            titleTv.setText("资讯详情");
        } else if (type == 2) {
            titleTv.setText("活动详情");
        } else if (type == 3) {
            titleTv.setText("联系合作");
        }
        // With no model, the title is set but the header and WebView stay empty; both click
        // handlers that use the model check it for null.
        if (model == null) {
            XLog.d("inforDetailActivity getModel is null");
            return;
        }

        actTitleTextV.setText(model.getTitle());
        if (model.getPictureUrl() != null) {
            // The circle-cropped picture bypasses both the disk and memory caches, so it is
            // fetched again on every open.
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE )
                    .skipMemoryCache(true);
            GlideHelp.requestManager().load(model.getPictureUrl()).placeholder(R.mipmap.pic_circle_logo)
                    .apply(requestOptions)
                    .dontAnimate()
                    .into(actIv);
        }
        String time = "";
        // gmtCreate is parsed as a long; a non-numeric value throws, the exception is printed, and
        // the time label stays empty.
        if (!TextUtils.isEmpty(model.getGmtCreate())) {
            try {
                time = Utils.formatUTC(Long.valueOf(model.getGmtCreate()), "yyyy.MM.dd HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        creatTimeTv.setText(time);
        if (type == 3) {
            shareRl.setVisibility(View.GONE);
            likeRl.setVisibility(View.GONE);
        } else {
            shareRl.setVisibility(View.VISIBLE);
            likeRl.setVisibility(View.VISIBLE);
            // Reports a view with behavior code 2 each time the screen opens for a type other than
            // 3.
            clickUserBehavior(model.getId(), 2);
        }
        WebSettings mWebSettings = actWebView.getSettings();

        // Any exception here skips the remaining settings and is only logged; the client is still
        // set and the page still loads.
        try {
            actWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//硬件渲染
            mWebSettings.setJavaScriptEnabled(true);

            mWebSettings.setAppCacheEnabled(true);
            //DOM Storage
            mWebSettings.setDomStorageEnabled(true);

            // Database Storage
            mWebSettings.setDatabaseEnabled(true);

            mWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            mWebSettings.setUseWideViewPort(false);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setPluginState(WebSettings.PluginState.ON);
            mWebSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true

            mWebSettings.setBlockNetworkImage(false);
            mWebSettings.setLoadsImagesAutomatically(true);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mWebSettings.setAllowFileAccessFromFileURLs(false);
                mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                XLog.d("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            XLog.d("mWebView setLayerType LAYER_TYPE_HARDWARE failed");
        }
        actWebView.setWebViewClient(new WebClient());
        actWebView.setVerticalScrollBarEnabled(false);
        actWebView.loadUrl(model.getPageUrl());

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backRelativeLayout:

                finish();
                break;
            case R.id.shareRl:
                if (model == null) {
                    return;
                }
                // The share is reported before the login check, so a logged-out tap still sends
                // behavior 1.
                clickUserBehavior(model.getId(), 1);
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                new InforShareDialog(InforDetailActivity.this, type, model.getId()).show();
                break;
            case R.id.likeRl:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // A like is sent only while none has succeeded yet; its result arrives in
                // clickUserBehavior's callback.
                if (!isFraise && model != null) {
                    clickUserBehavior(model.getId(), 3);
                }

                break;

        }
    }

    private void clickUserBehavior(int targetId, int behaviorType) {//1,分享，2观看，3点赞
        // Only a successful behavior 3 changes the screen; a failure of any type is only logged
        // with its code and message.
        DataManager.getInstance().addUserBehavior(targetId, 3, behaviorType, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    if (behaviorType == 3) {
                        dzImageView.setImageResource(R.mipmap.pic_yellow_dz);
                        toast("点赞成功");
                        isFraise = true;
                    }
                } else {
                    XLog.d("typeId:" + behaviorType + ",s:" + httpStatus.msg);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history, and only closes the screen
        // when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && actWebView.canGoBack()) {//点击返回按钮的时候判断有没有上一页
            actWebView.goBack(); //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            XLog.d(TAG + " onPageStarted: " + url);
            // A progress indicator is shown at every page start and dismissed in onPageFinished.
            showProgress("", true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            XLog.d(TAG + " shouldOverrideUrlLoading: " + url);
            // Every link is loaded in this same WebView; returning true tells the WebView that the
            // load was already handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            XLog.d(TAG + " onPageFinished: " + url);
            dismissProgress();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认实现会取消加载证书有问题的网页
            super.onReceivedSslError(view, handler, error);
            // The error is logged after the default handling has run.
            XLog.d(TAG + " onReceivedSslError: " + error);
        }
    }
}
