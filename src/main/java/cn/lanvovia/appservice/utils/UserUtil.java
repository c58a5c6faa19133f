/*
 * Sharing and phone-call helpers. share unpacks a ShareParam into showShare, which prefixes the
 * link with Constants.baseUrl and opens the ShareSDK OnekeyShare panel, forcing a web-page share
 * for the two WeChat platforms. dialog shows a confirmation dialog for a phone number. Confirming
 * broadcasts the number through PhoneBroadcastReceiver and, one second later on the main thread,
 * places the call if CALL_PHONE is granted.
 */
package cn.lanvovia.appservice.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.activity.PhoneBroadcastReceiver;
import cn.lanvovia.appservice.bean.ShareParam;
import cn.lanvovia.appservice.config.Constants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class UserUtil {

    public static boolean isLogined() {
        return true;
    }

    //分享
    public static void showShare(String title, String content, String picUrl, String link, Context context) {
        // The link is appended to Constants.baseUrl with no separator added, so a link such as
        // "share/1" needs baseUrl to end in a slash; the same url serves as both titleUrl and url.
        String url = Constants.baseUrl + link;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // imagePath或者imageUrl可以不提供
        oks.setImageUrl(picUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("示例平台");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("www.logistics.example");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("很不错的物流平台哦~");
        // Runs for the chosen platform just before sharing; for WeChat friends or moments,
        // recognised by their NAME constants, the share type becomes SHARE_WEBPAGE, while other
        // platforms keep the default type.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName() == Wechat.NAME || platform.getName() == WechatMoments.NAME) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });

        // 启动分享GUI
        oks.show(context);
    }

    public static void share(ShareParam data, Context context) {
        // Does nothing when data or its result is null; otherwise the result's title, description,
        // picture and linkHref fill showShare's title, content, picUrl and link, in that order.
        if (data != null && data.getResult() != null) {
            showShare(data.getResult().getTitle(), data.getResult().getDescription(), data.getResult().getPicture(), data.getResult().getLinkHref(), context);
        }
    }

    /**
     * phone is shown as the dialog message and later used in the tel: URI; the dialog needs an
     * Activity-based context to display, and the same context is reused for the toast and the call
     * intent.
     */
    public static void dialog(final Context context, final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(phone);
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The broadcast is sent first, and the call starts only after the timer below, so
                // receivers get the number about one second before the call intent fires.
                PhoneBroadcastReceiver.sendMsg(phone);
                // Emits once after one second and delivers on the main thread, where the
                // permission check and the call start run.
                Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The permission is checked against the application context at call time,
                        // not requested here; if CALL_PHONE is not granted, the user only sees a
                        // toast and no call is made.
                        if (ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.toast(context, "权限被拒绝！");
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            // NEW_TASK lets the call start even when context is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
                // Dismisses at once; the timer scheduled above keeps running after the dialog
                // closes, so the call still follows.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 创建出对话框
        AlertDialog alert = builder.create();
        // 显示出来
        alert.show();
    }
}
