package com.valbetec.app.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.valbetec.app.BuildConfig;

/**
 * 友盟初始化，用户同意协议后由 InitUtils 在子线程调用。
 * 推送的 onAppStart 由 BaseActivity 在每个页面创建时调用。
 */
public class PushHelper {
    // 占位值，发布前替换为友盟后台的 AppKey / Message Secret / 渠道
    public static final String APP_KEY = "YOUR_UMENG_APPKEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL = "Umeng";

    public static void init(Context context) {
        UMConfigure.setLogEnabled(BuildConfig.DEBUG);
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
    }
}
