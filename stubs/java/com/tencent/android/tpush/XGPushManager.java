/* Stand-in for the Tencent XG push SDK (not served by any registry): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The push service cannot be reached: every registration fails through onFail.
 */
public class XGPushManager {
    /** Passed to onFail: the service is not available. */
    private static final int ERROR_UNAVAILABLE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_UNAVAILABLE, "推送服务不可用");
            }
        });
    }
}
