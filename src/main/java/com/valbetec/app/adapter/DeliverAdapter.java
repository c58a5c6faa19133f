/*
 * Lists DeliverWayResp entries showing name, phone and vehicle number, with edit and delete
 * buttons on each row. Delete goes through DataManager.deleteDeliver and, on success, asks the
 * OnFreshListener to reload. Edit opens UpdateDeliverActivity with the item and selectType, and
 * tapping the row body reports the item through onPick. selectType is fixed at construction and
 * passed along to both the delete call and the edit screen.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.order.UpdateDeliverActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.DeliverWayResp;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;

import java.util.List;

public class DeliverAdapter extends BaseAdapter {

    private List<DeliverWayResp> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Passed unchanged to deleteDeliver and to UpdateDeliverActivity; the adapter itself never
     * branches on it.
     */
    private int selectType;
    /**
     * Public and may be null; each use checks it before calling.
     */
    public OnFreshListener listener;

    public DeliverAdapter(Context context, int selectType, OnFreshListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectType = selectType;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<DeliverWayResp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list from setList, which must have been called first.
     */
    public void addList(List<DeliverWayResp> list) {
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
        MyHoder item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deliver, null);
            item = new MyHoder(convertView);
            convertView.setTag(item);
        } else {
            item = (MyHoder) convertView.getTag();
        }
        item.option = list.get(position);
        item.index = position;
        item.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView phoneTv;
        private TextView carNumerTv;
        private ImageView editIv;
        private ImageView deleteIv;

        DeliverWayResp option;
        int index;

        public MyHoder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            phoneTv = itemView.findViewById(R.id.phoneTv);
            carNumerTv = itemView.findViewById(R.id.carNumerTv);
            editIv = itemView.findViewById(R.id.editIv);
            deleteIv = itemView.findViewById(R.id.deleteIv);

            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops a second tap in quick succession so one press does not send two delete
                    // requests.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Deletes by both getDeliverId and getDriverId; the local list is not changed,
                    // so the row stays until the listener's fresh reloads the data.
                    DataManager.getInstance().deleteDeliver(option.getDeliverId(), option.getDriverId(), selectType, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                //刷新页面
                                if (listener != null) {
                                    listener.fresh();
                                }
                            } else {
                                // On failure the message in status.msg is shown as a toast and
                                // nothing is refreshed.
                                AppInfoUtils.toast(status.msg);
                            }
                        }
                    });

                }
            });

            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(context, UpdateDeliverActivity.class);
                    // UpdateDeliverActivity receives the item under "_model" and the type under
                    // "selectType"; the object extra needs DeliverWayResp to be Serializable or
                    // Parcelable.
                    intent.putExtra("_model", option);
                    intent.putExtra("selectType", selectType);
                    context.startActivity(intent);
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Row-body taps are not throttled, unlike the edit and delete buttons.
                        listener.onPick(option);
                    }
                }
            });
        }

        public void update() {
            nameTv.setText(option.getName());
            phoneTv.setText(option.getPhone());
            carNumerTv.setText("车牌号：" + option.getVehicleNo());
        }
    }

    /**
     * Implemented by the owner: fresh runs after a successful delete, onPick when a row body is
     * tapped.
     */
    public interface OnFreshListener {
        void fresh();

        void onPick(DeliverWayResp model);
    }
}
