/* Stand-in for the Umeng push SDK's PushAgent (its served artifact needs unserved Alibaba libraries): only the members this app calls. */
package com.umeng.message;

import android.content.Context;

/**
 * The push service cannot be reached, so app starts are not reported.
 */
public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }
}
