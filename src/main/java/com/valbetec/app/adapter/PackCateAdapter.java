/*
 * Shows pack categories as a single-choice list: the row at selectPostion is drawn highlighted and
 * every other row plain. Tapping a row makes it the selection and redraws every row, so the
 * previously selected row loses its highlight. Callers can also set or read the selection
 * directly. The selection is kept as a position, not as an item.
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
import com.valbetec.app.bean.PackBean;

import java.util.List;

public class PackCateAdapter extends BaseAdapter {

    private List<PackBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected, because no row index is negative.
     */
    private int selectPostion = -1;

    public PackCateAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Leaves the selection as it was, so after a new list the same index stays highlighted even
     * though it now holds a different item.
     */
    public void setList(List<PackBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Any out-of-range value, such as -1, highlights no row.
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
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        int index;
        PackBean option;
        private TextView damjTv;

        public MyHoder(View itemView) {
            super(itemView);
            damjTv = itemView.findViewById(R.id.damjTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row again keeps it selected; there is no way to toggle
                    // it off.
                    selectPostion = index;
                    notifyDataSetChanged();
                }
            });
        }

        public void update() {
            damjTv.setText(option.getDesc());
            // Each branch sets both the colour and the background, so a reused view never keeps
            // the look of the row it showed before.
            if (index == selectPostion) {
                damjTv.setTextColor(Color.parseColor("#FFF48E02"));
                damjTv.setBackgroundResource(R.drawable.bg_dmj_yellow);
            } else {
                damjTv.setTextColor(Color.parseColor("#FF000000"));
                damjTv.setBackgroundResource(R.drawable.bg_gray_3);
            }
        }


    }
}
