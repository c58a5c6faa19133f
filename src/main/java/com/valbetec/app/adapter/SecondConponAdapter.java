/*
 * Shows a list of coupons as rows, each with an amount, a minimum-spend line, a title and a
 * validity range. The whole list is drawn in one of three styles chosen by the type field. A
 * caller supplies rows through setList, or extends them through addList, and both refresh the
 * list. getView reuses recycled row views through a holder stored in the view tag. The holder's
 * update then redraws every field from the bound ConpouModel.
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
import com.valbetec.app.utils.StringHelp;

import java.text.SimpleDateFormat;
import java.util.List;

public class SecondConponAdapter extends BaseAdapter {
    /**
     * Stays null until setList is called, so getCount reports 0 and no row is built before then.
     */
    private List<ConpouModel> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Selects the row style: 1 gives white text with no icon, while 2 and 3 give grey text with
     * the icon shown. Other values leave colours and backgrounds unchanged.
     */
    private int type;

    public SecondConponAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setList(List<ConpouModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list, so a new type only shows on rows drawn after the next refresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends to the list already given to setList, so setList must have been called first with a
     * list that accepts addAll.
     */
    public void addList(List<ConpouModel> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        // A fresh row is inflated and gets a holder in its tag. A recycled row reuses the holder
        // stored there, so findViewById runs only once per row view.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.adapter_second_conpou,null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        }else{
            hoder = (MyHoder) convertView.getTag();
        }
        // The holder must be rebound on every call, because a recycled row still shows whatever
        // item it last displayed.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        ConpouModel option;
        int index;
        private TextView amtTv;
        private TextView maxAmtTv;
        private TextView ctitleTv;
        private TextView timeCTv;
        private TextView iconTv;
        private LinearLayout couponRl;

        public MyHoder(View itemView) {
            super(itemView);
            amtTv = itemView.findViewById(R.id.amtTv);
            maxAmtTv = itemView.findViewById(R.id.maxAmtTv);
            ctitleTv = itemView.findViewById(R.id.ctitleTv);
            timeCTv = itemView.findViewById(R.id.timeCTv);
            iconTv = itemView.findViewById(R.id.iconTv);
            couponRl = itemView.findViewById(R.id.couponRl);
        }
        /**
         * 刷新
         */
        public void update() {
            // The currency sign is the first character, so the span over 0 to 1 draws only that
            // sign at 60% size, smaller than the amount.
            SpannableString spanString = new SpannableString("￥"+ StringHelp.formatMoneyFen(option.getDiscountAmount()));
        spanString.setSpan(new RelativeSizeSpan(0.6F), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amtTv.setText(spanString);
        maxAmtTv.setText("满"+StringHelp.formatMoneyFen(option.getMaxAmount())+"可用");
        ctitleTv.setText(option.getTitle());
        // Start and end are converted to Long and formatted as epoch milliseconds, giving text
        // such as month.day hour:minute - month.day hour:minute. A value that is not numeric makes
        // Long.valueOf throw.
        SimpleDateFormat sd = new SimpleDateFormat("MM.dd HH:mm");
            timeCTv.setText(sd.format(Long.valueOf(option.getStartDate())) + " - " + sd.format(Long.valueOf(option.getEndDate())));
        // All four text colours and the icon visibility are set in each branch, so a recycled row
        // never keeps the styling of another type.
        if (type == 1) {
            couponRl.setBackgroundResource(R.mipmap.pic_my_conpou);
            amtTv.setTextColor(Color.parseColor("#FFFFFFFF"));
            maxAmtTv.setTextColor(Color.parseColor("#FFFFFFFF"));
            ctitleTv.setTextColor(Color.parseColor("#FFFFFFFF"));
            timeCTv.setTextColor(Color.parseColor("#FFFFFFFF"));
            iconTv.setVisibility(View.GONE);
        } else if (type == 2) {
            couponRl.setBackgroundResource(R.mipmap.pic_use_icon);
            amtTv.setTextColor(Color.parseColor("#FFB7B7B7"));
            maxAmtTv.setTextColor(Color.parseColor("#FFB7B7B7"));
            ctitleTv.setTextColor(Color.parseColor("#FF333333"));
            timeCTv.setTextColor(Color.parseColor("#FFB7B7B7"));
            iconTv.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            couponRl.setBackgroundResource(R.mipmap.pic_invail_icon);
            amtTv.setTextColor(Color.parseColor("#FFB7B7B7"));
            maxAmtTv.setTextColor(Color.parseColor("#FFB7B7B7"));
            ctitleTv.setTextColor(Color.parseColor("#FF333333"));
            timeCTv.setTextColor(Color.parseColor("#FFB7B7B7"));
            iconTv.setVisibility(View.VISIBLE);
        }
    }

}
}
