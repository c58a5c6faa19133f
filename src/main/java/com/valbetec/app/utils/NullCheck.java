/*
 * Null-safe helpers: listNotEmpty is true only for a non-null list with at least one element, and
 * getString returns "" for a null or empty string.
 */
package com.valbetec.app.utils;

import android.text.TextUtils;

import java.util.List;

public class NullCheck {
    /**
     * 非空检查
     */
    public static boolean listNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    public static String getString(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }
}
