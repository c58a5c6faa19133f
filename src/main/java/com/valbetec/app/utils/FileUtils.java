package com.valbetec.app.utils;

import android.content.Context;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.valbetec.app.FULog;

import java.io.File;

/**
 * The app's picture folders (under FULog's base path) and their clean-up.
 */
public class FileUtils {
    /** Folder of the pictures the app saves (posters, compressed photos). */
    public static String cachePicParent = FULog.PIC_PATH;

    public static void initFilePath() {
        new File(FULog.PIC_PATH).mkdirs();
        new File(FULog.MINIPIC_PATH).mkdirs();
    }

    /** Folder PictureSelector writes compressed pictures to. */
    public static String getCache() {
        File dir = new File(FULog.MINIPIC_PATH);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Clears PictureSelector's own cache. */
    public static void deleteAllCacheImage(Context context) {
        PictureFileUtils.deleteAllCacheDirFile(context);
    }

    public static void deleteAllFileImage(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) file.delete();
            }
        }
    }

    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
