/*
 * Wraps a private SharedPreferences file kept for database settings. init must run before get or
 * put, because both pass the static sp to SharedPreferencesUtil.
 */
package com.valbetec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the local database (its version), kept apart from the app settings.
 */
public class DBSharedUtil {
    private static final String FILE_NAME = "wdd_db_data";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Uses the application context, so the static field never holds an Activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        // Unchecked cast: T comes from def, so a stored value of another type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) SharedPreferencesUtil.read(sp, key, def);
    }

    public static void put(String key, Object value) {
        SharedPreferencesUtil.write(sp, key, value);
    }
}
