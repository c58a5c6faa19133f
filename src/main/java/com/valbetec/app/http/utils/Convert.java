/*
 * Computes the MD5 digest of a string's UTF-8 bytes; MD5EncodeToHex reuses the 16 raw bytes from
 * MD5Encode and writes each as two lowercase hex digits.
 */
package com.valbetec.app.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class Convert {

    /**
     * MD5 摘要（UTF-8），返回 16 字节原始结果
     */
    public static byte[] MD5Encode(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(origin.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so the checked exception is only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 摘要（UTF-8），返回 32 位小写十六进制字符串
     */
    public static String MD5EncodeToHex(String origin) {
        byte[] digest = MD5Encode(origin);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int v = b & 0xff;
            // Pads single-digit values, e.g. 10 gives "a" and then "0a", so the result is always
            // 32 characters.
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
}
