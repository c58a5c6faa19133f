/*
 * Shows a single-choice list of PackBean options, each row with its description and a check mark
 * on the selected one. selectPostion holds the chosen index. A row tap stores its position there
 * and redraws every row, and update shows the mark only where index matches. Callers read the
 * choice through getSelectPostion.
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
import com.valbetec.app.bean.PackBean;

import java.util.List;

public class TihuoAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<PackBean> list;

    private Context context;


    /**
     * Starts at 0, so the first row shows as chosen before any tap, and getSelectPostion returns 0
     * even for an empty list.
     */
    private int selectPostion = 0;

    public TihuoAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<PackBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tihuo,null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder)convertView.getTag();
        }

        hoder.option = list.get(i);
        // The click handler and update both read index, so it must be reset on every bind of a
        // recycled view.
        hoder.index = i;
        hoder.update();

        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        PackBean option;
        int index;
        private ImageView correctIv;
        private TextView typeTv;

        public MyHoder(View view) {
            super(view);
            correctIv = view.findViewById(R.id.correctIv);
            typeTv = view.findViewById(R.id.typeTv);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A full redraw is needed so the mark leaves the previously chosen row, not
                    // only appears on this one.
                    selectPostion = index;
                    notifyDataSetChanged();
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
