/* Stand-in for Android-PickerView (not served by any registry): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Lists the first level's items; a click picks one and moves on to the next level, and a click on
 * the last level reports the picked indexes and closes. returnData() reports the indexes picked so
 * far (0 where nothing was picked).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final ArrayAdapter<String> adapter;
    private final int[] selected = new int[3];
    private int level;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean outSideCancelable) {
        super(context);
        this.listener = listener;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // The library never reports on a pick: its wheels show all levels at once, and
        // onOptionsSelect fires only through returnData(), from its confirm button or the app's
        // own layout. Here a click on the last level reports and closes by itself.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[level] = position;
                List<T> next = level < 2 ? itemsOf(level + 1) : null;
                if (next != null && !next.isEmpty()) {
                    level++;
                    fillList();
                } else {
                    returnData();
                    dismiss();
                }
            }
        });
        init(layoutRes, customListener, outSideCancelable, listView);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        selected[0] = selected[1] = selected[2] = 0;
        level = 0;
        fillList();
    }

    @Override
    public void show() {
        level = 0;
        fillList();
        super.show();
    }

    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], contentView);
        }
    }

    private List<T> itemsOf(int lv) {
        if (lv == 0) {
            return options1Items;
        }
        if (lv == 1) {
            return options2Items != null && selected[0] < options2Items.size() ? options2Items.get(selected[0]) : null;
        }
        if (options3Items == null || selected[0] >= options3Items.size()) {
            return null;
        }
        List<List<T>> cities = options3Items.get(selected[0]);
        return cities != null && selected[1] < cities.size() ? cities.get(selected[1]) : null;
    }

    private void fillList() {
        adapter.clear();
        List<T> items = itemsOf(level);
        if (items != null) {
            for (T item : items) {
                adapter.add(String.valueOf(item));
            }
        }
    }
}
