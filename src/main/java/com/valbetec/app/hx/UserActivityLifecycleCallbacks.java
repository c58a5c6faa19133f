/*
 * Writes a debug log line naming the activity's simple class when it is created, resumed or
 * destroyed, e.g. "MainActivity resumed"; the started, paused, stopped and save-state callbacks
 * are left empty.
 */
package com.valbetec.app.hx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * 注册在 CustomApplicaiton 上的页面生命周期回调，只记录日志；页面栈由 ActivityManager 维护。
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared log tag, so all lifecycle lines can be filtered together.
     */
    private static final String TAG = "ActivityLifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, activity.getClass().getSimpleName() + " created");
    }

    /**
     * Empty overrides are present because the interface gives these methods no default bodies.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, activity.getClass().getSimpleName() + " resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, activity.getClass().getSimpleName() + " destroyed");
    }
}
