/*
 * Lists company sites as single-choice rows with a check mark on the chosen one. Tapping a row
 * stores its index in selectPostion and redraws every row, and update() shows the check icon only
 * on the row whose index matches. Callers read the choice through getSelectPostion.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.bean.CompanySiteBean;

import java.util.List;

public class PickSiteAdapter extends BaseAdapter {
    private List<CompanySiteBean> list;
    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts at 0, so the first site is checked before any tap. setList does not reset it, so a
     * new list keeps the old position.
     */
    private int selectPostion = 0;

    public PickSiteAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<CompanySiteBean> list) {
        this.list = list;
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

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tihuo, null);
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
        private ImageView correctIv;
        private TextView typeTv;

        CompanySiteBean option;
        int index;

        public MyHoder(View view) {
            super(view);
            correctIv = view.findViewById(R.id.correctIv);
            typeTv = view.findViewById(R.id.typeTv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is refreshed on every getView, so this records the position of the row
                    // shown at tap time.
                    selectPostion = index;
                    // A full redraw is needed because the previously checked row must also hide
                    // its icon.
                    notifyDataSetChanged();
                }
            });
        }

        public void update() {
            typeTv.setText(option.siteName);
            if (index == selectPostion) {
                correctIv.setVisibility(View.VISIBLE);
            } else {
                correctIv.setVisibility(View.GONE);
            }
        }
    }
}
