package com.valbetec.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valbetec.app.CustomApplicaiton;
import com.valbetec.app.constants.WddConstants;

/**
 * Device and app facts, toasts and the status bar style.
 */
public class AppInfoUtils {
    public static String DEVICE_MAC;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Shows a short toast; may be called from any thread. */
    public static void toast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CustomApplicaiton.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The WeChat app id, as the code holds it (it is not decoded here). */
    public static String getWxId() {
        return WddConstants.APPID_INVISIBLE;
    }

    /**
     * The speech service's key is hidden in the code and its key is not part of this build, so
     * nothing is decoded: the result is empty.
     */
    public static String getIntellSpeckerKeyData(String data) {
        return "";
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppSN(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
