/*
 * Displays saved search history entries (SelectHistroyModel) and reruns the search when an entry
 * is tapped. An entry is a route search when its type is "0" and a company-name search otherwise.
 * update labels a route as the from path, "到" and the to path, and labels a company search by its
 * name. A tap opens SelectResultActivity with select_type "0" plus the route paths and city and
 * area codes, or with select_type "1" plus the company name.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.SelectResultActivity;
import com.valbetec.app.model.SelectHistroyModel;
import com.valbetec.app.utils.ClickUtils;

import java.util.List;

public class HistroyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SelectHistroyModel> list;

    public HistroyAdapter(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<SelectHistroyModel> li) {
        // The caller's list is kept by reference; a null list yields zero rows through getCount.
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
            convertView = inflater.inflate(R.layout.adapter_histroy, null);
            holder = new MyHoder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHoder) convertView.getTag();
        }
        // Rebinding the holder's fields on every call keeps the click listener, set once per
        // holder, pointed at the entry the row now shows.
        holder.option = list.get(arg0);
        holder.index = arg0;
        holder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView histroyTv;

        SelectHistroyModel option;
        int index;

        public MyHoder(View itemView) {
            super(itemView);
            histroyTv = itemView.findViewById(R.id.histroyTv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils reports as too quick are ignored, so one tap opens at
                    // most one result screen.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent it = new Intent(context, SelectResultActivity.class);
                    // Any type other than "0", null included, is handled as a company search,
                    // since "0".equals returns false for it.
                    if("0".equals(option.getType())) {
                        // Every tap sets select_type, so the result screen gets either the six
                        // route extras or the single company-name extra, never both.
                        it.putExtra("select_type", "0");
                        it.putExtra("from_path", option.getPathFrom());
                        it.putExtra("to_path", option.getPathTo());
                        it.putExtra("TO_CITY_CODE", option.getToCityCode());
                        it.putExtra("TO_AREA_CODE", option.getToAreaCode());
                        it.putExtra("FROM_CITY_CODE", option.getFromCityCode());
                        it.putExtra("FROM_AREA_CODE", option.getFromAreaCode());
                    } else {
                        it.putExtra("select_type", "1");
                        it.putExtra("company_name", option.getCompanyName());
                    }
                    context.startActivity(it);
                }
            });
        }

        public void update() {
            if("0".equals(option.getType())) {
                // Example: from path "A" and to path "B" display as "A到B"; the same type test as
                // the click handler picks the label.
                histroyTv.setText(option.getPathFrom() + "到" + option.getPathTo());
            } else {
                histroyTv.setText(option.getCompanyName());
            }
        }
    }
}
