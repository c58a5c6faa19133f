/*
 * Binds a list of order beans to list rows, and sets each row's status label, buttons and divider
 * by the order's numeric status and receipt flag. getView reuses rows through a tagged holder,
 * stores the current order in it, then calls update to refresh the row. Listeners are attached
 * once per inflated row and read the holder's order when tapped, so they always act on the order
 * most recently bound to that row. Depending on status, a tap calls DataManager (arrive at next
 * site, company sign, fetch detail), opens the dialer, or starts an upload-receipt or web view
 * screen. After a successful arrive or sign, a BaseMessage of type UPDATE_YS is posted on
 * EventBus; the adapter does not change its own list.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.order.OrderDetailActivity;
import com.valbetec.app.activity.order.UploadRecieptActivity;
import com.valbetec.app.bean.OrderInfoBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.DetailOrderModel;
import com.valbetec.app.model.SignOrderReq;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.DateFormatCacher;
import com.valbetec.app.utils.StringHelp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运营线下订单
 */
public class WayOrderInfoAdapter extends BaseAdapter{
    /**
     * Used both to get the inflater and, from the holder's listeners, to start every activity and
     * the dialer intent.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<OrderInfoBean> list;
    private int queryStatus ;
    public WayOrderInfoAdapter(Context context, int queryStatus) {
        this.context = context;
        this.queryStatus =queryStatus;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference and redraws; a null list is allowed and simply shows no rows.
     */
    public void setList(List<OrderInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object last given to setList, so setList must first have supplied a
     * non-null, modifiable list.
     */
    public void addList(List<OrderInfoBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list, zero rows are reported, so getView and getItem are not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are tied to list order and change whenever
        // setList or addList shifts the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHoder hoder = null;

        // A new row is inflated only when no recycled view is offered; its holder is kept in the
        // tag so the findViewById lookups run once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_info, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }

        // Rebinding overwrites the order and index on each call, and the existing click listeners
        // pick up the new order because they read this field at tap time.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();

        return convertView;
    }

    /**
     * Holds one row's views plus the bound order; the constructor wires all listeners once, and
     * update redraws for whatever order is currently set.
     */
    private class MyHoder extends RecyclerView.ViewHolder {
        OrderInfoBean option;
        int index;
        private TextView timeTv,siteNameTv,statusTv,orderNameTv,orderAmtTv,
                shouNameTv,faNameTv,rightButTv,leftButTv,linesTv;

        private ImageView loc2ImagV;
        private TextView chatButTv;

        public MyHoder(View itemView) {
            super(itemView);
            // A tap on the row itself always opens the order detail.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener returns early on a rapid repeat tap, so one touch does not
                    // send two requests or open two screens.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    //查询详情
                    setListener();

                }
            });
            timeTv = itemView.findViewById(R.id.timeTv);
            siteNameTv = itemView.findViewById(R.id.siteNameTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            orderNameTv = itemView.findViewById(R.id.orderNameTv);
            orderAmtTv = itemView.findViewById(R.id.orderAmtTv);
            shouNameTv = itemView.findViewById(R.id.shouNameTv);
            faNameTv = itemView.findViewById(R.id.faNameTv);
            rightButTv = itemView.findViewById(R.id.rightButTv);
            leftButTv = itemView.findViewById(R.id.leftButTv);
            linesTv = itemView.findViewById(R.id.linesTv);

            loc2ImagV = itemView.findViewById(R.id.loc2ImagV);

            chatButTv=itemView.findViewById(R.id.chatButTv);

            leftButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Only status 2 triggers the arrive call, which uses the bean's id; update
                    // hides this button for statuses 1 and 3 to 6, and any other status falls back
                    // to the detail lookup.
                    if(option.getStatus()==2){//运输中

                        //到达下一站
                        DataManager.getInstance().arriveSite(option.getId(), new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if(status.success){
                                    AppInfoUtils.toast("到达下一站成功");
                                    // Success only posts UPDATE_YS; the row keeps showing the old
                                    // status until its receiver reloads and calls setList.
                                    EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                                }else{
                                    AppInfoUtils.toast(status.msg);
                                }

                            }
                        });

                    }else{
                        //查询详情
                        setListener();
                    }


                }
            });

            //联系司机 chatButTv
            chatButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Status 2 dials the driver, status 5 with receipt flag 0 or 1 opens the
                    // receipt screen, and every other case opens the detail.
                    if(option.getStatus()==2){//运输中
                        //联系司机
                        if(!TextUtils.isEmpty(option.getDriverPhone())){
                            //有电话
                            try {

                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // places no call; any failure to start it is printed and ignored.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + option.getDriverPhone()));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            AppInfoUtils.toast("司机联系电话为空");
                        }

                    }else if(option.getStatus()==5&&(option.getIsReceipt()==0||option.getIsReceipt()==1)){//已完成
                        if(option.getIsReceipt()==0){

                            //未上传回执单  上传
                            Intent  intent = new Intent(context,UploadRecieptActivity.class);
                            intent.putExtra("_model", option);
                            // _index 0 asks the receipt screen to upload, while the branch below
                            // sends 1 to view an existing receipt; both pass orderType "4", the
                            // same value the detail screen gets.
                            intent.putExtra("_index", 0);
                            intent.putExtra("orderType","4");
                            context.startActivity(intent);

                        }else if(option.getIsReceipt()==1){

                            //查看回执单
                            Intent   intent = new Intent(context,UploadRecieptActivity.class);
                            intent.putExtra("_model", option);
                            intent.putExtra("_index", 1);
                            intent.putExtra("orderType","4");
                            context.startActivity(intent);
                        }


                    }else{
                        setListener();
                    }
                }
            });

            rightButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Status 4 signs as the company with request type 3; note that signing uses
                    // getOrderId while arrive and detail use getId.
                    if(option.getStatus()==4){//待签收

                        //公司签收
                        SignOrderReq  dataReq = new SignOrderReq();
                        dataReq.setOrderId(option.getOrderId());
                        dataReq.setType(3);
                        DataManager.getInstance().signOrder(dataReq, new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {

                                if(status.success){
                                    AppInfoUtils.toast("公司签收成功");
                                    EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                                }else{
                                    AppInfoUtils.toast(status.msg);
                                }


                            }
                        });

                    }else if(option.getStatus()==2){//运输中
                        //查看货物位置

                        String monitor=option.getHuozainaUrl();

                        Intent intent =new Intent(context, WebViewActivity.class);
                        intent.putExtra("web_url", monitor);
                        intent.putExtra("web_title", "货物位置");
                        intent.putExtra("web_orderid", option.getOrderId());
                        context.startActivity(intent);


                    }else{
                        // For statuses 1 and 3, the right button shows an action label, but a tap
                        // only opens the detail.
                        setListener();
                    }

                }
            });
        }

        /**
         * Fetches the detail by the bean's id asynchronously; on success the returned object is
         * cast to DetailOrderModel, and a null result shows a toast and opens nothing.
         */
        private void setListener() {

            //运营线下订单详情
            DataManager.getInstance().getWayDetail(option.getId(),new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if(status.success){
                        DetailOrderModel dataModel =(DetailOrderModel)status.obj;
                        if(dataModel!=null){
                            //跳详情
                            Intent i = new Intent(context, OrderDetailActivity.class);
                            i.putExtra("_model", dataModel);
                            i.putExtra("orderType","4");
                            context.startActivity(i);
                        }else{
                            AppInfoUtils.toast("获取订单为空");
                        }

                    }else{
                        AppInfoUtils.toast(status.msg);
                    }
                }
            });
        }

        public void update(){

            // Starts empty, so when formatting the create time throws (for example on a missing
            // date) the time view shows blank instead of stopping the bind.
            String timeStr="";
            try {
                timeStr = DateFormatCacher.getYYYY_MM_dd_HHmmss().format(option.getGmtCreate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeTv.setText(timeStr);
            orderNameTv.setText(option.getGoodsName());// 最右边商品名称
            // The total price goes through StringHelp.formatMoneyFen and gets a yuan sign in
            // front.
            orderAmtTv.setText("￥"+ StringHelp.formatMoneyFen(option.getTotalPrice()));//显示运费


            //收货地址满屏
            shouNameTv.setText(option.getReceiveAddress());
            //发货地址满屏
            faNameTv.setText(option.getSenderUserAddress());

            int status =option.getStatus();
            // Every visibility and the chat label are reset before the status branch, because a
            // recycled row still holds the last order's settings; without this a row that showed
            // status 2 would keep its next-site line and call button.
            leftButTv.setVisibility(View.VISIBLE);
            rightButTv.setVisibility(View.VISIBLE);
            linesTv.setVisibility(View.VISIBLE);

            siteNameTv.setVisibility(View.GONE);
            loc2ImagV.setVisibility(View.GONE);

            chatButTv.setVisibility(View.GONE);
            chatButTv.setText("联系司机");

            if (status == 1) {
                statusTv.setText("待发车");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setText("去发车");
            } else if (status == 2) {
                statusTv.setText("运输中");
                leftButTv.setText("到达下一站");
                rightButTv.setText("货在哪");
                // The call button appears only when a driver phone exists, which matches the click
                // handler's empty-phone check.
                if(!TextUtils.isEmpty(option.getDriverPhone())){
                    chatButTv.setVisibility(View.VISIBLE);
                    linesTv.setVisibility(View.VISIBLE);
                }

                loc2ImagV.setVisibility(View.VISIBLE);
                siteNameTv.setVisibility(View.VISIBLE);
                siteNameTv.setText("下一站："+option.getSiteName());

            } else if (status == 3) {
                statusTv.setText("待派送");
                rightButTv.setText("分配派送员");
                leftButTv.setVisibility(View.GONE);
            } else if (status == 4) {
                statusTv.setText("待签收");
                rightButTv.setText("公司签收");
                leftButTv.setVisibility(View.GONE);
            } else if (status == 5) {
                statusTv.setText("已完成");
                // A completed order hides both action buttons and the divider; the text set on the
                // right button stays hidden.
                leftButTv.setVisibility(View.GONE);
                rightButTv.setVisibility(View.GONE);
                linesTv.setVisibility(View.GONE);
                rightButTv.setText("去评价");

                // Receipt flag 0 turns the chat button into upload and 1 into view, bringing the
                // divider back; any other flag leaves both hidden.
                if(option.getIsReceipt()==0){
                    linesTv.setVisibility(View.VISIBLE);
                    chatButTv.setVisibility(View.VISIBLE);
                    chatButTv.setText("上传回执单");
                }else if(option.getIsReceipt()==1){
                    linesTv.setVisibility(View.VISIBLE);
                    chatButTv.setVisibility(View.VISIBLE);
                    chatButTv.setText("查看回执单");
                }


            } else if (status == 6) {
                // A cancelled order shows only its status, with every button and the divider
                // hidden.
                statusTv.setText("已取消");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setVisibility(View.GONE);
                linesTv.setVisibility(View.GONE);
            }

        }
    }
}
