/*
 * Shows plain strings as a single-choice list, using the same row layout as the category list but
 * with its own highlight colours. The row whose index equals selectPostion is drawn as selected. A
 * tap moves the selection to that row and redraws all rows, and callers can also set or read the
 * selection directly. The selection is a position, so it stays on the same index when setList
 * brings in a new list.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;

import java.util.List;

public class PackNewAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 keeps every row unselected until a tap or a call to setSelectPostion.
     */
    private int selectPostion = -1;

    public PackNewAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Notifies at once, so the highlight moves without any further call.
     */
    public void setSelectPostion(int postion) {
        this.selectPostion = postion;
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

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_pack_cate, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // index is stored along with the text because both the click handler and update compare it
        // with selectPostion.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        int index;
        String option;
        private TextView damjTv;

        public MyHoder(View itemView) {
            super(itemView);
            damjTv = itemView.findViewById(R.id.damjTv);
            // Set once per holder, and index is read at tap time, so the tap selects whichever row
            // the reused view is showing then.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPostion = index;
                    notifyDataSetChanged();
                }
            });
        }

        public void update() {
            damjTv.setText(option);
            // Each branch sets both the colour and the background, so a reused view drops its
            // earlier look.
            if (index == selectPostion) {
                damjTv.setTextColor(Color.parseColor("#FFffffff"));
                damjTv.setBackgroundResource(R.drawable.bg_yellow_6);
            } else {
                damjTv.setTextColor(Color.parseColor("#FF000000"));
                damjTv.setBackgroundResource(R.drawable.bg_gray_6);
            }
        }


    }
}
