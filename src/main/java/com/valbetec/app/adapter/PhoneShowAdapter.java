/*
 * Shows phone numbers as tappable rows, one of which can be drawn highlighted. A tap that does not
 * come too soon after the previous one passes the row's index and number to the listener. The
 * adapter does not move the highlight itself. The caller does that with setPosition and must then
 * refresh the list, because setPosition does not notify. A pos of -1 leaves every row plain.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.utils.ClickUtils;

import java.util.List;

public class PhoneShowAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; -1, or any index outside the list, highlights nothing.
     */
    int pos = -1;

    /**
     * Only stores the index. Rows keep their old backgrounds until the list is redrawn, for
     * example by notifyDataSetChanged or setList.
     */
    public void setPosition(int pos) {
        this.pos = pos;
    }

    public int getPosition() {
        return pos;
    }

    public PhoneShowAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list passed to setList, so setList must be called first.
     */
    public void addList(List<String> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_phone_show, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        int index;
        String option;
        private TextView hmTv;
        private LinearLayout hmLl;

        public MyHoder(View itemView) {
            super(itemView);
            hmTv = itemView.findViewById(R.id.hmTv);
            hmLl = itemView.findViewById(R.id.hmLl);
            // Set once per holder. index and option are read at tap time, so a reused view reports
            // the row it is showing now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*******
                     * 防止快速点击事件
                     *******/
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Taps made before a listener is set are ignored.
                    if (listener != null) {
                        listener.itemClick(index, option);
                    }
                }
            });
        }

        public void update() {
            hmTv.setText(option);
            // The background is set in both branches, so a reused view does not keep another row's
            // highlight.
            if (index == pos) {
                hmLl.setBackgroundResource(R.drawable.bg_yellow_16);
            } else {
                hmLl.setBackgroundResource(R.drawable.bg_gray_15);
            }
        }


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by all holders, and each holder reads it at tap time, so replacing it also affects
     * rows already on screen.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClick(int position, String data);
    }
}
