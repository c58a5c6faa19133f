/*
 * Runs the app's startup setup in one fixed order from an Application. It sets up logging, file
 * paths, floating windows, multidex, the notification channels, the local product database and the
 * device info log. Glide, a one-time network-type check, the HTTP layer and crash reporting
 * follow, then push setup on a worker thread, the map privacy calls and IWXAPI registration. The
 * last step casts the application to CustomApplicaiton and calls startOldApp, so any other
 * Application subclass fails there with ClassCastException.
 */
package com.valbetec.app.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.elvishew.xlog.XLog;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tallano.location.MapsInitializer;
import com.valbetec.app.CustomApplicaiton;
import com.valbetec.app.FULog;
import com.valbetec.app.http.HttpUtils;
import com.valbetec.app.manager.SqliteProductManager;
import com.valbetec.app.umeng.PushHelper;

public class InitUtils {

    public static void initThreeSDK(Application application){
        FULog.init(application, true);
        FileUtils.initFilePath();
        EasyFloat.init(application);
        MultiDex.install(application);
        NotificationUtils.setNotificationChanl(application);
        SqliteProductManager.getInstance().init(application);
        // Caches the MAC address in a static field of AppInfoUtils for later readers.
        AppInfoUtils.DEVICE_MAC = AppInfoUtils.getMacAddress(application);
        // A single argument selects Logger's varargs d, which logs regardless of Logger.debug.
        Logger.d("设备型号：" + android.os.Build.MODEL);
        XLog.i("");
        XLog.i("------------------------------------------------------");
        XLog.i("Applicaiton onCreate");
        XLog.i("设备序列号：" + AppInfoUtils.getAppSN(application));
        XLog.i("设备型号 MODEL：" + android.os.Build.MODEL);
        XLog.i("设备 BRAND：" + android.os.Build.BRAND);
        XLog.i("设备 DEVICE：" + android.os.Build.DEVICE);
        XLog.i("设备 MANUFACTURER：" + android.os.Build.MANUFACTURER);
        XLog.i("------------------------------------------------------");

        AppInfoUtils.getVersion(application);

        // Sets up Glide's global instance with its logging reduced to errors only.
        GlideBuilder builder = new GlideBuilder();
        builder.setLogLevel(Log.ERROR);
        Glide.init(application, builder);

        // The return value is ignored; what matters here is the flag this call sets on
        // CustomApplicaiton for Wi-Fi, mobile or another network.
        isNetworkAvailable(application);

        HttpUtils.init(application);
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);

        initUmengSDK(application);

        MapsInitializer.updatePrivacyShow(application, true, false);
        MapsInitializer.updatePrivacyAgree(application, true);

        IWXAPI api = WXAPIFactory.createWXAPI(application, AppInfoUtils.getWxId(), true);
        api.registerApp(AppInfoUtils.getWxId());

        ((CustomApplicaiton) application).startOldApp();
    }

    private static void initUmengSDK(Application application) {
        // PushHelper.init runs on a plain new thread, so initThreeSDK returns without waiting for
        // it, and later steps may run before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushHelper.init(application);
            }
        }).start();
    }

    /**
     * Reads the active network once: only an available, connected network sets a flag, and the
     * call can set flags but never clears them; with no connection nothing changes.
     */
    private static boolean isNetworkAvailable(Application application) {
        // 得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 去进行判断网络是否连接
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                // Wi-Fi is checked first and mobile second; any other type, such as VPN or
                // Ethernet, sets the other-network flag.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    CustomApplicaiton.getInstance().setWifi(true);
                }
                else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    CustomApplicaiton.getInstance().setMobile(true);
                }
                else {
                    CustomApplicaiton.getInstance().setOtherNetwork(true);
                }

            }
        }
        return false;
    }

}
