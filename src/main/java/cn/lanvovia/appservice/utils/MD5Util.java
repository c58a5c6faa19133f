package cn.lanvovia.appservice.utils;

import com.valbetec.app.http.utils.Convert;

/**
 * MD5 of a text (its UTF-8 bytes) as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String getMD5String(String s) {
        return Convert.MD5EncodeToHex(s);
    }
}
