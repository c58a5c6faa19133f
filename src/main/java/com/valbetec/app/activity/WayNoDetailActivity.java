/*
 * Shows one waybill's details and lets the user share it to WeChat as a mini-program card.
 * initViews reads the order from getModel(), fills the status, current-track, route and cargo
 * views, then asks DataManager for share-card data. A successful reply stores the title and page
 * path and starts initNetWorkImage, which downloads the card picture off the main thread and saves
 * it to a file whose path goes into cardPath. shareWayno needs that file, so sharing before the
 * download has finished only shows a toast. onDestroy deletes the file.
 */
package com.valbetec.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.valbetec.app.constants.AppConst;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.TraceListDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.model.OrderNewInfoBean;
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.model.TraceNewModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.BitmapUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.StringHelp;

import java.io.File;
import java.util.List;

public class WayNoDetailActivity extends BaseActivity {

    private TextView statusTv, status2Tv, currentTimeTv,currentRmTv, currentDesTv;
    private TextView ydTv, songTv, fzSiteTv, dzSiteTv, tyZoneTv;
    private TextView cargosNameTv, packTv, weightTv, tihuoTv, payTv, huidanTv;
    /**
     * Order shown on this screen; set once in initViews from getModel() and read again by the
     * click handlers for copying, dialing and the track list.
     */
    private OrderNewInfoBean bean;
    /**
     * Local file of the saved share card. It stays null until initNetWorkImage's onPostExecute
     * runs, shareWayno checks it before sending, and onDestroy deletes the file.
     */
    private String cardPath;
    /**
     * Title and mini-program page path from the share-card reply, used as the message title and
     * WXMiniProgramObject.path in shareWayno; they stay null if the reply failed.
     */
    private String linkTitle;
    private String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wayno_detail);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.detailTraceLl).setOnClickListener(this);
        findViewById(R.id.shareYdTv).setOnClickListener(this);
        findViewById(R.id.fzIv).setOnClickListener(this);
        findViewById(R.id.dzIv).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleTextView)).setText("运单详情");
        statusTv = findViewById(R.id.statusTv);
        status2Tv = findViewById(R.id.status2Tv);
        currentTimeTv = findViewById(R.id.currentTimeTv);
        currentRmTv = findViewById(R.id.currentRmTv);
        currentDesTv = findViewById(R.id.currentDesTv);

        fzSiteTv = findViewById(R.id.fzSiteTv);
        songTv = findViewById(R.id.songTv);
        ydTv = findViewById(R.id.ydTv);
        dzSiteTv = findViewById(R.id.dzSiteTv);
        tyZoneTv = findViewById(R.id.tyZoneTv);

        cargosNameTv = findViewById(R.id.cargosNameTv);
        packTv = findViewById(R.id.packTv);
        weightTv = findViewById(R.id.weightTv);
        tihuoTv = findViewById(R.id.tihuoTv);
        payTv = findViewById(R.id.payTv);
        huidanTv = findViewById(R.id.huidanTv);
        // Without a model the views keep their layout defaults and no share card is requested,
        // since everything below reads the order.
        bean = (OrderNewInfoBean) getModel();
        if (bean == null) {
            return;
        }
        // Both status views show the same text, looked up from the order's status key in
        // AppConst.OrderType.
        statusTv.setText(AppConst.OrderType.getByKey(bean.getStatus()).getValue());
        status2Tv.setText(AppConst.OrderType.getByKey(bean.getStatus()).getValue());
        ydTv.setText("运单号：" + bean.getThirdOrderNo());
        // The copy row becomes clickable only once an order exists, because its handler copies the
        // order's third-party number.
        findViewById(R.id.copyLl).setOnClickListener(this);
        if (bean.getTracks() != null && bean.getTracks().size() > 0) {
            List<TraceNewModel> tracks = bean.getTracks();
            // Show the current track, falling back to the first one
            TraceNewModel track = tracks.get(0);
            // The first track flagged current wins, and if none is flagged tracks.get(0) stays
            // selected; flags [false, true, true] pick index 1.
            for (int i=0;i<bean.getTracks().size();i++) {
                TraceNewModel item = bean.getTracks().get(i);
                if (item.current) {
                    track = item;
                    break;
                }
            }
            currentTimeTv.setText(track.arriveTime);
            currentDesTv.setText(track.description);
            currentRmTv.setText(track.remark);
        }

        // Each route string is the city name followed directly by the area name, skipping empty
        // parts. City "Hangzhou" with an empty area gives "Hangzhou". If both are empty the string
        // is "", so the zone line reads only " - ".
        String fzStr = "";
        String shStr = "";

        if (!TextUtils.isEmpty(bean.getArrivalCityName()))
            shStr += bean.getArrivalCityName();
        if (!TextUtils.isEmpty(bean.getArrivalAreaName()))
            shStr += bean.getArrivalAreaName();
        if (!TextUtils.isEmpty(bean.getDepartureCityName()))
            fzStr += bean.getDepartureCityName();
        if (!TextUtils.isEmpty(bean.getDepartureAreaName()))
            fzStr += bean.getDepartureAreaName();

        songTv.setText("送至"+shStr);
        fzSiteTv.setText(fzStr);
        dzSiteTv.setText(shStr);
        tyZoneTv.setText(fzStr + " - " + shStr);

        cargosNameTv.setText(bean.getCargoName());
        // Quantity 3 with packaging "carton" shows as "3件/carton"; weight 2.5 and volume 10
        // likewise show as "2.5吨/10立方".
        packTv.setText(bean.getCargoQuantity() + "件" + "/" + bean.getPackagingType());
        weightTv.setText(bean.getCargoWeight() + "吨/" + bean.getCargoVolume() + "立方");
        tihuoTv.setText(bean.getPickupMethod() + "/" + bean.getDeliveryMethod());
        payTv.setText(bean.getPaymentMethod());
        huidanTv.setText(bean.getReceiptRequirement());

        // The share card is keyed by the third-party order number. Its reply only fills linkTitle
        // and linkUrl and starts the image download, so sharing works only after this succeeds and
        // the picture is saved.
        DataManager.getInstance().getWaynoSharePic(bean.getThirdOrderNo(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    // This local bean is the share card and hides the order field of the same name
                    // inside the callback.
                    ShareCardModel bean = (ShareCardModel) status.obj;
                    if (bean != null) {
                        linkTitle = bean.getTitle();
                        linkUrl = bean.getLinkUrl();
                        // Without a card picture no file is written, cardPath stays null and
                        // shareWayno refuses to share.
                        if (!TextUtils.isEmpty(bean.getCardPic()))
                            initNetWorkImage(bean.getCardPic());
                    }
                } else {
                    // On failure the server message is shown and logged, and the request is not
                    // retried.
                    AppInfoUtils.toast(status.msg);
                    XLog.d("获取分享卡片失败：" + status.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as a fast repeat are dropped, so one tap cannot open the
        // track dialog or start a share twice.
        if (ClickUtils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.copyLl:
                StringHelp.copyText(this, bean.getThirdOrderNo());
                break;
            case R.id.detailTraceLl:
                // A missing or empty track list shows a toast instead of the dialog; otherwise the
                // dialog gets the full list.
                if (bean.getTracks() == null || bean.getTracks().size() == 0) {
                    toast("暂无详细信息");
                } else {
                    new TraceListDialog(WayNoDetailActivity.this, bean.getTracks()).show();
                }
                break;
            case R.id.fzIv:
                // ACTION_DIAL only opens the dialer with the sender's number filled in, so no call
                // permission is involved; a failure to start it is only logged.
                try {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    phoneIntent.setData(Uri.parse("tel:" + bean.getSenderPhone()));
                    startActivity(phoneIntent);
                } catch ( Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dzIv:
                try {
                    // Same as the sender case, with the receiver's number.
                    Intent dzIntent = new Intent("android.intent.action.DIAL");
                    dzIntent.setData(Uri.parse("tel:" + bean.getReceiverPhone()));
                    startActivity(dzIntent);
                } catch ( Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shareYdTv:
                shareWayno();
                break;
        }
    }

    private void shareWayno() {
        // WeChat must be installed. This check runs before the card checks, so a missing app is
        // reported first.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppInfoUtils.getWxId());
        if (api != null && !api.isWXAppInstalled()) {
            Toast.makeText(WayNoDetailActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
            return;
        }

        // cardPath is null until the background download has saved the card, and the exists check
        // below also covers a file removed since then.
        if (TextUtils.isEmpty(cardPath)) {
            XLog.d("cardPath is null");
            Toast.makeText(WayNoDetailActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            File file = new File(cardPath);
            if (!file.exists()) {
                Toast.makeText(WayNoDetailActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // The saved card is read back as bytes to serve as the message thumbnail.
            byte[] bytes = Util.getImage(cardPath, 115);
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.logistics.example/"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始ID
            miniProgramObj.path = linkUrl;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = linkTitle;                    // 小程序消息title
            msg.thumbData = bytes;                      // 设置缩略图

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "miniProgram" followed by the current millisecond count, so
            // each request gets its own id.
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            //目前只支持会话SendMessageToWX.Req.WXSceneSession
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads imgUrl as a 500x400 bitmap on a background thread, then saves it on the main
     * thread and records the file in cardPath. A later call replaces cardPath with the newer file.
     */
    public void initNetWorkImage(final String imgUrl) {
        new AsyncTask<Void, Void, Bitmap>() {
            protected Bitmap doInBackground(Void... params) {
                // The bundled demo picture, scaled to 500x400, is prepared first as a fallback, so
                // a failed download still yields a card image to save.
                Bitmap mBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_demo);
                mBmp = Bitmap.createScaledBitmap(mBmp, 500, 400, true);
                try {

                    // get() blocks until Glide finishes, which is acceptable here because
                    // doInBackground runs off the main thread; any failure keeps the fallback
                    // bitmap.
                    mBmp = GlideHelp.requestManager().asBitmap().load(imgUrl).placeholder(R.mipmap.pic_demo).submit(500, 400).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mBmp;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread, so cardPath is written on the same thread that
                // shareWayno reads it from.
                cardPath = BitmapUtils.saveBitmap(bitmap, "wayBillPic");
            }
        }.execute();
    }

    /**
     * "miniProgram" becomes "miniProgram" followed by the current millisecond count, and a null
     * type gives the count alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEventMainThread(BaseMessage baseMessage) {
        XLog.d("WareHousingActivity onEventMainThread");
        int what = baseMessage.what;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The saved card file belongs to this screen only, so it is removed when the activity is
        // destroyed; deletion errors are only logged.
        try {
            if (!TextUtils.isEmpty(cardPath)) {
                XLog.d("deleteFile cardpath");
                FileUtils.deleteFile(cardPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
