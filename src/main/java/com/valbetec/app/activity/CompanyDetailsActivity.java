/*
 * Shows one logistics company's details, taking the company from the launching Intent. The screen
 * fills the header, phone lists, tags, sites, a banner of pictures that may open with a video, and
 * an embedded description page, then loads evaluations, coupon tags and atmosphere items through
 * DataManager callbacks. A Timer reloads the atmosphere items into the DanMuView every
 * REQUEST_GAPTIME ticks. A banner click starts video playback, and a Handler message stops the
 * loading spinner once playback advances. Scrolling picks which of three tabs is highlighted, tab
 * selection scrolls back to offsets recorded while scrolling, and initViews must set companyModel
 * before any callback or click reads it.
 */
package com.valbetec.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anbetter.danmuku.DanMuView;
import com.anbetter.danmuku.model.DanMuModel;
import com.anbetter.danmuku.model.utils.DimensionUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvishew.xlog.XLog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetec.app.R;
import com.valbetec.app.activity.order.EvaluteActivity;
import com.valbetec.app.activity.order.InputOrderMsgActivity;
import com.valbetec.app.activity.order.InquiryActivity;
import com.valbetec.app.activity.order.OrderNewCenterActivity;
import com.valbetec.app.activity.order.RechargeActivity;
import com.valbetec.app.adapter.EvaluateAdapter;
import com.valbetec.app.adapter.SiteAdapter;
import com.valbetec.app.adapter.TagAdapter;
import com.valbetec.app.adapter.TellAdapter;
import com.valbetec.app.bean.CompanySiteBean;
import com.valbetec.app.bean.TagBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.BigPicDialog;
import com.valbetec.app.dialog.CompanyCouponDialog;
import com.valbetec.app.dialog.InviteDialog;
import com.valbetec.app.dialog.MapTypeDialog;
import com.valbetec.app.dialog.WechatShareDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.ScrollViewListener;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.model.AtmosphereListVO;
import com.valbetec.app.model.AtmosphereVO;
import com.valbetec.app.model.BannerModel;
import com.valbetec.app.model.CollectionModel;
import com.valbetec.app.model.ConpouModel;
import com.valbetec.app.model.ConpouResModel;
import com.valbetec.app.model.EvaluateModel;
import com.valbetec.app.model.EvaluateVOSModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.TabEntity;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.ImageUtil;
import com.valbetec.app.views.ListViewForScrollView;
import com.valbetec.app.views.MyScrollView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CompanyDetailsActivity extends BaseActivity implements ScrollViewListener {

    private RelativeLayout titleRl;
    private LinearLayout notOrderLl;
    private LinearLayout orderLl;
    private RelativeLayout mainBusRl;
    private TextView selectPriceTv;
    private TextView rightOrderTv;
    private LinearLayout chatOrderLl;
    private LinearLayout chatLl;
    private ImageView locMapIv;
    /**
     * Created in initDanmuView and cancelled in onDestroy; its ticks drive the periodic reload of
     * atmosphere items.
     */
    private Timer timer;
    private TimerTask timerTask;
    private DanMuView myDanmuView;
    private LinearLayout danmuLl;
    private TextView danmuTv;
    private ImageView danmuIv;
    /**
     * Hidden (INVISIBLE, keeping its space) while the video plays, and shown again when playback
     * completes or is stopped by a tap.
     */
    private ImageView demoImageview;
    private VideoView myVideoView;
    /**
     * Spinner that rotates while the video is loading. It is hidden by Handler message 2 once
     * playback passes 200 ms, or when the video completes or is stopped.
     */
    private ImageView loadIv;
    private TextView mainBTextView;

    /**
     * The inset-decor flag is added before setContentView inflates the layout. showStatusBar then
     * adjusts the system bars of the inflated window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        setContentView(R.layout.activity_company_details);
        showStatusBar();
    }

    /**
     * On API 21 and above, lays the content out behind the status bar (LAYOUT_FULLSCREEN with
     * LAYOUT_STABLE), asks for light-bar styling and makes the status bar transparent. Below 21
     * nothing changes.
     */
    private void showStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Binds the views and routes most clicks to onClick. It then resolves companyModel from the
     * Intent, because the web view, tabs, evaluation request, button states, atmosphere timer,
     * video listeners and coupon request that follow all read it.
     */
    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.shareLinearLayout).setOnClickListener(this);
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.lookAllApprTv).setOnClickListener(this);
        findViewById(R.id.inviteLl).setOnClickListener(this);
        findViewById(R.id.quickTv).setOnClickListener(this);
        findViewById(R.id.queryTv).setOnClickListener(this);
        titleRl = findViewById(R.id.titleRl);
        notOrderLl = findViewById(R.id.notOrderLl);
        orderLl = findViewById(R.id.orderLl);
        mainBusRl = findViewById(R.id.mainBusRl);
        mainBTextView = findViewById(R.id.mainBTextView);
        selectPriceTv = findViewById(R.id.selectPriceTv);
        discountTagRl = findViewById(R.id.discountTagRl);
        tgIv = findViewById(R.id.tgIv);
        tgTextView = findViewById(R.id.tgTextView);
        tgLinearL = findViewById(R.id.tgLinearL);
        tgLinearL.setOnClickListener(this);
        discountTagRl.setOnClickListener(this);
        tag1TextView = findViewById(R.id.tag1TextView);
        tag2TextView = findViewById(R.id.tag2TextView);
        myDanmuView = findViewById(R.id.myDanmuView);
        danmuIv = findViewById(R.id.danmuIv);
        demoImageview = findViewById(R.id.demoImageview);
        loadIv = findViewById(R.id.loadIv);
        myVideoView = findViewById(R.id.myVideoView);
        danmuTv = findViewById(R.id.danmuTv);
        danmuLl = findViewById(R.id.danmuLl);
        selectPriceTv.setOnClickListener(this);
        rightOrderTv = findViewById(R.id.rightOrderTv);
        rightOrderTv.setOnClickListener(this);
        chatOrderLl = findViewById(R.id.chatOrderLl);
        chatLl = findViewById(R.id.chatLl);
        chatLl.setOnClickListener(this);
        locMapIv = findViewById(R.id.locMapIv);
        checkLine2Tv = findViewById(R.id.checkLine2Tv);
        checkLine3Tv = findViewById(R.id.checkLine3Tv);
        checkLineTv = findViewById(R.id.checkLineTv);
        appraiseCountTv = findViewById(R.id.appraiseCountTv);
        evaluteListView = findViewById(R.id.evaluteListView);
        companyScrollView = findViewById(R.id.companyScrollView);
        xqjsTv = findViewById(R.id.xqjsTv);
        browContentRl = findViewById(R.id.browContentRl);
        topScrollRl = findViewById(R.id.topScrollRl);
        typeTabLayout = findViewById(R.id.typeTabLayout);
        companyNameTextV = findViewById(R.id.companyNameTextV);
        locMapIv.setOnClickListener(this);
        collectIv = findViewById(R.id.collectIv);
        weWebView = findViewById(R.id.weWebView);
        storeTextView = findViewById(R.id.storeTextView);
        titleTextv = findViewById(R.id.titleTextv);
        tellRecycleView = findViewById(R.id.tellRecycleView);
        phoneRecycleView = findViewById(R.id.phoneRecycleView);
        nameTextView = findViewById(R.id.nameTextView);
        topImageView = findViewById(R.id.topImageView);
        adresTextView = findViewById(R.id.adresTextView);
        adresTextView.setOnClickListener(this);

        tagRecycleView = findViewById(R.id.tagRecycleView);
        zdTextView = findViewById(R.id.zdTextView);
        siteListView = findViewById(R.id.siteListView);
        fxTv = findViewById(R.id.fxTv);
        fgTextView = findViewById(R.id.fgTextView);
        storeTextView.setOnClickListener(this);

        collectIv.setOnClickListener(this);


        // With flag 1 the extra is the company itself; otherwise it is a collection entry that
        // holds it. Every later step here, and every click handler, reads companyModel.
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            if (flag == 1) {
                companyModel = (LogisticsCompanyModel) intent.getSerializableExtra("collectionModel");
            } else {
                CollectionModel collectionModel = (CollectionModel) intent.getSerializableExtra("collectionModel");
                companyModel = collectionModel.getLogisticsCompanyListVO();
            }
            // Fills the header, banner and lists before the web view starts loading the
            // description URL from the same model.
            initCompanyView(companyModel);

        }


        initWebview(companyModel.getDescriptionUrl());

        initTabView();


        evaluateAdapter = new EvaluateAdapter(this);
        evaluteListView.setAdapter(evaluateAdapter);
        // Requests evaluations asynchronously. The adapter list is replaced only when the response
        // carries items, but the count label shows whenever a model comes back, so a count of 0
        // still shows "0条" with an empty list.
        DataManager.getInstance().getCompanyEvalute(companyModel.getLogisticsCompanyId(), 1, 1, 2, false, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    EvaluateModel evaluateModel = (EvaluateModel) status.obj;
                    if (evaluateModel != null) {
                        List<EvaluateVOSModel> list = evaluateModel.getOrderEvaluateVOS();
                        if (list != null && list.size() > 0) {
                            evaluateAdapter.setList(list);
                        }

                        appraiseCountTv.setVisibility(View.VISIBLE);
                        appraiseCountTv.setText(evaluateModel.getEvaluateCount() + "条");
                    } else {
                        appraiseCountTv.setVisibility(View.GONE);
                    }
                } else {
                    XLog.d("加载评论失败：" + status.msg);
                    appraiseCountTv.setVisibility(View.GONE);
                }
            }
        });

        // A fee-capable company (isCalculateFee 1) gets the active price-button style. Any other
        // value styles the button as inactive and then hides it.
        if (companyModel.getIsCalculateFee() == 1) {
            selectPriceTv.setBackgroundResource(R.drawable.bg_select_price);
            selectPriceTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectPriceTv.setBackgroundResource(R.drawable.bg_inquery_but);
            selectPriceTv.setTextColor(Color.parseColor("#666666"));
            selectPriceTv.setVisibility(View.GONE);
        }

        // The same rule for the order button, keyed on isTrade: 1 shows it active, anything else
        // hides it.
        if (companyModel.getIsTrade() == 1) {
            rightOrderTv.setBackgroundResource(R.drawable.bg_right_order);
            rightOrderTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            rightOrderTv.setBackgroundResource(R.drawable.bg_inquery_but);
            rightOrderTv.setTextColor(Color.parseColor("#666666"));
            rightOrderTv.setVisibility(View.GONE);
        }
        // chatLl is always hidden here, so the whole bottom bar chatOrderLl disappears exactly
        // when both the price and order buttons were hidden. For example, isCalculateFee 0 and
        // isTrade 0 hide the bar.
        chatLl.setVisibility(View.GONE);
        if (chatLl.getVisibility() == View.GONE && rightOrderTv.getVisibility() == View.GONE && selectPriceTv.getVisibility() == View.GONE) {
            chatOrderLl.setVisibility(View.GONE);
        }
        // Starts the atmosphere reload timer. The video listeners are registered next, before any
        // banner click can start playback.
        initDanmuView();

        initVideoPlayer();

        // Shows the first coupon description in tag1 and the second, if any, in tag2. A list of
        // three shows only the first two, and a failure or an empty list hides the row.
        DataManager.getInstance().getCompanyConpouList(companyModel.getLogisticsCompanyId(), 2, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    ConpouResModel model = (ConpouResModel) status.obj;
                    if (model != null && model.couponTemplateVOS != null && model.couponTemplateVOS.size() > 0) {
                        discountTagRl.setVisibility(View.VISIBLE);
                        List<ConpouModel> couponTemplateVOS = model.couponTemplateVOS;
                        tag1TextView.setText(couponTemplateVOS.get(0).getDesc());
                        if (couponTemplateVOS.size() > 1) {
                            tag2TextView.setVisibility(View.VISIBLE);
                            tag2TextView.setText(couponTemplateVOS.get(1).getDesc());
                        } else {
                            tag2TextView.setVisibility(View.GONE);
                        }
                    } else {
                        discountTagRl.setVisibility(View.GONE);
                    }
                } else {
                    discountTagRl.setVisibility(View.GONE);
                }
            }
        });

        // tgLinearL is hidden here even though initCompanyView already set its text and icon from
        // isVip.
        tgLinearL.setVisibility(View.GONE);
        storeTextView.setVisibility(View.VISIBLE);
        collectIv.setVisibility(View.VISIBLE);

        // isNewOrder selects which of the two action layouts is visible, and exactly one of them
        // is shown.
        if (companyModel.isNewOrder()) {//新时代
            orderLl.setVisibility(View.VISIBLE);
            notOrderLl.setVisibility(View.GONE);
        } else {
            orderLl.setVisibility(View.GONE);
            notOrderLl.setVisibility(View.VISIBLE);
        }
    }

    private RecyclerView tagRecycleView;
    private TextView zdTextView;
    private TextView fgTextView;
    private ListViewForScrollView siteListView;
    private TextView fxTv;
    private TextView tag1TextView;
    private TextView tag2TextView;
    private LinearLayout discountTagRl;
    private ImageView tgIv;
    private TextView tgTextView;
    private LinearLayout tgLinearL;


    /**
     * Wires the VideoView listeners. Preparation posts Handler message 2 to begin polling
     * playback, and completion or a tap restores the banner and the demo image.
     */
    private void initVideoPlayer() {
        try {
            myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    XLog.d("video onprepared");
                    handler.sendEmptyMessage(2);
                }
            });
            myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    XLog.d("视频播放完成");
                    myVideoView.setVisibility(View.GONE);
                    loadIv.setVisibility(View.GONE);
                    topImageView.setVisibility(View.VISIBLE);
                    demoImageview.setVisibility(View.VISIBLE);
                }
            });
            myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    XLog.d("onError what:" + what);
                    // Returning false leaves the error to VideoView's own handling instead of
                    // marking it handled here.
                    return false;
                }
            });
            myVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    XLog.d("onInfo what:" + what);
                    return false;
                }
            });
            // A tap while playing stops playback and returns to the banner. A tap when nothing is
            // playing does nothing.
            myVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XLog.d("触摸显示播放栏");
                    if (myVideoView != null && myVideoView.isPlaying()) {
                        myVideoView.setVisibility(View.GONE);
                        topImageView.setVisibility(View.VISIBLE);
                        demoImageview.setVisibility(View.VISIBLE);
                        loadIv.setVisibility(View.GONE);
                        myVideoView.stopPlayback();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Count of one-second timer ticks since initDanmuView started the timer. It is incremented on
     * the Timer's own thread.
     */
    private int countTime = 0;

    /**
     * Loads atmosphere items once right away, then ticks every 1000 ms after a 1000 ms delay and
     * reloads on every REQUEST_GAPTIME-th tick, for example ticks 30, 60 and 90. These reloads
     * start on the Timer thread, not the main thread.
     */
    private void initDanmuView() {
        initMyDanmuView();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                countTime++;
                XLog.d("countTime:" + countTime);
                if (countTime % REQUEST_GAPTIME == 0) {//每30秒加载一次
                    initMyDanmuView();
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);//前面的millis是延迟执行的时间，后面的millis是间隔执行的时间。单位是毫秒
    }

    /**
     * Items shown one at a time by Handler message 1. getAtmosData replaces the contents, and
     * countS indexes into them.
     */
    private List<AtmosphereVO> atmosphereVOList = new ArrayList<>();
    /**
     * Index of the next item in atmosphereVOList for the danmuLl banner. It advances after each
     * two-second display and wraps to 0 past the end.
     */
    private int countS = 0;

    /**
     * 加载弹幕数据
     */
    private void initMyDanmuView() {
        myDanmuView.prepare();
        DataManager.getInstance().getAtmosphereData(companyModel.getLogisticsCompanyId(), 1, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    AtmosphereListVO listVO = (AtmosphereListVO) status.obj;
                    if (listVO != null) {
                        if (listVO.getAtmosphereVOS() != null && listVO.getAtmosphereVOS().size() > 0) {
                            List<AtmosphereVO> atmosphereVOS = listVO.getAtmosphereVOS();
                            for (AtmosphereVO atmosphereVO : atmosphereVOS) {
                                final DanMuModel danMuView = new DanMuModel();
                                danMuView.setDisplayType(1);
                                danMuView.setPriority(50);
                                danMuView.marginLeft = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 30);
                                danMuView.textSize = DimensionUtil.spToPx(CompanyDetailsActivity.this, 14);
                                danMuView.textColor = ContextCompat.getColor(CompanyDetailsActivity.this, R.color.white);
                                danMuView.textMarginLeft = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 5);
                                danMuView.text = atmosphereVO.getPhone() + " " + atmosphereVO.getDesc();

                                // Both caches are skipped, so every 30-tick reload fetches each
                                // avatar again over the network.
                                RequestOptions options = RequestOptions.circleCropTransform()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                                        .skipMemoryCache(true);//不做内存缓存
                                GlideHelp.requestManager()
                                        .asBitmap()
                                        .load(atmosphereVO.getAvatar())
                                        .apply(options)
                                        .dontAnimate()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                try {
                                                    danMuView.avatar = resource;
                                                    danMuView.avatarHeight = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 20);
                                                    danMuView.avatarWidth = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 20);
                                                    danMuView.textBackground = ContextCompat.getDrawable(CompanyDetailsActivity.this, R.drawable.bg_danmu);
                                                    danMuView.textBackgroundMarginLeft = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 25);
                                                    danMuView.textBackgroundPaddingTop = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 3);
                                                    danMuView.textBackgroundPaddingBottom = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 3);
                                                    danMuView.textBackgroundPaddingRight = DimensionUtil.dpToPx(CompanyDetailsActivity.this, 15);
                                                    myDanmuView.add(danMuView);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces atmosphereVOList only on a successful, non-empty response, so a failure or an empty
     * reply keeps the previous items on display.
     */
    private void getAtmosData() {
        DataManager.getInstance().getAtmosphereData(companyModel.getLogisticsCompanyId(), 1, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    AtmosphereListVO listVO = (AtmosphereListVO) status.obj;
                    if (listVO != null) {
                        if (listVO.getAtmosphereVOS() != null && listVO.getAtmosphereVOS().size() > 0) {
                            atmosphereVOList.clear();
                            atmosphereVOList.addAll(listVO.getAtmosphereVOS());
                        }
                    }
                }
            }
        });
    }

    /**
     * Measured in timer ticks, and each tick is 1000 ms apart, so the reload interval is in
     * seconds.
     */
    private static final int REQUEST_GAPTIME = 30;//请求间隔时间（秒）

    /**
     * Created on the thread that constructs the activity, so messages are handled there. Message 1
     * shows one atmosphere item in danmuLl, and message 2 polls video progress to stop the
     * spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                try {
                    if (atmosphereVOList.size() <= 0) {
                        return;
                    }
                    // Wraps the index when it has run past the end, for example countS 3 with 3
                    // items becomes 0. This also covers the list having shrunk after getAtmosData
                    // replaced it.
                    if (countS > atmosphereVOList.size() - 1) {
                        countS = 0;
                    }

                    XLog.d("counts:" + countS);
                    AtmosphereVO atmosphereVO = atmosphereVOList.get(countS);
                    danmuLl.setVisibility(View.VISIBLE);
                    danmuLl.setAnimation(AnimationUtils.loadAnimation(CompanyDetailsActivity.this, R.anim.bottom_to_top));
                    danmuTv.setText(atmosphereVO.getPhone() + " " + atmosphereVO.getDesc());

                    RequestOptions options = RequestOptions.circleCropTransform();
                    GlideHelp.requestManager().load(atmosphereVO.getAvatar()).placeholder(R.mipmap.pic_circle_logo).apply(options).dontAnimate().into(danmuIv);
                    // Keeps the item visible for 2000 ms. countS advances only when the display
                    // ends, and any exception in this block resets the index to 0.
                    new CountDownTimer(2 * 1000, 1 * 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            danmuLl.setVisibility(View.GONE);
                            danmuLl.setAnimation(AnimationUtils.loadAnimation(CompanyDetailsActivity.this, R.anim.top_to_dis));
                            countS = countS + 1;
                        }

                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    countS = 0;
                }
            } else if (msg.what == 2) {//只为了隐藏loading动画
                // Polls every 300 ms for up to 10 s. When playback passes 200 ms the spinner is
                // stopped and the poll cancels itself. If that never happens within 10 s, onFinish
                // does nothing and the spinner keeps turning until completion or a tap hides it.
                CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (myVideoView != null && loadIv != null) {
                            if (myVideoView.getCurrentPosition() > 200) {
                                XLog.d("millisUntilFinished:" + millisUntilFinished);
                                loadIv.clearAnimation();
                                loadIv.setVisibility(View.GONE);
                                this.cancel();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                countDownTimer.start();
            }
        }
    };

    /**
     * Cancelling the timer stops further reload ticks after the activity is gone, and stopPlayback
     * ends any running video.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
        if (myVideoView != null) {
            myVideoView.stopPlayback();
        }
    }

    /**
     * Scroll offsets of the site, details and evaluations sections, measured from checkLineTv and
     * recomputed in every onScrollChanged. They stay 0 until the first scroll, so an early tab
     * selection scrolls to the top.
     */
    private float siteY;
    private float xqY;
    private float browsY;

    /**
     * Applies the WebView settings inside a try. If any of them throws, the failure is only
     * logged, and the client is still set and the URL still loaded.
     */
    private void initWebview(String url) {
        WebSettings settings = weWebView.getSettings();
        try {
            weWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//硬件加速
            settings.setJavaScriptEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(false);
            // LOAD_NO_CACHE makes each load fetch from the network and ignore cached responses.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setAllowFileAccess(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowContentAccess(true);
            settings.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // webview设置可以加载http和https混合内容
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            if (Build.VERSION.SDK_INT >= 17) {
                // WebView 不允许 javascript 通过  file:// URL 去访问本地资源
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
        } catch (Exception e) {
            XLog.d("mWebView setLayerType LAYER_TYPE_HARDWARE failed");
        }

        weWebView.setWebViewClient(new WebClient());
        weWebView.loadUrl(url);
    }

    /**
     * True only while a tab selection is running scrollTo. If the scroll callback fires during
     * that call, this flag stops onScrollChanged from overriding the tab the user just picked.
     */
    private boolean isPick = false;
    private RelativeLayout topScrollRl;
    private CommonTabLayout typeTabLayout;
    private ArrayList<CustomTabEntity> tabEntitys;

    /**
     * Registers this activity as the scroll listener and maps tab positions 0, 1 and 2 to the site
     * list, evaluations and details offsets, in the same order as the three tab entities added
     * below.
     */
    private void initTabView() {
        companyScrollView.setScrollViewListener(this);
        typeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.d(TAG, "onTabSelect " + position);
                switch (position) {
                    case 0:
                        isPick = true;
                        companyScrollView.scrollTo(0, (int) siteY);
                        isPick = false;
                        break;
                    case 1:
                        isPick = true;
                        companyScrollView.scrollTo(0, (int) browsY);
                        isPick = false;
                        break;
                    case 2:
                        isPick = true;
                        companyScrollView.scrollTo(0, (int) xqY);
                        isPick = false;
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        tabEntitys = new ArrayList<>();
        tabEntitys.add(new TabEntity("网点", 111));
        tabEntitys.add(new TabEntity("评价", 222));
        tabEntitys.add(new TabEntity("详情", 333));
        typeTabLayout.setTabData(tabEntitys);
    }

    /**
     * Back first steps through the web view's history. Only when no history is left does the
     * default handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (weWebView.canGoBack()) {
                weWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The parameter shadows the field, but both refer to the same model here. Empty phone lists
     * hide their rows, while empty tag or site lists just leave their views without an adapter.
     * The collection label set near the end is what onClick later reads as the toggle state.
     */
    private void initCompanyView(LogisticsCompanyModel companyModel) {
        titleTextv.setText(companyModel.getCompanyName());
        companyNameTextV.setText(companyModel.getCompanyName());
        nameTextView.setText(companyModel.getConcatName());
        if (companyModel.getIsVip() == 1) {
            tgTextView.setText("已参加\n推广计划");
            tgIv.setVisibility(View.GONE);
        } else {
            tgTextView.setText("参加推广计划");
            tgIv.setVisibility(View.VISIBLE);
        }
        updateBanner(companyModel);
        //获取电话
        List<String> moblePhone = companyModel.getConcatPhoneList();
        // The mobile and landline lists each get their own horizontal RecyclerView and their own
        // TellAdapter, built with the same mode value and company id.
        if (moblePhone != null && moblePhone.size() > 0) {
            phoneRecycleView.setVisibility(View.VISIBLE);
            TellAdapter tellAdapter = new TellAdapter(moblePhone, this, 1, companyModel.getLogisticsCompanyId());
            LinearLayoutManager phoneLayoutManager = new LinearLayoutManager(this);
            phoneLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            phoneRecycleView.setLayoutManager(phoneLayoutManager);
            phoneRecycleView.setAdapter(tellAdapter);
        } else {
            phoneRecycleView.setVisibility(View.GONE);
        }
        List<String> tellPhone = companyModel.getTelPhoneList();
        if (tellPhone != null && tellPhone.size() > 0) {
            tellRecycleView.setVisibility(View.VISIBLE);
            TellAdapter tellAdapter = new TellAdapter(tellPhone, this, 1, companyModel.getLogisticsCompanyId());
            LinearLayoutManager tellLayoutManager = new LinearLayoutManager(this);
            tellLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tellRecycleView.setLayoutManager(tellLayoutManager);
            tellRecycleView.setAdapter(tellAdapter);
        } else {
            tellRecycleView.setVisibility(View.GONE);
        }

        adresTextView.setText(companyModel.getAddress());
        //TAG
        List<TagBean> tagBeans = companyModel.getLogisticsCompanyTagList();
        if (tagBeans != null && tagBeans.size() > 0) {
            final TagAdapter tagAdapter = new TagAdapter(tagBeans);
            LinearLayoutManager tagLayoutManager = new LinearLayoutManager(this);
            tagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecycleView.setLayoutManager(tagLayoutManager);
            tagRecycleView.setAdapter(tagAdapter);
        }

        zdTextView.setText(companyModel.getDirectCity());
        fgTextView.setText(companyModel.getCoverCity());
        // Concatenating with "" turns the share count into display text, and the statistic object
        // must be present for this line to work.
        fxTv.setText("" + companyModel.getLogisticsCompanyStatisticData().shareCount);

        List<CompanySiteBean> siteModelList = companyModel.getLogisticsCompanySiteVOList();
        if (siteModelList != null && siteModelList.size() > 0) {
            SiteAdapter siteAdapter = new SiteAdapter(this);
            siteAdapter.setList(siteModelList);
            siteListView.setAdapter(siteAdapter);
        }
        if (companyModel.getIsCollection() == 1) {
            collectIv.setImageResource(R.mipmap.pic_yellow_heart);
            storeTextView.setText("已收藏");
        } else {
            collectIv.setImageResource(R.mipmap.pic_null_heart);
            storeTextView.setText("收藏");
        }
        // Reports a user behaviour with codes 1 and 2 for this company each time the view is
        // filled, with no result listener.
        DataManager.getInstance().addUserBehavior(companyModel.getLogisticsCompanyId(), 1, 2, null);
        // Both coordinates must be non-empty for the address to be highlighted and the map icon
        // shown. Otherwise the icon becomes INVISIBLE and keeps its space in the layout.
        if (!TextUtils.isEmpty(companyModel.getLatitude()) && !TextUtils.isEmpty(companyModel.getLongitude())) {
            adresTextView.setTextColor(Color.parseColor("#FF20307E"));
            locMapIv.setVisibility(View.VISIBLE);
        } else {
            adresTextView.setTextColor(Color.parseColor("#000000"));
            locMapIv.setVisibility(View.INVISIBLE);
        }

        // The main-business row is hidden entirely when the text is empty.
        if (!TextUtils.isEmpty(companyModel.getMainBusiness())) {
            mainBusRl.setVisibility(View.VISIBLE);
            mainBTextView.setText(companyModel.getMainBusiness());
        } else {
            mainBusRl.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the banner pages with the video first, when a video URL exists, as type 1 with its
     * poster picture as url. Pictures follow as type 0. For example, one video and two pictures
     * give three pages with the video at position 0. With no pages at all, the banner is hidden
     * and no adapter or click listener is set.
     */
    private void updateBanner(LogisticsCompanyModel companyModel) {
        if (companyModel == null) {
            return;
        }

        String videoUrl = companyModel.getVideoUrl();
        String videoPicUrl = companyModel.getVideoPictureUrl();
        List<String> bannerUrl = companyModel.getPictureUrlList();
        List<BannerModel> bannerModelList = new ArrayList<>();
        if (!TextUtils.isEmpty(videoUrl)) {//有视频，视频放在第一位置
            XLog.d("videoUrl:" + videoUrl);
            XLog.d("videoPicUrl:" + videoPicUrl);
            BannerModel bannerModel1 = new BannerModel();
            bannerModel1.url = videoPicUrl;
            bannerModel1.videoUrl = videoUrl;
            bannerModel1.type = 1;
            bannerModelList.add(bannerModel1);
        }

        if (bannerUrl != null && bannerUrl.size() > 0) {
            XLog.d("bannerurl size：" + bannerUrl.size());
            for (String url : bannerUrl) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.url = url;
                bannerModel.videoUrl = "";
                bannerModel.type = 0;
                bannerModelList.add(bannerModel);
            }
        }
        if (bannerModelList.size() <= 0) {
            topImageView.setVisibility(View.GONE);
            return;
        }

        // Pages advance automatically every 3000 ms.
        topImageView.isAutoLoop(true);
        topImageView.setLoopTime(3000);
        topImageView.setAdapter(new BannerImageAdapter<BannerModel>(bannerModelList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerModel data, int position, int size) {
                if (data != null) {
                    // Video pages load the poster as a bitmap and overlay the play mark at its
                    // centre. If the poster URL is empty, the page's image is left unset.
                    if (data.type == 1) {//视频
                        if (!TextUtils.isEmpty(data.url)) {//处理图片添加一个标志
                            GlideHelp.requestManager()
                                    .asBitmap()
                                    .load(data.url)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            try {
                                                Bitmap bitmap = ImageUtil.createWaterMaskCenter(resource, BitmapFactory.decodeResource(getResources(), R.mipmap.pic_play));
                                                if (bitmap != null) {
                                                    holder.imageView.setImageBitmap(bitmap);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    } else {//图片
                        if (!TextUtils.isEmpty(data.url)) {
                            GlideHelp.requestManager()
                                    .load(data.url)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(holder.imageView);
                        }
                    }
                }
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));

        XLog.d("bannerModelList size:" + bannerModelList.size());
        topImageView.setVisibility(View.VISIBLE);
        // Positions outside bannerModelList are ignored. A picture page opens a large-image
        // dialog, and a video page swaps the banner for the VideoView and starts playback.
        topImageView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                XLog.d("banner position:" + position);
                if (bannerModelList == null || bannerModelList.size() <= position) {
                    return;
                }
                BannerModel model = bannerModelList.get(position);
                if (model.type == 0 && !TextUtils.isEmpty(model.url)) {//图片
                    String picUrl = bannerModelList.get(position).url;
                    BigPicDialog bigPicDialog = new BigPicDialog(CompanyDetailsActivity.this, picUrl);
                    bigPicDialog.show();
                } else if (model.type == 1) {//视频
                    String videoPath = model.videoUrl;
                    if (myVideoView == null) {
                        return;
                    }
                    myVideoView.setVideoPath(videoPath);
                    myVideoView.setVisibility(View.VISIBLE);
                    demoImageview.setVisibility(View.INVISIBLE);
                    topImageView.setVisibility(View.GONE);

                    loadIv.setVisibility(View.VISIBLE);
                    // Rotates around the view's centre for 2000 ms per pass. The repeat count of
                    // -1 repeats it without end, reversing direction each pass, until the spinner
                    // is cleared.
                    Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    rotate.setFillAfter(true);
                    rotate.setDuration(2000);
                    rotate.setInterpolator(new AccelerateInterpolator());
                    rotate.setRepeatCount(-1);
                    rotate.setRepeatMode(Animation.REVERSE);
                    loadIv.startAnimation(rotate);
                    myVideoView.start();
                }
            }
        });
    }

    /**
     * Fast repeated clicks are dropped before dispatch. Most actions share a login gate: when the
     * user is not logged in they get a toast, WxLoginActivity opens, and the handler returns.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.locMapIv:
            case R.id.adresTextView:
                // Navigation needs both coordinates. The dialog receives the address text
                // currently shown, along with the latitude and longitude.
                if (!TextUtils.isEmpty(companyModel.getLatitude()) && !TextUtils.isEmpty(companyModel.getLongitude())) {
                    String address = adresTextView.getText().toString();
                    String lat = companyModel.getLatitude();
                    String lng = companyModel.getLongitude();
                    new MapTypeDialog(this, lat, lng, address).show();
                } else {
                    toast("该公司不支持导航");
                }

                break;
            case R.id.rightOrderTv:
            case R.id.chatLl:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("登录/注册");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // Only companies with isTrade 1 open the order-entry screen. Others just get a
                // toast.
                if (companyModel.getIsTrade() == 1) {
                    startActivity(InputOrderMsgActivity.class, companyModel);
                } else {
                    toast("此功能仅对新时代专线开放");
                }
                break;
            case R.id.discountTagRl://优惠券
                //获取优惠券列表
                DataManager.getInstance().getCompanyConpouList(companyModel.getLogisticsCompanyId(), 2, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            ConpouResModel model = (ConpouResModel) status.obj;
                            if (model != null && model.couponTemplateVOS != null && model.couponTemplateVOS.size() > 0) {
                                CompanyCouponDialog couponDialog = new CompanyCouponDialog(CompanyDetailsActivity.this, model.couponTemplateVOS);
                                couponDialog.show();
                            }
                        } else {
                            toast(status.msg);
                        }
                    }
                });
                break;
            case R.id.selectPriceTv:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("登录/注册");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // When isCalculateFee is not 1 and the customer has a non-empty user name, the
                // click does nothing. The toast appears only when that name is missing.
                if (companyModel.getIsCalculateFee() == 1) {
                    startActivity(InquiryActivity.class, companyModel);
                } else {
                    if (companyModel.getCustomer() == null || TextUtils.isEmpty(companyModel.getCustomer().getUserName())) {
                        toast("此功能仅对新时代专线开放");
                    }
                }
                break;
            case R.id.queryTv:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                startActivity(OrderNewCenterActivity.class);
                break;
            case R.id.quickTv:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                startActivity(QuickOrderActivity.class, companyModel);
                break;
            case R.id.inviteLl://邀请有奖
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                new InviteDialog(CompanyDetailsActivity.this,companyModel).show();
                break;
            case R.id.lookAllApprTv:
                startActivity(EvaluteActivity.class, companyModel.getLogisticsCompanyId());
                break;
            case R.id.backRelativeLayout:
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.collectIv:
            case R.id.storeTextView:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // The label text is the toggle state: "收藏" means not yet collected. On success the
                // icon and label flip. On failure they stay unchanged, so the next tap retries the
                // same action. Only the add path reports behaviour code 4.
                if ("收藏".equals(storeTextView.getText())) {
                    DataManager.getInstance().addUserCollection(companyModel.getLogisticsCompanyId(), 1, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                collectIv.setImageResource(R.mipmap.pic_yellow_heart);
                                storeTextView.setText("已收藏");
                                DataManager.getInstance().addUserBehavior(companyModel.getLogisticsCompanyId(), 1, 4, null);
                            } else {
                                toast(status.msg);
                            }
                        }
                    });

                } else {
                    DataManager.getInstance().cancelUserCollection(companyModel.getLogisticsCompanyId(), 1, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                collectIv.setImageResource(R.mipmap.pic_null_heart);
                                storeTextView.setText("收藏");
                            } else {
                                toast(status.msg);
                            }
                        }
                    });

                }
                break;
            case R.id.shareLinearLayout:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // Opens the share dialog and reports a behaviour with codes 1 and 1 in the same
                // click.
                WechatShareDialog shareDialog = new WechatShareDialog(CompanyDetailsActivity.this, companyModel);
                shareDialog.show();
                DataManager.getInstance().addUserBehavior(companyModel.getLogisticsCompanyId(), 1, 1, null);
                break;
            case R.id.tgLinearL://推广计划
                // Only a non-VIP company leads to the recharge screen, started with the value 1.
                if (companyModel.getIsVip() != 1) {
                    startActivity(RechargeActivity.class, 1);
                }
                break;
        }
    }

    /**
     * Scroll offset 0 hides the sticky tab bar, and any other offset shows it. Section offsets are
     * taken relative to checkLineTv. For example, with checkLineTv at 400, checkLine2Tv at 1400
     * and checkLine3Tv at 2400, the bottoms are 1000 and 2000, so y 1500 selects tab 1.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        XLog.d("x:" + x + ",y:" + y + ",oldY:" + oldy);
        if (y == 0) {
            topScrollRl.setVisibility(View.GONE);
        } else {
            topScrollRl.setVisibility(View.VISIBLE);
        }
        float checkLIneTXTY = checkLineTv.getY();
        siteY = siteListView.getY() - checkLIneTXTY;
        float siteBottomY = checkLine2Tv.getY() - checkLIneTXTY;
        xqY = xqjsTv.getY() - checkLIneTXTY;
        browsY = browContentRl.getY() - checkLIneTXTY;
        float browsBotomY = checkLine3Tv.getY() - checkLIneTXTY;
        XLog.d("siteY:" + siteY + ",xqY:" + xqY + ",browsY:" + browsY);
        XLog.d("siteBottomY:" + siteBottomY + ",browsBottomY:" + browsBotomY);
        // Tab highlighting follows the scroll only when the scroll did not come from a tab
        // selection. Boundaries are inclusive, so y equal to siteBottomY still selects tab 0.
        if (!isPick) {
            if (y <= siteBottomY) {
                typeTabLayout.setCurrentTab(0);
            } else if (y <= browsBotomY) {
                typeTabLayout.setCurrentTab(1);
            } else {
                typeTabLayout.setCurrentTab(2);
            }

        }

    }

    /**
     * Shows a progress indicator when a page starts and dismisses it when the page finishes. Every
     * link is loaded in this same WebView, and a certificate error cancels the load.
     */
    private class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            XLog.d(TAG + " onPageStarted: " + url);
            showProgress("");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            XLog.d(TAG + " shouldOverrideUrlLoading: " + url);
            // Loading the URL here and returning true keeps link navigation inside this WebView,
            // so the back key can return through it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            XLog.d(TAG + " onPageFinished: " + url);
            dismissProgress();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            XLog.d(TAG + " onReceivedSslError: " + error);
            handler.cancel();
        }
    }

    private RelativeLayout browContentRl;
    private WebView weWebView;
    private RecyclerView phoneRecycleView;
    private RecyclerView tellRecycleView;
    private TextView companyNameTextV;
    private TextView nameTextView;
    private TextView titleTextv;
    private TextView adresTextView;
    private MyScrollView companyScrollView;
    private TextView checkLine2Tv;
    private TextView checkLine3Tv;

    private EvaluateAdapter evaluateAdapter;
    private ListViewForScrollView evaluteListView;
    private TextView xqjsTv;
    private TextView checkLineTv;
    private TextView appraiseCountTv;
    private ImageView collectIv;
    private Banner topImageView;
    private TextView storeTextView;
    /**
     * A value of 1 means the Intent extra is the company model itself. Any other value means it is
     * a collection entry that wraps the company.
     */
    private int flag = 0;
    /**
     * Set once in initViews and read by every later setup step, callback and click handler.
     */
    private LogisticsCompanyModel companyModel;

}
