package com.valbetec.app.utils;

import android.util.Base64;

/**
 * Base64 text of binary data, as javax.xml.bind.DatatypeConverter gives it (no line breaks).
 */
public class DatatypeConverterUtils {

    public static String printBase64Binary(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
