/*
 * Shows coupons against a fixed amount given at construction. Each row displays the discount, the
 * threshold, the title and the validity window, and is styled usable or greyed by comparing that
 * amount with the coupon's getMaxAmount. Only rows whose threshold the amount meets react to a
 * tap, handing their coupon to the OnConpouListener. setList replaces the list; addList appends to
 * it, so setList must have been called first.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.ConpouModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.StringHelp;

import java.text.SimpleDateFormat;
import java.util.List;

public class ConpouAdapter extends BaseAdapter {

    private List<ConpouModel> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Compared against every coupon's getMaxAmount, both for styling and for deciding whether a
     * tap counts; it never changes after construction.
     */
    private long amt;
    private OnConpouListener listener;

    public ConpouAdapter(Context context, long amt) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.amt = amt;
    }

    public void setList(List<ConpouModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<ConpouModel> list) {
        // Appends into the very list object given to setList, so the caller's list is changed as
        // well.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnConpouListener listener) {
        this.listener = listener;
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
        MyHoder item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_conpou, null);
            item = new MyHoder(convertView);
            convertView.setTag(item);
        } else {
            item = (MyHoder) convertView.getTag();
        }
        item.option = list.get(position);
        item.index = position;
        item.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        int index;
        ConpouModel option;

        private TextView amtTv;
        private TextView maxAmtTv;
        private TextView ctitleTv;
        private TextView timeCTv;
        private LinearLayout couponRl;

        public MyHoder(View itemView) {
            super(itemView);
            amtTv = itemView.findViewById(R.id.amtTv);
            maxAmtTv = itemView.findViewById(R.id.maxAmtTv);
            ctitleTv = itemView.findViewById(R.id.ctitleTv);
            timeCTv = itemView.findViewById(R.id.timeCTv);
            couponRl = itemView.findViewById(R.id.couponRl);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps arriving too soon after the previous one, so a quick double tap
                    // picks a coupon only once.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Same test as in update: amt 1000 with getMaxAmount 1500 leaves the row grey
                    // and the tap does nothing, while getMaxAmount 1000 passes because the
                    // comparison is inclusive.
                    if (amt >= option.getMaxAmount()) {
                        if (listener != null) {
                            listener.pickConpou(option);
                        }
                    }
                }
            });
        }

        public void update() {
            SpannableString ss = new SpannableString("￥" + StringHelp.formatMoneyFen(option.getDiscountAmount()));
            // Shrinks just the first character, the currency sign, to 60% of the text size; a
            // formatted "5.00" shows as a small sign followed by full-size 5.00.
            ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amtTv.setText(ss);
            maxAmtTv.setText("满" + StringHelp.formatMoneyFen(option.getMaxAmount()) + "可用");
            ctitleTv.setText(option.getTitle());
            // Created on each bind; DateFormat.format accepts the Long as epoch milliseconds and
            // prints month.day hour:minute for the start and the end.
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd HH:mm");
            timeCTv.setText(sdf2.format(Long.valueOf(option.getStartDate())) + " - " + sdf2.format(Long.valueOf(option.getEndDate())));

            if (amt >= option.getMaxAmount()) {//可用
                couponRl.setBackgroundResource(R.mipmap.pic_my_conpou);
                amtTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                maxAmtTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                ctitleTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                timeCTv.setTextColor(Color.parseColor("#FFFFFFFF"));
            } else {
                // Every colour and the background are set in both branches, so a recycled row
                // never keeps styling from the other state.
                couponRl.setBackgroundResource(R.mipmap.pic_coupon_gray);
                amtTv.setTextColor(Color.parseColor("#FFB7B7B7"));
                maxAmtTv.setTextColor(Color.parseColor("#FFB7B7B7"));
                ctitleTv.setTextColor(Color.parseColor("#FF333333"));
                timeCTv.setTextColor(Color.parseColor("#FFB7B7B7"));
            }
        }
    }

    /**
     * Implemented by the owner of the list to receive the coupon chosen by a valid tap.
     */
    public interface OnConpouListener {
        void pickConpou(ConpouModel insurModel);
    }
}
