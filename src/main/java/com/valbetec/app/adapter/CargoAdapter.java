/*
 * Shows a list of cargo names, one text row per CargosModel. For a new row, getView inflates
 * adapter_histroy, wraps it in a holder and keeps that holder in the row's tag. A recycled row's
 * holder is simply rebound to the item at the given position. The list can only be replaced
 * through setList; there is no append method.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.CargosModel;

import java.util.List;

public class CargoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setList runs. getCount reports 0 meanwhile, so getView is not asked for
     * rows.
     */
    private List<CargosModel> list;
    private LayoutInflater inflater;

    public CargoAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setList(List<CargosModel> list) {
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

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_histroy, null);

            holder = new MyHoder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (MyHoder) convertView.getTag();
        }

        // Rebinding here is what makes a recycled row show the cargo at its new position.
        holder.option = list.get(position);
        holder.index = position;
        holder.update();

        return convertView;
    }


    private class MyHoder extends RecyclerView.ViewHolder {

        private TextView histroyTv;

        int index;
        CargosModel option;

        public MyHoder(View itemView) {
            super(itemView);
            histroyTv = itemView.findViewById(R.id.histroyTv);
        }


        /**
         * Sets the cargo name on each bind, overwriting what a recycled row showed before.
         */
        public void update() {

            histroyTv.setText(option.getCargosName());
        }
    }

}
