/*
 * Adds to PagerSnapHelper's one-page snapping a scroll listener that, each time the list stops,
 * reports the adapter position of the view it snapped to through SnapViewChangeListner.
 */
package cn.lanvovia.appservice.utils;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal picture list one page at a time and tells the listener which item it came to
 * rest on (for the indicator dots).
 */
public class CustomSnapHelper extends PagerSnapHelper {
    private SnapViewChangeListner snapListner;

    public interface SnapViewChangeListner {
        void snapViewIndexChange(int index);
    }

    public void setSnapListner(SnapViewChangeListner listner) {
        this.snapListner = listner;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // The base class does the snapping and detaches from any earlier list; a null list only
        // detaches, so no listener is added.
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only the idle state counts, so a fling reports once, after the snap has settled,
                // not for every page passed.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || snapListner == null || rv.getLayoutManager() == null) {
                    return;
                }
                View snapView = findSnapView(rv.getLayoutManager());
                if (snapView != null) {
                    int index = rv.getLayoutManager().getPosition(snapView);
                    // A view not tied to a position yields NO_POSITION, which is not passed on.
                    if (index != RecyclerView.NO_POSITION) {
                        snapListner.snapViewIndexChange(index);
                    }
                }
            }
        });
    }
}
