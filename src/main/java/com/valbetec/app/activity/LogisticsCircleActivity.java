/*
 * Shows a logistics-circle screen: a grid of adverts of type 5 and an auto-rotating top banner of
 * adverts of type 6. Both are fetched through DataManager.getAdsList for the city code read from
 * the "_index" extra. initViews wires the views, then starts both requests. On success, each
 * callback fills only its own view; on failure, it logs the returned message. The banner's adverts
 * are kept in advertsModelList, so a click at a banner position maps back to the advert passed to
 * AdsPresent.linkToNext along with the same city code.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.adapter.CircleAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.presentation.AdsPresent;
import com.valbetec.app.utils.GlideHelp;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class LogisticsCircleActivity extends BaseActivity {
    private GridView circleGridView;
    private Banner adsBanner;
    private CircleAdapter adapter;
    private String cityCode = "";
    private List<AdvertsModel> advertsModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_circle);
    }

    @Override
    protected void initViews() {
        cityCode = getIntent().getStringExtra("_index");
        // A missing extra becomes an empty string, so both requests always get a non-null city
        // code.
        if(cityCode == null) cityCode = "";

        View backRL = findViewById(R.id.backRelativeLayout);
        backRL.setOnClickListener(this);
        TextView nameTV = findViewById(R.id.titleTextView);
        nameTV.setText(getResources().getString(R.string.wulq));

        circleGridView = findViewById(R.id.circleGridView);
        adsBanner = findViewById(R.id.adsBanner);
        adapter = new CircleAdapter(this);
        // The grid starts with an empty adapter; updateGridView fills it once the type 5 request
        // succeeds.
        circleGridView.setAdapter(adapter);

        // These are two independent requests; neither depends on the other's result.
        getCircleList();
        getCircleTopView();
    }

    /**
     * 获取物流圈数据：类型 5
     */
    private void getCircleList(){
        DataManager.getInstance().getAdsList(cityCode, 5, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if(status.success){
                    // status.obj is cast unchecked; a list of any other element type only fails
                    // later, where an element is used.
                    List<AdvertsModel> list = (List<AdvertsModel>) status.obj;
                    updateGridView(list);
                }else {
                    XLog.d("获取9广告页面失败：" + status.msg);
                }
            }
        });
    }

    /**
     * 获取物流圈顶部轮播图数据：类型 6
     */
    private void getCircleTopView(){
        DataManager.getInstance().getAdsList(cityCode, 6, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if(status.success){
                    // The list is kept in a field because the click handler indexes it by banner
                    // position.
                    advertsModelList = (List<AdvertsModel>) status.obj;
                    List<String> list = new ArrayList<>();
                    // URLs are added in the same order as the adverts, so banner position i is
                    // advertsModelList item i; with 3 adverts, clicking position 1 opens the
                    // second advert.
                    for(AdvertsModel model : advertsModelList){
                        list.add(model.getPictureContentLinkVO().getPictureUrl());
                    }
                    updateTopBanner(list);
                }else {
                    XLog.d("获取顶部广告页面失败：" + status.msg);
                }
            }
        });
    }

    /**
     * A null or empty list hides the banner. Otherwise the banner is set up to loop on its own
     * with the rounded images and a circle indicator.
     */
    private void updateTopBanner(List<String> bannerUrlList){
        if(bannerUrlList != null && bannerUrlList.size() > 0){
            adsBanner.isAutoLoop(true);
            // 3000 ms between slides.
            adsBanner.setLoopTime(3000);
            adsBanner.setAdapter(new BannerImageAdapter<String>(bannerUrlList) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    // Empty URLs still take a slide, which keeps positions aligned with
                    // advertsModelList, but no image is loaded into it.
                    if(!TextUtils.isEmpty(data)) {
                        // The image is center-cropped first, then its corners are rounded with a
                        // 12-pixel radius, so the rounding applies to the cropped image.
                        RequestOptions options = new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners(12));
                        GlideHelp.requestManager().load(data).apply(options).into(holder.imageView);
                    }
                }
            }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
            adsBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    XLog.d("banner position:" + position);
                    // position counts banner slides, which match advertsModelList one to one as
                    // built in getCircleTopView.
                    AdvertsModel model = advertsModelList.get(position);
                    AdsPresent.getInstance().linkToNext(model, getActivity(), cityCode);
                }
            });
            // The list is non-empty in this branch, so the banner becomes visible.
            adsBanner.setVisibility(bannerUrlList.isEmpty() ? View.GONE : View.VISIBLE);
        }else {
            adsBanner.setVisibility(View.GONE);
        }
    }

    private void updateGridView(List<AdvertsModel> list){
        // A null or empty result leaves the grid as it was rather than clearing it.
        if(list != null && list.size() > 0){
            adapter.setList(list);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled; it finishes the activity.
        switch (view.getId()){
            case R.id.backRelativeLayout:
                finish();
                break;
        }
    }
}
