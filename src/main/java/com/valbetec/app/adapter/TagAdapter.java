/*
 * Shows tags as labels, each with the tag's name as text and the tag's own colour string as
 * background.
 */
package com.valbetec.app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.bean.TagBean;

import java.util.List;

public class TagAdapter extends QuickAdapter<TagBean> {
    public TagAdapter(List<TagBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_tag_list;
    }
    @Override
    public void convert(VH holder, TagBean data, int position) {
        try {
            TextView tkTv = (TextView) holder.getView(R.id.tkTv);
            tkTv.setText(data.getName());
            // Color.parseColor accepts forms such as #RRGGBB. A null or malformed value throws,
            // which the catch below absorbs, leaving the text set and the background unchanged.
            tkTv.setBackgroundColor(Color.parseColor(data.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
