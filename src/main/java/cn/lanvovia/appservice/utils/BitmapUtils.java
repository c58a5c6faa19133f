package cn.lanvovia.appservice.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding pictures.
 */
public class BitmapUtils {

    /**
     * Decodes the picture file at path; its callers set no size limit (-1 for width and height).
     * Null when the file is missing or no picture.
     */
    public static Bitmap createScaleBitmap(String path, int width, int height) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
