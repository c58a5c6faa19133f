/*
 * Renders TagModel names as a grid of tags, with the one at pos highlighted. The adapter does not
 * move the highlight on its own. A tap first passes a fast double-click check, then only reports
 * the row index and tag to the registered OnItemClickListener, and the owner decides whether to
 * call setTagPos and refresh. getView recycles rows, and each bind resets colors and visibility so
 * no state leaks between tags.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.TagModel;
import com.valbetec.app.utils.ClickUtils;

import java.util.List;

public class TopTagGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<TagModel> list;

    private Context context;

    /**
     * Highlighted index; it is 0 by default, so the first tag is highlighted until set otherwise.
     */
    int pos;

    /**
     * Only stores the index; the highlight moves when the views are next rebound, for example
     * after setList or notifyDataSetChanged.
     */
    public void setTagPos(int pos) {
        this.pos = pos;
    }


    boolean isClickSupport;

    public void setClickSupport(boolean isClickSupport) {
        this.isClickSupport = isClickSupport;
    }

    public TopTagGridViewAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<TagModel> list) {
        this.list = list;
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
            convertView = inflater.inflate(R.layout.adapter_logistic_tag,null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder)convertView.getTag();
        }

        hoder.option = list.get(i);
        // Both the click callback and update read index, so it is refreshed on every bind.
        hoder.index = i;
        hoder.update();

        return convertView;
    }


    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(int pos, TagModel tag);
        void supportOrderClick(boolean isSelect);
    }



    private class MyHoder extends RecyclerView.ViewHolder {

        TagModel option;
        int index;
        private TextView supportOrderTv;
        private TextView tagTextView;

        public MyHoder(View view) {
            super(view);

            tagTextView = view.findViewById(R.id.tagTextView);
            supportOrderTv = view.findViewById(R.id.supportOrderTv);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Taps are ignored when no listener is set.
                    if (listener != null) {
                        listener.itemClick(index, option);
                    }
                }
            });
        }

        public void update() {
            tagTextView.setText(option.getTagName());

            // Reset on every bind, because a recycled view may come from any row.
            supportOrderTv.setVisibility(View.GONE);
            tagTextView.setVisibility(View.VISIBLE);

            // Example: with pos 2, the third tag gets the yellow background and white text, and
            // all others get black text on white.
            if (index == pos) {
                    tagTextView.setBackgroundResource(R.drawable.bg_yellow_16);
                    tagTextView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tagTextView.setTextColor(Color.parseColor("#000000"));
                tagTextView.setBackgroundResource(R.drawable.bg_white_16);
            }
        }
    }
}
