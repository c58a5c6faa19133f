/*
 * Shows a centered dialog that invites the company in companyModel by sending a mini program card
 * to a WeChat chat. onCreate sets the tip text from the company name and requests the share card
 * by company id. The callback stores the title and link and starts initNetWorkImage, which saves
 * the card image into cardPath. The confirm button needs WeChat installed and cardPath set; it
 * then sends the card, asks DataManager to message the company's first contact phone, and closes.
 * dismiss deletes the card file.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanvovia.appservice.uikit.Util;

import com.elvishew.xlog.XLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.BitmapUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;

import java.io.File;

/**
 * 邀请弹窗的
 */
public class InviteDialog extends Dialog {
    public Context context;
    private IWXAPI api;
    private static final int THUMB_SIZE = 150;
    private LogisticsCompanyModel companyModel;
    private String cardLinkUrl;
    /**
     * Local card file, empty until initNetWorkImage saves it. The confirm button refuses to send
     * while it is empty or the file is gone.
     */
    private String cardPath;
    private String cardTitle;

    /**
     * companyModel is assigned after the delegated constructor and must be non-null by onCreate,
     * which reads its name and id without a check.
     */
    public InviteDialog(Context context, LogisticsCompanyModel companyModel) {
        this(context, R.style.Dialog);
        this.companyModel = companyModel;
    }

    /**
     * Sets only the context; companyModel is left null.
     */
    public InviteDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected InviteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private ImageView dismissTv;
    private TextView tipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        final View view = View.inflate(context, R.layout.dialog_invite, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        dismissTv = findViewById(R.id.dismissTv);
        tipsTv = findViewById(R.id.tipsTv);
        // api is created here, so checkVersionValid and the confirm button work only after
        // onCreate.
        api = WXAPIFactory.createWXAPI(context, AppInfoUtils.getWxId());
        tipsTv.setText(companyModel.getCompanyName() + "用户通过示例平台邀请您开通线上查单");
        dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissDialog();
            }
        });
        findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WeChat installed the dialog stays open and no invite message is sent.
                if (api != null && !api.isWXAppInstalled()) {
                    Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing card also returns early: nothing is sent, the invite message is
                // skipped and the dialog stays open.
                if (TextUtils.isEmpty(cardPath)) {
                    XLog.d("cardPath is null");
                    Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        File file = new File(cardPath);
                        if (!file.exists()) {
                            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
                            return;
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
                            req.transaction = buildTransaction("miniProgram");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到会话
                            api.sendReq(req);
                        }
                    } catch (Exception e) {
                        // A failure while sending is only logged; the flow still goes on to the
                        // invite message and closes the dialog.
                        e.printStackTrace();
                    }
                }
                // Only the first phone in the list is used. With no model, no list or an empty
                // list, the message step is skipped but the dialog still closes.
                if (companyModel != null && companyModel.getConcatPhoneList() != null && companyModel.getConcatPhoneList().size() > 0) {
                    // The callback only logs the outcome; the dialog closes without waiting for
                    // it.
                    DataManager.getInstance().sendBaseMessage(1, companyModel.getConcatPhoneList().get(0), companyModel.getLogisticsCompanyId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                XLog.d("确认邀请发送成功");
                            } else {
                                XLog.d("确认邀请发送失败：" + status.msg);
                            }
                        }
                    });
                }

                // Closing runs dismiss, which deletes the card file; its bytes were already copied
                // into the message.
                dimissDialog();
            }
        });

        // A failed or empty card response is only logged, so cardPath stays empty and confirm
        // shows 图片不存在.
        DataManager.getInstance().getInviteSharePic(companyModel.getLogisticsCompanyId(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    ShareCardModel shareCardModel = (ShareCardModel) status.obj;
                    if (shareCardModel == null) return;
                    if (TextUtils.isEmpty(shareCardModel.getCardPic())) return;
                    // The image is saved asynchronously, so the title and link are stored before
                    // cardPath exists.
                    initNetWorkImage(shareCardModel.getCardPic());
                    cardTitle = shareCardModel.getTitle();
                    cardLinkUrl = shareCardModel.getLinkUrl();
                } else {
                    XLog.d("获取分享卡片失败：" + status.msg);
                }
            }
        });

    }

    /**
     * Loads the card at 500x400 off the main thread and falls back to pic_demo if the load fails.
     * It saves the result on the main thread into cardPath, unless the dialog is no longer showing.
     */
    public void initNetWorkImage(final String imgUrl) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... arg0) {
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
                // Skipping the save after close avoids writing a file that dismiss has already run
                // past and would never delete.
                if (!InviteDialog.this.isShowing()) return;
                cardPath = BitmapUtils.saveBitmap(message, "card" + System.currentTimeMillis());
            }
        }.execute();
    }

    /**
     * Compares the API level that the installed WeChat supports against a fixed threshold and
     * returns true only at or above it. It needs api, which is set in onCreate.
     */
    public boolean checkVersionValid() {
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 654314752) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null type yields just the millisecond clock; otherwise "miniProgram" or another type is
     * used as the prefix.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void show() {
        try {
            // A failure in super.show is logged rather than thrown, and the width is still widened
            // to full screen.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams windows = getWindow().getAttributes();
        windows.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windows);
    }

    /**
     * Wraps dismiss so that any exception is logged. Both the close button and confirm close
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
            // Only the card file is temporary here. A deletion error is logged and closing
            // proceeds.
            if (!TextUtils.isEmpty(cardPath)) {
                XLog.d("deleteFile cardpath");
                FileUtils.deleteFile(cardPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

}
