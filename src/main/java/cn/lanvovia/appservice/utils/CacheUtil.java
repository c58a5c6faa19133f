package cn.lanvovia.appservice.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small disk cache: each key is a file holding its value under the app's cache folder
 * (CacheUtil/), so what is put is still there after the process ends.
 */
public class CacheUtil {
    private static CacheUtil instance;

    private final File dir;

    private CacheUtil(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtil get(Context context) {
        if (instance == null) {
            instance = new CacheUtil(new File(context.getCacheDir(), "CacheUtil"));
        }
        return instance;
    }

    /** Keeps value under key, replacing what was there; a null value removes the key. */
    public synchronized void put(String key, String value) {
        File file = new File(dir, key);
        if (value == null) {
            file.delete();
            return;
        }
        try {
            dir.mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.print("CacheUtil", "put " + key + ": " + e.getMessage());
        }
    }

    /** The value kept under key as a JSON object, or null when there is none or it is not one. */
    public synchronized JSONObject getAsJSONObject(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] text = StreamUtils.stream2ByteArray(in);
                return text == null ? null : new JSONObject(new String(text, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
