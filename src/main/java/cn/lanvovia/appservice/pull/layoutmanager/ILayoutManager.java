/*
 * Wraps a RecyclerView.LayoutManager, lets a BaseListAdapter be attached to it, and reports the
 * position of the last visible item.
 */
package cn.lanvovia.appservice.pull.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvovia.appservice.pull.BaseListAdapter;

public interface ILayoutManager {
    RecyclerView.LayoutManager getLayoutManager();

    void setUpAdapter(BaseListAdapter adapter);

    int findLastVisiblePosition();
}
