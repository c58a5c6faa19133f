/*
 * Gives app-wide Glide access bound to the application context. clearDiskCache runs Glide's
 * disk-cache clearing on a new thread, because Glide rejects that call on the main thread.
 */
package com.valbetec.app.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.elvishew.xlog.XLog;
import com.valbetec.app.CustomApplicaiton;

public final class GlideHelp {

    public static RequestManager requestManager() {
        return Glide.with(CustomApplicaiton.applicaiton);
    }

    /**
     *
     * 清除磁盘缓存
     *
     */
    public static void clearDiskCache() {
        XLog.d("glide cleardiskcache");
        // The try only covers creating and starting the thread; an exception thrown inside run()
        // is not caught here.
        try {
            //Glide 缓存清理
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(CustomApplicaiton.applicaiton).clearDiskCache();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
