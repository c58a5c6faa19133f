/*
 * Binds a list of InforModel items to rows of a BaseAdapter and reuses each inflated row through a
 * holder stored as the view's tag. getView copies the row's model and position into the holder,
 * and update then fills in the title, description, creation time, share/like/browse counts and a
 * picture loaded with Glide. Tapping the picture asks DataManager for the item's full details. On
 * success it opens InforDetailActivity with the returned model and the adapter's type; on failure
 * it shows the returned message in a toast. The type also hides the bottom time row when it equals
 * 3.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.InforDetailActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.InforModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.Utils;

import java.util.List;

public class InforAdapter extends BaseAdapter {
    /**
     * Null until setList is called. getCount and getItem treat null as empty, but addList calls
     * addAll on it directly, so setList must come first.
     */
    private List<InforModel> list;
    public InforAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setList(List<InforModel> logisticList) {
        // The caller's list object is kept, not a copy, so later addList calls grow that same
        // list.
        list = logisticList;
        notifyDataSetChanged();
    }
    public void addList(List<InforModel> logisticList) {
        list.addAll(logisticList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list == null ? null : list.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids follow row order and change whenever the list is
        // replaced.
        return arg0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adpater_infor_list, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // The holder is rebound on every call because a recycled view may have shown another item.
        // The click handler reads option when tapped, so it acts on the item currently shown.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }
    private Context context;
    private LayoutInflater inflater;
    /**
     * Forwarded to InforDetailActivity as the "_index" extra, and when equal to 3 it hides the
     * bottom time row.
     */
    private int type;
    /**
     * Caches the row's child views together with the current model so getView can rebind without
     * searching the view tree again.
     */
    private class MyHoder extends RecyclerView.ViewHolder {
        InforModel option;
        int index;
        private TextView titleTv;
        private TextView contentTv;
        private TextView timeTv;
        private TextView zfCountTv;
        private TextView dzCountTv;
        private TextView seeCountTv;
        private ImageView picUrlIv;
        private ImageView infoSeeIv;
        private RelativeLayout bottomTimeRl;
        private ImageView dzsIv;
        private ImageView zfsIv;
        public MyHoder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            zfCountTv = itemView.findViewById(R.id.zfCountTv);
            dzCountTv = itemView.findViewById(R.id.dzCountTv);
            seeCountTv = itemView.findViewById(R.id.seeCountTv);
            picUrlIv = itemView.findViewById(R.id.picUrlIv);
            infoSeeIv = itemView.findViewById(R.id.infoSeeIv);
            bottomTimeRl = itemView.findViewById(R.id.bottomTimeRl);
            dzsIv = itemView.findViewById(R.id.dzsIv);
            zfsIv = itemView.findViewById(R.id.zfsIv);
            // One listener serves all seven views, and onClick tells them apart by view id.
            picUrlIv.setOnClickListener(listener);
            zfsIv.setOnClickListener(listener);
            zfCountTv.setOnClickListener(listener);
            dzCountTv.setOnClickListener(listener);
            dzsIv.setOnClickListener(listener);
            infoSeeIv.setOnClickListener(listener);
            seeCountTv.setOnClickListener(listener);
        }
        /**
         * Field initializers run before the constructor body, so listener is already set when the
         * constructor attaches it to the views.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils.isFastDoubleClick reports true, so a quick double
                // tap does not start two detail requests.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.picUrlIv:
                        // The detail is fetched again by id instead of reusing the row's model.
                        // The activity is started from the callback with whatever model the
                        // request returned.
                        DataManager.getInstance().queryContentDetails(option.getId(), new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if (status.success) {
                                    InforModel model = (InforModel) status.obj;
                                    Intent intent = new Intent(context, InforDetailActivity.class);
                                    intent.putExtra("_model", model);
                                    intent.putExtra("_index", type);
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                }
            }
        };
        public void update() {
            titleTv.setText(option.getTitle());
            contentTv.setText(option.getDescription());
            String timeStr = "";
            // gmtCreate is a numeric string parsed with Long.valueOf and formatted by
            // Utils.formatUTC. An empty value, or one such as "abc" that throws
            // NumberFormatException inside the try, leaves timeStr as "" and the time blank.
            if (!TextUtils.isEmpty(option.getGmtCreate())) {
                try {
                    timeStr = Utils.formatUTC(Long.valueOf(option.getGmtCreate()), "yyyy.MM.dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            timeTv.setText(timeStr);
            // Appending "" turns each count into a String, so setText shows the number itself.
            zfCountTv.setText(option.getShareCount()+"");
            dzCountTv.setText(option.getLikeCount()+"");
            seeCountTv.setText(option.getBrowseCount()+"");
            // The placeholder shows while the image loads, and dontAnimate skips Glide's
            // transition on this view.
            GlideHelp.requestManager().load(option.getPictureUrl())
                    .placeholder(R.mipmap.pic_test)
                    .dontAnimate()
                    .into(picUrlIv);
            // Visibility is set in both branches because a recycled row may arrive in either
            // state.
            if (type == 3) {
                bottomTimeRl.setVisibility(View.GONE);
            } else {
                bottomTimeRl.setVisibility(View.VISIBLE);
            }
        }
    }
}
