/* Stand-in for the location SDK (com.tallano.location, not served by any registry): only the members this app calls. */
package com.tallano.location.toolkit.message;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
