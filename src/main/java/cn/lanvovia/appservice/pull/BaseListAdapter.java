package cn.lanvovia.appservice.pull;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a pull list (the adapter an ILayoutManager sets up).
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
