/*
 * Single-choice list of DiscountInfoReq options, each row showing its description and a check mark
 * on the selected one. The choice lives in the adapter's own selectPostion: a row tap stores that
 * row's index and redraws every row, and update shows the mark only where index equals it. Callers
 * read the choice through getSelectPostion.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.DiscountInfoReq;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {

    private List<DiscountInfoReq> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is marked before any tap; with an empty list getSelectPostion
     * still returns 0, so callers should check getCount. setList leaves it unchanged.
     */
    private int selectPostion = 0;

    public DiscountAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<DiscountInfoReq> list) {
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

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tihuo, null);
            item = new MyHoder(convertView);
            convertView.setTag(item);
        } else {
            item = (MyHoder) convertView.getTag();
        }
        item.option = list.get(position);
        // index must be refreshed on each bind because both update and the click handler compare
        // it with selectPostion.
        item.index = position;
        item.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        private ImageView correctIv;
        private TextView typeTv;
        DiscountInfoReq option;
        int index;

        public MyHoder(View itemView) {
            super(itemView);
            correctIv = itemView.findViewById(R.id.correctIv);
            typeTv = itemView.findViewById(R.id.typeTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPostion = index;
                    // A full redraw is needed so the previously marked row clears its check;
                    // tapping row 2 while row 0 is selected hides the mark on 0 and shows it on 2.
                    DiscountAdapter.this.notifyDataSetChanged();
                }
            });
        }

        public void update() {
            typeTv.setText(option.getDesc());
            if (index == selectPostion) {
                correctIv.setVisibility(View.VISIBLE);
            } else {
                correctIv.setVisibility(View.GONE);
            }

        }
    }
}
