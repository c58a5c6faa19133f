/*
 * Lists evaluations. Each row shows the reviewer's circular avatar, name, formatted date, text, a
 * row of score icons and a horizontal strip of pictures. setList replaces the data and addList
 * appends more items to it. getView rebinds a reused holder and calls update, which rebuilds the
 * score icons and attaches a new BrowseAdapter to the picture strip on every bind. Tapping the
 * avatar opens BigPicDialog with the avatar URL.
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
import com.valbetec.app.utils.DateFormatCacher;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class AllEvaAdapter extends BaseAdapter {

    private List<EvaluateVOSModel> list;
    private Context context;
    private LayoutInflater inflater;

    public AllEvaAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setList(List<EvaluateVOSModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object last given to setList, so the caller's list grows too. setList
     * must have been called first with a non-null, modifiable list, or this throws.
     */
    public void addList(List<EvaluateVOSModel> list) {
        this.list.addAll(list);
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
            convertView = inflater.inflate(R.layout.adapter_all_evalute, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // Rebinding option here makes the avatar click and update use the evaluation now at this
        // position; getCount keeps list non-null on this path.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        int index;
        EvaluateVOSModel option;
        private TextView customerNameTv, customerTimeTv, customerContentTv;
        private ImageView customHeadIv;
        private LinearLayout picViewGroup;
        private RecyclerView browseRecycleView;

        public MyHoder(View itemView) {
            super(itemView);
            customerNameTv = itemView.findViewById(R.id.customerNameTv);
            customerTimeTv = itemView.findViewById(R.id.customerTimeTv);
            customHeadIv = itemView.findViewById(R.id.customHeadIv);
            picViewGroup = itemView.findViewById(R.id.picViewGroup);
            customerContentTv = itemView.findViewById(R.id.customerContentTv);
            browseRecycleView = itemView.findViewById(R.id.browseRecycleView);


            customHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Reads the avatar URL of whichever option is bound at tap time.
                    new BigPicDialog(context, option.getUserAvatar()).show();
                }
            });
        }

        public void update() {
            customerNameTv.setText(option.getUserName());
            // Circle crop gives the round avatar. Both disk and memory caches are skipped, so
            // every bind fetches the image again.
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            GlideHelp.requestManager().load(option.getUserAvatar()).placeholder(R.mipmap.pic_circle_logo).apply(options).dontAnimate().into(customHeadIv);

            try {
                // getEvaluateDate must be a decimal count of epoch milliseconds. Anything else
                // throws, is only logged, and the time view is cleared.
                String date = DateFormatCacher.getSDF10().format(Long.valueOf(option.getEvaluateDate()));
                customerTimeTv.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
                customerTimeTv.setText("");
            }
            // Score icons and the picture strip are rebuilt from scratch on each bind because the
            // row view is reused.
            customerContentTv.setText(option.getEvaluateContent());
            XLog.d("count:" + option.getScore());
            initPoint(option.getScore(), picViewGroup);
            initBrowseView(context, browseRecycleView, option.getPictureVOs());
        }

        // One icon per score point
        private void initPoint(int count, LinearLayout linearView) {
            // update passes picViewGroup as linearView, so clearing the field and adding to the
            // parameter act on the same layout. Clearing first stops icons piling up on a reused
            // row. A score of 3 adds three 30x30 pixel icons, each with an 8 pixel right margin; a
            // score of zero or below adds none.
            picViewGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
                lp.setMargins(0, 0, 8, 0);
                ImageView icon = new ImageView(context);
                icon.setLayoutParams(lp);
                icon.setBackgroundResource(R.mipmap.pic_browse_icon);
                linearView.addView(icon);
            }
        }

        private void initBrowseView(Context context, RecyclerView recyclerView, List<PictureEvaBean> urlList) {
            // A fresh adapter and horizontal layout manager are attached on every bind rather than
            // updating the existing ones.
            BrowseAdapter adapter = new BrowseAdapter(urlList, context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

}
