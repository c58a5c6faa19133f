/*
 * Shows one row per order with its time, goods, price, addresses and up to three action buttons.
 * The labels and visibility of those buttons depend on the integer status 1 to 8. On each bind,
 * update resets the row. For statuses 1 and 2 with a future deadline, it starts a one-second
 * CountDownTimer that rewrites the status text; timers sit in countDownCounters keyed by the row's
 * status TextView hash code, so a reused row cancels its own earlier timer. Button listeners are
 * set once per holder and branch on the bound order's status: they open logistics, cargo-location,
 * receipt-upload or detail screens, or call DataManager to cancel or notify. cancelAllTimers stops
 * every stored timer.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.order.LogistInfoActivity;
import com.valbetec.app.activity.order.OrderDetailActivity;
import com.valbetec.app.activity.order.UploadRecieptActivity;
import com.valbetec.app.bean.OrderInfoBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.CancelOrderReq;
import com.valbetec.app.model.DetailOrderModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.DateFormatCacher;
import com.valbetec.app.utils.DateUtil;
import com.valbetec.app.utils.StringHelp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaOrderInfoAdapter extends BaseAdapter {

    /**
     * Null until setList runs; getCount and getItem treat null as empty, while addList appends
     * into it.
     */
    private List<OrderInfoBean> list;

    private Context context;
    private LayoutInflater inflater;

    private int queryStatus;

    /**
     * Maps a row's status TextView hash code to the timer last started for it; put replaces the
     * entry for that key, and nothing in this code removes entries.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    public FaOrderInfoAdapter(Context context, int queryStatus) {
        this.context = context;
        this.queryStatus = queryStatus;
        this.countDownCounters = new SparseArray<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    /**
     * Cancels by walking indices with keyAt, so every stored timer is reached; the map is kept,
     * and later binds only replace entries.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }

        XLog.d("size :  "+countDownCounters.size());
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownCounters.get(countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }
    /**
     * Keeps the caller's list, not a copy, and redraws at once.
     */
    public void setList(List<OrderInfoBean> list) {
        this.list = list;

        this.notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which is also the caller's list from setList, then redraws.
     */
    public void addList(List<OrderInfoBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so an empty screen needs no special case.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_order_info, null);
            hoder = new MyHoder(convertView);
            // The holder in the tag lets a recycled row skip the lookups and reach its earlier
            // timer key through the same statusTv.
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // Rebinding here is what the listeners and the tick callback read, since they were created
        // once and see only the holder's current option.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }


    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private TextView statusTv;
        private TextView orderNameTv;
        private TextView orderAmtTv;
        private TextView shouNameTv;
        private TextView faNameTv;
        private TextView rightButTv;
        private TextView leftButTv;
        private TextView linesTv;
        private ImageView loc2ImagV;
        private TextView chatButTv;

        int index;
        OrderInfoBean option;

        public MyHoder(View itemView) {
            super(itemView);

            timeTv = itemView.findViewById(R.id.timeTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            orderNameTv = itemView.findViewById(R.id.orderNameTv);
            orderAmtTv = itemView.findViewById(R.id.orderAmtTv);
            shouNameTv = itemView.findViewById(R.id.shouNameTv);
            faNameTv = itemView.findViewById(R.id.faNameTv);
            rightButTv = itemView.findViewById(R.id.rightButTv);
            leftButTv = itemView.findViewById(R.id.leftButTv);
            linesTv = itemView.findViewById(R.id.linesTv);
            loc2ImagV = itemView.findViewById(R.id.loc2ImagV);
            chatButTv = itemView.findViewById(R.id.chatButTv);
            // A tap on the row opens the detail screen through setListener, which first refuses
            // orders past their deadline.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {  // 防止快速重复点击
                        return;
                    }

                    MyHoder.this.setListener();

                }
            });

            leftButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {  // 防止快速重复点击
                        return;
                    }


                    // Statuses 3 to 8 open logistics info, passing the order id as "_index".
                    if (option.getStatus() == 3
                            || option.getStatus() == 4
                            || option.getStatus() == 5
                            || option.getStatus() == 6
                            || option.getStatus() == 7
                            || option.getStatus() == 8
                    ) {
                        Intent mIntent = new Intent(context, LogistInfoActivity.class);
                        mIntent.putExtra("_index", option.getId());
                        context.startActivity(mIntent);
                    } else if (
                            option.getStatus() == 1
                                    || option.getStatus() == 2
                                    || option.getStatus() == 3
                    ) {

                        // Cancels with type 1 for a status 1 or 2 order; on success it only shows
                        // a toast and posts an UPDATE_FA message, leaving this adapter's list as
                        // it is.
                        CancelOrderReq req = new CancelOrderReq();
                        req.setOrderId(option.getId());
                        req.setType(1);
                        DataManager.getInstance().cancelOrder(req, new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if (status.success) {
                                    AppInfoUtils.toast("取消订单成功");
                                    EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                                } else {
                                    AppInfoUtils.toast(status.msg);
                                }
                            }
                        });
                    } else {
                        // Any status outside 1 to 8 falls back to the detail screen.
                        setListener();
                    }
                }
            });

            rightButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {  // 防止快速重复点击
                        return;
                    }


                    // Status 1 sends notifyOrder with type 1 and only shows a toast with the
                    // outcome.
                    if (option.getStatus() == 1) {
                        DataManager.getInstance().notifyOrder(1, option.getId(), new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if (status.success) {
                                    AppInfoUtils.toast("通知成功，请稍后");

                                } else {
                                    AppInfoUtils.toast(status.msg);
                                }
                            }
                        });
                    } else if (option.getStatus() == 4) {
                        //货在哪
                        String url = option.getHuozainaUrl();

                            // Status 4 opens the web screen with the order's cargo-location URL, a
                            // fixed title and the order id.
                            Intent mIntent = new Intent(context, WebViewActivity.class);

                            mIntent.putExtra("web_url", url);
                            mIntent.putExtra("web_title", "货物位置");
                            mIntent.putExtra("web_orderid", option.getId());

                            context.startActivity(mIntent);

                    } else {
                        // Other statuses, including 2, go to the detail screen through
                        // setListener.
                        setListener();
                    }

                }
            });


            chatButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {  // 防止快速重复点击
                        return;
                    }


                    if (option.getStatus() == 1) {

                    } else if (option.getStatus() == 5) {

                        // For a completed order, isReceipt 1 opens receipt upload with the whole
                        // order, index 1 and order type "1"; otherwise it opens the detail screen.
                        if (option.getIsReceipt()==1){
                            Intent intent = new Intent(context, UploadRecieptActivity.class);
                            intent.putExtra("_model", option);
                            intent.putExtra("_index", 1);
                            intent.putExtra("orderType", "1");
                            context.startActivity(intent);

                        }else{
                            setListener();
                        }


                    } else {
                        setListener();
                    }

                }
            });

        }

        /**
         * Only a positive deadline counts. One at or before now stops with a toast and sends no
         * request; for example, a deadline 1000 ms in the past shows the toast. Zero or a negative
         * value means no limit. Otherwise it fetches the order detail with type 1.
         */
        private void setListener() {
            long cutDownTime = option.getCutDownTime();
            boolean timeout = false;
            if (cutDownTime > 0) {
                try {
                    timeout = cutDownTime <= System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (timeout) {
                AppInfoUtils.toast("订单已超时");
                return;
            }
            DataManager.getInstance().getOrderDetail(option.getId(), 1, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if (status.success) {
                        DetailOrderModel model = (DetailOrderModel) status.obj;
                        // A successful call can still return no model, which shows a toast instead
                        // of opening the screen.
                        if (null != model) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("_model", model);
                            intent.putExtra("orderType", "1");
                            context.startActivity(intent);
                        } else {
                            AppInfoUtils.toast("获取订单为空");
                        }
                    } else {
                        AppInfoUtils.toast(status.msg);
                    }
                }
            });
        }

        public void update() {
            String date = "";
            try {
                // Any exception while formatting leaves the time blank instead of failing the
                // whole bind.
                date = DateFormatCacher.getYYYY_MM_dd_HHmmss().format(option.getGmtCreate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeTv.setText(date);
            orderNameTv.setText(option.getGoodsName());
            orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(option.getTotalPrice()));
            shouNameTv.setText(option.getReceiveAddress());
            faNameTv.setText(option.getSenderUserAddress());

            int status = option.getStatus();
            // Every view is reset to its default before the status branches, because the row may
            // have just shown another order; each branch then changes only what differs.
            leftButTv.setVisibility(View.VISIBLE);
            rightButTv.setVisibility(View.VISIBLE);
            linesTv.setVisibility(View.VISIBLE);
            loc2ImagV.setVisibility(View.GONE);

            chatButTv.setVisibility(View.GONE);
            chatButTv.setText("联系商家");
            // Same deadline rule as setListener. The remaining seconds come from integer division,
            // so 1999 ms left counts as 1 second for DateUtil.calculateTime.
            long cutDownTime = option.getCutDownTime();
            String remainTime = "";
            boolean timeout = false;
            if (cutDownTime > 0) {
                try {
                    timeout = cutDownTime <= System.currentTimeMillis();
                    if (timeout) {
                        remainTime = "(已超时)";
                    } else {
                        remainTime = "(剩余" + DateUtil.calculateTime((cutDownTime - System.currentTimeMillis()) / 1000) + ")";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cancelling before any branch means a reused row never keeps ticking for an order it
            // no longer shows, whatever the new status is.
            CountDownTimer lastTimer = countDownCounters.get(statusTv.hashCode());
            if (lastTimer != null) {
                lastTimer.cancel();
            }

            // Statuses 1 and 2 put the remaining time before the label and hide both buttons and
            // the divider once timed out.
            if (status == 1) {
                statusTv.setText(remainTime + "待接单");
                leftButTv.setText("取消订单");
                rightButTv.setText("提醒商家");
                if (timeout) {
                    rightButTv.setVisibility(View.GONE);
                    leftButTv.setVisibility(View.GONE);
                    linesTv.setVisibility(View.GONE);
                }
                // Runs on every bind of status 1 or 2 and restarts the countdown. Any timer left
                // from the row view's previous item was already cancelled above, for every status.
                countDownTime(cutDownTime, "待接单");
                // A non-empty company IM name keeps the chat button hidden but shows the divider
                // again, even when a timeout has just hidden it.
                if (!TextUtils.isEmpty(option.getCompanyImName())) {
                    chatButTv.setVisibility(View.GONE);
                    linesTv.setVisibility(View.VISIBLE);
                }


            } else if (status == 2) {
                statusTv.setText(remainTime + "待支付");
                leftButTv.setText("取消订单");
                rightButTv.setText("去支付");
                if (timeout) {
                    rightButTv.setVisibility(View.GONE);
                    leftButTv.setVisibility(View.GONE);
                    linesTv.setVisibility(View.GONE);
                }
                countDownTime(cutDownTime, "待支付");
            } else if (status == 3) {
                statusTv.setText("待发车");
                rightButTv.setText("取消订单");
                leftButTv.setText("物流信息");
            } else if (status == 4) {
                statusTv.setText("运输中");
                rightButTv.setText("货在哪");
                loc2ImagV.setVisibility(View.VISIBLE);
                leftButTv.setText("物流信息");

            } else if (status == 5) {
                statusTv.setText("已完成");
                // Statuses 5 to 8 hide the right button and leave logistics on the left; status 5
                // with isReceipt 1 also shows the receipt button.
                rightButTv.setVisibility(View.GONE);
                leftButTv.setText("物流信息");

                if (option.getIsReceipt()==1){
                    chatButTv.setText("查看回执单");
                    chatButTv.setVisibility(View.VISIBLE);
                    linesTv.setVisibility(View.VISIBLE);
                }


            } else if (status == 6) {
                statusTv.setText("已取消");
                rightButTv.setVisibility(View.GONE);
                leftButTv.setText("物流信息");
            } else if (status == 7) {
                statusTv.setText("待派送");
                rightButTv.setVisibility(View.GONE);
                leftButTv.setText("物流信息");
            } else if (status == 8) {
                statusTv.setText("派送中");
                rightButTv.setVisibility(View.GONE);
                leftButTv.setText("物流信息");
            }


        }

        /**
         * Starts the per-row countdown; update() has cancelled the row view's old one. Each tick
         * rebuilds the text from the holder's current order rather than millisUntilFinished, so
         * the label follows whichever order the row shows now.
         */
        private void countDownTime(long finishTime, String state1) {
            // A timer starts only for a deadline still ahead. It runs for the remaining
            // milliseconds and ticks once a second, so a deadline 5 s away gives about five ticks,
            // then onFinish.
            if (finishTime > 0 && (finishTime - System.currentTimeMillis() > 0)) {
                CountDownTimer countDownTimer = new CountDownTimer(finishTime - System.currentTimeMillis(),
                        1 * 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        long cutDownTime = option.getCutDownTime();
                        String remainTime = "";
                        if (cutDownTime > 0) {
                            try {
                                if (cutDownTime > System.currentTimeMillis()) {
                                    remainTime = "(剩余" + DateUtil.calculateTime((cutDownTime - System.currentTimeMillis()) / 1000) + ")";
                                } else {
                                    remainTime = "(已超时)";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        statusTv.setText(remainTime + state1);
                    }

                    @Override
                    public void onFinish() {
                        // Only the text changes at the end; the buttons stay as they were until
                        // the next bind applies the timeout rules.
                        statusTv.setText("(已超时)" + state1);
                    }
                }.start();

                // Stored under this row's status view, so the next update of the same row finds
                // and cancels it; any older entry under that key is replaced.
                countDownCounters.put(statusTv.hashCode(), countDownTimer);
            } else {
                // A past deadline keeps the timed-out prefix and a missing one gets plain state
                // text; no timer is started.
                statusTv.setText((finishTime > 0 ? "(已超时)" : "") + state1);
            }
        }
    }


}
