/*
 * Lists search results, one SearchRetModel name per row, with recycled rows holding their views in
 * a tagged holder. setList replaces the results and redraws. Tapping a row hands that row's model
 * to the SearchListener given through setListener, so setListener must be called before rows can
 * be tapped.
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
import com.valbetec.app.model.SearchRetModel;

import java.util.List;

public class EditResultAdapter extends BaseAdapter {

    private List<SearchRetModel> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Called without a null check from the row click handler.
     */
    private SearchListener listener;

    public EditResultAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<SearchRetModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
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
            convertView = inflater.inflate(R.layout.adpater_edit_list, null);
            item = new MyHoder(convertView);
            convertView.setTag(item);
        } else {
            item = (MyHoder) convertView.getTag();
        }
        // Rebound on every call because the holder moves with the recycled view; the click handler
        // reads this field when tapped.
        item.option = list.get(position);
        item.index = position;
        item.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView seachResultTv;
        SearchRetModel option;
        int index;

        public MyHoder(View itemView) {
            super(itemView);
            seachResultTv = itemView.findViewById(R.id.seachResultTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delivers whichever result the row shows at tap time.
                    listener.getData(option);
                }
            });
        }

        public void update() {
            seachResultTv.setText(option.getName());
        }
    }

    /**
     * Implemented by the owner to receive the result the user tapped.
     */
    public interface SearchListener {
        void getData(SearchRetModel model);
    }
}
