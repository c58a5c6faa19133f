package cn.lanvovia.appservice.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding pictures.
 */
public class BitmapUtils {

    /**
     * Decodes the picture file at path, scaled down (by powers of two) until it fits width x
     * height; -1 leaves that side unlimited. Null when the file is missing or no picture.
     */
    public static Bitmap createScaleBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while ((width > 0 && options.outWidth / (sampleSize * 2) >= width)
                || (height > 0 && options.outHeight / (sampleSize * 2) >= height)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
