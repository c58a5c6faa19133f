/*
 * Shows a full-width sheet at the bottom of the screen for sharing one content item, identified by
 * type and contentId, in three ways. onCreate wires the buttons and starts two DataManager
 * requests. The first fills the poster layout, which stays hidden until its data arrives. The
 * second yields a card image that initNetWorkImage downloads and saves to cardPath, along with
 * cardTitle and cardLinkUrl. The friend button sends cardPath as a mini program message to a
 * WeChat chat, the moments button snapshots the poster into path and posts it as an image, and the
 * save button writes the poster to the gallery. dismiss deletes whichever of the two files it has
 * a path for.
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
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.BitmapUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 资讯分享
 */
public class InforShareDialog extends Dialog {
    private ImageView userHeadIv;
    private TextView companyPicName;
    private TextView nickNameTv;
    private TextView describeTv;
    private ImageView miniIv;
    public Context context;
    private IWXAPI api;
    private ImageView companyIv;
    private RelativeLayout paperRelativeLayout;
    /**
     * File of the poster snapshot. getPaper and the save button set it, the save button reuses it
     * once set, and dismiss deletes it.
     */
    private String path;
    /**
     * Local file of the downloaded card. It stays empty until the background load finishes, and
     * the friend button refuses to send while it is empty.
     */
    private String cardPath;
    /**
     * type and contentId are passed unchanged to both DataManager requests in onCreate.
     */
    private int type;
    private int contentId;
    /**
     * cardLinkUrl and cardTitle come from the share card response and become the mini program page
     * path and the message title.
     */
    private String cardLinkUrl;
    private String cardTitle;
    private TextView contentTextV;

    /**
     * Only this constructor sets type and contentId; the protected one below leaves both at 0.
     */
    public InforShareDialog(Context context, int type, int contentId) {
        super(context, R.style.Dialog);
        this.context = context;
        this.type = type;
        this.contentId = contentId;
    }

    protected InforShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    private TextView dismissTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity here and MATCH_PARENT width in show make the dialog a full-width bottom
        // sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        final View view = View.inflate(context, R.layout.layout_content_share, null);
        setContentView(view);
        // Outside touches do not close the dialog, but back does, and cancelling goes through
        // dismiss, so the temporary files are still deleted.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        dismissTv = findViewById(R.id.dismissTv);
        api = WXAPIFactory.createWXAPI(context, AppInfoUtils.getWxId());
        paperRelativeLayout = view.findViewById(R.id.paperRelativeLayout);
        companyIv = view.findViewById(R.id.companyIv);
        userHeadIv = view.findViewById(R.id.userHeadIv);
        miniIv = view.findViewById(R.id.miniIv);
        companyPicName = view.findViewById(R.id.companyPicName);

        contentTextV = view.findViewById(R.id.contentTextV);
        nickNameTv = view.findViewById(R.id.nickNameTv);
        describeTv = view.findViewById(R.id.describeTv);
        // Kept hidden until the poster request fills it, so an empty layout is not shown.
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
                // cardPath is set only after the share card request and the bitmap save have both
                // finished, so an early tap only shows a toast.
                if (TextUtils.isEmpty(cardPath)) {
                    XLog.d("cardPath is null");
                    Toast.makeText(context, "获取卡片失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        File file = new File(cardPath);
                        if (!file.exists()) {
                            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                        } else {
                            // The saved card file is turned into the bytes used as the message
                            // cover.
                            byte[] thumb = Util.getImage(cardPath, 115);
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = "http://www.shop.example/"; // 兼容低版本的网页链接
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                            miniProgramObj.path = cardLinkUrl;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = cardTitle;                    // 小程序消息title
                            msg.thumbData = thumb;    // 小程序消息封面图片
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction is "miniProgram" followed by the millisecond clock,
                            // so repeated sends get distinct ids.
                            req.transaction = buildTransaction("miniProgram");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到会话
                            api.sendReq(req);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        findViewById(R.id.friendCircleLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap takes a fresh snapshot of the poster as it is currently drawn.
                getPaper();
            }
        });

        findViewById(R.id.savePaperLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reuses a snapshot already saved by getPaper or by an earlier save; otherwise
                    // it draws the poster now through the drawing cache.
                    if (TextUtils.isEmpty(path)) {
                        paperRelativeLayout.setDrawingCacheEnabled(true);
                        paperRelativeLayout.buildDrawingCache();
                        Bitmap bmp = Bitmap.createBitmap(paperRelativeLayout.getDrawingCache());
                        path = BitmapUtils.saveBitmap(bmp);
                    }
                    File cacheFile = new File(path);
                    // The gallery title is "wdd" plus the millisecond clock plus ".jpg". The
                    // cached file itself keeps its own name.
                    String fileName = "wdd" + System.currentTimeMillis() + ".jpg";
                    savePic(path, cacheFile, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Poster request: on success the company picture, title, avatar, nickname, description, QR
        // image and content text are loaded into the layout.
        DataManager.getInstance().getContentSharePic(contentId, type, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                // On failure the server message is toasted and the poster stays hidden.
                if (status.success) {
                    final CompanyShareModel companyShareModel = (CompanyShareModel) status.obj;
                    // A null result leaves the poster hidden without any message.
                    if (companyShareModel != null) {
                        paperRelativeLayout.setVisibility(View.VISIBLE);
                        GlideHelp.requestManager().load(companyShareModel.getPicture())
                                .placeholder(R.mipmap.pic_demo).dontAnimate().into(companyIv);
                        companyPicName.setText(companyShareModel.getTitle());

                        // The avatar is cropped to a circle and kept out of both Glide caches, so
                        // it is not served from cache.
                        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                        GlideHelp.requestManager().load(companyShareModel.getAvatar())
                                .placeholder(R.mipmap.pic_head_demo).apply(options).dontAnimate().into(userHeadIv);
                        nickNameTv.setText(companyShareModel.getNick());
                        describeTv.setText(companyShareModel.getUserDesc());
                        GlideHelp.requestManager().load(companyShareModel.getMinProQR()).dontAnimate().into(miniIv);

                        contentTextV.setText(companyShareModel.getDesc());
                    }
                } else {
                    Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 获取页面分享卡片
        DataManager.getInstance().getContentShareCard(contentId, type, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                // Share card request: a failure is only logged, so cardPath stays empty and the
                // friend button keeps showing 获取卡片失败.
                if (status.success) {
                    ShareCardModel shareCardModel = (ShareCardModel) status.obj;
                    // A missing card, or one without a picture, ends here and leaves the title and
                    // link unset as well.
                    if (shareCardModel == null) return;
                    if (TextUtils.isEmpty(shareCardModel.getCardPic())) return;
                    // The image is saved asynchronously, so the title and link are stored before
                    // cardPath exists. The friend button reads all three only after cardPath is
                    // set.
                    initNetWorkImage(shareCardModel.getCardPic());
                    cardTitle = shareCardModel.getTitle();
                    cardLinkUrl = shareCardModel.getLinkUrl();
                } else {
                    XLog.d("获取资讯分享卡片失败：" + status.msg);
                }
            }
        });
    }

    /**
     * Decodes pic_demo scaled to 500x400 as a fallback, then replaces it with a blocking Glide
     * load of imgUrl at the same size. Glide's get must not run on the main thread, hence the
     * AsyncTask. If the load throws, the fallback bitmap is kept and saved.
     */
    public void initNetWorkImage(final String imgUrl) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.pic_demo), 500, 400, true);
                try {
                    bmp = GlideHelp.requestManager().asBitmap().load(imgUrl).placeholder(R.mipmap.pic_demo).submit(500, 400).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bmp;
            }

            @Override
            protected void onPostExecute(Bitmap message) {
                // Saved on the main thread under "card" plus the millisecond clock. The returned
                // path becomes cardPath, which dismiss deletes.
                cardPath = BitmapUtils.saveBitmap(message, "card" + System.currentTimeMillis());
            }
        }.execute();
    }


    /**
     * 获取海报并分享到朋友圈
     */
    private void getPaper() {
        try {
            // The drawing cache is copied with createBitmap and then saved, which overwrites path
            // with a new file on every call.
            paperRelativeLayout.setDrawingCacheEnabled(true);
            paperRelativeLayout.buildDrawingCache();
            Bitmap bmp = Bitmap.createBitmap(paperRelativeLayout.getDrawingCache());
            path = BitmapUtils.saveBitmap(bmp);
            XLog.d("paper path:" + path);
            // An empty path means saveBitmap produced no file; in that case nothing is sent and no
            // toast appears.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists()) {
                    Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXImageObject imageObject = new WXImageObject();
                imageObject.setImagePath(path);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                // The thumbnail is the saved poster decoded from disk and scaled to 120x210. The
                // full-size decode is recycled straight away because only the scaled copy is
                // needed.
                Bitmap bmp2 = BitmapFactory.decodeFile(path);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp2, 120, 210, true);
                bmp2.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                // WXSceneTimeline posts to Moments, while the friend button uses WXSceneSession
                // for a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null type yields just the millisecond clock; otherwise the type is used as a prefix,
     * giving each request its own transaction id that lets a response be matched to it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void show() {
        // A failure in super.show is logged rather than thrown, and the window width is still set
        // afterwards.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams windows = getWindow().getAttributes();
        windows.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windows);
    }

    /**
     * Wraps dismiss so that any exception is logged. The dismiss button and savePic both close
     * through it.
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
        try {
            // Both temporary files are deleted before super.dismiss. An error while deleting is
            // logged and does not stop the dialog from closing.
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
     * Inserts the image at path into MediaStore under fileName and asks the media scanner to index
     * cacheFile. It then shows success and closes, and closing deletes the poster at path. A failed
     * insert throws to the caller, which shows 保存失败 and keeps the dialog and the poster.
     */
    private void savePic(final String path, final File cacheFile, final String fileName) throws FileNotFoundException {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(cacheFile));
        context.sendBroadcast(intent);
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        dimissDialog();
    }
}
