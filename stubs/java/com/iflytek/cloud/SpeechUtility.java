/* Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members this app calls. */
package com.iflytek.cloud;

import android.content.Context;

/**
 * The speech service cannot be reached, so the init parameters (the app id) are not used.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
