package cn.lanvovia.appservice.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shows a short-duration toast, so it must run on a thread with a Looper, normally the main
     * thread.
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
