/*
 * Draws a vertical tracking timeline of TraceNewModel steps, each with arrival time, description
 * and remark. update hides the connector line under the final row. A step flagged current is
 * styled orange with one icon, and the rest are grey with the other icon. setList replaces the
 * list and addList appends to it. getView recycles rows, rebinding option and index before update.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.TraceNewModel;

import java.util.List;

public class TraceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<TraceNewModel> list;

    private Context context;


    public TraceListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<TraceNewModel> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the list given to setList, so that call must come first with a non-null list.
     * On the redraw, the old last row shows its connector line again.
     */
    public void  addList(List<TraceNewModel> list) {
        this.list.addAll(list);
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

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_trace_list,null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder)convertView.getTag();
        }

        hoder.option = list.get(i);
        // update compares index with the list size, so it must be set on every bind.
        hoder.index = i;
        hoder.update();

        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        TraceNewModel option;
        int index;
        private TextView bottomLineTv;
        private TextView currentTimeTv;
        private TextView currentDesTv;
        private TextView currentRmTv;
        private ImageView dgIv;
        private ImageView yqIv;

        public MyHoder(View view) {
            super(view);

            bottomLineTv = view.findViewById(R.id.bottomLineTv);
            currentTimeTv = view.findViewById(R.id.currentTimeTv);
            currentDesTv = view.findViewById(R.id.currentDesTv);
            currentRmTv = view.findViewById(R.id.currentRmTv);
            dgIv = view.findViewById(R.id.dgIv);
            yqIv = view.findViewById(R.id.yqIv);
        }

        public void update() {

                currentTimeTv.setText(option.arriveTime);
                currentDesTv.setText(option.description);
                currentRmTv.setText(option.remark);

                // Example: with 4 steps, rows 0 to 2 show the line and row 3 hides it.
                if (index == list.size() -1) {
                    bottomLineTv.setVisibility(View.GONE);
                } else {
                    bottomLineTv.setVisibility(View.VISIBLE);
                }

                // Both branches set all three colors and both icons, since a recycled row may have
                // been styled as the other kind.
                if (option.current) {
                    // Colors are ARGB hex with full alpha: orange for the current step, grey in
                    // the other branch.
                    currentTimeTv.setTextColor(Color.parseColor("#FFF48E02"));
                    currentDesTv.setTextColor(Color.parseColor("#FFF48E02"));
                    currentRmTv.setTextColor(Color.parseColor("#FFF48E02"));

                    dgIv.setVisibility(View.VISIBLE);
                    yqIv.setVisibility(View.GONE);
                } else {
                    dgIv.setVisibility(View.GONE);
                    yqIv.setVisibility(View.VISIBLE);
                    currentTimeTv.setTextColor(Color.parseColor("#FF999999"));
                    currentDesTv.setTextColor(Color.parseColor("#FF999999"));
                    currentRmTv.setTextColor(Color.parseColor("#FF999999"));
                }
        }
    }
}
