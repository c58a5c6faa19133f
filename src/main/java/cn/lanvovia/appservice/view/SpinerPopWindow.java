package cn.lanvovia.appservice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list under a view (showAsDropDown): each item shows its toString(); a tap goes to
 * the listener with the item's position. Tapping outside closes it.
 */
public class SpinerPopWindow<T> extends PopupWindow {
    private final ArrayAdapter<T> adapter;

    public SpinerPopWindow(Context context, AdapterView.OnItemClickListener listener) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void clear() {
        adapter.clear();
    }

    public void addItems(List<T> items) {
        adapter.addAll(items);
    }
}
