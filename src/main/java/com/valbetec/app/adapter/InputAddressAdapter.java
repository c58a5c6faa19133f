/*
 * Shows each AddressModel's name as a row of a BaseAdapter and reports the tapped row's model to
 * the OnItemListener given at construction. Rows are reused through a holder saved in each view's
 * tag. getView rebinds the holder's model every time, and the click handler reads that model at
 * tap time, so the callback gets the item currently on screen.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.AddressModel;

import java.util.List;

public class InputAddressAdapter extends BaseAdapter {
    /**
     * Kept as passed to setList, not copied; null counts as an empty list.
     */
    private List<AddressModel> list;
    /**
     * Callback fired with the row's model when a row is tapped.
     */
    public interface OnItemListener {
        void onPick(AddressModel model);
    }
    public InputAddressAdapter(Context context, OnItemListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setList(List<AddressModel> logisticList) {
        list = logisticList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list == null ? null : list.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        if (convertView == null) {
            // Rows are inflated only when nothing is recycled; otherwise the holder stored in the
            // tag is reused.
            convertView = inflater.inflate(R.layout.item_input_address, null);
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
    private Context context;
    /**
     * Public, so callers may replace or clear it after construction; a null listener makes taps do
     * nothing.
     */
    public OnItemListener listener;
    private LayoutInflater inflater;
    private class MyHoder extends RecyclerView.ViewHolder {
        AddressModel option;
        int index;
        private TextView nameTv;
        public MyHoder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            // The whole row is clickable. The listener is created once per row view and reads
            // option at tap time, so it stays correct after the view is recycled for another item.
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
            nameTv.setText(option.getAddressName());
        }
    }
}
