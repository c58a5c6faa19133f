package cn.lanvovia.appservice.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reading the app's asset files.
 */
public class FileUtils {

    /** Opens the asset with this name; the caller closes the stream. */
    public static InputStream readAssetFile(Context context, String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }
}
