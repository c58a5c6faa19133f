/*
 * Shows advert pictures in an auto-looping Banner, and when a page is tapped it passes the
 * matching AdvertsModel to AdsPresent for navigation. onCreate maps each model, in order, to its
 * picture URL, and updateBanner binds those URLs. Because the URL list matches the model list one
 * to one, a banner position indexes straight back into the model list. An empty URL list hides the
 * banner instead of setting it up. Back, an outside tap or the close icon dismisses the dialog.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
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

public class ShowAdsDialog extends Dialog {

    public Context context;
    private Banner bannerView;
    private ImageView closeIv;
    private List<AdvertsModel> list;

    /**
     * list must be non-null by onCreate, which iterates it and reads each model's picture link
     * without null checks.
     */
    public ShowAdsDialog(Context context, List<AdvertsModel> list) {
        this(context, R.style.Dialog);
        this.list = list;
    }

    public ShowAdsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ShowAdsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_show_ads, null);
        setContentView(view);
        // Unlike a button-only dialog, this one closes on back press and outside taps as well as
        // on closeIv.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        bannerView = view.findViewById(R.id.bannerView);
        closeIv = view.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Every model adds exactly one URL, with no filtering, so data.get(i) always belongs to
        // list.get(i); the banner click handler relies on this alignment.
        List<String> data = new ArrayList<>();
        for (AdvertsModel ads : list) {
            String url = ads.getPictureContentLinkVO().getPictureUrl();
            data.add(url);
        }
        updateBanner(data);
    }

    private void updateBanner(List<String> bannerUrlList) {
        // A null or empty URL list takes the else branch and only hides the banner.
        if (bannerUrlList != null && bannerUrlList.size() > 0) {
            bannerView.isAutoLoop(true);
            // Pages change automatically every 3000 ms.
            bannerView.setLoopTime(3000);
            bannerView.setAdapter(new BannerImageAdapter<String>(bannerUrlList) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    // Empty URLs are skipped, so that page's image view keeps whatever it showed
                    // before.
                    if (!TextUtils.isEmpty(data)) {
                        // The image is first scaled to fit inside the view without cropping, then
                        // given rounded corners with a 12 px radius.
                        RequestOptions options = new RequestOptions().transform(new CenterInside(),
                                new RoundedCorners(12));
                        GlideHelp.requestManager().load(data)
                                .apply(options).into(holder.imageView);
                    }
                }
            });
            bannerView.setIndicator(new CircleIndicator(context));
            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    XLog.d("banner position:" + position);
                    // position is used as an index into the model list, which is valid because of
                    // the one-to-one URL mapping built in onCreate; null is passed as the third
                    // argument.
                    AdvertsModel item = list.get(position);
                    AdsPresent.getInstance().linkToNext(item, context, null);
                }
            });
            // The size check above already guarantees a non-empty list, so this always resolves to
            // VISIBLE.
            bannerView.setVisibility(!bannerUrlList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Any exception from super.show() is printed and swallowed, so the caller gets no signal
        // that the dialog failed to appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
