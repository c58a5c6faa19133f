/*
 * Writes debug messages to the Android log under the fixed tag devlog, with no switch to turn them
 * off.
 */
package com.valbetec.app.utils;

import android.util.Log;

public class LogUtils {



    public static void d(String s) {
        Log.d("devlog",s);
    }
}
