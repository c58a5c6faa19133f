/*
 * Binds advert entries to rows that show a round image and a name. A tapped row is handed to
 * AdsPresent together with the context and city code given to the constructor.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valbetec.app.R;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.presentation.AdsPresent;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class MiddleAdapter extends QuickAdapter<AdvertsModel> {

    private Context context;
    private String cityCode;

    public MiddleAdapter(List<AdvertsModel> datas, Context context, String cityCode) {
        super(datas);
        this.context = context;
        this.cityCode = cityCode;
    }

    @Override
    public void convert(VH holder, AdvertsModel data, int position) {
        ImageView middleIv = (ImageView) holder.getView(R.id.middleIv);
        TextView middleTv = (TextView) holder.getView(R.id.middleTv);
        middleTv.setText(data.getAdvertName());
        // Rows with no picture record skip loading and show the placeholder directly.
        if (data.getPictureContentLinkVO() != null) {
            // The image is circle-cropped and kept out of both the disk cache and the memory
            // cache, so every bind fetches the picture again instead of showing a cached copy.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            GlideHelp.requestManager().load(data.getPictureContentLinkVO().getPictureUrl()).placeholder(R.mipmap.pic_zxhd).apply(options).dontAnimate().into(middleIv);
        } else {
            // Clearing first cancels any load still running for this reused view, so a late
            // picture from an earlier row cannot replace the placeholder.
            GlideHelp.requestManager().clear(middleIv);
            middleIv.setImageResource(R.mipmap.pic_zxhd);
        }
        // Set on each bind so the tap uses this row's advert.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsPresent.getInstance().linkToNext(data, context, cityCode);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_middle_list;
    }
}
