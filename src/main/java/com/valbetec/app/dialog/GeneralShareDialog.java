/*
 * Shows a bottom sheet that lets the user share a company through WeChat or save a poster to the
 * gallery. On creation it sends two requests for the same company id. One fills the hidden poster
 * layout and reveals it. The other downloads a card image in the background and records its file
 * path, title and link. The friend button sends that card as a mini-program message, the timeline
 * button renders the poster view to a file and sends it as an image, and the save button copies
 * the poster into the media store. The card and poster files are held in cardPath and path and are
 * deleted whenever the dialog is dismissed.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.lanvovia.appservice.uikit.Util;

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
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.BitmapUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 通用公司分享
 */
public class GeneralShareDialog extends Dialog {

    /**
     * Used for inflation, toasts, the share API, URI grants and the content resolver; set by every
     * constructor.
     */
    public Context context;
    private TextView dismissTv;
    /**
     * Created in onCreate, and every share path calls it, so no share works before the dialog has
     * been created.
     */
    private IWXAPI api;
    private RelativeLayout paperRelativeLayout;
    private ImageView companyIv, userHeadIv, miniIv;
    private TextView companyPicName, addressTextV, contactTv, contactPhoneTv;
    private TextView nickNameTv, describeTv;
    /**
     * Set together with cardLinkUrl by the card callback just before the card download starts, so
     * both are in place by the time cardPath is.
     */
    private String cardTitle;
    private String cardLinkUrl;
    /**
     * File of the rendered poster; each timeline share rewrites it, and save reuses it when it is
     * already set.
     */
    private String path;
    /**
     * Saved card image path, written on the main thread once initNetWorkImage finishes; it stays
     * empty until then, and the friend share checks for that.
     */
    private String cardPath;
    /**
     * onCreate reads only its id, so it must be non-null before the dialog is first shown.
     */
    private GeneralCompanyModel generalCompanyModel;

    /**
     * Applies the Dialog style through the themed constructor, then stores the company whose id
     * onCreate sends with both requests.
     */
    public  GeneralShareDialog (Context context, GeneralCompanyModel generalCompanyModel) {
        this(context, R.style.Dialog);
        this.generalCompanyModel =generalCompanyModel;
    }

    public GeneralShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GeneralShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Docks the sheet to the bottom; show() later widens it to the full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.dialog_general_share, null);
        setContentView(view);
        // Outside taps are ignored, but the back key still cancels, and cancelling runs dismiss(),
        // so the temp files are removed on that path too.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        dismissTv = findViewById(R.id.dismissTv);

        api = WXAPIFactory.createWXAPI(context, AppInfoUtils.getWxId());


        paperRelativeLayout = view.findViewById(R.id.paperRelativeLayout);
        companyIv = view.findViewById(R.id.companyIv);
        userHeadIv = view.findViewById(R.id.userHeadIv);
        miniIv = view.findViewById(R.id.miniIv);
        companyPicName = view.findViewById(R.id.companyPicName);
        addressTextV = view.findViewById(R.id.addressTextV);
        contactTv = view.findViewById(R.id.contactTv);
        contactPhoneTv = view.findViewById(R.id.contactPhoneTv);
        nickNameTv = view.findViewById(R.id.nickNameTv);
        describeTv = view.findViewById(R.id.describeTv);
        // Stays hidden until the poster request succeeds with data, so a failed request shows no
        // half-filled poster.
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
                if (api != null && !api.isWXAppInstalled()) {
                    Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Empty when tapped before the card download has finished, or when the card
                // request failed or returned no image.
                if (TextUtils.isEmpty(cardPath)) {
                    XLog.d("cardPath is null");
                    Toast.makeText(context, "获取卡片失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    File file = new File(cardPath);
                    if (!file.exists()) {
                        Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reads the saved card file back as the thumbnail bytes of the mini-program
                    // message.
                    byte[] bytes = Util.getImage(cardPath, 115);
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl="http://www.shareapp.example/";
                    miniProgramObj.miniprogramType = 0;    // 正式版
                    miniProgramObj.userName = "gh_xxxxxxxxxxxx";     // 小程序原始id
                    // Page path comes from the link URL returned by the card request.
                    miniProgramObj.path = cardLinkUrl;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = cardTitle;                    // 小程序消息title
                    msg.thumbData = bytes;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Transaction ids are the type plus the current millis, so repeated taps send
                    // distinct ids.
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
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
                getPaper();
            }
        });
        findViewById(R.id.savePaperLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reuses a poster already rendered by a timeline share; otherwise it renders
                    // the poster view now, the same way getPaper does.
                    if (TextUtils.isEmpty(path)) {
                        paperRelativeLayout.setDrawingCacheEnabled(true);
                        paperRelativeLayout.buildDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(paperRelativeLayout.getDrawingCache());
                        path = BitmapUtils.saveBitmap(bitmap);
                    }

                    File file2 = new File(path);    //海报文件

                    // For example, at millis 123 the gallery entry is named wdd123.jpg.
                    String fileName = "wdd" + System.currentTimeMillis() + ".jpg";
                    savePic(path, file2, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Type 2 fetches the poster contents. On success with a model, the callback reveals the
        // poster and fills its text and images; a null model leaves the poster hidden.
        DataManager.getInstance().getGeneralSharePic(2, generalCompanyModel.getGeneralCompanyId(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    CompanyShareModel companyShareModel = (CompanyShareModel) httpStatus.obj;
                    if (companyShareModel != null) {
                        paperRelativeLayout.setVisibility(View.VISIBLE);

                        GlideHelp.requestManager().load(companyShareModel.getCompanyPic()).placeholder(R.mipmap.pic_demo).dontAnimate().into(companyIv);
                        companyPicName.setText(companyShareModel.getCompanyName());
                        addressTextV.setText("地址：" + companyShareModel.getAddress());
                        contactTv.setText("业务联系：" + companyShareModel.getConcatName());
                        contactPhoneTv.setText(companyShareModel.getConcatPhone());
                        // The avatar is circle-cropped and bypasses both Glide caches, so it is
                        // fetched fresh each time the dialog opens.
                        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                        GlideHelp.requestManager().load(companyShareModel.getAvatar()).placeholder(R.mipmap.pic_head_demo).apply(options).dontAnimate().into(userHeadIv);

                        nickNameTv.setText(companyShareModel.getNick());
                        describeTv.setText(companyShareModel.getUserDesc());
                        GlideHelp.requestManager().load(companyShareModel.getMinProQR()).dontAnimate().into(miniIv);


                    }
                } else {
                    // A failed poster request only shows the server message; the poster area stays
                    // hidden.
                    Toast.makeText(context, httpStatus.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //获取通用分享卡片
        DataManager.getInstance().getGeneralSharePic(1, generalCompanyModel.getGeneralCompanyId(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {

                // Title and link are taken only when the card has an image URL, so the card image,
                // title and link arrive together or not at all.
                if (httpStatus.success) {
                    ShareCardModel companyShareModel = (ShareCardModel) httpStatus.obj;
                    if (companyShareModel != null) {
                        if (!TextUtils.isEmpty(companyShareModel.getCardPic())) {
                            initNetWorkImage(companyShareModel.getCardPic());
                            cardTitle = companyShareModel.getTitle();
                            cardLinkUrl = companyShareModel.getLinkUrl();
                        }
                    }
                } else {
                    XLog.d("获取通用分享卡片失败：" + httpStatus.msg);
                }
            }
        });
    }

    /**
     * 网络获取卡片图片
     *
     * @param imgUrl 卡片图片地址
     */
    public void initNetWorkImage(final String imgUrl) {
        // Downloads on a background thread and saves on the main thread; the friend share can use
        // the card only after onPostExecute has written cardPath.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Fallback card: the placeholder scaled to 500x400, returned when the Glide
                // download throws, so a card file is still saved without the network image.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.pic_demo), 500, 400,true);

                try {
                    // Glide 网络图片
                    scaledBitmap = GlideHelp.requestManager().asBitmap().load(imgUrl).placeholder(R.mipmap.pic_demo).submit(500, 400).get();
                    // Now you have a ready bitmap
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return scaledBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Each call saves under a new name, for example card123 at millis 123; dismiss()
                // deletes the file.
                cardPath = BitmapUtils.saveBitmap(bitmap, "card" + System.currentTimeMillis());
            }
        }.execute();
    }

    /**
     * Renders the poster view to a file and shares it as an image to the timeline. Any failure is
     * logged and shows 分享失败, and nothing is sent.
     */
    private void getPaper() {
        try {
            // Renders the poster again on every timeline share and replaces path, so the shared
            // image matches what is currently shown.
            paperRelativeLayout.setDrawingCacheEnabled(true);
            paperRelativeLayout.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(paperRelativeLayout.getDrawingCache());
            path = BitmapUtils.saveBitmap(bitmap);
            XLog.d("paper path:" + path);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists()) {
                    Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXImageObject imgObj = new WXImageObject();
                // A FileProvider content URI with a read grant to the WeChat package is used only
                // when the installed WeChat passes checkVersionValid and the device runs Android
                // 11 or later; in all other cases the raw file path is passed.
                if (checkVersionValid() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                    String authority = "cn.lanvovia.appservice.fileProvider";
                    Uri uri = FileProvider.getUriForFile(context, authority, file);
                    context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imgObj.setImagePath(uri.toString());
                } else {
                    imgObj.setImagePath(path);
                }

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // The thumbnail is the poster decoded from disk and scaled to 120x210; the full
                // bitmap is recycled right after scaling because only the thumbnail is kept.
                Bitmap bmp = BitmapFactory.decodeFile(path);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 210, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                // Unlike the friend share, which goes to a chat session, this share targets the
                // timeline.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 判断 微信是否支持分享文件
     *
     * @return 支持时返回 true
     */
    public boolean checkVersionValid() {
        // Compares the API level reported by the installed WeChat with a fixed threshold; it
        // returns true when the level is at or above that threshold.
        int wxSdkVersion = api.getWXAppSupportAPI(); //获取微信支持的API版本
        if (wxSdkVersion >=                    //对微信版本进行判断
                0x27000D00) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * For example, type "img" at millis 123 gives "img123"; a null type gives just "123".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void show() {
        // An exception from super.show is swallowed, and the width change below still runs.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Width is set after showing; together with the bottom gravity from onCreate, this makes
        // the sheet span the screen width.
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值:
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }

    /**
     * Called by the close button and after a successful save; it swallows any exception thrown by
     * dismiss.
     */
    public void dimissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Deletes the card and poster files before closing; a failed deletion is only logged, and
        // the dialog still closes.
        try {
            //删除缓存图片
            if (!TextUtils.isEmpty(cardPath)) {
                FileUtils.deleteFile(cardPath);
            }
            if (!TextUtils.isEmpty(path)) {
                FileUtils.deleteFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }


    /**
     * 保存图片到手机相册
     *
     * @param path     原文件路径
     * @param file2    通知图库扫描的文件
     * @param fileName 文件名称
     */
    private void savePic(String path, File file2, String fileName) throws FileNotFoundException {
        // Copies the poster into the media store under fileName. A failure throws to the caller,
        // which shows 保存失败 and keeps the dialog and the poster.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Also asks the media scanner to index the original poster file.
        Uri uri = Uri.fromFile(file2);
        intent.setData(uri);
        context.sendBroadcast(intent);
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        // Closing here also deletes the temp poster through dismiss(), while the gallery copy made
        // above stays.
        dimissDialog();
    }
}
