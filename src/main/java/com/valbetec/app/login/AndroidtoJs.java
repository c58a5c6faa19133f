package com.valbetec.app.login;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 注入 WebView 的 JS 对象（名称 "android"），H5 通过 window.android.xxx 调用
 */
public class AndroidtoJs {
    private Activity activity;
    private JSCallback callback;

    public AndroidtoJs(Activity activity, JSCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * JS calls arrive on a WebView background thread, so the callback is moved to the UI thread.
     */
    @JavascriptInterface
    public void next(final String flag, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.next(flag, data);
                }
            }
        });
    }

    @JavascriptInterface
    public void verify(final String ticket, final String randstr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.verify(ticket, randstr);
                }
            }
        });
    }
}
