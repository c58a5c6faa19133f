/*
 * Lists TraceModel records with a title, a creation time and an amount column whose form is fixed
 * by the type passed to the constructor. setList replaces the list and addList appends to it.
 * getView recycles rows and rebinds the holder to the record at that position.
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
import com.valbetec.app.model.TraceModel;
import com.valbetec.app.utils.DateFormatCacher;
import com.valbetec.app.utils.StringHelp;

import java.text.SimpleDateFormat;
import java.util.List;

public class TraceAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<TraceModel> list;

    private Context context;

    /**
     * Set once in the constructor, so every row takes the same branch in update.
     */
    private int type;

    public TraceAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<TraceModel> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the list passed to setList, which must have been non-null.
     */
    public void  addList(List<TraceModel> list) {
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
            convertView = inflater.inflate(R.layout.adapter_track,null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder)convertView.getTag();
        }

        hoder.option = list.get(i);
        hoder.index = i;
        hoder.update();

        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        TraceModel option;
        int index;
        private TextView titleTextView;
        private TextView timeTv;
        private TextView amountTv;

        public MyHoder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.titleTextView);
            timeTv = view.findViewById(R.id.timeTv);
            amountTv =  view.findViewById(R.id.amountTv);
        }

        public void update() {
            titleTextView.setText(option.getTitle());
            // A time that fails to format is caught and logged. timeTv then keeps whatever text it
            // already had, which on a recycled view belongs to an earlier row.
            try {
                // The format comes from DateFormatCacher rather than being built for each row.
                SimpleDateFormat numberDateFormat = DateFormatCacher.getYYYY_MM_dd_HHmmss();
                String timestr = numberDateFormat.format(option.getGmtCreat());
                timeTv.setText(timestr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // type 1 shows a money balance, otherwise a plain count
            if (type == 1) {
                amountTv.setText("￥" + StringHelp.formatMoneyFen(option.getBalance()));
            } else {
                // Concatenating with an empty string turns the count into its decimal text, so 5
                // becomes "5".
                amountTv.setText(option.getCount() + "");
            }
        }
    }
}
