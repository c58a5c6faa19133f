/*
 * Binds PackBean options through QuickAdapter as a single-choice list. The row at pos gets the
 * pic_select_yellow image and every other row the gray one. A row tap makes that position the
 * selection, reports the item to the listener and redraws all rows.
 */
package com.valbetec.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.bean.PackBean;

import java.util.List;

public class TshuoAdatper extends QuickAdapter<PackBean> {

    public TshuoAdatper(List<PackBean> mDatas) {
        super(mDatas);
    }

    /**
     * Selected position; it is 0 by default, so the first row starts selected.
     */
    int pos;

    public void setTagPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void convert(VH holder, PackBean data, int position) {
        TextView titleTextView = holder.getView(R.id.tsTextView);
        ImageView iv = holder.getView(R.id.tsIv);

        titleTextView.setText(data.getDesc());

        if (position == pos) {
            iv.setImageResource(R.mipmap.pic_select_yellow);
        } else {
            iv.setImageResource(R.mipmap.pic_no_select_gray);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the redraw so the new row gets the yellow image and the old one turns
                // gray. A listener must be registered first, since it is called without a check.
                pos = position;
                listener.itemClick(data);
                notifyDataSetChanged();
            }
        });
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(PackBean data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_ts_huo;
    }
}
