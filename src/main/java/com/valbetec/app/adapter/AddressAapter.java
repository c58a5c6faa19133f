/*
 * Lists addresses. Each row shows name, phone, a composed address line and a default marker, and
 * offers row actions. Setting the default and deleting go through DataManager; on success they
 * call the listener's fresh, and on failure the status message is toasted. Editing opens
 * UpdateAddressActivity with the adapter's type and the row's bean, and tapping the row hands the
 * bean to onPick. Each row view keeps one holder whose option field is rebound on every getView,
 * so click handlers created once act on the row currently shown.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.order.UpdateAddressActivity;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;

import java.util.List;

public class AddressAapter extends BaseAdapter {

    private List<SendAdrBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; every call site checks it before use.
     */
    public OnFreshListener listener;
    /**
     * Not used for display; it is only forwarded to the edit screen as the _index extra.
     */
    private int type;

    public AddressAapter(Context context, int index, OnFreshListener listener) {
        this.context = context;
        this.type = index;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference; null is allowed and shows an empty list.
     */
    public void setList(List<SendAdrBean> list) {
        this.list = list;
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
        // A new row inflates item_address and stores its holder as the tag; recycled rows fetch it
        // back, so the id lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // Rebinding option and index here is what makes the listeners set in the holder
        // constructor act on this position. getView is only reached for positions below getCount,
        // so list is non-null here.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    /**
     * Used only as a tag holder for BaseAdapter rows; no RecyclerView manages it.
     */
    private class MyHoder extends RecyclerView.ViewHolder {

        int index;
        SendAdrBean option;
        private TextView nameTv, phoneTv, adrsTv;
        private ImageView selectAdrIv;
        private LinearLayout selectLl;
        private ImageView editIv, deleteIv;

        public MyHoder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            phoneTv = itemView.findViewById(R.id.phoneTv);
            adrsTv = itemView.findViewById(R.id.adrsTv);
            selectAdrIv = itemView.findViewById(R.id.selectAdrIv);
            selectLl = itemView.findViewById(R.id.selectLl);
            editIv = itemView.findViewById(R.id.editIv);
            deleteIv = itemView.findViewById(R.id.deleteIv);

            selectLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils.isFastDoubleClick flags are dropped before any request
                    // is sent.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The id is read from option at tap time, so the request targets whichever
                    // bean is bound now. The marker icon is not changed here; it changes only
                    // after the owner reloads and calls setList.
                    DataManager.getInstance().setDefaultAddress(option.getId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                if (listener != null) {
                                    listener.fresh();
                                }
                            } else {
                                AppInfoUtils.toast(status.msg);
                            }
                        }
                    });
                }
            });

            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Nothing is removed from list here; the row disappears only when a new list
                    // arrives through setList.
                    DataManager.getInstance().deleteAddress(option.getId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                if (listener != null) {
                                    listener.fresh();
                                }
                            } else {
                                AppInfoUtils.toast(status.msg);
                            }
                        }
                    });
                }
            });

            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(context, UpdateAddressActivity.class);
                    // The type and the bean travel as the extras _index and _model; putting the
                    // bean in an Intent requires SendAdrBean to be Serializable or Parcelable.
                    intent.putExtra("_index", type);
                    intent.putExtra("_model", option);
                    context.startActivity(intent);
                }
            });

            // Tapping the row body passes the bound bean to onPick, with no double-click filter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPick(option);
                    }
                }
            });

        }

        public void update() {
            nameTv.setText(option.getName());
            phoneTv.setText(option.getPhone());

            // Segments depend on which codes are present. With an area code the line is "Province
            // City Area Address"; with only a city code it is "Province City Address"; with
            // neither it is "Province Address".
            if (!TextUtils.isEmpty(option.getAreaCode())) {
                adrsTv.setText(option.getProvinceName() + " " + option.getCityName() + " " + option.getAreaName() + " " + option.getAddress());
            } else if (!TextUtils.isEmpty(option.getCityCode())) {
                adrsTv.setText(option.getProvinceName() + " " + option.getCityName() + " " + option.getAddress());
            } else {
                adrsTv.setText(option.getProvinceName() + " " + option.getAddress());
            }

            // Only the value 1 counts as default; any other value shows the unselected icon.
            if (option.getIsDefault() == 1) {
                selectAdrIv.setImageResource(R.mipmap.pic_select_yellow);
            } else {
                selectAdrIv.setImageResource(R.mipmap.pic_no_select);
            }
        }
    }

    public interface OnFreshListener {
        void fresh();

        void onPick(SendAdrBean address);
    }
}
