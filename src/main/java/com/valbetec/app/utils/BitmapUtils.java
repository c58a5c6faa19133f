/*
 * Writes bitmaps as JPEG files into FULog.MINIPIC_PATH, named by the caller or by the current
 * millisecond time. Returns the absolute path, or null on a null bitmap or any failure.
 */
package com.valbetec.app.utils;

import android.graphics.Bitmap;

import com.valbetec.app.FULog;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 保存图片，以当前时间命名
     */
    public static String saveBitmap(Bitmap bitmap) {
        // Two saves within the same millisecond get the same name, so the later file overwrites
        // the earlier one.
        return saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 把图片保存成 FULog.MINIPIC_PATH 下的 name.jpg，同名文件会被覆盖
     *
     * @return 文件绝对路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            File dir = new File(FULog.MINIPIC_PATH);
            if (!dir.exists()) {
                // The mkdirs result is not checked. If it fails, opening the stream throws and the
                // method returns null.
                dir.mkdirs();
            }
            File file = new File(dir, name + ".jpg");
            out = new FileOutputStream(file);
            // Quality 100 gives the largest JPEG. JPEG has no alpha, so transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, and the finally block has already closed the stream.
        return null;
    }
}
