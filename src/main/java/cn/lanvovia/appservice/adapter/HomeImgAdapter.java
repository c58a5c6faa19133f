package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.HomeImgItemBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's advert pictures, loaded with Glide (holder1 while loading and on failure).
 */
public class HomeImgAdapter extends RecyclerView.Adapter<HomeImgAdapter.HomeImgHolder> implements LoadMore {
    private Context mContext;
    private boolean loadingMore;
    private ArrayList<HomeImgItemBean.HomeAttachPictureList> homeImgItemBeanArrayList = new ArrayList<>();

    public HomeImgAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public HomeImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeImgHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_img_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeImgHolder holder, int position) {
        HomeImgItemBean.HomeAttachPictureList picture = homeImgItemBeanArrayList.get(holder.getAdapterPosition());
        RequestOptions myOptions = new RequestOptions()
                .fitCenter()
                .error(R.drawable.holder1)
                .placeholder(R.drawable.holder1)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext)
                .load(picture.getPicturePath())
                .apply(myOptions)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return homeImgItemBeanArrayList.size();
    }

    /** Appends and redraws the whole list. */
    public void addItems(List<HomeImgItemBean.HomeAttachPictureList> list) {
        homeImgItemBeanArrayList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        homeImgItemBeanArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void loadingStart() {
        loadingMore = true;
    }

    @Override
    public void loadingfinish() {
        loadingMore = false;
    }

    static class HomeImgHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        HomeImgHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
