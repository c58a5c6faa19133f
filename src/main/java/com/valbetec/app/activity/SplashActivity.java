/*
 * Launch screen that either sends a first-time user straight on, or shows a countdown with
 * optional promotional banners before moving on. On later launches onCreate fetches the start
 * configuration into the "SPLASH_PIC" preference for the next launch, and starts location tracking
 * if both location permissions are granted. When permissions are granted, onPermissionsGranted
 * reads the stored configuration, sets the countdown length and banners, and starts the tick loop.
 * mHandler and runnable alternate once per second until count reaches zero. toNextPage picks the
 * next screen from the FIRST_RUN flag and the login state.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.elvishew.xlog.XLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.bean.PicBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.StartConfigModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.ObjectJsonMapper;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private Banner startBanner;
    private TextView stopSplashTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A splash started on top of an existing task closes at once instead of restarting the
        // launch flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        isHideStatueBar = false;
        setContentView(R.layout.activity_welcome);


        // On first run the countdown is skipped and toNextPage goes directly to AgreementActivity.
        if (SharedPreferencesUtil.get("FIRST_RUN", true)){
            toNextPage();
        }else {
            DataManager.getInstance().getStartConfig(new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if (status.success &&null != status.obj && !TextUtils.isEmpty(status.obj.toString())){
                        // The saved configuration is read in onPermissionsGranted, which may run
                        // before this request returns, so a launch can show the configuration
                        // saved on an earlier launch.
                        SharedPreferencesUtil.put("SPLASH_PIC",status.obj.toString());
                    }
                }
            });

            //适配Android M
            //监测权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // MAP_TPEY equal to 1 selects the initWzwlLocation/startWzwlLocation pair; any
                // other value uses initLocation/startLocation.
                if (LMAppConfig.MAP_TPEY == 1) {
                    ProvinceCtrl.getInstance().initWzwlLocation(getActivity(), MessageType.GET_LOCATION);
                    ProvinceCtrl.getInstance().startWzwlLocation();

                } else {
                    ProvinceCtrl.getInstance().initLocation(getActivity(), MessageType.GET_LOCATION);
                    ProvinceCtrl.getInstance().startLocation();
                }

            }
        }


    }

    private void regToWx() {
        // Registers the app with the WeChat SDK using the same app id for creating the API and for
        // registration.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppInfoUtils.getWxId(), true);
        api.registerApp(AppInfoUtils.getWxId());
    }


    private int seconds = 2;

    @Override
    protected void initViews() {
        startBanner = findViewById(R.id.startBanner);

        stopSplashTv = findViewById(R.id.stopSplashTv);
        stopSplashTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending tick so the countdown cannot call toNextPage a second time
                // after the skip.
                mHandler.removeCallbacks(runnable);
                toNextPage();
            }
        });

        stopSplashTv.setVisibility(View.GONE);
        stopSplashTv.setVisibility(View.GONE);
        //适配Android M
        appRequestPermissions(permissions,getString(R.string.app_name) + "需要请求相关权限", 0);
    }

    public static final int UPDATE_COUNT = 152;

    /**
     * The default is 2 seconds; onPermissionsGranted replaces it with the configured seconds when
     * a stored configuration parses.
     */
    private int count = 2;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_COUNT: {
                    // Shows the current count, then schedules one tick a second later.
                    stopSplashTv.setText("跳过 "+count + "s");
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example with count 2: the text shows 2s, a tick makes it 1 and shows 1s, the next
            // tick makes it 0 and calls toNextPage, so N gives about N seconds.
            count--;
            if (count <= 0) {
                // On a first run the countdown ends without navigating, since toNextPage was
                // already called from onCreate.
                if (!SharedPreferencesUtil.get("FIRST_RUN", true))
                    toNextPage();
            }else {
                mHandler.sendEmptyMessage(UPDATE_COUNT);
            }
        }
    };

    @Override
    protected boolean onBackAction() {
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // With no stored configuration, updateBanner is not called, so the skip button stays
        // hidden while the countdown still runs on the default count.
        String splashJSon = SharedPreferencesUtil.get("SPLASH_PIC","");
        if (!TextUtils.isEmpty(splashJSon)){
            try {
                configModel = ObjectJsonMapper.parseJsonObject(splashJSon,StartConfigModel.class);
                if (null != configModel){
                    List<PicBean> picBeans = configModel.getPictureLinkVO();
                    // A parse failure is caught below, leaving count at its earlier value and the
                    // banner unchanged.
                    count = configModel.getSeconds();
                    List<String> strings = new ArrayList<>();
                    if (null != picBeans && picBeans.size() > 0){
                        // One URL per PicBean in list order, so a banner position indexes the same
                        // entry of getPictureLinkVO in the click handler.
                        for (PicBean picBean:picBeans){
                            strings.add(picBean.getPicture());
                        }
                    }
                    updateBanner(strings);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Starts the countdown whether or not a configuration was loaded.
        mHandler.sendEmptyMessage(UPDATE_COUNT);

    }

    private StartConfigModel configModel;

    private void updateBanner(List<String> bannerUrlList) {

        // The skip button becomes visible only once a configuration has been applied.
        stopSplashTv.setVisibility(View.VISIBLE);
        if (null != bannerUrlList && bannerUrlList.size() > 0) {
            //设置自动轮播
            startBanner.isAutoLoop(true);
            startBanner.setLoopTime(2000);
            startBanner.setAdapter(new BannerImageAdapter<String>(bannerUrlList) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    if (!TextUtils.isEmpty(data)) {
                        GlideHelp.requestManager().load(data).centerCrop()
                                .placeholder(R.mipmap.pic_launcher).dontAnimate().into(holder.imageView);
                    }

                }
            }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
            startBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    XLog.d("banner position:" + position);
                    //跳转Banner Url地址
                    if (null != configModel) {
                        List<PicBean> pics = configModel.getPictureLinkVO();
                        // The position matches the order of the URL list built in
                        // onPermissionsGranted from this same list.
                        PicBean bannerModel = pics.get(position);
                        if (null != bannerModel && !TextUtils.isEmpty(bannerModel.getLinkUrl()) ) {
                            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                            intent.putExtra("web_url", bannerModel.getLinkUrl());
                            intent.putExtra("web_title", bannerModel.getTitle());
                            startActivity(intent);
                            // Opening a link stops the countdown, so the splash does not navigate
                            // away while the web page is open.
                            mHandler.removeCallbacks(runnable);
                        }
                    }
                }
            });

            startBanner.setVisibility(bannerUrlList.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            startBanner.setVisibility(View.GONE);
        }
    }


    private void toNextPage() {
        if (SharedPreferencesUtil.get("FIRST_RUN", true)) {
            startActivity(AgreementActivity.class);
            finish();
        } else {
            regToWx();
            // A logged-in user goes to MainActivity; otherwise MainActivity opens too, but the
            // login type is set to -1, the login flag cleared and the stored user info cleared
            // first.
            if (LoginCtrl.getInstance().isLogin()) {
                toMain();
            } else {
                startActivity(MainActivity.class);
                LoginCtrl.getInstance().setLoginType(-1);
                LoginCtrl.getInstance().setLogin(false);
                LoginCtrl.getInstance().clearUserInfo();
                finish();
            }


        }
    }

    /**
     * Empty, so the permission request in initViews asks for nothing specific; the countdown
     * starts from the granted callback.
     */
    private String[] permissions = {};

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void toMain() {
        startActivity(MainActivity.class);
        finish();
    }

    private void toLogin() {
        startActivity(WxLoginActivity.class);
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        //退出应用
        ActivityManager.getInstance().exitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEventMainThread(BaseMessage msg) {
        super.onEventMainThread(msg);
        // An UPDATE_FLASE event sends one more UPDATE_COUNT, which schedules another tick of the
        // countdown.
        if (msg.what == MessageType.UPDATE_FLASE) {
            mHandler.sendEmptyMessage(UPDATE_COUNT);
        }
    }
}
