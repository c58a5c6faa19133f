/*
 * Lists recharge packages as selectable rows, each tinted with its own color and showing a title,
 * a price per query count and a subtitle. The row whose position equals selectPosition gets the
 * selected icon. A tap moves selectPosition, reports the package through OnSelectListener and
 * redraws the list, so only one row shows as selected. Loading a new list reports its first
 * package to the listener.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.RuckComblModel;
import com.valbetec.app.utils.StringHelp;

import java.util.List;

/**
 * 描述：充值套餐
 */
public class RechargeAdapter extends BaseAdapter {
    private List<RuckComblModel> list;
    private LayoutInflater inflater;
    private OnSelectListener listener;
    private Context context;
    /**
     * Position of the selected row; it starts at 0, so the first row is selected before any tap.
     */
    private int selectPosition = 0;

    public RechargeAdapter(Context context, OnSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<RuckComblModel> list) {
        this.list = list;
        // Item 0 is reported as the current choice, matching the initial selectPosition of 0; an
        // empty or null list reports nothing.
        if (this.listener != null && list != null && !list.isEmpty()) {
            this.listener.onSelect(list.get(0));
        }
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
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
        MyHoder hoder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_recharge, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }

        // The holder is reused across rows, so the model and position are reassigned on every call
        // before update redraws the row.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();

        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        int index;
        RuckComblModel option;
        private TextView disTv;
        private TextView subTitleTv;
        private RelativeLayout rechare1Rl;
        private TextView titleTv;
        private ImageView selectIv;

        public MyHoder(View itemView) {
            super(itemView);

            disTv = itemView.findViewById(R.id.disTv);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
            rechare1Rl = itemView.findViewById(R.id.rechare1Rl);
            titleTv = itemView.findViewById(R.id.titleTv);
            selectIv = itemView.findViewById(R.id.selectIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // index is read at click time, so the tap selects whichever row this recycled
                    // holder currently shows.
                    selectPosition = index;

                    if (listener != null) {
                        listener.onSelect(option);
                    }


                    // A full redraw is needed so the row selected before switches back to the
                    // unselected icon.
                    notifyDataSetChanged();
                }
            });
        }

        public void update() {

            // Color.parseColor throws IllegalArgumentException when option.color is not a valid
            // color string such as #RRGGBB.
            rechare1Rl.setBackgroundColor(Color.parseColor(option.color));
            titleTv.setText(option.title);
            // Builds the text from ￥, the price formatted by StringHelp.formatMoneyFen, a slash,
            // then the query count followed by 次.
            subTitleTv.setText("￥" + StringHelp.formatMoneyFen(option.price) + "/" + option.queryCount + "次");
            disTv.setText(option.subTitle);

            if (index == selectPosition) {
                selectIv.setImageResource(R.mipmap.pic_select);
            } else {
                selectIv.setImageResource(R.mipmap.pic_no_select);
            }

        }

    }


    public interface OnSelectListener {
        void onSelect(RuckComblModel option);
    }


}
