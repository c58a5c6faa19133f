/*
 * Binds a list of evaluation entries to list rows, one row per EvaluateVOSModel. getView reuses a
 * row through the holder kept in its tag, points the holder at the entry, then update fills in the
 * name, a circle-cropped avatar, the comment text, one icon per score point and a horizontal
 * RecyclerView of pictures. Tapping the avatar opens a BigPicDialog with the avatar of whichever
 * entry the row shows at that moment.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.bean.PictureEvaBean;
import com.valbetec.app.dialog.BigPicDialog;
import com.valbetec.app.model.EvaluateVOSModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

    /**
     * Null until setList runs; getCount and getItem treat null as an empty list, while addList
     * appends into it, so setList has to come first.
     */
    private List<EvaluateVOSModel> list;

    private Context context;
    private LayoutInflater inflater;

    public EvaluateAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Keeps the caller's list itself, not a copy, so later addList calls also grow the caller's
     * list.
     */
    public void setList(List<EvaluateVOSModel> list) {
        this.list = list;

        this.notifyDataSetChanged();
    }

    public void addList(List<EvaluateVOSModel> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so the list can be shown before any data arrives.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.adapter_evaluate, null);
            hoder = new MyHoder(convertView);
            // The holder rides in the tag so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // Holder fields are overwritten on every bind, so the avatar listener, attached once in
        // the constructor, reads the entry the row shows now.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }


    /**
     * Used only from getView of this BaseAdapter; the RecyclerView.ViewHolder base just keeps the
     * row view as itemView.
     */
    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView customerNameTv;
        private ImageView customHeadIv;

        private LinearLayout picViewGroup;
        private TextView customerContentTv;
        private RecyclerView browseRecycleView;

        int index;
        EvaluateVOSModel option;

        public MyHoder(View itemView) {
            super(itemView);

            customerNameTv = itemView.findViewById(R.id.customerNameTv);
            customHeadIv = itemView.findViewById(R.id.customHeadIv);
            picViewGroup = itemView.findViewById(R.id.picViewGroup);

            customerContentTv = itemView.findViewById(R.id.customerContentTv);
            browseRecycleView = itemView.findViewById(R.id.browseRecycleView);


            customHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {  // 防止快速重复点击
                        return;
                    }

                    // option is read at click time, so a reused row opens the avatar of its newest
                    // entry.
                    new BigPicDialog(context,option.getUserAvatar()).show();


                }
            });

        }

        public void update() {
            customerNameTv.setText(option.getUserName());

            // With the circle crop and both disk and memory caching off, each bind loads the
            // avatar again.
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);//不做内存缓存

            GlideHelp.requestManager().load(option.getUserAvatar())
                    .placeholder(R.mipmap.pic_circle_logo)
                    .apply(options).dontAnimate()
                    .into(customHeadIv);


            {
                customerContentTv.setText(option.getEvaluateContent());
            }
            {

                XLog.d("count:"+option.getScore());
                // The score is the icon count: a score of 4 gives four icons, and 0 or a negative
                // score leaves the group empty.
                initPoint(option.getScore(), picViewGroup);
            }
            {
                initBrowseView(context, browseRecycleView, option.getPictureVOs());
            }

        }

        private void initPoint(int count, LinearLayout linearView) {
            // Clearing first keeps icons from a previous entry from piling up when the row is
            // reused.
            picViewGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                // Sizes are raw pixels, so each icon is 30x30 px with 8 px to its right; 4 icons
                // take 152 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
                params.setMargins(0, 0, 8, 0);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);

                imageView.setBackgroundResource(R.mipmap.pic_browse_icon);
                linearView.addView(imageView);
            }
        }

        private void initBrowseView(Context context, RecyclerView mRecyclerView, List<PictureEvaBean> urlList) {
            // A new adapter and layout manager are made on every bind, replacing whatever the
            // reused RecyclerView showed.
            BrowseAdapter mAdapter = new BrowseAdapter(urlList, context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


}
