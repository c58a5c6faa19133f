/*
 * Shows coupons (ConpouModel) in a BaseAdapter list, each row giving the discount amount, spending
 * threshold, title and validity window. setList replaces the backing list and addList appends to
 * it, and both then refresh the views. getView inflates adapter_first_coupon only when no row is
 * given for reuse, caches a MyHoder in the row's tag, and rebinds that holder to the item at the
 * position.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.ConpouModel;
import com.valbetec.app.utils.StringHelp;

import java.text.SimpleDateFormat;
import java.util.List;

public class FirstCoponAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ConpouModel> list;

    public FirstCoponAdapter(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<ConpouModel> li) {
        // The caller's list is kept by reference rather than copied, so later addList calls grow
        // that same list.
        list = li;
        notifyDataSetChanged();
    }

    /**
     * Requires setList to have been called first with a non-null, mutable list, because the new
     * items are added straight into it.
     */
    public void addList(List<ConpouModel> li) {
        list.addAll(li);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        if (list == null) {
            return null;
        }
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        MyHoder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_first_coupon, null);
            holder = new MyHoder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHoder) convertView.getTag();
        }
        holder.option = list.get(arg0);
        holder.index = arg0;
        holder.update();
        return convertView;
    }

    /**
     * Used only to hold the row's view references between binds through setTag and getTag; this
     * adapter does not need any other RecyclerView behavior.
     */
    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView amtTv, maxAmtTv, ctitleTv, timeCTv;

        ConpouModel option;
        int index;

        public MyHoder(View itemView) {
            super(itemView);

            amtTv = itemView.findViewById(R.id.amtTv);
            maxAmtTv = itemView.findViewById(R.id.maxAmtTv);
            ctitleTv = itemView.findViewById(R.id.ctitleTv);
            timeCTv = itemView.findViewById(R.id.timeCTv);
        }

        public void update() {
            // The currency sign is the first character, so the span over index 0 to 1 shrinks only
            // that sign to 60% of the amount's size.
            SpannableString ss = new SpannableString("￥" + StringHelp.formatMoneyFen(option.getDiscountAmount()));
            ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amtTv.setText(ss);
            maxAmtTv.setText("满" + StringHelp.formatMoneyFen(option.getMaxAmount()) + "可用");
            ctitleTv.setText(option.getTitle());
            // The pattern gives month.day hour:minute in the default locale and time zone, e.g. a
            // window reads "03.05 14:30 - 03.07 09:00".
            SimpleDateFormat smf = new SimpleDateFormat("MM.dd HH:mm");
            timeCTv.setText(smf.format(option.getStartDate()) + " - " + smf.format(option.getEndDate()));
        }
    }
}
