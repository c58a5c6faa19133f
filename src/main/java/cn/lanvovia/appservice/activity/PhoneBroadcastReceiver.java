package cn.lanvovia.appservice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.utils.LogUtil;

/**
 * Follows the calls the user places from the app. sendMsg tells it the number about to be
 * dialled (kept as the current outgoing number); the system's outgoing-call broadcast
 * (NEW_OUTGOING_CALL) then names the number actually dialled, kept as the current call.
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {

    public static void sendMsg(String phone) {
        MyApplication.setCurOutCallNum(phone);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            MyApplication.setCurrentCallNum(number);
            LogUtil.print("PhoneBroadcastReceiver", "outgoing call " + number + " (from the app: " + MyApplication.getCurOutCallNum() + ")");
        }
    }
}
