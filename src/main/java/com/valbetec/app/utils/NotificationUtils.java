/*
 * Registers the app's notification channels on Android 8.0 (API 26) and later, where a
 * notification needs a channel in order to be shown. setNotificationChanl first creates the
 * GROUP_ID group and then two channels in it. CHANNEL_ID has high importance, lights, vibration
 * and a do-not-disturb bypass. CHANNEL_HUAWEI_ID has default importance, no vibration and a sound
 * from a raw resource. On older versions the method only sets its flag.
 */
package com.valbetec.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valbetec.app.R;

public class NotificationUtils {
    /**
     * Holds the same value as GROUP_ID.
     */
    public static final String NOTIFICATION_GROUP = "group_1";
    /**
     * Set to true at the end of every setNotificationChanl call, on any SDK level.
     */
    private static boolean setNotification;
    /**
     * Notifications posted with this id take the high-importance settings configured below.
     */
    public final static String CHANNEL_ID = "1";
    public final static String CHANNEL_HUAWEI_ID = "com.huawei.android.pushagent"; //华为推送的渠道id
    public final static String GROUP_ID = "group_1";
    /**
     * Sets the rules for handling notifications
     */
    public static void setNotificationChanl(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.getActiveNotifications();
            manager.getNotificationChannelGroups();
            manager.getNotificationChannels();
            //创建通道组
            NotificationChannelGroup group = new NotificationChannelGroup(GROUP_ID, "富掌柜商户版交易");
            // The group is created first because both channels refer to it by GROUP_ID.
            manager.createNotificationChannelGroup(group);

            //创建推送通道
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "交易通知", NotificationManager.IMPORTANCE_HIGH);
            //绑定通道组
            channel.setGroup(GROUP_ID);
            //描述
            channel.setDescription("交易通知");
            //指示发光
            channel.enableLights(true);
            //设置指示灯的颜色
            channel.setLightColor(Color.RED);
            //是否应在此渠道上的通知触发时使设备振动
            channel.enableVibration(true);
            //允许此通道上的通知绕过免打扰模式
            channel.setBypassDnd(true);
            //设置该渠道上的通知在锁定屏幕上的显示方式
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //设置此渠道上的通知是否应在应用程序启动图标上显示为标记
            channel.setShowBadge(true);
            //指定组成通道振动模式的偶数个振动和暂停持续时间
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // For an id that already exists, creating the channel again does not reapply these
            // settings; apart from name and description, Android keeps what was set at first
            // creation, so a change here only reaches existing installs under a new id.
            manager.createNotificationChannel(channel);

            //华为推送的渠道
            Uri uri = null;
            try {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.no);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationChannel channelHuawei = new NotificationChannel(CHANNEL_HUAWEI_ID, "交易通知", NotificationManager.IMPORTANCE_DEFAULT);
            //绑定通道组
            channelHuawei.setGroup(GROUP_ID);
            channelHuawei.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //是否应在此渠道上的通知触发时使设备振动
            channelHuawei.enableVibration(false);
            channelHuawei.setSound(uri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            manager.createNotificationChannel(channelHuawei);

            // On API 26 and later a notification built for a channel takes that channel's
            // importance and sound, so PRIORITY_MAX and DEFAULT_VIBRATE below do not override
            // CHANNEL_HUAWEI_ID's settings there.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_HUAWEI_ID);
            Notification notification = builder.setContentTitle(context.getResources().getString(R.string.app_name)
                    + "正在运行")
                    .setContentText("实时监测支付通知")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    // requires VIBRATE permission
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build();
            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
            notification.flags=Notification.FLAG_NO_CLEAR;
        }
        setNotification = true;
    }
}
