/*
 * Turns advert taps into navigation, and shows or hides a draggable floating advert. linkToNext
 * reads the link type and value from an AdvertsModel's picture link. It then either opens a screen
 * directly or first loads details through DataManager and opens the screen from the callback.
 * showFloat builds an EasyFloat view whose image click calls back into linkToNext, and closeFloat
 * removes that view. The class is used through one lazily created shared instance and holds no
 * other state.
 */
package com.valbetec.app.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.valbetec.app.R;
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.activity.GeneralCompanyDetailActivity;
import com.valbetec.app.activity.InforDetailActivity;
import com.valbetec.app.activity.InformationActivity;
import com.valbetec.app.activity.LogisterAdsActivity;
import com.valbetec.app.activity.LogisticsCircleActivity;
import com.valbetec.app.activity.TyreSaleActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.activity.order.OrderNewCenterActivity;
import com.valbetec.app.constants.AppConst;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.model.AdvertDetailModel;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.model.InforModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

public class AdsPresent {

    /**
     * The shared instance is created on the first getInstance call; the synchronized method keeps
     * concurrent first calls from creating two.
     */
    private static AdsPresent instance;

    public static synchronized AdsPresent getInstance() {
        if (instance == null) {
            instance = new AdsPresent();
        }
        return instance;
    }

    /**
     * 所有的被点击跳转处理
     */
    public void linkToNext(AdvertsModel model, Context context, String cityCode) {
        XLog.d("handle link data");
        // The fast-click check runs before anything else, so a quick second tap is ignored. A null
        // model, or a model without a picture link, also does nothing.
        if (ClickUtils.isFastDoubleClick())
            return;
        if (model == null)
            return;
        if (model.getPictureContentLinkVO() == null)
            return;
        // The link type is compared against each AppConst.LinkType key in turn; a type that
        // matches none of them falls through every branch and the tap has no effect.
        int _linkType = model.getPictureContentLinkVO().getLinkType();
        XLog.d("linkType:" + _linkType);
        String linkValue = model.getPictureContentLinkVO().getLinkValue();
        if (AppConst.LinkType.LOGISTICS_DETAIL.getKey() == _linkType) {
            // A null or empty link value becomes an empty string before the company lookup, so the
            // request is still sent.
            if (TextUtils.isEmpty(linkValue))
                linkValue = "";
            DataManager.getInstance().selectCompanyById(linkValue, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    // The detail screen opens only when the request succeeded and returned a
                    // LogisticsCompanyModel. Otherwise the failure is only logged and the user
                    // sees no change.
                    if (status.success) {
                        LogisticsCompanyModel collectionModel = (LogisticsCompanyModel) status.obj;
                        if (collectionModel != null) {
                            Intent intent = new Intent(context, CompanyDetailsActivity.class);
                            intent.putExtra("collectionModel", collectionModel);
                            intent.putExtra("flag", 1);
                            context.startActivity(intent);
                        } else {
                            XLog.d("banner to company detail fail");
                        }
                    } else {
                        XLog.d("banner to company detail fail:" + status.msg);
                    }
                }
            });
        } else if (AppConst.LinkType.H5.getKey() == _linkType) {
            // The advert name becomes the page title, and the link value is passed on unchanged as
            // the URL together with the link's ignore-cookie setting.
            String title = model.getAdvertName();
            if (model.getPictureContentLinkVO() != null) {
                String url = model.getPictureContentLinkVO().getLinkValue();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_url", url);
                intent.putExtra("web_title", title);
                intent.putExtra("EXTRA_IGNORE_COOKIE", model.getPictureContentLinkVO().getIgnoreCookie());
                context.startActivity(intent);
            }
        } else if (AppConst.LinkType.CONSULTATION.getKey() == _linkType) {
            // Consultation and circle links open their screens directly, without a request.
            Intent bannerIntent = new Intent(context, InformationActivity.class);
            context.startActivity(bannerIntent);
        } else if (AppConst.LinkType.LOGISTICS_CIRCLE.getKey() == _linkType) {
            Intent cicleIntent = new Intent(context, LogisticsCircleActivity.class);
            // The caller's city code is forwarded under _index; taps on the floating view pass
            // null here.
            cicleIntent.putExtra("_index", cityCode);
            context.startActivity(cicleIntent);
        } else if (AppConst.LinkType.GENERAL.getKey() == _linkType) {
            if (model.getPictureContentLinkVO() != null) {
                // Opens TyreSaleActivity with the link title, using the link value as its type.
                String title = model.getPictureContentLinkVO().getTitle();
                Intent intent = new Intent(context, TyreSaleActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("type", model.getPictureContentLinkVO().getLinkValue());
                context.startActivity(intent);
            }
        } else if (AppConst.LinkType.GENERAL_DETAIL.getKey() == _linkType) {//通用公司
            if (model.getPictureContentLinkVO() != null) {
                String companyIdText = model.getPictureContentLinkVO().getLinkValue();
                // The default -1 is kept when parsing fails. For example, "12" gives 12, but null
                // or "abc" throws, and the lookup is still sent with -1.
                int companyId = -1;
                try {
                    companyId = Integer.valueOf(companyIdText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataManager.getInstance().getGeneralCompanyDetail(companyId, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        // On failure the status message is shown as a toast as well as logged; a
                        // null result on success is only logged.
                        if (status.success) {
                            GeneralCompanyModel collectionModel = (GeneralCompanyModel) status.obj;
                            if (collectionModel != null) {
                                Intent intent = new Intent(context, GeneralCompanyDetailActivity.class);
                                intent.putExtra("GENERALCTMODEL", collectionModel);
                                context.startActivity(intent);
                            } else {
                                XLog.d("getGeneralCompanyDetail to company detail fail");
                            }
                        } else {
                            XLog.d("查询通用公司失败：" + status.msg);
                            Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else if (AppConst.LinkType.ZIXUN_DETAIL.getKey() == _linkType) {//资讯详情
            if (model.getPictureContentLinkVO() != null) {
                String detailCode = model.getPictureContentLinkVO().getLinkValue();
                // Unlike the company branch, an unparsable detail code falls back to 0, and the
                // query is still made with that id.
                int did = 0;
                try {
                    did = Integer.valueOf(detailCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataManager.getInstance().queryContentDetails(did, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        // On success the returned InforModel goes to InforDetailActivity with
                        // _index set to 1; on failure only a toast of the status message appears.
                        if (status.success) {
                            InforModel infoModel = (InforModel) status.obj;
                            Intent intent = new Intent(context, InforDetailActivity.class);
                            intent.putExtra("_model", infoModel);
                            intent.putExtra("_index", 1);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        } else if (AppConst.LinkType.LOGISTICS_ADV.getKey() == _linkType) {
            if (model.getPictureContentLinkVO() != null) {
                String diceCode = model.getPictureContentLinkVO().getLinkValue();
                // Parsed the same way as the detail branch: an unparsable value leaves 0, and
                // getAdvertDetail is still called with it.
                int did = 0;
                try {
                    did = Integer.valueOf(diceCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataManager.getInstance().getAdvertDetail(did, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            AdvertDetailModel advertDetailModel = (AdvertDetailModel) status.obj;
                            Intent intent = new Intent(context, LogisterAdsActivity.class);
                            intent.putExtra("_model", advertDetailModel);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else if (AppConst.LinkType.QUIRY_PRICE.getKey() == _linkType) {//运单回复报价
            // Quote replies need a logged-in user. Without a login, the user is asked to log in
            // and sent to WxLoginActivity instead of the order centre.
            if (!LoginCtrl.getInstance().isLogin()) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context, WxLoginActivity.class));
            } else {
                Intent intent = new Intent(context, OrderNewCenterActivity.class);
                context.startActivity(intent);
            }
        }

    }

    /**
     * 显示浮窗
     */
    public void showFloat(Activity activity,AdvertsModel model){
        try {

            // Only one floating view is allowed per activity: if EasyFloat already shows one
            // there, the method returns without building another.
            if (EasyFloat.isShow(activity)){
                XLog.d("浮窗已经显示");
                return;
            }
            // The chain shows the view only in this activity and snaps it to the right edge after
            // dragging. It anchors the view at the bottom-right with a y offset of -280, which
            // lifts it above the bottom edge, and sizes it to its content.
            EasyFloat.with(activity)
                    .setLayout(R.layout.layout_view_float, new OnInvokeView() {
                        @Override
                        public void invoke(View view) {
                            XLog.d("invoke");
                            ImageView floatImage = view.findViewById(R.id.floatIv);
                            TextView floatText = view.findViewById(R.id.floatTv);

                            if (model.getPictureContentLinkVO() != null) {

                                String pic = model.getPictureContentLinkVO().getPictureUrl();
                                String title = model.getPictureContentLinkVO().getTitle();
                                // An empty picture URL or empty title leaves the layout's own
                                // image or text in place.
                                if (!TextUtils.isEmpty(pic)) {
                                    // The picture is circle-cropped and cached neither on disk nor
                                    // in memory, so each show fetches it again, with the
                                    // placeholder visible while it loads.
                                    RequestOptions options = RequestOptions.circleCropTransform()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true);

                                    RequestBuilder<Drawable> requestBuilder = GlideHelp.requestManager()
                                            .load(pic)
                                            .placeholder(R.mipmap.pic_zyw);
                                    requestBuilder.apply(options).dontAnimate().into(floatImage);
                                }
                                if (!TextUtils.isEmpty(title)){
                                    floatText.setText(title);
                                }

                            }
                            // A tap on the image reuses the banner routing, with the host activity
                            // as context and a null city code.
                            floatImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    linkToNext(model,activity,null);
                                }
                            });





                        }
                    })
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .setSidePattern(SidePattern.RESULT_RIGHT)
                    .setDragEnable(true)
                    .hasEditText(false)
                    .setLocation(0,0)
                    .setGravity(Gravity.RIGHT | Gravity.BOTTOM, 0, -280)
                    .setMatchParent(false,false)
                    .registerCallbacks(new OnFloatCallbacks() {
                        // Every callback is registered empty, so creation results, drags and
                        // dismissal trigger nothing here.
                        @Override
                        public void createdResult(boolean isCreated, String msg, View view) {

                        }

                        @Override
                        public void show(View view) {

                        }

                        @Override
                        public void hide(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void touchEvent(View view, MotionEvent event) {

                        }

                        @Override
                        public void drag(View view, MotionEvent event) {

                        }

                        @Override
                        public void dragEnd(View view) {

                        }
                    })
                    .show();
        }catch (Exception e){
            // Any exception while building or showing the float is only printed, so the caller
            // gets no signal that nothing appeared.
            e.printStackTrace();
        }
    }

    /**
     * 关闭浮窗
     */
    public void closeFloat(Activity activity){
        try {
            // The float is dismissed only when one is showing for this activity; otherwise the
            // method logs and returns. Exceptions are printed rather than thrown.
            if (!EasyFloat.isShow(activity)){
                XLog.d("浮窗未显示");
                return;
            }
            EasyFloat.dismiss(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
        }
}
