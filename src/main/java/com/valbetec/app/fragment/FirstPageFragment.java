/*
 * Builds the first page of the main screen: current city, home notice and ads, search by route or
 * company name, search history and an entry to one-click pricing. onCreate registers for EventBus
 * messages and onDestroy unregisters. initView binds the views, checks location permission and
 * requests ads with the current cityCode. A location message with a new city code replaces
 * cityCode and requests all ads again, while a permission-granted message starts locating. Route
 * endpoints picked in pickPlace are held in the from and to fields until selectByPath saves them
 * to history and opens the result screen.
 */
package com.valbetec.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.activity.SelectResultActivity;
import com.valbetec.app.activity.order.OneQuiryActivity;
import com.valbetec.app.adapter.AdsAdapter;
import com.valbetec.app.adapter.HistroyAdapter;
import com.valbetec.app.adapter.MiddleAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.dialog.LocTipsDialog;
import com.valbetec.app.dialog.ShowAdsDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.manager.SqliteProductManager;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.LocationMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.model.HomeAdModel;
import com.valbetec.app.model.SelectHistroyModel;
import com.valbetec.app.presentation.AdsPresent;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.EventBusHelp;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：MainActivity 分页中的第 0 页。
 * 当前城市（定位，LocationMessage 1003）、广告（首页公告、轮播 1、入口 2、广告列表 3、弹窗 4、浮窗 7，
 * 点击都经 AdsPresent.linkToNext）、按线路或公司名查物流公司（SelectResultActivity，查询记入历史）、
 * 查询历史和一键查价（OneQuiryActivity）。
 */
public class FirstPageFragment extends BaseFragment {
    private TextView cityTv, fromTv, toTv, noticeTv, histroyTitleTv;
    private ImageView tradeIv;
    private EditText companyNameEt;
    private Banner bannerView;
    private RecyclerView middleRecyclerView;
    private AdsAdapter adsAdapter;
    /**
     * Created once in initView; onResume checks it to know the views exist.
     */
    private HistroyAdapter histroyAdapter;

    // 广告按城市投放，定位前为空（全部城市）
    private String cityCode = "";
    // 弹窗广告每次启动只弹一次
    private boolean isAdsDialogShown = false;
    // 只看支持在线下单的物流公司
    private boolean isTrade = false;
    /**
     * Set only by pickPlace; the area codes are empty when a whole city was chosen.
     */
    private String fromStr, fromCityCode, fromAreaCode;
    private String toStr, toCityCode, toAreaCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so messages stop reaching a destroyed fragment.
        EventBusHelp.register(this);
    }

    @Override
    protected void initView() {
        XLog.d("FirstPageFragment initView");
        cityTv = findViewById(R.id.cityTv);
        fromTv = findViewById(R.id.fromTv);
        toTv = findViewById(R.id.toTv);
        noticeTv = findViewById(R.id.noticeTv);
        histroyTitleTv = findViewById(R.id.histroyTitleTv);
        tradeIv = findViewById(R.id.tradeIv);
        companyNameEt = findViewById(R.id.companyNameEt);
        bannerView = findViewById(R.id.bannerView);
        middleRecyclerView = findViewById(R.id.middleRecyclerView);
        // Entry ads are laid out four per row.
        middleRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        fromTv.setOnClickListener(this);
        toTv.setOnClickListener(this);
        findViewById(R.id.tradeLl).setOnClickListener(this);
        findViewById(R.id.selectLineTv).setOnClickListener(this);
        findViewById(R.id.searchTv).setOnClickListener(this);
        findViewById(R.id.oneQuiryTv).setOnClickListener(this);

        adsAdapter = new AdsAdapter(getActivity());
        ((ListView) findViewById(R.id.adsListView)).setAdapter(adsAdapter);
        histroyAdapter = new HistroyAdapter(getActivity());
        ((ListView) findViewById(R.id.histroyListView)).setAdapter(histroyAdapter);

        // 拖动轮播图时主页分页停止滑动（1010），松手后恢复（1011）
        bannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any other state, such as settling, posts nothing, so the resume message waits
                // for the idle state 0.
                if (state == 1) {
                    EventBus.getDefault().post(new BaseMessage(MessageType.STOP_VIEWPAGE));
                } else if (state == 0) {
                    EventBus.getDefault().post(new BaseMessage(MessageType.RESUME_VIEWPAGE));
                }
            }
        });

        // Shows the city held in LMAppConfig.CURRENT_LOC, if set, until a location message updates
        // it.
        if (!TextUtils.isEmpty(LMAppConfig.CURRENT_LOC)) {
            cityTv.setText(LMAppConfig.CURRENT_LOC);
        }
        checkLocation();
        // cityCode is still empty here, so these first requests are not tied to a city.
        getHomeAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() is null when the pager calls onResume before the page is built
        if (histroyAdapter != null) {
            showHistroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelp.unregister(this);
    }

    /**
     * 没有定位权限时提示打开（可勾选不再提示）；确定后申请权限，授权后 MainActivity 发出 1032 开始定位
     */
    private void checkLocation() {
        // Both fine and coarse location must be granted to skip the prompt.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The user's choice to hide the prompt is kept under HIDE_LOC_TIPS, which defaults to
        // false.
        if (SharedPreferencesUtil.get("HIDE_LOC_TIPS", false)) {
            return;
        }
        DialogUtils.showLocTipsDialog(getActivity(), new LocTipsDialog.OnComfirmListener() {
            @Override
            public void onHander() {
            }

            @Override
            public void onConfirm() {
                getMainActivity().requestLocPermission();
            }
        });
    }

    /**
     * Reads the saved searches from the local database on the calling thread.
     */
    private void showHistroy() {
        List<SelectHistroyModel> list = SqliteProductManager.getInstance().getSelectHistroyList();
        // A null result is treated as empty, which also hides the history title.
        if (list == null) {
            list = new ArrayList<>();
        }
        histroyAdapter.setList(list);
        histroyTitleTv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 首页公告和各位置的广告
     */
    private void getHomeAds() {
        DataManager.getInstance().getFirstHomeAd(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                // getView is null once the view is gone, so late responses are dropped.
                if (status.success && status.obj != null && getView() != null) {
                    HomeAdModel model = (HomeAdModel) status.obj;
                    if (model.contents != null && !model.contents.isEmpty()) {
                        // Entries are joined with four spaces, so A and B become "A    B".
                        noticeTv.setText(TextUtils.join("    ", model.contents));
                        noticeTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Sends one request per ad slot, each with its own callback; a repeat call after a city
        // change refreshes every slot.
        for (final int type : new int[]{1, 2, 3, 4, 7}) {
            DataManager.getInstance().getAdsList(cityCode, type, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if (!status.success || getView() == null) {
                        XLog.d("获取首页广告失败：" + type + "," + status.msg);
                        return;
                    }
                    List<AdvertsModel> list = (List<AdvertsModel>) status.obj;
                    // An empty slot leaves its view as it was, so a city with no ads there keeps
                    // the earlier ads.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    if (type == 1) {
                        updateBanner(list);
                    } else if (type == 2) {
                        // Builds a new adapter each time and gives it cityCode, so clicks carry
                        // the current city.
                        middleRecyclerView.setAdapter(new MiddleAdapter(list, getActivity(), cityCode));
                        middleRecyclerView.setVisibility(View.VISIBLE);
                    } else if (type == 3) {
                        adsAdapter.setList(list);
                    } else if (type == 4) {
                        // The flag is never reset, so a later refresh for a new city does not show
                        // the popup again.
                        if (!isAdsDialogShown) {
                            isAdsDialogShown = true;
                            new ShowAdsDialog(getActivity(), list).show();
                        }
                    } else {
                        // Only type 7 reaches here, and only its first ad is shown as the floating
                        // ad.
                        AdsPresent.getInstance().showFloat(getActivity(), list.get(0));
                    }
                }
            });
        }
    }

    private void updateBanner(final List<AdvertsModel> list) {
        List<String> urls = new ArrayList<>();
        for (AdvertsModel model : list) {
            // A missing picture still adds an empty string, so banner positions match list indices
            // and the click handler's list.get(position) picks the right ad; empty URLs load no
            // image.
            urls.add(model.getPictureContentLinkVO() == null ? "" : model.getPictureContentLinkVO().getPictureUrl());
        }
        // Loops automatically, one page every 3000 ms.
        bannerView.isAutoLoop(true);
        bannerView.setLoopTime(3000);
        bannerView.setAdapter(new BannerImageAdapter<String>(urls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                if (!TextUtils.isEmpty(data)) {
                    GlideHelp.requestManager().load(data)
                            .apply(new RequestOptions().transform(new CenterCrop())).into(holder.imageView);
                }
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()));
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The position indexes the original list, which stays aligned with urls above.
                AdsPresent.getInstance().linkToNext(list.get(position), getActivity(), cityCode);
            }
        });
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A second tap too soon after the last one is ignored for every button.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.fromTv:
                pickPlace(false);
                break;
            case R.id.toTv:
                pickPlace(true);
                break;
            case R.id.tradeLl:
                // Only the toggle is stored; it is sent as IS_DAULFT when searching by route.
                isTrade = !isTrade;
                tradeIv.setImageResource(isTrade ? R.mipmap.pic_select : R.mipmap.pic_no_select);
                break;
            case R.id.selectLineTv:
                selectByPath();
                break;
            case R.id.searchTv:
                selectByName();
                break;
            case R.id.oneQuiryTv:
                startActivity(new Intent(getActivity(), OneQuiryActivity.class));
                break;
        }
    }

    /**
     * 选择出发地或目的地：到市或区，区为"不限"时按市
     */
    private void pickPlace(final boolean isDestination) {
        // isDestination both goes to the picker and decides which endpoint the result fills.
        ProvinceCtrl.getInstance().initCustomOptionPicker(true, isDestination, getActivity(), new OnPositionSelectListener() {
            @Override
            public void onPosotionSelect(String proName, String proCode, String cityName, String cityCode,
                                         String zoneName, String zoneCode) {
                // A pick with no city code is rejected with a hint.
                if (TextUtils.isEmpty(cityCode)) {
                    toast("请选择具体的市、区");
                    return;
                }
                // A zone of "不限", or a missing zone, means the whole city: city X with zone 不限
                // gives name X and an empty area code.
                boolean wholeCity = TextUtils.isEmpty(zoneCode) || TextUtils.isEmpty(zoneName) || "不限".equals(zoneName);
                String name = wholeCity ? cityName : zoneName;
                String areaCode = wholeCity ? "" : zoneCode;
                if (isDestination) {
                    toStr = name;
                    toCityCode = cityCode;
                    toAreaCode = areaCode;
                    toTv.setText(name);
                } else {
                    fromStr = name;
                    fromCityCode = cityCode;
                    fromAreaCode = areaCode;
                    fromTv.setText(name);
                }
            }
        });
    }

    private void selectByPath() {
        // Both endpoints need a city code; the area codes may be empty.
        if (TextUtils.isEmpty(fromCityCode)) {
            toast("请选择出发地");
            return;
        }
        if (TextUtils.isEmpty(toCityCode)) {
            toast("请选择目的地");
            return;
        }
        SelectHistroyModel model = new SelectHistroyModel();
        // Type "0" marks a route search in history, "1" a company-name search.
        model.setType("0");
        model.setPathFrom(fromStr);
        model.setPathTo(toStr);
        model.setFromCityCode(fromCityCode);
        model.setFromAreaCode(fromAreaCode);
        model.setToCityCode(toCityCode);
        model.setToAreaCode(toAreaCode);
        model.setTime(System.currentTimeMillis());
        // Saved before leaving, so the entry appears when onResume redraws history on return.
        SqliteProductManager.getInstance().saveOrUpdateSelectModel(model);

        Intent intent = new Intent(getActivity(), SelectResultActivity.class);
        intent.putExtra("select_type", "0");
        intent.putExtra("IS_DAULFT", isTrade);
        intent.putExtra("from_path", fromStr);
        intent.putExtra("to_path", toStr);
        intent.putExtra("FROM_CITY_CODE", fromCityCode);
        intent.putExtra("FROM_AREA_CODE", fromAreaCode);
        intent.putExtra("TO_CITY_CODE", toCityCode);
        intent.putExtra("TO_AREA_CODE", toAreaCode);
        startActivity(intent);
    }

    private void selectByName() {
        // Trimmed, so input of only whitespace counts as empty.
        String name = companyNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入物流公司名称");
            return;
        }
        SelectHistroyModel model = new SelectHistroyModel();
        model.setType("1");
        model.setCompanyName(name);
        model.setTime(System.currentTimeMillis());
        SqliteProductManager.getInstance().saveOrUpdateSelectModel(model);

        Intent intent = new Intent(getActivity(), SelectResultActivity.class);
        intent.putExtra("select_type", "1");
        intent.putExtra("company_name", name);
        // Only the type and name are sent; the route and trade filter are not.
        startActivity(intent);
    }

    @Override
    public void onEventMainThread(BaseMessage message) {
        if (message.what == MessageType.GET_LOCATION && message instanceof LocationMessage) {
            LocationMessage location = (LocationMessage) message;
            // The city label updates on every fix, even one without a code.
            cityTv.setText(location.city);
            // Ads are reloaded only when the code is non-empty and differs, so repeated fixes in
            // the same city send no new requests.
            if (!TextUtils.isEmpty(location.cityCode) && !location.cityCode.equals(cityCode)) {
                cityCode = location.cityCode;
                getHomeAds();
            }
        } else if (message.what == MessageType.GET_LOCATION_PER) {
            // 定位权限刚刚授予
            ProvinceCtrl.getInstance().initLocation(getActivity(), MessageType.GET_LOCATION);
            // Locating is set up with GET_LOCATION, the type the first branch handles, and then
            // started.
            ProvinceCtrl.getInstance().startLocation();
        }
    }

    @Override
    protected int contentViewId() {
        return R.layout.fragment_first_page;
    }
}
