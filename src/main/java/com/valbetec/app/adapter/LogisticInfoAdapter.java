/*
 * Feeds a ListView-style widget with logistics tracking entries and draws each one as a step of a
 * vertical timeline. getView inflates or reuses a row, stores the entry and its position in the
 * row's holder, then calls update. update fills in the date, title and remark, and picks the
 * timeline segment from the position: first, last or in between. The holder reads the adapter's
 * list size through getCount, so the segment a row gets depends on the whole list, not only on
 * that row. setList must supply a list before addList is used, because addList appends into that
 * list in place.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.LogisticsBean;
import com.valbetec.app.utils.DateFormatCacher;

import java.util.List;

public class LogisticInfoAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so addList writes into the same list object the caller passed
     * to setList.
     */
    private List<LogisticsBean> list;
    private Context context;
    private LayoutInflater inflater;

    public LogisticInfoAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<LogisticsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Redrawing after the append re-runs getView for every visible row, so the row that was last
     * before the append loses its bottom segment and becomes a middle row.
     */
    public void addList(List<LogisticsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids do not follow an entry when the list is replaced
        // or grows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder;
        if (convertView == null) {
            // Inflated without a parent, so the layout_* attributes on the row layout's root are
            // not applied. The tag links the holder to this view so later calls can reuse it.
            convertView = inflater.inflate(R.layout.adapter_logistic_info, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        hoder.option = list.get(position);
        // index must be set before update, because the segment choice and the colours are read
        // from it.
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    /**
     * Used only as a holder for the looked-up views. It is created and found again through the
     * ListView row's tag, not by a RecyclerView.
     */
    private class MyHoder extends RecyclerView.ViewHolder {
        int index;
        LogisticsBean option;
        private TextView titleTv;
        private RelativeLayout botRl;
        private RelativeLayout middleRl;
        private RelativeLayout topRl;
        private TextView monthTv;
        private TextView secondTv;
        private TextView desTv;

        public MyHoder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            botRl = itemView.findViewById(R.id.botRl);
            middleRl = itemView.findViewById(R.id.middleRl);
            topRl = itemView.findViewById(R.id.topRl);
            monthTv = itemView.findViewById(R.id.monthTv);
            secondTv = itemView.findViewById(R.id.secondTv);
            desTv = itemView.findViewById(R.id.desTv);
        }

        public void update() {
            try {
                // gmtCreate is read as epoch milliseconds in string form. A null or non-numeric
                // value throws here, is printed, and leaves the date fields empty, so the rest of
                // the row still binds.
                String mouth = DateFormatCacher.getSDF10().format(Long.valueOf(option.getGmtCreate()));
                String second = DateFormatCacher.getSDF12().format(Long.valueOf(option.getGmtCreate()));
                monthTv.setText(mouth);
                secondTv.setText(second);
            } catch (Exception e) {
                e.printStackTrace();
                monthTv.setText("");
                secondTv.setText("");
            }

            titleTv.setText(option.getTitle());
            desTv.setText(option.getRemark());
            // All three segments are hidden first, so a reused row never keeps the segment of the
            // position it showed before.
            middleRl.setVisibility(View.GONE);
            topRl.setVisibility(View.GONE);
            botRl.setVisibility(View.GONE);
            // With a single entry, no segment is shown and the text colours are not set here.
            // Example with three entries: index 0 shows topRl; index 2 equals getCount() - 1 and
            // shows botRl; index 1 shows middleRl. Only the last row uses its own title and remark
            // colours.
            if (getCount() > 1) {
                if (index == 0) {
                    topRl.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(context.getResources().getColor(R.color.color_c5));
                    desTv.setTextColor(context.getResources().getColor(R.color.color_c5));
                } else if (index == getCount() - 1) {
                    botRl.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(context.getResources().getColor(R.color.bg_vercode));
                    desTv.setTextColor(context.getResources().getColor(R.color.color_c4));
                } else {
                    middleRl.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(context.getResources().getColor(R.color.color_c5));
                    desTv.setTextColor(context.getResources().getColor(R.color.color_c5));
                }
            }
        }
    }
}
