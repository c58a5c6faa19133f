/*
 * Lists orders as rows showing creation time, goods name, total price, receiver and sender
 * addresses, and a status line with buttons chosen by the order's status code. Orders with status
 * 1 or 2 and a future deadline get a one-second CountDownTimer that rewrites the status text with
 * the time left. Timers are kept in countDownCounters under a key taken from the status view, one
 * entry per row view, and update cancels a recycled view's old timer before it rebinds. Taps on
 * the row or its buttons remind the user to pay, open the receipt screen, or fetch the order
 * detail and open it. cancelAllTimers stops every countdown held in the array.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.order.OrderDetailActivity;
import com.valbetec.app.activity.order.UploadRecieptActivity;
import com.valbetec.app.bean.OrderInfoBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.DetailOrderModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.DateFormatCacher;
import com.valbetec.app.utils.DateUtil;
import com.valbetec.app.utils.StringHelp;

import java.util.List;

public class SHOrderInfoAdapter extends BaseAdapter {

    private List<OrderInfoBean> list;
    private LayoutInflater inflater;
    private Context context;
    private int queryStatus;
    /**
     * Running countdown per row view, keyed by statusTv.hashCode(); update cancels the entry for
     * its view, and countDownTime replaces it with a new timer.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    public SHOrderInfoAdapter(Context context, int queryStatus) {
        this.context = context;
        this.queryStatus = queryStatus;
        this.countDownCounters = new SparseArray<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }

        XLog.d("size :  " + countDownCounters.size());

        // Each stored timer is cancelled, but the entries stay in the array.
        int length = countDownCounters.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    public void setList(List<OrderInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the current list; setList must first have been given a non-null
     * list that supports addAll.
     */
    public void addList(List<OrderInfoBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_info, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }

        // The holder is reused, so it is rebound to this row's order and position before update
        // redraws every view and the countdown.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();

        return convertView;
    }


    private class MyHoder extends RecyclerView.ViewHolder {
        int index;
        OrderInfoBean option;


        private TextView timeTv;
        private TextView statusTv;
        private TextView orderNameTv;
        private TextView orderAmtTv;
        private TextView shouNameTv;
        private TextView faNameTv;
        private TextView rightButTv;
        private TextView leftButTv;
        private TextView linesTv;
        private TextView chatButTv;

        public MyHoder(View itemView) {
            super(itemView);

            // A tap anywhere on the row opens the order detail through setListener, unless the
            // order's deadline has passed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    setListener();
                }
            });

            timeTv = itemView.findViewById(R.id.timeTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            orderNameTv = itemView.findViewById(R.id.orderNameTv);
            orderAmtTv = itemView.findViewById(R.id.orderAmtTv);
            shouNameTv = itemView.findViewById(R.id.shouNameTv);
            faNameTv = itemView.findViewById(R.id.faNameTv);

            rightButTv = itemView.findViewById(R.id.rightButTv);
            leftButTv = itemView.findViewById(R.id.leftButTv);
            linesTv = itemView.findViewById(R.id.linesTv);
            chatButTv = itemView.findViewById(R.id.chatButTv);


            rightButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Status 2 sends a payment reminder request for this order; any other status
                    // opens the detail.
                    if (option.getStatus() == 2) { //提醒用户支付


                        // On success a notice is shown; on failure the message from status.msg is
                        // shown.
                        DataManager.getInstance().notifyOrder(2, option.getId(), new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {

                                if (status.success) {
                                    AppInfoUtils.toast("通知成功，请稍后");
                                } else {
                                    AppInfoUtils.toast(status.msg);
                                }

                            }
                        });

                    } else {

                        setListener();

                    }
                }
            });

            chatButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // update makes this button visible only for status 5 with isReceipt 0 or 1.
                    // There it opens UploadRecieptActivity with _index 0 to upload a receipt or 1
                    // to view it. Statuses 1 and 2 do nothing here, and any other case opens the
                    // detail.
                    if (option.getStatus() == 2) {   //未支付

                    } else if (option.getStatus() == 1) {   //待接单

                    } else if (option.getStatus() == 5) {   //已完成

                        if (option.getIsReceipt() == 0 || option.getIsReceipt() == 1) {//传入值为0时显示【上传回执单】 传入值为1时显示【查看回执单】

                            if (option.getIsReceipt() == 0) {  //【上传回执单】
                                Intent it = new Intent(context, UploadRecieptActivity.class);
                                it.putExtra("_model", option);
                                it.putExtra("_index", 0);
                                it.putExtra("orderType", "2");
                                context.startActivity(it);
                            } else if (option.getIsReceipt() == 1) {   //【查看回执单】
                                Intent it = new Intent(context, UploadRecieptActivity.class);
                                it.putExtra("_model", option);
                                it.putExtra("_index", 1);
                                it.putExtra("orderType", "2");
                                context.startActivity(it);
                            }

                        } else {

                            setListener();

                        }
                    } else { //查看详情

                        setListener();

                    }
                }
            });

        }

        /**
         * Shared by the row and both buttons. When a deadline is set and already reached, it shows
         * an order-timed-out toast and stops. Otherwise it fetches the order detail with type 2
         * and opens OrderDetailActivity with it. A cutDownTime of 0 or less means no deadline and
         * never blocks.
         */
        private void setListener() {


            boolean isTime = false;

            long cutDownTime = option.getCutDownTime();

            if (cutDownTime > 0) {
                try {
                    // A deadline equal to the current time counts as timed out, so a deadline of
                    // exactly now is blocked.
                    if (cutDownTime <= System.currentTimeMillis()) {
                        isTime = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //判断是否超时
            if (isTime) {
                AppInfoUtils.toast("订单已超时");
                return;
            }

            DataManager.getInstance().getOrderDetail(option.getId(), 2, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    // The detail opens only when the request succeeds and returns a non-null
                    // model; otherwise a toast explains why.
                    if (status.success) {


                        DetailOrderModel obj = (DetailOrderModel) status.obj;
                        if (obj != null) {

                            Intent it = new Intent(context, OrderDetailActivity.class);
                            it.putExtra("_model", obj);
                            it.putExtra("orderType", "2");
                            context.startActivity(it);

                        } else {
                            AppInfoUtils.toast("获取订单为空");
                        }


                    } else {
                        AppInfoUtils.toast(status.msg);
                    }
                }
            });

        }

        /**
         * Rebinds the texts, button visibility and countdown for the current order each time the
         * row is bound.
         */
        public void update() {

            String createTime = "";
            try {
                // If formatting fails, createTime stays empty, so the time line shows nothing
                // rather than an old order's time.
                createTime = DateFormatCacher.getYYYY_MM_dd_HHmmss().format(option.getGmtCreate());

            } catch (Exception e) {
                e.printStackTrace();
            }

            timeTv.setText(createTime);
            String currentTime = "";
            orderNameTv.setText(option.getGoodsName());
            orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(option.getTotalPrice()));
            shouNameTv.setText(option.getReceiveAddress());
            faNameTv.setText(option.getSenderUserAddress());


            boolean isTime = false;

            // The chat button starts hidden for every status; only status 5 with isReceipt 0 or 1
            // shows it again, relabelled for the receipt.
            chatButTv.setText("联系用户");
            chatButTv.setVisibility(View.GONE);

            int orderStatus = option.getStatus();

            // A recycled view may still run the timer of the order it showed before; it is
            // cancelled for every status.
            CountDownTimer oldTimer = countDownCounters.get(statusTv.hashCode());
            if (oldTimer != null) {
                oldTimer.cancel();
            }

            // These three are reset to visible first because branches below hide them, and a
            // reused view would otherwise keep the hidden state of its previous order.
            leftButTv.setVisibility(View.VISIBLE);
            rightButTv.setVisibility(View.VISIBLE);
            linesTv.setVisibility(View.VISIBLE);

            long cutDownTime = option.getCutDownTime();

            if (cutDownTime > 0) {
                try {
                    // Example: a deadline 90500 ms ahead becomes 90 seconds after integer
                    // division, which is passed to DateUtil.calculateTime and wrapped as (剩余…). A
                    // past deadline gives (已超时) and marks the order as timed out. A value of 0 or
                    // less leaves the prefix empty.
                    if (cutDownTime > System.currentTimeMillis()) {
                        String disTime = DateUtil.calculateTime((cutDownTime - System.currentTimeMillis()) / 1000);
                        currentTime = "(剩余" + disTime + ")";
                    } else {
                        currentTime = "(已超时)";
                        isTime = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Status 1 is awaiting acceptance: the reject and accept buttons show until the
            // deadline passes, after which both buttons and the divider are hidden.
            if (orderStatus == 1) {     //待接单
                statusTv.setText(currentTime + "待接单");
                leftButTv.setText("拒绝接单");
                rightButTv.setText("去接单");
                //超时不能操作了
                if (isTime) {
                    leftButTv.setVisibility(View.GONE);
                    rightButTv.setVisibility(View.GONE);
                    linesTv.setVisibility(View.GONE);
                }

                //联系用户
                if (!TextUtils.isEmpty(option.getUserImName())) {
                    linesTv.setVisibility(View.VISIBLE);
                    chatButTv.setVisibility(View.GONE);
                }
                // countDownTime then takes over the status text, either by starting a ticking
                // timer or by writing the text once.
                countDownTime(cutDownTime, "待接单");
            } else if (orderStatus == 2) { //待支付
                // Status 2 is awaiting payment: only the remind-to-pay button shows, and it is
                // hidden with the divider once the deadline passes.
                statusTv.setText(currentTime + "待支付");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setText("提醒用户支付");

                //超时不能操作了
                if (isTime) {
                    leftButTv.setVisibility(View.GONE);
                    rightButTv.setVisibility(View.GONE);
                    linesTv.setVisibility(View.GONE);
                }

                //联系用户
                if (!TextUtils.isEmpty(option.getUserImName())) {
                    linesTv.setVisibility(View.VISIBLE);
                    chatButTv.setVisibility(View.GONE);
                }
                countDownTime(cutDownTime, "待支付");
            } else if (orderStatus == 3) { //待发车
                // Status 3 is awaiting departure and shows only the right button; no timer is
                // started for this status or any later one.
                statusTv.setText("待发车");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setText("去发车");
            } else if (orderStatus == 5) {
                // Status 5 is completed and hides all action buttons. The divider and chat button
                // show only when isReceipt is 0 (upload receipt) or 1 (view receipt).
                statusTv.setText("已完成");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setVisibility(View.GONE);
                linesTv.setVisibility(View.GONE);


                if (option.getIsReceipt() == 0) {
                    linesTv.setVisibility(View.VISIBLE);
                    chatButTv.setVisibility(View.VISIBLE);
                    chatButTv.setText("上传回执单");
                } else if (option.getIsReceipt() == 1) {
                    linesTv.setVisibility(View.VISIBLE);
                    chatButTv.setVisibility(View.VISIBLE);
                    chatButTv.setText("查看回执单");
                }



            } else if (orderStatus == 6) {
                // Status 6 (cancelled), status 4 (in transport) and any unknown code hide every
                // button; an unknown code also clears the status text.
                statusTv.setText("已取消");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setVisibility(View.GONE);
                linesTv.setVisibility(View.GONE);
            } else if (orderStatus == 4) {
                statusTv.setText("运输中");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setVisibility(View.GONE);
                linesTv.setVisibility(View.GONE);
            } else {
                statusTv.setText("");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setVisibility(View.GONE);
                linesTv.setVisibility(View.GONE);
            }

        }

        /**
         * Starts the countdown for a deadline finishTime in epoch milliseconds and labels the
         * status line with headerStr. It relies on update's earlier cancel, so each view keeps a
         * single live timer.
         */
        private void countDownTime(long finishTime, String headerStr) {
            // update() has already cancelled any timer the recycled view still ran for the order
            // it showed before.

            // A timer is started only for a deadline still in the future. Otherwise a past deadline
            // keeps the timed-out prefix and a missing one shows just headerStr.
            if (finishTime > 0 && finishTime - System.currentTimeMillis() > 0) {

                // Example: a finishTime 65000 ms ahead runs the timer for 65000 ms, with a tick
                // about every 1000 ms.
                CountDownTimer cdt = new CountDownTimer(finishTime - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        String currentTime = "";

                        // Each tick recomputes the remaining time from the order's deadline and
                        // the clock, not from millisUntilFinished, using the same prefix rules as
                        // update.
                        long cutDownTime = option.getCutDownTime();

                        if (cutDownTime > 0) {
                            try {
                                if (cutDownTime > System.currentTimeMillis()) {
                                    String disTime = DateUtil.calculateTime((cutDownTime - System.currentTimeMillis()) / 1000);
                                    currentTime = "(剩余" + disTime + ")";
                                } else {
                                    currentTime = "(已超时)";
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        statusTv.setText(currentTime + headerStr);


                    }

                    @Override
                    public void onFinish() {

                        // onFinish fires once the duration has run out, so the prefix is set to
                        // (已超时).
                        statusTv.setText("(已超时)" + headerStr);


                    }
                }.start();
                // The timer is stored under this view's key so that the next update on the view,
                // or cancelAllTimers, can cancel it.
                countDownCounters.put(statusTv.hashCode(), cdt);
            } else {

                statusTv.setText((finishTime > 0 ? "(已超时)" : "") + headerStr);

            }
        }


    }
}
