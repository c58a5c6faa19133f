/*
 * Shows a paged list of companies of one type, filtered by city code, keyword and tag, with an
 * optional advert banner and a tag grid above it. initViews reads title and type from the
 * launching intent and wires up the search box, pull-to-refresh, tag clicks and the city picker.
 * Each of these writes a shared filter field and then calls initListView, which restarts
 * LoadListViewPresent paging. The presenter asks getHttpData for each page and hands the results
 * back through setAdapterList, addAdapterList or hideListView. City changes from the picker or
 * from a location event also reload the banner.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.adapter.GeneTagAdapter;
import com.valbetec.app.adapter.GeneralCompanyAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.LocationMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.presentation.AdsPresent;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.views.GridViewForScrollView;
import com.valbetec.app.views.LoadingListView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TyreSaleActivity extends BaseActivity {
  private SmartRefreshLayout refreshView;
  private LoadingListView tireListView;
  private LinearLayout tireNoDataLinearLayout;
  private GeneralCompanyAdapter adapter;
  private LoadListViewPresent<GeneralCompanyModel> generalPresent;
  private String title;
  private String type;
  /**
   * These are query filters read by every getHttpData call. They start empty and are replaced by
   * the city picker, location events, the search box and tag clicks.
   */
  private String cityCode = "";
  private String keyWord = "";
  private String tag = "";
  private TextView tireCityTv;
  private EditText tireEditText;
  private Banner bannerView;
  private GridViewForScrollView topTagGridView;
  private GeneTagAdapter gridViewAdapter;
  /**
   * Kept so a click on banner position n can open the advert that produced the n-th image URL,
   * since both lists are built in the same order.
   */
  private List<AdvertsModel> advertsModelList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tire_sale);
  }

  @Override
  protected void initViews() {
    // Both extras come from the launching intent. Type must parse as an integer wherever
    // Integer.valueOf receives it, and an empty type stops list loading and hides the tag grid.
    title = getIntent().getStringExtra("title");
    type = getIntent().getStringExtra("type");
    findViewById(R.id.backRelativeLayout).setOnClickListener(this);
    findViewById(R.id.tireLinearLayout).setOnClickListener(this);
    findViewById(R.id.clearsRl2).setOnClickListener(this);
    TextView titleTextView = findViewById(R.id.titleTextView);
    tireCityTv = findViewById(R.id.tireCityTv);
    bannerView = findViewById(R.id.bannerView);
    topTagGridView = findViewById(R.id.topTagGridView);

    refreshView = findViewById(R.id.refreshView);
    tireEditText = findViewById(R.id.tireEditText);
    tireListView = findViewById(R.id.tireListView);
    adapter = new GeneralCompanyAdapter(this);
    tireNoDataLinearLayout = findViewById(R.id.tireNoDataLinearLayout);
    titleTextView.setText(title);
    tireEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // Only the keyboard's search action applies typed text, so typing alone leaves keyWord
          // unchanged.
          keyWord = v.getText().toString().trim();
          initListView();
          return true;
        }
        return false;
      }
    });
    tireEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Emptying the box resets the keyword and reloads at once, so clearing a search does not
        // need the search key.
        if (TextUtils.isEmpty(s.toString())) {
          keyWord = "";
          gridViewAdapter.notifyDataSetChanged();
          initListView();
        }
      }
    });

    generalPresent = new LoadListViewPresent<GeneralCompanyModel>(tireListView, this) {
      @Override
      public void getHttpData(boolean first, int curentPageNo, int pageSize, final Handler handler) {
        // The filter fields are read when each page is requested, so a filter changed before
        // initListView applies to the first page and to every later one.
        DataManager.getInstance().queryCompany(cityCode, keyWord, curentPageNo, pageSize, Integer.valueOf(type), tag, new OnDataListener() {
          @Override
          public void callBack(HttpStatus status) {
            Message msg = new Message();
            // The first page and later pages are posted under different what codes, with the
            // HttpStatus carried in obj.
            if (first) {
              msg.what = 3;
            } else {
              msg.what = 4;
            }
            msg.obj = status;
            handler.sendMessage(msg);
          }
        });
      }

      @Override
      public void addAdapterList(List<GeneralCompanyModel> temp) {
        adapter.addList(temp);
      }

      @Override
      public void setAdapterList(List<GeneralCompanyModel> list) {
        tireListView.setVisibility(View.VISIBLE);
        tireNoDataLinearLayout.setVisibility(View.GONE);
        adapter.setList(list);
        // The adapter is attached again after each full list is set, and both finish calls stop
        // whichever refresh indicator is showing.
        tireListView.setAdapter(adapter);
        if(refreshView != null){
          refreshView.finishRefresh(true);
          refreshView.finishLoadMore(true);
        }
      }

      @Override
      public void hideListView() {
        tireListView.setVisibility(View.GONE);
        // An empty or failed result swaps the list for the no-data view and still ends the refresh
        // animation.
        tireNoDataLinearLayout.setVisibility(View.VISIBLE);
        if(refreshView != null){
          refreshView.finishRefresh(true);
          refreshView.finishLoadMore(true);
        }
      }
    };
    refreshView.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        initListView();
      }
    });
    refreshView.setEnableRefresh(true);
    // Only pull-to-refresh is enabled, so the refresh layout itself never asks for further pages.
    refreshView.setEnableLoadMore(false);

    // The list loads at start only when a zone code is already known, and that first query runs
    // with cityCode still empty. Otherwise the list waits for a location event, a city pick, a
    // search or a pull refresh.
    if (!TextUtils.isEmpty(LMAppConfig.CURRENT_LOC_ZONE_CODE)) {
      tireCityTv.setText("默认全部");
      initListView();
    }
    XLog.d("title:" + title);
    // The banner appears only for titles containing this fixed text. getBannerPic repeats the
    // check because city changes also call it.
    if (title != null && title.contains("仓储配送")) {
      getBannerPic(cityCode);
    } else {
      bannerView.setVisibility(View.GONE);
    }
    gridViewAdapter = new GeneTagAdapter(this);
    gridViewAdapter.setOnItemClickListener(new GeneTagAdapter.OnItemClickListener() {
      @Override
      public void itemClick(int pos, String item) {
        // A clicked tag stays in force for later searches, refreshes and city changes, since
        // nothing here clears it.
        tag = item;
        initListView();
      }
    });
    // The grid starts with position -1 set, before any tag is clicked.
    gridViewAdapter.setTagPos(-1);
    topTagGridView.setAdapter(gridViewAdapter);
    if (TextUtils.isEmpty(type)) {
      topTagGridView.setVisibility(View.GONE);
      return;
    }
    // The grid is hidden first on each response and shown only for a non-empty tag list, so a
    // failed or empty response leaves it hidden.
    DataManager.getInstance().getTagList(Integer.valueOf(type), new OnDataListener() {
      @Override
      public void callBack(HttpStatus status) {
        topTagGridView.setVisibility(View.GONE);
        if (status.success) {
          List<String> tagList = (List<String>) status.obj;
          if (tagList != null && tagList.size() > 0) {
            gridViewAdapter.setList(tagList);
            topTagGridView.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  private void getBannerPic(String cityCode) {
    if (title != null && title.contains("仓储配送")) {
      // Adverts are fetched for the given city code. On success, each advert's picture URL becomes
      // one banner image, kept in the same order as advertsModelList.
      DataManager.getInstance().getAdsList(cityCode, 8, new OnDataListener() {
        @Override
        public void callBack(HttpStatus status) {
          if (status.success) {
            advertsModelList = (List<AdvertsModel>) status.obj;
            List<String> bannerUrlList = new ArrayList<>();
            for (AdvertsModel advertsModel : advertsModelList) {
              bannerUrlList.add(advertsModel.getPictureContentLinkVO().getPictureUrl());
            }
            updateBanner(bannerUrlList);
          } else {
            XLog.d("获取顶部仓储页面失败：" + status.msg);
          }
        }
      });
    }
  }

  private void updateBanner(List<String> bannerUrlList) {
    if (bannerUrlList != null && bannerUrlList.size() > 0) {
      // Pages turn every 3000 ms, and each image is center-cropped with 12-pixel rounded corners.
      // Empty URLs are skipped, so their page loads no image.
      bannerView.isAutoLoop(true);
      bannerView.setLoopTime(3000);
      bannerView.setAdapter(new BannerImageAdapter<String>(bannerUrlList) {
        @Override
        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
          if (!TextUtils.isEmpty(data)) {
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(12));
            GlideHelp.requestManager().load(data).apply(requestOptions).into(holder.imageView);
          }
        }
      }).setIndicator(new CircleIndicator(getActivity()));

      bannerView.setOnBannerListener(new OnBannerListener() {
        @Override
        public void OnBannerClick(Object data, int position) {
          XLog.d("banner position:" + position);
          // The position indexes advertsModelList directly, which relies on getBannerPic building
          // one URL per advert.
          AdvertsModel advertsModel = advertsModelList.get(position);
          AdsPresent.getInstance().linkToNext(advertsModel, getActivity(), null);
        }
      });
      bannerView.setVisibility(bannerUrlList.isEmpty() ? View.GONE : View.VISIBLE);
    } else {
      bannerView.setVisibility(View.GONE);
    }

  }

  private void initListView() {
    // Without a type no query can be built, so the no-data view is shown and any running pull
    // refresh is stopped.
    if (TextUtils.isEmpty(type)) {
      XLog.d("tyreActivity type 为空");
      tireListView.setVisibility(View.GONE);
      tireNoDataLinearLayout.setVisibility(View.VISIBLE);
      refreshView.finishRefresh(true);
    } else {
      generalPresent.init();

    }
  }

  @Override
  public void onClick(View v) {
    // Rapid repeated clicks are dropped before any dispatch.
    if (ClickUtils.isFastDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.backRelativeLayout:
        finish();
        break;
      case R.id.tireLinearLayout:
        ProvinceCtrl.getInstance().initCustomOptionPicker(true, false, this, new OnPositionSelectListener() {
          @Override
          public void onPosotionSelect(String province, String provinceCode, String city, String citycode, String county, String area) {
            // When the picker returns no city code, the province code becomes the filter and the
            // province name is shown. For example, picking only a province filters by that
            // province's code.
            if (TextUtils.isEmpty(citycode)) {
              cityCode = provinceCode;
              tireCityTv.setText(province);
            } else {
              cityCode = citycode;
              tireCityTv.setText(city);
            }
            getBannerPic(cityCode);
            initListView();
          }
        });
        break;
      case R.id.clearsRl2:
        // setText("") also fires afterTextChanged, which resets the keyword and reloads as well.
        tireEditText.setText("");
        keyWord = "";
        initListView();
        ProvinceCtrl.getInstance().hideSoft(tireEditText, this);
        break;

    }

  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  public void onEventMainThread(BaseMessage message) {
    XLog.d("WareHousingActivity onEventMainThread");
    // Message 1003 (the code every location start uses) is a LocationMessage; the zone code it
    // carries is mapped to a city code before reloading.
    if (message.what == MessageType.GET_LOCATION) {
      LocationMessage locationMessage = (LocationMessage) message;
      XLog.d("LocationMessage " + locationMessage.city);
      tireCityTv.setText(locationMessage.city);
      String zoneCode = locationMessage.zoneCode;
      // The label shows the city name straight from the event, while the filter uses the city code
      // looked up from the event's zone code.
      cityCode = ProvinceCtrl.getInstance().getCityCodeByArea(zoneCode);
      getBannerPic(cityCode);
      initListView();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Location work in ProvinceCtrl is stopped and then destroyed when this screen is destroyed.
    ProvinceCtrl.getInstance().stopLocation();
    ProvinceCtrl.getInstance().destroyLocation();
  }
}
