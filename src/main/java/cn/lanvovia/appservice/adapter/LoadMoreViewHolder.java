/*
 * Holds a list row whose root view is the progress indicator itself, so the constructor casts that
 * view to ProgressBar.
 */
package cn.lanvovia.appservice.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public LoadMoreViewHolder(View view) {
        super(view);
        progressBar = (ProgressBar) view;
    }
}
