/*
 * A bottom sheet that builds a company share poster from server data and offers three actions:
 * send a mini-program card to a WeChat chat, share the poster image to WeChat Moments, or save the
 * poster to the gallery. onCreate binds the views, wires the clicks and starts two getSharePic
 * requests: type 2 fills the poster views, and type 1 supplies the card title, the card link and a
 * card image that initNetWorkImage downloads and writes to cardPath. The click handlers read path
 * and cardPath, which are filled in asynchronously, and dismiss deletes both files. onCreate reads
 * companyModel, so the dialog must be built with the constructor that takes the model.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.lanvovia.appservice.uikit.Util;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.CompanyShareModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.BitmapUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;

import java.io.File;
import java.io.FileNotFoundException;

/*
 * 微信分享弹窗
 * */
public class WechatShareDialog extends Dialog {

    /**
     * Used for inflating the layout, showing toasts, reading resources, building the FileProvider
     * URI and sending the gallery broadcast.
     */
    public Context context;

    private TextView dismissTv;
    /**
     * Created in onCreate with the app id from AppInfoUtils, so it is null until the dialog is
     * first created.
     */
    private IWXAPI api;
    private static final int THUMB_SIZE = 150;

    /**
     * Poster container; its drawing cache is what gets rendered into the poster bitmap for the
     * Moments and save actions.
     */
    private RelativeLayout paperRelativeLayout;
    private ImageView companyIv;
    private ImageView bigVipIv;
    private ImageView bigYxIv;
    private ImageView userHeadIv;
    private TextView nickNameTv;
    private TextView companyPicName;
    private TextView fromTextView;
    private TextView toTextView;
    private TextView describeTv;
    private TextView addressTextV;
    private TextView contactTv;
    private TextView contactPhoneTv;
    private ImageView miniIv;

    /**
     * Set only by the (Context, LogisticsCompanyModel) constructor; its company id keys both share
     * requests in onCreate.
     */
    private LogisticsCompanyModel companyModel;

    /**
     * 本地生成的海报的路径(目前朋友圈分享海报用的是这张海报)
     */
    private String path;

    /**
     * Local file of the downloaded card image, set in onPostExecute; it stays null until then, so
     * the chat share shows the missing-image toast.
     */
    private String cardPath;
    /**
     * 分享卡片的标题
     */
    private String cardTitle;

    /**
     * 分享卡片的连接路径
     */
    private String cardLinkUrl;

    /**
     * Chains to the theme constructor with R.style.Dialog, then stores the model that onCreate
     * needs.
     */
    public WechatShareDialog(Context context, LogisticsCompanyModel companyModel) {
        this(context, R.style.Dialog);
        this.companyModel = companyModel;
    }

    public WechatShareDialog(Context context,
                             int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Leaves companyModel null, so onCreate would fail on getLogisticsCompanyId if this
     * constructor were used.
     */
    protected WechatShareDialog(Context context,
                                boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化dialog位置
        getWindow().setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.dialog_wechat_share, null);
        setContentView(view);
        // Touching outside does not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        dismissTv = findViewById(R.id.dismissTv);
        api = WXAPIFactory.createWXAPI(context, AppInfoUtils.getWxId());
        paperRelativeLayout = view.findViewById(R.id.paperRelativeLayout);
        companyIv = view.findViewById(R.id.companyIv);
        bigVipIv = view.findViewById(R.id.bigVipIv);
        bigYxIv = view.findViewById(R.id.bigYxIv);
        userHeadIv = view.findViewById(R.id.userHeadIv);
        miniIv = view.findViewById(R.id.miniIv);
        companyPicName = view.findViewById(R.id.companyPicName);
        fromTextView = view.findViewById(R.id.fromTextView);
        toTextView = view.findViewById(R.id.toTextView);
        addressTextV = view.findViewById(R.id.addressTextV);
        contactTv = view.findViewById(R.id.contactTv);
        contactPhoneTv = view.findViewById(R.id.contactPhoneTv);
        nickNameTv = view.findViewById(R.id.nickNameTv);
        describeTv = view.findViewById(R.id.describeTv);

        // Hidden until the type-2 response arrives, so the empty template is not shown before the
        // server data fills it.
        paperRelativeLayout.setVisibility(View.GONE);

        dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissDialog();
            }
        });

        findViewById(R.id.friendLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // api was created a few lines above, so this check runs on every click; it returns
                // early with a toast when WeChat is absent.
                if (api != null && !api.isWXAppInstalled()) {
                    Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Empty until the type-1 card image has been downloaded and saved, so a quick
                // click right after opening lands here.
                if (TextUtils.isEmpty(cardPath)) {
                    XLog.d("cardPath is null");
                    Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // The file is checked again because dismiss or outside cleanup may have
                    // removed it after cardPath was set.
                    File check = new File(cardPath);
                    if (!check.exists()) {
                        Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    byte[] bytes = Util.getImage(cardPath, 115);

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "http://www.app.example/"; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                    miniProgramObj.path = cardLinkUrl;            //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = cardTitle;                    // 小程序消息title
                    msg.thumbData = bytes;                      // 小程序消息封面图片，小于128k

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Gives a unique tag per request, e.g. "miniProgram" plus the current millis,
                    // so WeChat callbacks can be told apart.
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
                    // The return value of sendReq is not checked; any exception while reading the
                    // file or building the message is only printed.
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.friendCircleLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (api != null && !api.isWXAppInstalled()) {
                    Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Renders and saves the poster again on every click, replacing path with the new
                // file.
                getPaper();
            }
        });

        findViewById(R.id.savePaperLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reuses the poster file if the Moments share already produced one; otherwise
                    // renders the layout now the same way getPaper does.
                    if (TextUtils.isEmpty(path)) {
                        paperRelativeLayout.setDrawingCacheEnabled(true);
                        paperRelativeLayout.buildDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(paperRelativeLayout.getDrawingCache());
                        path = BitmapUtils.saveBitmap(bitmap);
                    }

                    //保存到相册
                    File file = new File(path);

                    // Display name for the gallery entry, e.g. "wdd123.jpg" when the clock reads
                    // 123 ms.
                    String name = "wdd" + System.currentTimeMillis() + ".jpg";

                    savePic(path, file, name);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Type 2 returns a CompanyShareModel used to fill every poster view; a failure shows the
        // server message as a toast.
        DataManager.getInstance().getSharePic(2, companyModel.getLogisticsCompanyId(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus data) {
                if (data.success) {
                    CompanyShareModel model = (CompanyShareModel) data.obj;
                    if (model != null) {
                        paperRelativeLayout.setVisibility(View.VISIBLE);

                        GlideHelp.requestManager().load(model.getCompanyPic())
                                .placeholder(R.mipmap.pic_demo)
                                .dontAnimate()
                                .into(companyIv);

                        // Both the VIP and the preferred flags set the same name background; when
                        // neither is 1 the background keeps the layout's value.
                        if (model.getIsVip() == 1) {
                            bigVipIv.setVisibility(View.VISIBLE);
                            companyPicName.setBackgroundColor(context.getResources().getColor(R.color.bg_vercode));
                        } else {
                            bigVipIv.setVisibility(View.GONE);
                        }

                        if (model.getIsPreference() == 1) {
                            bigYxIv.setVisibility(View.VISIBLE);
                            companyPicName.setBackgroundColor(context.getResources().getColor(R.color.bg_vercode));
                        } else {
                            bigYxIv.setVisibility(View.GONE);
                        }

                        companyPicName.setText(model.getCompanyName());
                        fromTextView.setText(model.getDepartureCity());
                        toTextView.setText(model.getDirectCity());
                        addressTextV.setText("地址：" + model.getAddress());
                        contactTv.setText("业务联系：" + model.getConcatName());

                        // Joins each number with a trailing space, e.g. ["111","222"] gives "111
                        // 222 "; an empty list gives an empty label.
                        String concatPhone = "";
                        for (String phone : model.getConcatPhoneList()) {
                            concatPhone += phone + " ";
                        }
                        contactPhoneTv.setText(concatPhone);

                        // The avatar is cropped to a circle and loaded with disk and memory
                        // caching turned off.
                        RequestOptions options = RequestOptions.circleCropTransform()
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

                        GlideHelp.requestManager().load(model.getAvatar())
                                .placeholder(R.mipmap.pic_head_demo)
                                .apply(options)
                                .dontAnimate()
                                .into(userHeadIv);

                        nickNameTv.setText(model.getNick());
                        describeTv.setText(model.getUserDesc());

                        GlideHelp.requestManager().load(model.getMinProQR())
                                .dontAnimate()
                                .into(miniIv);
                    }
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Type 1 returns a ShareCardModel; title and link are stored only when the card image URL
        // is non-empty, otherwise the card share stays unavailable.
        DataManager.getInstance().getSharePic(1, companyModel.getLogisticsCompanyId(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus data) {
                if (data.success) {
                    ShareCardModel shareCardModel = (ShareCardModel) data.obj;
                    if (shareCardModel != null && !TextUtils.isEmpty(shareCardModel.getCardPic())) {
                        initNetWorkImage(shareCardModel.getCardPic());
                        cardTitle = shareCardModel.getTitle();
                        cardLinkUrl = shareCardModel.getLinkUrl();
                    }
                } else {
                    XLog.d("获取分享卡片失败：" + data.msg);
                }
            }
        });
    }

    /**
     * Downloads imgUrl off the main thread and saves it as the card file. doInBackground blocks on
     * Glide's submit(500, 400).get(), and onPostExecute, on the main thread, writes the bitmap to
     * a file named "card" plus millis and stores the path in cardPath.
     */
    public void initNetWorkImage(final String imgUrl) {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                // Default result: the placeholder scaled to 500x400, so a failed download still
                // yields a card image of the same size.
                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.pic_demo), 500, 400, true);
                try {
                    bitmap = GlideHelp.requestManager()
                            .asBitmap()
                            .load(imgUrl)
                            .placeholder(R.mipmap.pic_demo)
                            .submit(500, 400)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // cardPath becomes non-empty here, which is what lets the chat share proceed.
                cardPath = BitmapUtils.saveBitmap(result, "card" + System.currentTimeMillis());
            }
        }.execute();

    }


    /**
     * Renders the poster layout to a bitmap, saves it to path, and sends it as an image to the
     * Moments scene. A thumbnail is built from the saved file, and any exception shows a
     * share-failed toast.
     */
    private void getPaper() {
        try {
            paperRelativeLayout.setDrawingCacheEnabled(true);
            paperRelativeLayout.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(paperRelativeLayout.getDrawingCache());
            path = BitmapUtils.saveBitmap(bitmap);
            XLog.d("paper path:" + path);
            // An empty path means saving the bitmap did not produce a file; the method then ends
            // without a toast.
            if (!TextUtils.isEmpty(path)) {
                File check = new File(path);
                if (!check.exists()) {
                    XLog.d("图片不存在:");
                    Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                } else {
                    WXImageObject imageObject = new WXImageObject();

                    //如果是android11及以上且微信版本支持，就使用content://这种格式的路径来分享
                    if (checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The authority string must match a FileProvider declared for the app, or
                        // getUriForFile throws and the catch shows the failure toast.
                        Uri contentUri = FileProvider.getUriForFile(context, "cn.lanvovia.appservice.fileProvider", check);
                        // WeChat reads the image through the content URI, so its package is
                        // granted read access to that URI first.
                        context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageObject.setImagePath(contentUri.toString());
                    } else {
                        imageObject.setImagePath(path);
                    }

                    XLog.d("real paper path:" + path);

                    WXMediaMessage msg = new WXMediaMessage();

                    msg.mediaObject = imageObject;

                    // The full poster is decoded only to build a 120x210 thumbnail; the full
                    // bitmap is recycled right after scaling.
                    Bitmap paperBmp = BitmapFactory.decodeFile(path);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(paperBmp, 120, 210, true);
                    paperBmp.recycle();
                    // bmpToByteArray receives the thumbnail with true as its second argument, and
                    // the bytes become the preview shown in WeChat.
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // The Timeline scene posts to Moments, unlike the Session scene used for the
                    // mini-program card.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the installed WeChat's supported API level with a fixed threshold; getPaper uses
     * the content URI only when this passes and the device is Android 11 or newer.
     */
    public boolean checkVersionValid() {
        return api.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * A null type yields only the millis string; otherwise the type is prefixed, e.g. "img123".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Exceptions from super.show are swallowed, and the width is set to full screen afterwards
     * even when showing failed.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * Wraps dismiss so that a failure while closing is only printed and never reaches the click
     * handler.
     */
    public void dimissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the card file and the poster file before closing, so each new dialog downloads and
     * renders its own copies.
     */
    @Override
    public void dismiss() {
        try {
            if (!TextUtils.isEmpty(cardPath)) {
                XLog.d("deleteFile cardpath");
                FileUtils.deleteFile(cardPath);
            }
            if (!TextUtils.isEmpty(path)) {
                XLog.d("deleteFile path");
                FileUtils.deleteFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.dismiss();
    }


    /*
     * 保存某地址上的文件到系统相册
     * */
    private void savePic(String path, File file, String fileName) throws FileNotFoundException {
        // 把文件插入到系统图库. A failure throws to the caller, which shows 保存失败 and keeps the
        // dialog and the poster.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);

        // 通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast points at the temporary poster file, which dismiss deletes once
        // dimissDialog runs below.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);

        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

        // Closing here also deletes the poster and card files; insertImage has already copied the
        // image into the gallery.
        dimissDialog();
    }

}
