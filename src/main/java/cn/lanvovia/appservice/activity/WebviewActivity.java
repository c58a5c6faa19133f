/*
 * Loads the page given by the intent into a WebView. The back key steps back through the page
 * history before it closes the screen.
 */
package cn.lanvovia.appservice.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.lanvovia.appservice.R;

/**
 * Shows the web page of the extra "url" (links stay inside), titled by the extra "title"
 * (Navigator.CallWebview).
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void setUpContentView() {
        // NO_TITLE, because the title comes from the intent in initView.
        setContentView(R.layout.activity_cn_webview, NO_TITLE, 0);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        // A missing title extra leaves the title bar empty.
        setUpTitle(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
