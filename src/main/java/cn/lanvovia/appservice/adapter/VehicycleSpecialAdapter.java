/*
 * Shows the attached pictures of a vehicle special entry as a gallery, one image per item with a
 * single view type. addItems appends pictures and clearData removes them all, each followed by a
 * full refresh. Each bind loads the picture path with Glide into the holder's ImageView, with a
 * holder drawable for the loading and failure states.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.VehicleSpecialListResultBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VehicycleSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the pictures displayed. Only addItems and clearData modify the list.
     */
    private ArrayList<VehicleSpecialListResultBean.AttachPictureList> mList = new ArrayList<>();
    private Context mContext;

    public VehicycleSpecialAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout and holder, so viewType plays no part.
        return new VehicleFixedPicHolderView(LayoutInflater.from(mContext)
                .inflate(R.layout.gallery_img_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looks up the row by the position being bound.
        VehicleSpecialListResultBean.AttachPictureList pictureInfo = mList.get(position);

        // centerCrop scales the picture to fill the whole view and trims the overflow. The
        // RESOURCE strategy stores the decoded, transformed image on disk instead of the source
        // data.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.holder1)
                .placeholder(R.drawable.holder1)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide is tied to the adapter's context. Loading into a recycled ImageView replaces the
        // request left from its previous item.
        Glide.with(mContext)
                .load(pictureInfo.getPicturePath())
                .apply(myOptions)
                .into(((VehicleFixedPicHolderView) holder).imageView);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addItems(List<VehicleSpecialListResultBean.AttachPictureList> list) {
        // The pictures are appended after the existing ones, and every item is then rebound.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // After clearing, the count is 0, so the gallery shows no items.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The class is static, so the holder keeps no adapter reference, only its ImageView.
     */
    private static class VehicleFixedPicHolderView extends RecyclerView.ViewHolder {
        ImageView imageView;

        VehicleFixedPicHolderView(View itemView) {
            super(itemView);
            // The gallery layout must provide this id. Otherwise imageView stays null and the
            // bind's load target fails.
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
