/*
 * Lists evaluations the user has already given, one row per evaluation. getView builds or reuses a
 * row and binds the item at that position into the holder kept in the row's tag. update fills in
 * company, goods, price, addresses and reviewer, loads a round avatar, draws one icon per score
 * point and shows attached pictures in a horizontal RecyclerView. The row's click handlers are
 * registered once per holder and read its current evaluation when tapped: follow-up opens the
 * publish screen, delete calls the server and posts UPDATE_EVA on EventBus, and the avatar opens a
 * large-picture dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.order.PublishEvaluateActivity;
import com.valbetec.app.bean.PictureEvaBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.BigPicDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.EvaluateDetailVO;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.StringHelp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlreadyEvaluateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setList runs. getCount reports 0 meanwhile, so getView is not asked for
     * rows.
     */
    private List<EvaluateDetailVO> list;
    private LayoutInflater inflater;

    public AlreadyEvaluateAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<EvaluateDetailVO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setList, which must already hold a list that accepts addAll.
     */
    public void addList(List<EvaluateDetailVO> list) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_already_evaluate, null);

            holder = new MyHoder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (MyHoder) convertView.getTag();
        }

        // Binding the evaluation before update lets the constructor's listeners act on the item
        // now shown.
        holder.option = list.get(position);
        holder.index = position;
        holder.update();

        return convertView;
    }


    /**
     * Holds the looked-up views and the evaluation currently bound. It lives in the row view's
     * tag.
     */
    private class MyHoder extends RecyclerView.ViewHolder {

        private TextView companyNameTv;
        private TextView orderNameTv;
        private TextView orderAmtTv;
        private TextView shouNameTv;
        private TextView faNameTv;
        private TextView customerNameTv;
        private ImageView customHeadIv;
        private LinearLayout picViewGroup;
        private TextView customerContentTv;
        private RecyclerView browseRecycleView;
        private LinearLayout zhuipLl;
        private LinearLayout deleteLl;

        int index;
        EvaluateDetailVO option;

        public MyHoder(View itemView) {
            super(itemView);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
            orderNameTv = itemView.findViewById(R.id.orderNameTv);
            orderAmtTv = itemView.findViewById(R.id.orderAmtTv);
            shouNameTv = itemView.findViewById(R.id.shouNameTv);
            faNameTv = itemView.findViewById(R.id.faNameTv);
            customerNameTv = itemView.findViewById(R.id.customerNameTv);
            customHeadIv = itemView.findViewById(R.id.customHeadIv);
            picViewGroup = itemView.findViewById(R.id.picViewGroup);
            customerContentTv = itemView.findViewById(R.id.customerContentTv);
            browseRecycleView = itemView.findViewById(R.id.browseRecycleView);
            deleteLl = itemView.findViewById(R.id.deleteLl);
            zhuipLl = itemView.findViewById(R.id.zhuipLl);

            zhuipLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Passes the whole evaluation as an Intent extra, which the language only
                    // allows if EvaluateDetailVO is Serializable or Parcelable.
                    Intent intent = new Intent(context, PublishEvaluateActivity.class);
                    intent.putExtra("_model", option);
                    intent.putExtra("evaluateType", 2);
                    intent.putExtra("evaluateUserType", 3);
                    context.startActivity(intent);
                }
            });

            deleteLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Deleting does not touch this adapter's list. On success it only posts
                    // UPDATE_EVA and leaves any EventBus subscriber to reload; on failure the
                    // server message is toasted.
                    DataManager.getInstance().deleteEvaluate(option.getId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_EVA));
                            } else {
                                AppInfoUtils.toast(status.msg);
                            }
                        }
                    });
                }
            });

            customHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    new BigPicDialog(context, option.getUserAvatar()).show();
                }
            });


        }


        public void update() {
            companyNameTv.setText(option.getCompanyName());
            orderNameTv.setText(option.getGoodsName());
            // Converts the total price with StringHelp.formatMoneyFen and prefixes the ￥ sign.
            orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(option.getTotalPrice()));
            // An empty receive address is cleared explicitly so a recycled row does not keep the
            // previous address.
            if (!TextUtils.isEmpty(option.getReceiveAddress())) {
                shouNameTv.setText(option.getReceiveAddress());
            } else {
                shouNameTv.setText("");
            }
            faNameTv.setText(option.getSenderUserAddress());
            customerNameTv.setText(option.getUserName());

            //设置圆形图片
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            GlideHelp.requestManager().load(option.getUserAvatar()).placeholder(R.mipmap.pic_circle_logo).apply(options).dontAnimate().into(customHeadIv);
            customerContentTv.setText(option.getEvaluateContent());

            XLog.d("count:" + option.getScore());
            // The score sets the icon count: a score of 3 yields three icons, and zero or a
            // negative score yields none.
            initPoint(option.getScore(), picViewGroup);
            // With no pictures the adapter is set to null so a recycled row stops showing the
            // previous evaluation's images.
            if (option.getPictureVOs() != null && option.getPictureVOs().size() > 0) {
                initBrowseView(context, browseRecycleView, option.getPictureVOs());
            } else {
                browseRecycleView.setAdapter(null);
            }

            // Only a value of exactly 1 shows the follow-up button. Any other value hides it and
            // frees its space.
            if (option.getCanZhuiPing() == 1) {
                zhuipLl.setVisibility(View.VISIBLE);
            } else {
                zhuipLl.setVisibility(View.GONE);
            }

        }

        /**
         * Clears picViewGroup, then adds i icons of 30 by 30 pixels, each with an 8 pixel right
         * margin, to linearView. update passes picViewGroup for both, so rebinding replaces the
         * icons instead of adding more. A score of 3 takes 3 × 38 = 114 pixels.
         */
        private void initPoint(int i, LinearLayout linearView) {
            picViewGroup.removeAllViews();
            for (int j = 0; j < i; j++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
                layoutParams.setMargins(0, 0, 8, 0);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                imageView.setBackgroundResource(R.mipmap.pic_browse_icon);
                linearView.addView(imageView);
            }
        }

        /**
         * Creates a new BrowseAdapter and a horizontal LinearLayoutManager on each bind, replacing
         * whatever the recycled row's RecyclerView held.
         */
        private void initBrowseView(Context mContext, RecyclerView recyclerView, List<PictureEvaBean> urls) {
            BrowseAdapter browseAdapter = new BrowseAdapter(urls, mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(browseAdapter);
        }
    }

}
