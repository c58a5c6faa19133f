/*
 * Lists logistics companies as rows of a BaseAdapter. A holder fills each card from one
 * LogisticsCompanyModel: the name with an optional custom colour, a rounded cover image, badges
 * driven by 0/1 flags, share and browse counts, a horizontal strip of discount tags and the
 * distance from the current location. Rows are reused through a holder kept in the view tag, and
 * getView rebinds it each time. A row tap opens DataStaticsActivity with the company id when the
 * adapter was built with isDataTj true. Otherwise it fetches the company by id through DataManager
 * and opens CompanyDetailsActivity with the result.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.activity.DataStaticsActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class LogisticCompanyAdapter extends BaseAdapter {
    /**
     * Null until setList is called. getCount and getItem treat null as empty, but addList does
     * not.
     */
    private List<LogisticsCompanyModel> list;
    public LogisticCompanyAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * isDataTj decides the tap target for every row; the one-argument constructor leaves it false.
     */
    public LogisticCompanyAdapter(Context context, boolean isDataTj) {
        this.context = context;
        this.isDataTj = isDataTj;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setList(List<LogisticsCompanyModel> logisticList) {
        // Stores the caller's list itself, so addList later appends into that same object.
        list = logisticList;
        notifyDataSetChanged();
    }
    public void addList(List<LogisticsCompanyModel> logisticList) {
        // setList must have been called first, because addAll is called on list without a null
        // check.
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return arg0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect_adapter, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // The holder is rebound every call because a recycled view may have shown another company.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }
    private Context context;
    private LayoutInflater inflater;
    private boolean isDataTj = false;
    /**
     * Holds the card's views and the current model. Its click handlers read option at tap time, so
     * they always act on the company shown.
     */
    private class MyHoder extends RecyclerView.ViewHolder {
        LogisticsCompanyModel option;
        int index;
        private TextView companyNameTv;
        private ImageView topGifIv;
        private ImageView callImageView;
        private LinearLayout evaCountLl;
        private TextView evaluteCountTv;
        private TextView newTimeTv;
        private TextView evalutePercentTv;
        private TextView verifyTv;
        private ImageView comLogoIv;
        private TextView companyAdressTv;
        private TextView recognizeTv;
        private TextView ytbTextView;
        private TextView directTv;
        private TextView youxTv;
        private ImageView collImageView;
        private TextView destricTextView;
        private TextView transTv;
        private TextView dzTv;
        private TextView canCdTv;
        private RecyclerView discountRecycleView;
        /**
         * Replaced with a new adapter on every update that has discounts, so the strip always
         * matches the current model.
         */
        private DiscountTagAdapter tagAdapter;
        public MyHoder(View itemView) {
            super(itemView);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
            topGifIv = itemView.findViewById(R.id.topGifIv);
            callImageView = itemView.findViewById(R.id.callImageView);
            evaCountLl = itemView.findViewById(R.id.evaCountLl);
            evaluteCountTv = itemView.findViewById(R.id.evaluteCountTv);
            newTimeTv = itemView.findViewById(R.id.newTimeTv);
            evalutePercentTv = itemView.findViewById(R.id.evalutePercentTv);
            verifyTv = itemView.findViewById(R.id.verifyTv);
            comLogoIv = itemView.findViewById(R.id.comLogoIv);
            companyAdressTv = itemView.findViewById(R.id.companyAdressTv);
            recognizeTv = itemView.findViewById(R.id.recognizeTv);
            ytbTextView = itemView.findViewById(R.id.ytbTextView);
            directTv = itemView.findViewById(R.id.directTv);
            youxTv = itemView.findViewById(R.id.youxTv);
            collImageView = itemView.findViewById(R.id.collImageView);
            destricTextView = itemView.findViewById(R.id.destricTextView);
            transTv = itemView.findViewById(R.id.transTv);
            dzTv = itemView.findViewById(R.id.dzTv);
            canCdTv = itemView.findViewById(R.id.canCdTv);
            discountRecycleView = itemView.findViewById(R.id.discountRecycleView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes 200 to ClickUtils.isFastDoubleClick as its interval; a tap it flags
                    // as too quick is ignored.
                    if (ClickUtils.isFastDoubleClick(200)){
                        return;
                    }
                    XLog.d("click itemview companyId");
                    if (isDataTj){
                        Intent intent = new Intent(context, DataStaticsActivity.class);
                        // The id goes into the extra unchanged here, while the detail branch turns
                        // it into a String with + "".
                        intent.putExtra("GENERALC_ID",option.getLogisticsCompanyId());
                        context.startActivity(intent);
                    }else{
                        selectCompanyDetail(option.getLogisticsCompanyId() + "");
                    }
                }
            });
            //解决滑动与条目点击冲突问题
            discountRecycleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches on the tag strip are handed to the row's own onTouchEvent, so a tap
                    // on the strip counts as a row tap. Its result tells the framework whether the
                    // event was consumed.
                    return itemView.onTouchEvent(event);
                }
            });
        }

        public void update() {
            // A null list and an empty list both hide the strip. INVISIBLE rather than GONE keeps
            // its space in the layout.
            if (option.getDiscountList()!=null&&option.getDiscountList().size()>0){
                discountRecycleView.setVisibility(View.VISIBLE);
                tagAdapter = new DiscountTagAdapter(option.getDiscountList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                discountRecycleView.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                discountRecycleView.setAdapter(tagAdapter);
            }else{
                discountRecycleView.setVisibility(View.INVISIBLE);
            }
            if (option.getLogisticsCompanyStatisticData()!=null){
                // The rating block appears only from 10 evaluations up. For example, evaluateCount
                // 9 hides it, while 10 shows the count and goodEvaluateRateStr.
                if (option.getLogisticsCompanyStatisticData().evaluateCount>=10){
                    evaCountLl.setVisibility(View.VISIBLE);
                    evaluteCountTv.setText(option.getLogisticsCompanyStatisticData().evaluateCount+"");
                    evalutePercentTv.setText(option.getLogisticsCompanyStatisticData().goodEvaluateRateStr+"");
                }else{
                    evaCountLl.setVisibility(View.GONE);
                }
            }else{
                evaCountLl.setVisibility(View.GONE);
            }
            companyNameTv.setText(option.getCompanyName());
            // A non-empty companyColor must be a string Color.parseColor accepts, such as
            // "#FF0000". The colour is set in both branches so a recycled row drops the previous
            // company's colour.
            if (!TextUtils.isEmpty(option.getCompanyColor())){
                companyNameTv.setTextColor(Color.parseColor(option.getCompanyColor()));
            }else{
                companyNameTv.setTextColor(context.getResources().getColor( R.color.color_c11));
            }
            // Crops to the view's centre, then rounds the corners with a radius of 6 pixels.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(6));
            GlideHelp.requestManager().load(
                    option.getCoverPictureUrl()
            ).apply(requestOptions)
                    .placeholder(R.mipmap.pic_demo).dontAnimate().into(comLogoIv);
            companyAdressTv.setText(option.getAddress());
            // Each numeric flag counts as on only when it equals 1; any other value, including 0,
            // hides its view.
            if (option.getIsApprove() == 1) {
                recognizeTv.setVisibility(View.VISIBLE);
                verifyTv.setVisibility(View.VISIBLE);
            } else {
                recognizeTv.setVisibility(View.GONE);
                verifyTv.setVisibility(View.GONE);
            }
            if (option.getIsTrade() == 1) {
                newTimeTv.setVisibility(View.VISIBLE);
            } else {
                newTimeTv.setVisibility(View.GONE);
            }
            // Unlike the numeric flags above, this flag is a boolean read through isNewOrder.
            if (option.isNewOrder()){
                canCdTv.setVisibility(View.VISIBLE);
            }else{
                canCdTv.setVisibility(View.GONE);
            }
            // Preferred companies get the bg_shink drawable played as a GIF, and youxTv further
            // down uses the same flag.
            if (option.getIsPreference() == 1) {
                topGifIv.setVisibility(View.VISIBLE);
                GlideHelp.requestManager().asGif().load(R.drawable.bg_shink).into(topGifIv);
            } else {
                topGifIv.setVisibility(View.GONE);
            }
            if (option.getIsInsure() == 1) {
                ytbTextView.setVisibility(View.VISIBLE);
            } else {
                ytbTextView.setVisibility(View.GONE);
            }
            // Prefixes the direct-route city with a "直达：" label.
            directTv.setText("直达：" + option.getDirectCity());
            // Missing statistics show "0" for both counts, so values from a recycled row are not
            // left on screen.
            if (option.getLogisticsCompanyStatisticData()!=null){
                transTv.setText(option.getLogisticsCompanyStatisticData().shareCount+"");
                dzTv.setText(option.getLogisticsCompanyStatisticData().browseCount+"");
            }else{
                transTv.setText("0");
                dzTv.setText("0");
            }
            String lon = option.getLongitude();
            String lat = option.getLatitude();
            // Coordinates default to 0 when empty or not numeric. For example, "abc" throws
            // NumberFormatException inside the try and longitude stays 0.
            double longitude = 0;
            if (!TextUtils.isEmpty(lon)) {
                try {
                    longitude = Double.valueOf(lon);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            double latitude = 0;
            if (!TextUtils.isEmpty(lat)) {
                try {
                    latitude = Double.valueOf(lat);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // getDistance gets the stored current location from LMAppConfig first, then the
            // company's longitude and latitude. The result is shown only when both coordinate
            // strings are non-empty.
            String distance = ProvinceCtrl.getInstance()
                    .getDistance(LMAppConfig.CURRENT_LOC_LONGTIDE,
                            LMAppConfig.CURRENT_LOC_LANTIDE,
                            longitude, latitude);
            if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                destricTextView.setText(distance);
            } else {
                destricTextView.setText("");
            }
            // VIP companies get the pic_vip icon, and all others get pic_coll.
            if (option.getIsVip() == 1) {
                collImageView.setImageResource(R.mipmap.pic_vip);
            } else {
                collImageView.setImageResource(R.mipmap.pic_coll);
            }
            if (option.getIsPreference() == 1) {
                youxTv.setVisibility(View.VISIBLE);
            } else {
                youxTv.setVisibility(View.GONE);
            }
        }

        /**
         * Looks the company up by id. On success it opens CompanyDetailsActivity with the returned
         * model under "collectionModel" and flag 1; on failure it shows the message carried by
         * HttpStatus.
         */
        private void selectCompanyDetail(String companyId) {

            DataManager.getInstance().selectCompanyById(
                    companyId, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                LogisticsCompanyModel mode = (LogisticsCompanyModel) status.obj;
                                // A successful response with no model still gets a toast instead
                                // of opening the detail screen.
                                if (mode != null) {
                                    Intent intent = new Intent(context, CompanyDetailsActivity.class);
                                    intent.putExtra("collectionModel", mode);
                                    intent.putExtra("flag", 1);
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "解析数据错误", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
