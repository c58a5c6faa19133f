/*
 * Backs a scrolling list of shipping orders. getView builds a row or reuses one, then hands the
 * order at that position to a holder whose update fills in the waybill number, status, order time,
 * route, cargo and receiver. The holder registers its click handlers only once, when the row is
 * first built, and each handler reads the holder's current order field, so a recycled row acts on
 * the order it shows now. Tapping the row loads the order detail and opens a detail screen, and
 * the right button loads tracking records into a dialog. Both the waybill text and the copy icon
 * copy the waybill number, and the share area fetches a card image and sends it to WeChat as a
 * mini-program message.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvovia.appservice.uikit.Util;

import com.elvishew.xlog.XLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.R;
import com.valbetec.app.activity.WayNoDetailActivity;
import com.valbetec.app.constants.AppConst;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.TraceListDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.OrderNewInfoBean;
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.BitmapUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.StringHelp;

import java.io.File;
import java.util.List;

public class AllOrderAdapter extends BaseAdapter {
    /**
     * Serves layout inflation, clipboard copies, dialogs, Toast calls, activity starts and the
     * WeChat API for as long as the adapter lives.
     */
    private Context context;
    /**
     * Stays null until setList runs. getCount reports 0 while it is null, so the list never asks
     * getView for a row before a list is set.
     */
    private List<OrderNewInfoBean> list;
    private LayoutInflater inflater;

    public AllOrderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list object itself and redraws. Later changes the caller makes to that
     * same object appear on the next redraw.
     */
    public void setList(List<OrderNewInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the list given to setList. setList must already have supplied a
     * list that accepts addAll; the new items go at the end, in order.
     */
    public void addList(List<OrderNewInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag. Otherwise the tag already holds the holder built for that row
        // view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_order, null);

            holder = new MyHoder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (MyHoder) convertView.getTag();
        }

        // Rebinding the order before update is what lets the listeners, which were set once in the
        // constructor, act on the item now shown.
        holder.option = list.get(position);
        holder.index = position;
        holder.update();

        return convertView;
    }


    /**
     * Holds the looked-up child views and the order currently bound. It is kept in the row view's
     * tag rather than being managed by a RecyclerView.
     */
    private class MyHoder extends RecyclerView.ViewHolder {

        private TextView timeTv;
        private TextView statusTv;
        private TextView orderNameTv;


        private TextView fromTv;
        private TextView toTv;
        private TextView reviceTv;
        private TextView rightButTv;
        private ImageView copyIv;
        private TextView orderTv;
        private LinearLayout shareLl;

        /**
         * Position last bound by getView.
         */
        int index;
        OrderNewInfoBean option;

        public MyHoder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.timeTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            orderNameTv = itemView.findViewById(R.id.orderNameTv);
            fromTv = itemView.findViewById(R.id.fromTv);
            toTv = itemView.findViewById(R.id.toTv);
            reviceTv = itemView.findViewById(R.id.reviceTv);
            rightButTv = itemView.findViewById(R.id.rightButTv);
            copyIv = itemView.findViewById(R.id.copyIv);
            orderTv = itemView.findViewById(R.id.orderTv);
            shareLl = itemView.findViewById(R.id.shareLl);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ClickUtils debouncing drops rapid repeat taps, so only the first one starts
                    // a detail request.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    setListener();
                }
            });

            rightButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Tracking records arrive as a raw List in status.obj. A dialog opens only
                    // when the list has at least one entry; a null or empty result shows a no-data
                    // toast, and a failed call toasts the server message.
                    DataManager.getInstance().getNewTrackList(option.getThirdOrderNo(),new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success){
                                List list = (List) status.obj;
                                if(list!=null&&list.size()>0){
                                    new TraceListDialog(context, list).show();
                                }else{
                                    AppInfoUtils.toast("暂无数据");
                                }
                            }else{
                                AppInfoUtils.toast(status.msg);
                            }
                        }
                    });
                }
            });

            orderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The waybill text and the copy icon below do the same thing: both copy the
                    // waybill number through StringHelp.copyText.
                    StringHelp.copyText(context, option.getThirdOrderNo());

                }
            });

            copyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    StringHelp.copyText(context, option.getThirdOrderNo());
                }
            });

            shareLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // A share is built only when the response holds a model with a non-empty card
                    // picture URL. A successful response without one does nothing visible, while a
                    // failure toasts and logs the message.
                    DataManager.getInstance().getWaynoSharePic(option.getThirdOrderNo(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if(status.success){
                                ShareCardModel model = (ShareCardModel) status.obj;

                                if (model!=null&&!TextUtils.isEmpty(model.getCardPic())){
                                    initNetWorkImage(model.getCardPic(), model.getTitle(), model.getLinkUrl());
                                }


                            }else{
                                AppInfoUtils.toast(status.msg);
                                XLog.d("获取分享卡片失败："+status.msg);
                            }
                        }
                    });
                }
            });

        }

        //加载网络图片
        public void initNetWorkImage(String imgUrl,String title,String url) {
            // The image fetch runs on a background thread because Glide's submit().get() blocks
            // until the image is ready. onPostExecute then finishes the share on the UI thread.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    // Starts from the bundled demo image scaled to 500 by 400, so a failed
                    // download still yields a bitmap of the same size to share.
                    Bitmap bmp = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.pic_demo), 500, 400, true);
                    try {
                        // Replaces the fallback with the card image loaded at 500 by 400. Any
                        // exception, for example a network failure, leaves the fallback bitmap in
                        // place.
                        bmp = GlideHelp.requestManager()
                                .asBitmap()
                                .load(imgUrl)
                                .placeholder(R.mipmap.pic_demo)
                                .submit(500,400)
                                .get();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    return bmp;
                }

                @Override
                protected void onPostExecute(Bitmap bmp) {
                    // Saves the bitmap to a file under the name wayBillPic. The thumbnail is later
                    // read back from this path, so an empty path or a missing file stops the share
                    // with a toast.
                    String cardPath = BitmapUtils.saveBitmap(bmp,"wayBillPic");
                    IWXAPI api = WXAPIFactory.createWXAPI(context, AppInfoUtils.getWxId());
                    // The WeChat install check runs before the file checks, so a user without
                    // WeChat sees that message even when the image saved.
                    if (api != null && !api.isWXAppInstalled()) {
                        Toast.makeText(context,"微信未安装", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(cardPath)) {
                        XLog.d("cardPath is null");
                        Toast.makeText(context,"图片不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        File file = new File(cardPath);
                        if (!file.exists()) {
                            Toast.makeText(context,"图片不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        byte[] thumb = Util.getImage(cardPath,115);
                        //设置小程序格式
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "http://www.shipping.example/"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始id
                        miniProgramObj.path = url;            //小程序页面路径



                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = title;                    // 小程序消息title
                        msg.thumbData = thumb;                      // 小程序缩略图的内容

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Tags the request with a transaction string made of a type prefix and a
                        // timestamp.
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        // WXSceneSession sends the card to a single chat conversation.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        }

        /**
         * Returns the type followed by the current millisecond count, for example "miniProgram"
         * with the count appended. A null type gives the bare count.
         */
        private String buildTransaction(final String type) {
            return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }

        /**
         * Registers nothing. It requests the full order detail by waybill number and, if the
         * response holds a bean, opens WayNoDetailActivity with it under the _model extra. A null
         * bean or a failed call shows a toast instead.
         */
        private void setListener() {
            DataManager.getInstance().getNewOrderDetail(option.getThirdOrderNo(), new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if (status.success) {
                        OrderNewInfoBean detailBean = (OrderNewInfoBean) status.obj;
                        if (detailBean != null) {
                            Intent intent = new Intent(context, WayNoDetailActivity.class);
                            intent.putExtra("_model", detailBean);
                            context.startActivity(intent);
                        } else {
                            AppInfoUtils.toast("获取运单详情为空");
                        }

                    } else {
                        AppInfoUtils.toast(status.msg);
                    }
                }
            });
        }

        /**
         * Fills every text view from the current order, and every branch writes a value, even an
         * empty string, so no text from a previously bound order survives recycling.
         */
        public void update() {
            orderTv.setText("运单号：" + option.getThirdOrderNo());
            // Looks up the order's status key in AppConst.OrderType. update relies on getByKey
            // returning an entry for every status it receives.
            statusTv.setText(AppConst.OrderType.getByKey(option.getStatus()).getValue());
            timeTv.setText("下单时间：" + option.getOrderTime());
            // The origin prefers the area name, treating an empty name or the placeholder 不限 as
            // absent. It then falls back to the city name, then to an empty string. With area 不限
            // and a city set, the city is shown.
            if (!TextUtils.isEmpty(option.getDepartureAreaName())&&!"不限".equals(option.getDepartureAreaName())) {
                fromTv.setText(option.getDepartureAreaName());
            } else if(!TextUtils.isEmpty(option.getDepartureCityName())){
                fromTv.setText(option.getDepartureCityName());
            }else{
                fromTv.setText("");
            }

            orderNameTv.setText(option.getCargoName());
            reviceTv.setText("收件人：" + option.getReceiverName());
            // The destination uses the same area, then city, then empty fallback as the origin.
            if (!TextUtils.isEmpty(option.getArrivalAreaName())&&!"不限".equals(option.getArrivalAreaName())) {
                toTv.setText(option.getArrivalAreaName());
            } else if(!TextUtils.isEmpty(option.getArrivalCityName())){
                toTv.setText(option.getArrivalCityName());
            }else{
                toTv.setText("");
            }


        }
    }

}
