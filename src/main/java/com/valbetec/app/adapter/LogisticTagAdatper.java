/*
 * Binds a row of tag labels, highlights the label whose position matches pos, and passes taps on
 * each label to a listener set by the caller.
 */
package com.valbetec.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.model.TagModel;

import java.util.List;

public class LogisticTagAdatper extends QuickAdapter<TagModel> {

    /**
     * An int field defaults to 0, so the first tag shows as highlighted until setTagPos is called.
     */
    int pos;

    public LogisticTagAdatper(List<TagModel> datas) {
        super(datas);
    }

    /**
     * Only stores the index and does not refresh anything. The new highlight appears only after
     * the rows are bound again.
     */
    public void setTagPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void convert(VH holder, TagModel data, int position) {
        TextView tagName = (TextView) holder.getView(R.id.tagTextView);
        tagName.setText(data.getTagName());
        if (position == pos) {
            tagName.setBackgroundResource(R.drawable.bg_yellow_16);
            tagName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tagName.setTextColor(Color.parseColor("#000000"));
            tagName.setBackgroundResource(R.drawable.bg_white_16);
        }

        // A new listener is set on every bind so it carries this row's position and data.
        // setOnItemClickListener must be called before any tag is tapped, because listener is used
        // here without a null check.
        tagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 listener.itemClick(position, data);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClick(int position, TagModel data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_logistic_tag;
    }
}
