/*
 * Shows a gallery of pictures for a fixed vehicle detail, one image per item with a single view
 * type. addItems appends pictures and clearData empties the list, each followed by a full refresh.
 * Each bind loads the picture path with Glide into the holder's ImageView, using a holder drawable
 * while loading and on failure.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VehicycleFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the rows shown. Only addItems and clearData change the list.
     */
    private ArrayList<VehicycleFixedDetailResultBean.PictureInfo> mList = new ArrayList<>();
    private Context mContext;

    public VehicycleFixedAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout and holder, so viewType is ignored.
        return new VehicleFixedPicHolderView(LayoutInflater.from(mContext)
                .inflate(R.layout.gallery_img_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looks up the row by the position being bound.
        VehicycleFixedDetailResultBean.PictureInfo pictureInfo = mList.get(position);

        // fitCenter scales the whole picture to fit inside the view without cropping. The RESOURCE
        // strategy caches the decoded and transformed image on disk instead of the original data.
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .error(R.drawable.holder1)
                .placeholder(R.drawable.holder1)
                .fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide is tied to the adapter's context. A new load into the same ImageView replaces the
        // one left from the holder's previous row.
        Glide.with(mContext)
                .load(pictureInfo.getPicturePath())
                .apply(myOptions)
                .into(((VehicleFixedPicHolderView) holder).imageView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addItems(List<VehicycleFixedDetailResultBean.PictureInfo> list) {
        // The new pictures go after the existing ones, and the full refresh rebinds every item.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // After clearing, getItemCount is 0 and nothing is bound.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The class is static and so holds no adapter reference. Only the ImageView is kept.
     */
    private static class VehicleFixedPicHolderView extends RecyclerView.ViewHolder {
        ImageView imageView;

        VehicleFixedPicHolderView(View itemView) {
            super(itemView);
            // The layout must contain a view with this id. Otherwise the field stays null and the
            // Glide load target fails.
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
