/*
 * Shows pictures loaded by Glide from path strings and, while a load is running, a progress row
 * after the last picture. The loadingMore flag is the shared switch: getItemCount adds one row for
 * it, getItemViewType maps the position after the data to the loading type, and onCreateViewHolder
 * and onBindViewHolder dispatch on that type. The two LoadMore callbacks flip the flag and notify
 * only the inserted or removed row. addItems and clearData redraw the whole list.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.HomeImgItemBean;
import cn.lanvovia.appservice.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Image gallery loaded with Glide. Image positions report TYPE_NORMAL; while loading more, a
 * trailing TYPE_LOADING_MORE row is counted by getItemCount.
 */
public class LineImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMore {
    /**
     * Kept distinct from TYPE_NORMAL so the two view types never share recycled holders.
     */
    private static final int TYPE_LOADING_MORE = -1;
    private static final int TYPE_NORMAL = 1;
    private Context mContext;
    private boolean loadingMore;
    private ArrayList<HomeImgItemBean.HomeAttachPictureList> homeImgItemBeanArrayList = new ArrayList<>();


    public LineImgAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two constants; getItemViewType only ever returns
        // those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LOADING_MORE:
                holder = new LoadingMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.common_infinite_loading, parent, false));
                break;
            case TYPE_NORMAL:
                holder = new LineImgAdapter.HomeImgHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_img_layout, parent, false));
                break;
            default:
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position so that the cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_NORMAL:
                bindViewHolderNormal((HomeImgHolder) holder, position);
                break;
            case TYPE_LOADING_MORE:
                bindLoadingViewHold((LoadingMoreHolder) holder, position);
                break;
        }
    }

    private void bindViewHolderNormal(LineImgAdapter.HomeImgHolder holder, int position) {
        HomeImgItemBean.HomeAttachPictureList homeImgItemBean = homeImgItemBeanArrayList.get(position);
        // holder1 is shown while the image loads and if it fails, and DiskCacheStrategy.RESOURCE
        // stores the decoded, transformed image on disk instead of the source data.
        RequestOptions myOptions = new RequestOptions().
                fitCenter().
                error(R.drawable.holder1).
                placeholder(R.drawable.holder1).
                fitCenter().
                diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        LogUtil.print("xx", homeImgItemBean.getPicturePath());
        Glide.with(mContext)
                .load(homeImgItemBean.getPicturePath())
                .apply(myOptions)
                .into(holder.imageView);
    }

    private void bindLoadingViewHold(LoadingMoreHolder holder, int position) {
        holder.progressBar.setVisibility(loadingMore ? View.VISIBLE : View.INVISIBLE);
    }

    private int getDataItemCount() {
        return this.homeImgItemBeanArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 pictures and loadingMore set, position 10 is the progress row; when the
        // flag is clear, getItemCount stops at 10, so no position reaches this branch.
        if (position >= getDataItemCount() && loadingMore) {
            return TYPE_LOADING_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + (loadingMore ? 1 : 0);
    }

    public void addItems(List<HomeImgItemBean.HomeAttachPictureList> list) {
        homeImgItemBeanArrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void loadingStart() {
        // The guard stops a second call from announcing another progress row while one is already
        // shown.
        if (!loadingMore) {
            loadingMore = true;
            // The flag is set first so that getItemCount already includes the new row; with 10
            // pictures, position 10 is reported as inserted.
            notifyItemInserted(getLoadingMoreItemPosition());
        }
    }

    private int getLoadingMoreItemPosition() {
        // Returns -1 when no progress row exists.
        return loadingMore ? getItemCount() - 1 : -1;
    }

    @Override
    public void loadingfinish() {
        if (loadingMore) {
            // The position must be read while the flag is still true, because clearing it removes
            // the row from getItemCount and this method would then return -1.
            int loadingPos = getLoadingMoreItemPosition();
            loadingMore = false;
            notifyItemRemoved(loadingPos);
        }
    }

    public void clearData() {
        this.homeImgItemBeanArrayList.clear();
        notifyDataSetChanged();
    }


    private static class LoadingMoreHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingMoreHolder(View itemView) {
            super(itemView);
            // The loading layout's root view must itself be a ProgressBar, or this cast throws
            // ClassCastException.
            progressBar = (ProgressBar) itemView;
        }
    }

    private static class HomeImgHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        HomeImgHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }

    }
}
