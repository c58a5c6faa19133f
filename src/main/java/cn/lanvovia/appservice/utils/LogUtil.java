/*
 * Logging helpers: print writes at error level under a fixed or a given tag, and printCallStatck
 * dumps the current stack.
 */
package cn.lanvovia.appservice.utils;

import android.util.Log;

public class LogUtil {

    static String Tag = "LogUtil";

    public static void printCallStatck(String log) {
        // The Exception is never thrown; creating it captures the caller's stack, which
        // printStackTrace then writes to standard error with log as the message.
        Exception exception = new Exception(log);
        exception.printStackTrace();
    }

    public static void print(String log) {
        Log.e(Tag, log);
    }

    public static void print(String tag, String log) {
        Log.e(tag, log);
    }
}
