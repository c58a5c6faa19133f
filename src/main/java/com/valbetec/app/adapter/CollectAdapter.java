/*
 * Lists CollectionModel entries, one row each, using a recycled row holder kept in the view tag.
 * setList replaces the list and redraws, and getView binds the item at the position to the holder
 * before calling update. Tapping a row opens CompanyDetailsActivity with the bound CollectionModel
 * in the "collectionModel" extra.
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
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.model.CollectionModel;

import java.util.List;

public class CollectAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference; null is treated as an empty list by getCount and getItem.
     */
    private List<CollectionModel> list;
    private Context context;
    private LayoutInflater inflater;

    public CollectAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<CollectionModel> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder item;
        if (convertView == null) {
            // Inflated once per recycled view; later calls reuse the holder stored in the tag.
            convertView = inflater.inflate(R.layout.item_collect_adapter, null);
            item = new MyHoder(convertView);
            convertView.setTag(item);
        } else {
            item = (MyHoder) convertView.getTag();
        }
        // Must be set on every bind because the holder moves with the recycled view, and the click
        // handler reads this field when tapped.
        item.option = list.get(position);
        item.index = position;
        item.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        int index;
        CollectionModel option;
        private TextView companyNameTv;

        public MyHoder(View itemView) {
            super(itemView);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CompanyDetailsActivity.class);
                    // Putting an object extra requires CollectionModel to be Serializable or
                    // Parcelable; the details screen reads it under this same key.
                    intent.putExtra("collectionModel", option);
                    context.startActivity(intent);
                }
            });
        }

        public void update() {

        }
    }
}
