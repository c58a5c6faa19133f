/*
 * Produces a 16-character uppercase hex MAC of text in the given charset, or null when the
 * charset, key or cipher setup fails; the DES key is built from the key string's bytes in the same
 * charset.
 */
package com.valbetec.app.http.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * ECB 方式 MAC：数据按 8 字节补 0 分组后逐组异或，结果用 DES/ECB 加密，输出十六进制
 */
public class MacEcbUtils {

    public static String getMac(String key, String data, String charset) {
        try {
            byte[] input = data.getBytes(charset);
            // Rounds up to whole 8-byte blocks, e.g. 13 bytes gives 16; empty input gives 0, which
            // is raised to one all-zero block.
            int len = (input.length + 7) / 8 * 8;
            if (len == 0) {
                len = 8;
            }
            byte[] padded = new byte[len];
            System.arraycopy(input, 0, padded, 0, input.length);

            byte[] block = new byte[8];
            for (int i = 0; i < len; i += 8) {
                for (int j = 0; j < 8; j++) {
                    block[j] ^= padded[i + j];
                }
            }

            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(charset)));
            // No padding mode is needed because the XOR block is always exactly 8 bytes.
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] mac = cipher.doFinal(block);

            StringBuilder sb = new StringBuilder(mac.length * 2);
            for (byte b : mac) {
                int v = b & 0xff;
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString().toUpperCase();
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
