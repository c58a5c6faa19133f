/*
 * Shows each item's province name as a checkbox-style tag and lets the user pick at most three.
 * Picks are kept in checkSet, which survives view recycling. A tap adds or removes the holder's
 * current item and restyles the tag, and update restores the checked look from the set each time a
 * row is bound. getCheckSet returns the live set.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.bean.FileJsonBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：日程
 */
public class ScheduleAdapter extends BaseAdapter {

    private List<FileJsonBean> list;
    /**
     * Holds the selected items; membership uses FileJsonBean's equals and hashCode, so two equal
     * beans count as one tag.
     */
    private Set<FileJsonBean> checkSet;
    private Context context;
    private LayoutInflater inflater;

    public ScheduleAdapter(Context context, List<FileJsonBean> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.list = list;
        this.checkSet = new HashSet<>();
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

    public Set<FileJsonBean> getCheckSet() {
        return checkSet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHoder hoder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adapter_sched, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }

        // The holder is reused, so index and option are rebound before update; this keeps both the
        // tap and the checked look tied to this row.
        hoder.index = position;
        hoder.option = list.get(position);
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        int index;
        FileJsonBean option;

        private CheckBox schTv;

        public MyHoder(View itemView) {
            super(itemView);

            schTv = itemView.findViewById(R.id.schTv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reads the checkbox's current state to decide whether to unselect or
                    // select, and keeps checkSet in step with it.
                    if (schTv.isChecked()) {

                        schTv.setChecked(false);
                        schTv.setBackgroundResource(R.drawable.bg_gray_3);
                        schTv.setTextColor(context.getResources().getColor(R.color.black));
                        checkSet.remove(option);
                    } else {

                        // Selecting is refused with a toast once three items are chosen. For
                        // example, with three selected, a fourth tap leaves the tag unchecked and
                        // the set at three.
                        if (checkSet != null && checkSet.size() >= 3) {
                            Toast.makeText(context, "最多选择三个标签", Toast.LENGTH_SHORT).show();
                        } else {
                            schTv.setChecked(true);
                            schTv.setBackgroundResource(R.drawable.bg_sched_yellow);
                            schTv.setTextColor(context.getResources().getColor(R.color.bg_vercode));
                            checkSet.add(option);
                        }


                    }
                }
            });


        }

        public void update() {
            // index and option point to the same row, so this sets the option's province name.
            schTv.setText(list.get(index).getProvinceName());


            // The checked state and colors come from checkSet, not from the recycled view, so a
            // reused row never shows the previous item's selection.
            if (checkSet.contains(option)) {
                schTv.setChecked(true);
                schTv.setBackgroundResource(R.drawable.bg_sched_yellow);
                schTv.setTextColor(context.getResources().getColor(R.color.bg_vercode));
            } else {
                schTv.setChecked(false);
                schTv.setBackgroundResource(R.drawable.bg_gray_3);
                schTv.setTextColor(context.getResources().getColor(R.color.black));
            }

        }

    }


}
