/*
 * Shows a list of strings as picker rows and highlights the row whose position equals clickIndex.
 * setList and setClickIndex change that index and trigger a redraw, after which each row's
 * update() compares its own index with it. level is fixed at construction and decides whether
 * unselected rows also get a background color.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;

import java.util.List;

public class PickAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Position of the highlighted row. A value outside 0 to size-1 leaves every row unhighlighted.
     */
    private int clickIndex;
    private int level;

    public PickAdapter(Context context, int level) {
        this.context = context;
        this.level = level;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in the rows and the highlighted position together, so a single redraw shows both.
     */
    public void setList(List<String> list, int clickIndex) {
        this.list = list;
        this.clickIndex = clickIndex;
        notifyDataSetChanged();
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, so setList must have supplied a non-null list first.
     */
    public void addList(List<String> list) {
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
            convertView = inflater.inflate(R.layout.adapter_picker, null);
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
        private TextView pickTv;

        String option;
        int index;

        public MyHoder(View view) {
            super(view);
            pickTv = view.findViewById(R.id.pickTv);
        }

        public void update() {
            pickTv.setText(option);
            // The selected row gets bold bg_vercode text on white. Other rows get normal color_c11
            // text, and only at level 1 a tran_f5 background, which replaces the white that a
            // recycled row may carry.
            if (clickIndex == index) {
                pickTv.setTextColor(context.getResources().getColor(R.color.bg_vercode));
                pickTv.setBackgroundColor(context.getResources().getColor(R.color.white));
                pickTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                pickTv.setTextColor(context.getResources().getColor(R.color.color_c11));
                pickTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (level == 1) {
                    pickTv.setBackgroundColor(context.getResources().getColor(R.color.tran_f5));
                }
            }
        }
    }
}
