/*
 * Keeps app-wide settings in one private SharedPreferences file. init binds the static handle,
 * then get and put pick the typed getter or setter from the runtime type of the default or value.
 * A value of any other type is kept as its toString text.
 */
package com.valbetec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings in one SharedPreferences file. init must run before get/put.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "wdd_share_data";
    /**
     * Null until init runs, so get and put before that fail on the null handle.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value of the default's type, or the default when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        // If the key holds a value of another type, the SharedPreferences getter throws
        // ClassCastException, e.g. get("k", 0) after put("k", "5").
        return (T) read(sp, key, def);
    }

    public static void put(String key, Object value) {
        write(sp, key, value);
    }

    static Object read(SharedPreferences sp, String key, Object def) {
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        return sp.getString(key, def == null ? null : def.toString());
    }

    static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // commit writes the change before returning, on the calling thread.
        editor.commit();
    }
}
