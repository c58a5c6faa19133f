/*
 * Shows PackBean descriptions as tappable tags in a QuickAdapter list with a single selected
 * position. The selected tag gets a yellow background and white text, and the others get a gray or
 * black background and black text, with isCircleSix choosing the 6 or 12 drawable variant. Tapping
 * a tag makes it the selection, reports its PackBean to the listener and redraws the list.
 */
package com.valbetec.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.bean.PackBean;

import java.util.List;

public class JieHuoAdapter extends QuickAdapter<PackBean> {
    /**
     * Selected position; -1 means nothing is selected, since no bound position equals it.
     */
    int pos = -1;
    OnItemClickListener listener;
    boolean isCircleSix;
    public JieHuoAdapter(List<PackBean> datas) {
        super(datas);
    }
    public JieHuoAdapter(List<PackBean> datas, boolean isCircleSix) {
        super(datas);
        this.isCircleSix = isCircleSix;
    }
    /**
     * Only stores the selection without redrawing, so call it before binding or follow it with
     * notifyDataSetChanged.
     */
    public void setTagPos(int pos) {
        this.pos = pos;
    }
    @Override
    public void convert(VH holder, PackBean data, int position) {
        TextView tsTextView = (TextView) holder.getView(R.id.tsTextView);
        tsTextView.setText(data.getDesc());
        if (position == pos) {
            if (isCircleSix) {
                tsTextView.setBackgroundResource(R.drawable.bg_yellow_6);
            } else {
                tsTextView.setBackgroundResource(R.drawable.bg_yellow_12);
            }
            tsTextView.setTextColor(Color.parseColor("#FFffffff"));
        } else {
            if (isCircleSix) {
                tsTextView.setBackgroundResource(R.drawable.bg_gray_6);
            } else {
                tsTextView.setBackgroundResource(R.drawable.bg_black_12);
            }
            tsTextView.setTextColor(Color.parseColor("#000000"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                // setOnItemClickListener must be called before any tap, because listener is used
                // here without a null check.
                listener.itemClick(data);
                // A full redraw is what removes the old selection's highlight, since convert
                // colours a tag only when it is bound.
                notifyDataSetChanged();
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_jiehuo;
    }
    public interface OnItemClickListener {
        void itemClick(PackBean packBean);
    }
}
