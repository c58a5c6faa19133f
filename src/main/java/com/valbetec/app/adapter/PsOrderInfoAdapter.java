/*
 * Shows order rows with a status label and up to three action buttons whose text and behavior
 * depend on the order's status and receipt flag. update() first resets every button's visibility
 * and the chat label, then applies the status-specific layout, because a recycled row keeps
 * whatever the last order set. Each listener checks the holder's current option at tap time.
 * Status 4 leads to a sign request, a dial intent or a code dialog, and status 5 with receipt flag
 * 0 or 1 opens the receipt screen. The remaining cases fall through to setListener, which loads
 * the order detail and opens OrderDetailActivity.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.order.OrderDetailActivity;
import com.valbetec.app.activity.order.UploadRecieptActivity;
import com.valbetec.app.bean.OrderInfoBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.SignCodeDialog;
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

public class PsOrderInfoAdapter extends BaseAdapter {
    private List<OrderInfoBean> list;
    private Context context;

    private LayoutInflater inflater;
    private int queryStatus;

    public PsOrderInfoAdapter(Context context, int queryStatus) {
        this.context = context;
        this.queryStatus = queryStatus;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<OrderInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list passed to setList, so setList must have run with a non-null list.
     * Because that list is held by reference, the caller's list grows too.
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
        MyHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_info, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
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
        private TextView chatButTv;

        OrderInfoBean option;
        int index;

        public MyHoder(View view) {
            super(view);
            // A tap on the row itself, outside the buttons, always goes to the detail screen after
            // the double-tap guard.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    setListener();
                }
            });
            timeTv = view.findViewById(R.id.timeTv);
            statusTv = view.findViewById(R.id.statusTv);
            orderNameTv = view.findViewById(R.id.orderNameTv);
            orderAmtTv = view.findViewById(R.id.orderAmtTv);
            shouNameTv = view.findViewById(R.id.shouNameTv);
            faNameTv = view.findViewById(R.id.faNameTv);
            rightButTv = view.findViewById(R.id.rightButTv);
            leftButTv = view.findViewById(R.id.leftButTv);
            linesTv = view.findViewById(R.id.linesTv);
            chatButTv = view.findViewById(R.id.chatButTv);
            leftButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // For status 4 the left button sends a sign request of type 2 for this order
                    // id. Any other status opens the detail screen instead.
                    if (option.getStatus() == 4) {
                        SignOrderReq req = new SignOrderReq();
                        req.setOrderId(option.getId());
                        req.setType(2);
                        DataManager.getInstance().signOrder(req, new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if (status.success) {
                                    AppInfoUtils.toast("代签收成功");
                                    // On success an UPDATE_PS message is posted on the default
                                    // EventBus for whichever subscriber handles that type. The
                                    // adapter leaves its own rows unchanged.
                                    EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_PS));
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
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Status 4 dials the receiver's phone if one is set. Status 5 with receipt
                    // flag 0 or 1 opens the receipt screen. Any other case opens the detail
                    // screen.
                    if (option.getStatus() == 4) {
                        if (!TextUtils.isEmpty(option.getReceivePhone())) {
                            // ACTION_DIAL only fills the dialer with the number. The catch logs
                            // any exception from startActivity, such as when no app handles the
                            // intent, and the tap then does nothing more.
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + option.getReceivePhone());
                                intent.setData(data);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppInfoUtils.toast("用户联系电话为空");
                        }
                    } else if (option.getStatus() == 5
                            && (option.getIsReceipt() == 0 || option.getIsReceipt() == 1)) {
                        // _index carries the receipt flag itself (0 or 1), and orderType "3" is
                        // the same value that setListener sends to OrderDetailActivity.
                        if (option.getIsReceipt() == 0) {
                            Intent intent = new Intent(context, UploadRecieptActivity.class);
                            intent.putExtra("_model", option);
                            intent.putExtra("_index", 0);
                            intent.putExtra("orderType", "3");
                            context.startActivity(intent);
                        } else if (option.getIsReceipt() == 1) {
                            Intent intent = new Intent(context, UploadRecieptActivity.class);
                            intent.putExtra("_model", option);
                            intent.putExtra("_index", 1);
                            intent.putExtra("orderType", "3");
                            context.startActivity(intent);
                        }
                    } else {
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
                    if (option.getStatus() == 4) {
                        // For status 4 the right button fetches a code string for the order and
                        // shows it in SignCodeDialog. An empty or null string gives a toast
                        // instead of a dialog.
                        DataManager.getInstance().getQrCode(option.getId(), new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if (status.success) {
                                    String codeStr = (String) status.obj;
                                    if (!TextUtils.isEmpty(codeStr)) {
                                        new SignCodeDialog(context, codeStr).show();
                                    } else {
                                        AppInfoUtils.toast("返回数据为空");
                                    }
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
        }

        /**
         * Loads the order detail for this id with type 3. Success with a non-null model starts
         * OrderDetailActivity with orderType "3", while a null model or a failed call ends in a
         * toast.
         */
        private void setListener() {
            DataManager.getInstance().getOrderDetail(option.getId(), 3, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if (status.success) {
                        DetailOrderModel orderModel = (DetailOrderModel) status.obj;
                        if (orderModel != null) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("_model", orderModel);
                            intent.putExtra("orderType", "3");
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
            // If the conversion of gmtCreate or the formatting throws, the catch leaves formatTime
            // empty and the time label is blank for that row.
            String formatTime = "";
            try {
                formatTime = DateFormatCacher.getYYYY_MM_dd_HHmmss().format(Long.valueOf(option.getGmtCreate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeTv.setText(formatTime);
            orderNameTv.setText(option.getGoodsName());
            orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(option.getTotalPrice()));
            shouNameTv.setText(option.getReceiveAddress());
            faNameTv.setText(option.getSenderUserAddress());
            int status = option.getStatus();
            // Defaults come first: left, right and separator are shown, and the chat button is
            // hidden with its contact label. Each branch below changes only what differs, so a
            // recycled row never keeps a previous order's layout.
            leftButTv.setVisibility(View.VISIBLE);
            rightButTv.setVisibility(View.VISIBLE);
            linesTv.setVisibility(View.VISIBLE);
            chatButTv.setVisibility(View.GONE);
            chatButTv.setText("联系用户");
            // Status 4 shows both sign buttons. The chat button appears only when a receiver phone
            // exists, which matches the chat listener's check for that phone.
            if (status == 4) {
                statusTv.setText("待派送");
                leftButTv.setText("代签收");
                rightButTv.setText("用户签收");
                if (!TextUtils.isEmpty(option.getReceivePhone())) {
                    linesTv.setVisibility(View.VISIBLE);
                    chatButTv.setVisibility(View.VISIBLE);
                }
            } else if (status == 5) {
                // Status 5 hides the sign buttons. Receipt flag 0 or 1 brings back the separator
                // and chat button with a label for that flag, and any other flag leaves the row
                // with no buttons.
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
            } else {
                // Any other status clears the status text and hides every button, so only a row
                // tap remains, and it opens the detail screen.
                statusTv.setText("");
                leftButTv.setVisibility(View.GONE);
                rightButTv.setVisibility(View.GONE);
                linesTv.setVisibility(View.GONE);
            }
        }
    }
}
