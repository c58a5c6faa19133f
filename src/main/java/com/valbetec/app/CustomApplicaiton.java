/*
 * An Application subclass that defers the inherited MyApplication start and third-party SDK set-up
 * until the FIRST_RUN preference has been stored as false. The activity lifecycle callbacks are
 * registered on every start regardless. A static block, run once when the class loads, installs
 * app-wide default header and footer factories for SmartRefreshLayout. Network-state setters
 * record flags and funnel into networkChange. The notification is tied to starting and stopping
 * AppForegroundService.
 */
package com.valbetec.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.valbetec.app.hx.UserActivityLifecycleCallbacks;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.service.AppForegroundService;
import com.valbetec.app.utils.InitUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;

import cn.lanvovia.appservice.MyApplication;

/**
 * The static applicaiton field is set in onCreate, so getInstance returns null before that. It is
 * the old app's MyApplication too, whose statics the old screens read; MyApplication.onCreate starts
 * SDKs (iFlytek, Bugly), so it runs with the other third-party set-up (startOldApp).
 */
public class CustomApplicaiton extends MyApplication {
    private static final String TAG = "CustomApplicaiton";
    public static CustomApplicaiton applicaiton;

    /**
     * 判断网络状态
     */
    private boolean wifi = false;
    /**
     * Network flags, written by the setters below; otherNetwork is also read back through
     * isOtherNetwork.
     */
    private boolean mobile = false;
    private boolean otherNetwork = false;
    private boolean enablaWifi;

    /**
     * Compared against NetworkInfo.getTypeName() in isNetworkAvailable.
     */
    private final String WIFI = "WIFI";
    private final String MOBILE = "MOBILE";

    /**
     * Cached lazily by getInputMethodManager on first call.
     */
    private static InputMethodManager mInputMethodManager;

    private UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks();

    @Override
    public void onCreate() {
        // MyApplication.onCreate waits for the privacy agreement (startOldApp); Application's is empty.
        Log.d(TAG,"Applicaiton onCreate");
        applicaiton=this;
        SharedPreferencesUtil.init(applicaiton);
       // The default is true, so on a fresh install with no stored value the SDKs stay
       // uninitialised. They are set up here only when FIRST_RUN has been saved as false.
       boolean constrain =  SharedPreferencesUtil.get("FIRST_RUN",true);
       if(!constrain){
           Log.d(TAG,"同意协议，初始化第三方组件开始");
            InitUtils.initThreeSDK(applicaiton);
       }
       // Registered whether or not the agreement was accepted, so activity tracking works from the
       // first launch.
       registerActivityLifecycleCallbacks();
    }

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    /** The old app's start, MyApplication.onCreate: InitUtils.initThreeSDK runs it after the privacy agreement. */
    public void startOldApp() {
        // This is the only place the inherited onCreate runs; calling it again would rerun
        // MyApplication's whole start.
        super.onCreate();
    }

    public static CustomApplicaiton getInstance() {
        return applicaiton;
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // This runs for each refresh layout that gets the default header, setting its
                // primary colours before the ClassicsHeader is built.
                layout.setPrimaryColorsId(R.color.tran, R.color.gray_80);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Every default footer is a ClassicsFooter with its drawable size set to 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onTerminate() {
        // exitApp ends with System.exit(0), so the process stops inside that call and the line
        // after it is not reached.
        ActivityManager.getInstance().exitApp();
        super.onTerminate();
    }

    /**启动通知*/
    public void startNotification(){
        // Failures such as the IllegalStateException newer Android versions throw for background
        // service starts are caught and only printed.
        try {
            startService(new Intent(this, AppForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**关闭通知*/
    public void stopNotification(){
        try {
            stopService(new Intent(this,AppForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取键盘控制器
     * @return
     */
    public static InputMethodManager getInputMethodManager(){
        // This depends on applicaiton having been set in onCreate, and on the first call it caches
        // the manager for all later calls.
        if (null == mInputMethodManager)mInputMethodManager = (InputMethodManager) applicaiton.getSystemService(Context.INPUT_METHOD_SERVICE);
        return mInputMethodManager;
    }

    public void setEnablaWifi(boolean enablaWifi) {
        this.enablaWifi = enablaWifi;
    }

    public void setWifi(boolean wifi) {
        // setWifi and setMobile notify on every call, even when the value does not change.
        this.wifi = wifi;
        networkChange();
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
        networkChange();
    }

    public boolean isOtherNetwork() {
        return otherNetwork;
    }

    public void setOtherNetwork(boolean otherNetwork) {
        // Only a real change reaches networkChange, so repeated identical reports cause no extra
        // notifications.
        if (this.otherNetwork == otherNetwork)return;
        this.otherNetwork = otherNetwork;
        networkChange();
    }

    /**
     * All three flags are cleared together and networkChange runs once, not three times.
     */
    public void setNetworkDisconnct(){
        otherNetwork = false;
        mobile = false;
        wifi = false;
        networkChange();
    }

    public boolean isNetworkConnect(){
        // Only the system's active network is checked here; the stored wifi, mobile and
        // otherNetwork flags are not consulted.
        return isNetworkAvailable();
    }

    /**
     * 判断网络是否可用
     *
     * @return
     */
    public boolean isNetworkAvailable() {
        boolean available = true;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

            // Any active network returns true, whether its type is WIFI, MOBILE or anything else.
            // False comes only from a null active network, and an exception falls through to true.
            if (networkInfo != null) {
                String networkType = networkInfo.getTypeName();
                if (WIFI.equals(networkType)) {
                    return available;
                } else if (MOBILE.equals(networkType)) {
                    return available;
                }
                return available;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return available;
    }

    private void networkChange() {
       // Each network-flag change ends in this call to LoginCtrl's isLogin, and its result is not
       // kept.
       LoginCtrl.getInstance().isLogin();
    }
}
