/*
 * Reads, writes and removes strings in one private preferences file named lanvovia_appservice,
 * shared by every caller.
 */
package cn.lanvovia.appservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the old app's SharedPreferences file.
 */
public class SharePreferenceUtils {
    private static final String FILE_NAME = "lanvovia_appservice";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, yet a getString right after already sees the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
