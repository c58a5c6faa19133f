/*
 * Runs the home tab. It gets the device location, turns the coordinates into a city and district
 * through a presenter, shows that place, loads carousel images for its area code, and offers three
 * rows that open vehicle screens. Location results flow listener → getCityName → getCityNameResult
 * → getHomeImg → updateList, which fills the adapter and rebuilds the radio-button indicator.
 * initData also fetches start points and, when verify info is stored, the user's profile. A
 * 3-second Rx timer, started in onResume and disposed in onPause, advances the carousel, and the
 * snap helper keeps the indicator on the item that is snapped into place.
 */
package cn.lanvovia.appservice.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.HomeImgAdapter;
import cn.lanvovia.appservice.bean.AddressComponent;
import cn.lanvovia.appservice.bean.BaiduLbsResultBean;
import cn.lanvovia.appservice.bean.GetPersonalInfoResultBean;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.bean.SignInResultBean;
import cn.lanvovia.appservice.bean.UpdatePersonalInfoResultBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.HomePresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.ImprovePresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleFixedPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IHomeFragment;
import cn.lanvovia.appservice.presenter.implVIew.IImproveActivity;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleFixedActivity;
import cn.lanvovia.appservice.utils.CustomSnapHelper;
import cn.lanvovia.appservice.utils.LocationUtils;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.PermissionUtil;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment implements IHomeFragment {

  private String tabTitle = "主页";
  private int tabIconRes = R.drawable.ic_home_black_24dp;


  @BindView(R.id.linear_query)
  LinearLayout linear_query;
  @BindView(R.id.linear_temp)
  LinearLayout linear_temp;
  @BindView(R.id.linear_specific)
  LinearLayout linear_specific;

  @BindView(R.id.ad_holder)
  ImageView ad_holder;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.textView_pos)
  TextView position;
  @BindView(R.id.prograss)
  ProgressBar progress;
  @BindView(R.id.focusimgPoints)
  RadioGroup radioGroup;

  HomeImgAdapter homeImgAdapter;
  LinearLayoutManager layoutMng;
  HomePresenterImpl homeImgPresenter;
  private LocationListener locationListener;
  VehicleFixedPresenterImpl vehicleFixedPresenter;

  /**
   * When true, updateList calls homeImgAdapter.loadingfinish() and resets the flag before
   * replacing the data.
   */
  boolean loading;

  /**
   * The carousel timer's subscription; it is replaced on each onResume and disposed in onPause.
   */
  Disposable mDisposable;


  public static HomeFragment newInstance(String from) {

    HomeFragment fragment = new HomeFragment();
    Bundle bundle = new Bundle();
    bundle.putString("from", from);
    fragment.setArguments(bundle);
    return fragment;
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Keeps this instance, with its presenters and fields, across configuration changes;
    // onCreateView still runs again to build a new view.
    setRetainInstance(true);

    View view = inflater.inflate(R.layout.fragment_home, null);
    ButterKnife.bind(this, view);
    initView(view);
    initData();
    return view;
  }

  @Override
  public String getTabTitle() {
    return this.tabTitle;
  }

  @Override
  public View GetNTabView(Context ct) {
    View view = LayoutInflater.from(ct).inflate(R.layout.tabview_layout, null);
    ImageView tabIcon = view.findViewById(R.id.tab_content_image);
    tabIcon.setImageResource(tabIconRes);
    TextView tabText = view.findViewById(R.id.tab_content_text);
    tabText.setText(this.tabTitle);
    return view;
  }

  private void initView(View view) {
    // Looks up the same view ButterKnife already bound; the layout manager has to be set here,
    // before initData attaches the adapter and snap helper.
    recyclerView = view.findViewById(R.id.recyclerView);
    layoutMng = new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutMng);
    C(linear_specific);
    C(linear_query);
    C(linear_temp);
  }

  private void initialListener() {
    locationListener = new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        // Builds the query map for the presenter, with pois "0", output "json" and location as
        // "lat,lng"; for example, 31.2 and 121.5 give "31.2,121.5".
        if (location != null) {
          double lat = location.getLatitude();
          double lng = location.getLongitude();
          Log.e(TAG, lat + " " + lng);
          HashMap<String, String> map = new HashMap<String, String>();
          map.put("mcode", "YOUR_BAIDU_MCODE");
          map.put("ak", "YOUR_BAIDU_AK");
          map.put("pois", "0");
          map.put("output", "json");
          String locationStr = lat + "," + lng;
          map.put("location", locationStr);
          homeImgPresenter.getCityName(map);
        } else {
          // With no location, the position label shows this error text instead of a city.
          position.setText("onLocationChanged null Exception未知");
        }
      }

      @Override
      public void onProviderDisabled(String provider) {
        // Provider state changes are also written straight into the position label, replacing any
        // city shown there.
        position.setText("onProviderDisabled" + provider);
      }

      @Override
      public void onProviderEnabled(String provider) {
        position.setText("onProviderEnabled" + provider);
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
        position.setText("onStatusChanged" + provider + " status:" + status);
      }
    };

    PermissionUtil.requestNormalPermission(getActivity(), "android.permission.WRITE_SETTINGS", "android.permission.PROCESS_OUTGOING_CALLS",
        "android.permission.READ_CALL_LOG", "android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE",
        "android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE");

    // The location permissions go to LocationUtils together with the listener, not in the list
    // above; the city lookup starts only when a location reaches onLocationChanged.
    LocationUtils.getCNBylocation(getActivity(), locationListener, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
  }

  private void initData() {
    // Has to exist before initialListener runs, because the listener calls
    // homeImgPresenter.getCityName.
    homeImgPresenter = new HomePresenterImpl(getContext(), this);
    homeImgAdapter = new HomeImgAdapter(getContext());
    recyclerView.setAdapter(homeImgAdapter);
    CustomSnapHelper mMySnapHelper = new CustomSnapHelper();
    mMySnapHelper.attachToRecyclerView(recyclerView);
    CustomSnapHelper.SnapViewChangeListner snapHelper = new CustomSnapHelper.SnapViewChangeListner() {
      @Override
      public void snapViewIndexChange(int index) {
        // Relies on setIndicator having added one button per adapter item, since index selects the
        // child at the same position.
        radioGroup.check(radioGroup.getChildAt(index).getId());
      }
    };
    mMySnapHelper.setSnapListner(snapHelper);
    initialListener();

    // Only the start-point callback does anything: success stores the result in MyApplication, and
    // failure toasts the server message.
    vehicleFixedPresenter = new VehicleFixedPresenterImpl(getContext(), new IVehicleFixedActivity() {
      @Override
      public void getLineListResult(VehicleFixedResultBean result) {

      }

      @Override
      public void getStartPointResult(GetStartPointResultBean result) {
        if (result.isSuccessFlag()) {
          MyApplication.setStartPointResult(result.getResult());
        } else {
          ToastUtils.toast(HomeFragment.this.getContext(), result.getMessage());
        }
      }

      @Override
      public void getLineDetailResult(VehicycleFixedDetailResultBean result) {

      }

      @Override
      public void getLineAds(HomeImgBean result) {

      }

      @Override
      public void showProgressDialog() {

      }

      @Override
      public void hidProgressDialog() {

      }

      @Override
      public void showError(String error) {

      }
    });

    // Both requests run once per initData, which means once per onCreateView.
    vehicleFixedPresenter.getStartPoint();
    getUserInfo();
  }

  private void getUserInfo() {
    // Runs only when MyApplication holds verify info. On success it stores the profile and posts
    // EventType_RefreshUserDetail so DashboardFragment redraws; on failure it clears the stored
    // user without posting.
    HashMap<String, String> map = MyApplication.getVerifyInfo();
    if (map != null) {
      ImprovePresenterImpl improvePresenter = new ImprovePresenterImpl(getContext(), new IImproveActivity() {
        @Override
        public void updatePersonalInfoResult(UpdatePersonalInfoResultBean result) {
        }

        @Override
        public void getPersonalInfoResult(GetPersonalInfoResultBean result) {
          if (result.isSuccessFlag()) {
            SignInResultBean.UserInfoBean userInfo = result.getResult();
            MyApplication.setUserInfo(userInfo);
            RxBusProvider.get().post("EventType_RefreshUserDetail", "");
          } else {
            MyApplication.setUserInfo(null);
          }
        }

        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hidProgressDialog() {

        }

        @Override
        public void showError(String error) {

        }
      });
      improvePresenter.getPersonalInfoResult(map);
    }
  }

  // Advances the ad carousel every 3 seconds, wrapping back to the first item
  private void changeAds() {
    // interval ticks on a background scheduler, so observeOn moves each tick to the main thread
    // before it touches the RecyclerView.
    mDisposable = Observable.interval(3, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            if (homeImgAdapter != null && homeImgAdapter.getItemCount() > 0) {
              int cur = 0;
              int total = 0;
              LinearLayoutManager lmg = (LinearLayoutManager) recyclerView.getLayoutManager();
              // Steps from the first visible item. With 4 items, positions 0, 1 and 2 go to 1, 2
              // and 3, and position 3 wraps to 0. When nothing is laid out, the -1 returned here
              // steps to 0.
              cur = lmg.findFirstVisibleItemPosition();
              total = lmg.getItemCount();
              if (cur >= total - 1) {
                cur = 0;
              } else {
                cur++;
              }
              recyclerView.smoothScrollToPosition(cur);
            }
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Disposing any earlier timer first keeps a single subscription even if onResume runs twice
    // without an onPause between.
    if (mDisposable != null) mDisposable.dispose();
    changeAds();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mDisposable != null) mDisposable.dispose();
  }

  private void setIndicator() {
    // Rebuilds the indicator from scratch with one button per adapter item. RadioGroup gives each
    // added button a generated id, which the check calls then use.
    radioGroup.removeAllViews();
    RadioButton tempButton;
    LinearLayout.LayoutParams params_rb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    for (int i = 0; i < homeImgAdapter.getItemCount(); i++) {
      tempButton = new RadioButton(getContext());
      tempButton.setButtonDrawable(R.drawable.selector_radiobutton_gallery);
      radioGroup.addView(tempButton, params_rb);
      if (i == 0) radioGroup.check(radioGroup.getChildAt(0).getId());
    }
  }

//presenter begin

  @Override
  public void showProgressDialog() {
    progress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hidProgressDialog() {
    // INVISIBLE hides the bar but keeps its space in the layout.
    progress.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showError(String error) {

  }

  @Override
  public void updateList(HomeImgBean homeImgBean) {
    if (loading) {
      loading = false;
      homeImgAdapter.loadingfinish();
    }
    // The old images are cleared before the result is checked, so a missing or empty list leaves
    // the carousel empty and shows ad_holder instead. The indicator is rebuilt only when items
    // arrive.
    homeImgAdapter.clearData();
    if (homeImgBean.getResult() != null && homeImgBean.getResult().getAttachPictureList() != null &&
        homeImgBean.getResult().getAttachPictureList().size() > 0) {
      homeImgAdapter.addItems(homeImgBean.getResult().getAttachPictureList());
      setIndicator();
      ad_holder.setVisibility(View.INVISIBLE);
    } else {
      ad_holder.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void getCityNameResult(BaiduLbsResultBean baiduLbsResultBean) {
    // City and district are joined with no separator, and the area code from the same component
    // selects which home images to load.
    AddressComponent add = baiduLbsResultBean.getResult().getAddressComponent();
    MyApplication.setAddressComponent(add);
    String cityName = add.getCity() + add.getDistrict();
    position.setText(cityName);
    homeImgPresenter.getHomeImg(baiduLbsResultBean.getResult().getAddressComponent().getAdcode());
  }
  //presenter end

  @Override
  protected void processClick(View view) {
    // The three rows open their vehicle screens with no check for a stored user.
    super.processClick(view);
    switch (view.getId()) {
      case R.id.linear_query:
        Navigator.CallVehicleFixedQueryActivity(getContext());
        break;
      case R.id.linear_temp:
        Navigator.CallTempVehicleListActivity(getContext());
        break;
      case R.id.linear_specific:
        Navigator.CallVehicleSpecialListActivity(getContext());
        break;
      default:
        break;
    }
  }
}
