package com.valbetec.app.utils;

import android.os.SystemClock;

/**
 * Filters repeated clicks: a click within the interval after the last accepted one is "fast".
 */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
