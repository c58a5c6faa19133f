/* Stand-in for MobSDK's MobApplication (not served by any registry): only the members this app calls. */
package com.mob;

import android.app.Application;

/**
 * The Mob services cannot be reached, so there is nothing to start: a plain Application.
 */
public class MobApplication extends Application {
}
