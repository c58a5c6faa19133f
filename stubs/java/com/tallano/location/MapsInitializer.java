/* Stand-in for the location SDK (com.tallano.location, not served by any registry): only the members this app calls. */
package com.tallano.location;

import android.content.Context;

/**
 * Only records the privacy-compliance flags: the maps service cannot be reached.
 */
public class MapsInitializer {
    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
