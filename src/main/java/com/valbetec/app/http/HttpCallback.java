/*
 * Abstract callback for one HTTP request: subclasses must implement onResponse to receive the
 * HttpStatus, while the start and parse hooks only log a debug line unless overridden.
 */
package com.valbetec.app.http;

import android.util.Log;

public abstract class HttpCallback {
    private static final String TAG = "HttpCallback";

    /**
     * 请求结果
     *
     * @param httpStatus
     */
    public abstract void onResponse(HttpStatus httpStatus);

    /**
     * 请求开始
     */
    public void onHttpStart() {
        Log.d(TAG, "load...");
    }

    /**
     * 解析数据
     *
     * @param httpStatus
     */
    public void onParseRspData(HttpStatus httpStatus) {
        Log.d(TAG, "onParseRspData...");
    }

}
