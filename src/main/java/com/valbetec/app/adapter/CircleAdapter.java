/*
 * Feeds a list-based view with one row per AdvertsModel, each showing a title and a circle-cropped
 * picture from the advert's picture link. setList swaps the backing list and triggers a redraw.
 * getView reuses recycled rows through a holder kept in the view tag, binds the current advert to
 * it and calls update. Tapping a row passes that row's advert to AdsPresent.linkToNext with the
 * adapter's context.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valbetec.app.R;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.presentation.AdsPresent;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class CircleAdapter extends BaseAdapter {

    /**
     * Null until setList is called; getCount then reports zero, so no rows are requested.
     */
    private List<AdvertsModel> list;
    private LayoutInflater inflater;
    private Context context;

    public CircleAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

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
        MyHoder item;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the tag so later calls that get
            // this recycled view can skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_circle_logistics, null);
            item = new MyHoder(convertView);
            convertView.setTag(item);
        } else {
            item = (MyHoder) convertView.getTag();
        }
        item.index = position;
        // The holder follows the recycled view, not the position, so option must be reassigned
        // here before update runs and before any later click reads it.
        item.option = list.get(position);
        item.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView circleTv;
        private ImageView circleIv;
        int index;
        private AdvertsModel option;

        public MyHoder(View itemView) {
            super(itemView);
            circleTv = itemView.findViewById(R.id.circleTv);
            circleIv = itemView.findViewById(R.id.circleIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads option at click time, so it opens whichever advert the row was last
                    // bound to.
                    AdsPresent.getInstance().linkToNext(option, context, null);
                }
            });
        }

        public void update() {
            // When the advert has no picture link the row's title and picture are cleared.
            if (option.getPictureContentLinkVO() == null) {
                circleTv.setText(null);
                // Cancelling the Glide request matters because a recycled row may still have a
                // load in flight for its previous advert that would otherwise land in this image
                // view.
                GlideHelp.requestManager().clear(circleIv);
                circleIv.setImageDrawable(null);
            } else {
                circleTv.setText(option.getPictureContentLinkVO().getTitle());
                // Neither disk nor memory caching is used, so the picture is fetched from the URL
                // on each bind; the placeholder shows until it arrives.
                RequestOptions requestOptions = RequestOptions.circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);
                GlideHelp.requestManager()
                        .load(option.getPictureContentLinkVO().getPictureUrl())
                        .placeholder(R.mipmap.pic_circle_1)
                        .apply(requestOptions)
                        .dontAnimate()
                        .into(circleIv);
            }
        }
    }
}
