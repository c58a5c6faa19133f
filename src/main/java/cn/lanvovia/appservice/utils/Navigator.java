/*
 * Launches screens: each static method builds an explicit Intent for one activity class and starts
 * it through the supplied Context. Only two destinations carry extras: the forget-password screen
 * gets an int under "title", and the web view gets "title" and "url" strings. CallTelephone opens
 * no activity and hands off to UserUtil.dialog instead. No Intent flags are set, so callers should
 * pass an Activity context, because Android rejects startActivity from a plain application Context
 * without FLAG_ACTIVITY_NEW_TASK.
 */
package cn.lanvovia.appservice.utils;

import android.content.Context;
import android.content.Intent;

import cn.lanvovia.appservice.activity.ForgetPsActivity;
import cn.lanvovia.appservice.activity.ImproveCompanyActivity;
import cn.lanvovia.appservice.activity.ImproveConsumerActivity;
import cn.lanvovia.appservice.activity.ImproveDriverActivity;
import cn.lanvovia.appservice.activity.LoginActivity;
import cn.lanvovia.appservice.activity.MineCollectionActivity;
import cn.lanvovia.appservice.activity.SignupActivity;
import cn.lanvovia.appservice.activity.VehicleFixedCityEndSelectActivity;
import cn.lanvovia.appservice.activity.VehicleFixedCityStartSelectActivity;
import cn.lanvovia.appservice.activity.VehicleFixedDetailActivity;
import cn.lanvovia.appservice.activity.VehicleFixedListActivity;
import cn.lanvovia.appservice.activity.VehicleFixedQueryActivity;
import cn.lanvovia.appservice.activity.VehicleSpecialDetailActivity;
import cn.lanvovia.appservice.activity.VehicleSpecialListActivity;
import cn.lanvovia.appservice.activity.VehicleTempDetailActivity;
import cn.lanvovia.appservice.activity.VehicleTempListActivity;
import cn.lanvovia.appservice.activity.WebviewActivity;

public enum Navigator {
    /**
     * Sole enum constant; because every method is static, it holds no state and is not needed to
     * call them.
     */
    INSTANCE;

    /*
   * 转到登录界面
   * */
    public static void CallLoginActivity(Context context) {
        // Starts LoginActivity with no extras; like the other Call methods it returns right after
        // startActivity, and the new screen appears asynchronously.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void CallForgetPsActivity(Context context, int title) {
        Intent intent = new Intent(context, ForgetPsActivity.class);
        // The int is stored under the key "title"; ForgetPsActivity must read it as an int under
        // the same key, or it will see no value.
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void CallSignUpActivity(Context context) {
        Intent intent = new Intent(context, SignupActivity.class);
        context.startActivity(intent);
    }

    public static void CallMineCollectionActivity(Context context) {
        Intent intent = new Intent(context, MineCollectionActivity.class);
        context.startActivity(intent);
    }

    public static void CallImproveCompanyActivity(Context context) {
        Intent intent = new Intent(context, ImproveCompanyActivity.class);
        context.startActivity(intent);
    }

    public static void CallImproveConsumerActivity(Context context) {
        Intent intent = new Intent(context, ImproveConsumerActivity.class);
        context.startActivity(intent);
    }

    public static void CallImproveDriverActivity(Context context) {
        Intent intent = new Intent(context, ImproveDriverActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleSpecialListActivity(Context context) {
        Intent intent = new Intent(context, VehicleSpecialListActivity.class);
        context.startActivity(intent);
    }

    public static void CallTempVehicleListActivity(Context context) {
        Intent intent = new Intent(context, VehicleTempListActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleFixedQueryActivity(Context context) {
        Intent intent = new Intent(context, VehicleFixedQueryActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleFixedListActivity(Context context) {
        Intent intent = new Intent(context, VehicleFixedListActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleFixedCityStartSelectActivity(Context context) {
        Intent intent = new Intent(context, VehicleFixedCityStartSelectActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleFixedCityEndSelectActivity(Context context) {
        Intent intent = new Intent(context, VehicleFixedCityEndSelectActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleFixedDetailActivity(Context context) {
        Intent intent = new Intent(context, VehicleFixedDetailActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleTempDetailActivity(Context context) {
        Intent intent = new Intent(context, VehicleTempDetailActivity.class);
        context.startActivity(intent);
    }

    public static void CallVehicleSpecialDetailActivity(Context context) {
        Intent intent = new Intent(context, VehicleSpecialDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts no activity itself: it delegates to UserUtil.dialog, which asks for confirmation
     * before any call is placed.
     */
    public static void CallTelephone(Context context, String phone) {
        UserUtil.dialog(context, phone);
    }

    public static void CallWebview(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // The arguments come in the order (url, title), but only the keys matter: the extras are
        // Strings under "title" and "url".
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
