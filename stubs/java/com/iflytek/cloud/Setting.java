/* Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members this app calls. */
package com.iflytek.cloud;

public class Setting {
    private static boolean locationEnable = true;
    private static boolean showLog;

    public static void setLocationEnable(boolean enable) {
        locationEnable = enable;
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
