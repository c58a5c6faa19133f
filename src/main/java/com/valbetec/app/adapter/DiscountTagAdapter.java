/*
 * Binds each String of a QuickAdapter to the single tag text view of adapter_discount_tag; with
 * isCoupon true each tag also gets the coupon background and text colour.
 */
package com.valbetec.app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.valbetec.app.R;

import java.util.List;

public class DiscountTagAdapter  extends QuickAdapter<String> {

    /**
     * Stays false with the one-argument constructor, leaving the layout's own styling.
     */
    private boolean isCoupon;

    public DiscountTagAdapter(List<String> data) {
        super(data);
    }

    public DiscountTagAdapter(List<String> data, boolean isCoupon) {
        super(data);
        this.isCoupon = isCoupon;
    }

    @Override
    public void convert(VH holder, String data, int position) {
        TextView view = (TextView) holder.getView(R.id.tagTextView);

        view.setText(data);
        if (isCoupon) {
            view.setBackgroundResource(R.drawable.bg_yhq);
            view.setTextColor(Color.parseColor("#FFFF8F08"));
        }
    }

    @Override
    public int getLayoutId(int layoutType) {
        return R.layout.adapter_discount_tag;
    }
}
