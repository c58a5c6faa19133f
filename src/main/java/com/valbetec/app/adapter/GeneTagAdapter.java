/*
 * Renders a list of tag strings with single-choice selection, where pos holds the selected index
 * or -1 for none. A tap toggles the selection. Choosing a new tag reports its index and text to
 * the listener, while tapping the selected tag clears pos and reports an empty string. Either way
 * notifyDataSetChanged redraws every row, and update paints the selected row yellow with white
 * text and the others gray.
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
import com.valbetec.app.utils.ClickUtils;

import java.util.List;

public class GeneTagAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> list;
    /**
     * -1 means no tag is selected, because no row index can equal it.
     */
    int pos = -1;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClick(int position,String tag);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GeneTagAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only stores the index and does not redraw; a caller outside the click handler has to refresh
     * the views itself.
     */
    public void setTagPos(int _pos) {
        pos = _pos;
    }

    public void setList(List<String> li) {
        list = li;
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
            convertView = inflater.inflate(R.layout.adapter_gene_tag, null);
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

    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView tagTextView;
        String option;
        int index;

        public MyHoder(View itemView) {
            super(itemView);

            tagTextView = itemView.findViewById(R.id.tagTextView);

            // Registered once per holder; index and option are overwritten on every bind, so a tap
            // always acts on the item the row currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps that ClickUtils reports as too quick are dropped before the
                    // selection changes.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Example: with pos 2, tapping row 2 sets pos to -1 and reports (2, ""), while
                    // tapping row 4 sets pos to 4 and reports (4, that tag's text).
                    if (index == pos) {
                        setTagPos(-1);
                        if (listener != null) {
                            listener.itemClick(index,"");
                        }
                    } else {
                        setTagPos(index);
                        if (listener != null) {
                            listener.itemClick(index,option);
                        }
                    }
                    // A full refresh is needed because the previously selected row must also lose
                    // its highlight.
                    notifyDataSetChanged();
                }
            });
        }

        public void update() {
            tagTextView.setText(option);
            tagTextView.setVisibility(View.VISIBLE);
            // Both branches set the background and the text color, so a recycled row never keeps
            // the selected style of the item it showed before.
            if (index == pos) {
                tagTextView.setBackgroundResource(R.drawable.bg_yellow_6);
                tagTextView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tagTextView.setTextColor(Color.parseColor("#333333"));
                tagTextView.setBackgroundResource(R.drawable.bg_gray_6);
            }
        }
    }
}
