/*
 * Keeps a persistent notification up while the service runs. onCreate ensures the notification
 * channel exists, builds a max-priority, vibrating, non-clearable notification on
 * NotificationUtils.CHANNEL_HUAWEI_ID and calls startForeground. onDestroy removes the
 * notification. onBind returns null, so clients cannot bind to the service.
 */
package com.valbetec.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.valbetec.app.R;
import com.valbetec.app.utils.NotificationUtils;

/**
 * 前台服务，显示“正在运行”的常驻通知，由 CustomApplicaiton.startNotification/stopNotification 启停。
 */
public class AppForegroundService extends Service {
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 通道在应用初始化第三方组件时才创建，这里再确保一次，否则 8.0 以上无法显示前台通知
        NotificationUtils.setNotificationChanl(this);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationUtils.CHANNEL_HUAWEI_ID);
        Notification notification = builder.setContentTitle(getResources().getString(R.string.app_name)
                + "正在运行")
                .setContentText("实时监测支付通知")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build();
        // Set after build() so the clear-all action does not remove the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Moves the service to the foreground under the fixed id. Reusing that id replaces the
        // same notification instead of adding a second one.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        // true also removes the notification, not only the foreground state.
        stopForeground(true);
        super.onDestroy();
    }
}
