/*
 * Shows a list of advert images, one AdvertsModel per row, each loaded through Glide with a center
 * crop and rounded corners. Rows reuse a tag holder whose option is rebound on each getView.
 * Tapping a row passes that model and the adapter's context to AdsPresent.linkToNext.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valbetec.app.R;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.presentation.AdsPresent;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class AdsAdapter extends BaseAdapter {

    private List<AdvertsModel> list;
    private Context context;
    private LayoutInflater inflater;

    public AdsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference; null shows no rows.
     */
    public void setList(List<AdvertsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_ads_list, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // Rebinding option here lets the click listener set once in the holder constructor open
        // the advert now shown.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        int index;
        AdvertsModel option;
        private ImageView adsImageView;

        public MyHoder(View itemView) {
            super(itemView);
            adsImageView = itemView.findViewById(R.id.adsImageView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdsPresent.getInstance().linkToNext(option, context, null);
                }
            });
        }

        public void update() {
            // Models without picture data get an empty image instead of a placeholder.
            if (option.getPictureContentLinkVO() != null) {
                // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
                // bitmap; Glide takes the radius 6 in pixels.
                RequestOptions options = new RequestOptions()
                        //多重变换
                        .transform(new CenterCrop()
                                , new RoundedCorners(6));
                GlideHelp.requestManager().load(option.getPictureContentLinkVO().getPictureUrl())
                        .placeholder(R.mipmap.pic_test).apply(options).dontAnimate()
                        .into(adsImageView);
            } else {
                // Clearing cancels any load still pending for this recycled view, and dropping the
                // drawable keeps the previous row's image from showing.
                GlideHelp.requestManager().clear(adsImageView);
                adsImageView.setImageDrawable(null);
            }
        }
    }

}
