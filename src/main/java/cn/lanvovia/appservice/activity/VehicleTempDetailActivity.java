/*
 * Shows the detail of one shuttle-bus listing: contact, phone, vehicle number, address, load
 * capacity and a horizontal image carousel with page dots. A list bean arrives through an RxBus
 * event; getTempDetail sends its id with the stored verify info to the presenter, whose reply
 * lands in getShuttleBusDetail, which fills the views and keeps the result in mResutl. Collect,
 * uncollect and praise clicks go through collectionPresenter and reload the detail on success. A
 * share click asks a share presenter for parameters, which come back as another RxBus event. While
 * the activity is resumed, a three-second timer advances the carousel.
 */
package cn.lanvovia.appservice.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.VehicycleTempDetailAdapter;
import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.bean.ShareParam;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicleTempLenResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.presenter.implPresenter.CollectionPresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.SharePresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleTempLenPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.ICollectionFragment;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleTempActivity;
import cn.lanvovia.appservice.utils.CustomSnapHelper;
import cn.lanvovia.appservice.utils.DevUtils;
import cn.lanvovia.appservice.utils.LogUtil;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.ToastUtils;
import cn.lanvovia.appservice.utils.UserUtil;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class VehicleTempDetailActivity extends BaseActivity implements IVehicleTempActivity, ICollectionFragment {


    /**
     * Holds the carousel pictures; its item count decides how many page dots setIndicator builds
     * and whether the timer scrolls at all.
     */
    VehicycleTempDetailAdapter homeImgAdapter;
    VehicleTempLenPresenterImpl vehicleTempLenPresenter;
    CollectionPresenterImpl collectionPresenter;
    SharePresenterImpl sharePresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.focusimgPoints)
    RadioGroup focusimgPoints;
    @BindView(R.id.common_textview_realName)
    TextView common_textview_realName;
    @BindView(R.id.relLayout_mobile)
    RelativeLayout relLayout_mobile;

    @BindView(R.id.common_textview_mobile)
    TextView common_textview_mobile;

    @BindView(R.id.common_textview_carinfo)
    TextView common_textview_carinfo;
    @BindView(R.id.common_textview_weight)
    TextView common_textview_weight;
    @BindView(R.id.common_textview_type)
    TextView common_textview_type;

    @BindView(R.id.collectionIcon)
    ImageButton collectionIcon;
    @BindView(R.id.btn_call_mobile)
    ImageView btn_call_mobile;
    @BindView(R.id.praiseIcon)
    ImageButton praiseIcon;
    @BindView(R.id.ad_holder)
    ImageView ad_holder;
    @BindView(R.id.toolbar_rightTv)
    TextView toolbar_rightTv;
    /**
     * List item delivered by the bus; its id keys the detail request and the collect and praise
     * calls, and it stays null until an event arrives.
     */
    VehicleTempListResulttBean.VehicleTempListBean bean;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_vehicle_temp_detail, R.string.vehicycleTempDetail, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity.
        RxBusProvider.get().unregister(this);
    }

    /**
     * Both tags deliver the same bean type; each delivery replaces the current listing and fetches
     * its detail again.
     */
    @Subscribe(
            tags = {
                    @Tag("EventType_ShowVehiclyTempDetaill"),
                    @Tag("EventType_ShowVehiclyCollectTempDetail")

            }, thread = EventThread.MAIN_THREAD)
    public void showDetailVehicycleData(VehicleTempListResulttBean.VehicleTempListBean data) {
        bean = data;
        getTempDetail();
    }

    @Subscribe(tags = {@Tag("EventType_GetShareParam")},
            thread = EventThread.MAIN_THREAD)
    public void GetShareParam(ShareParam data) {
        UserUtil.share(data, this);
    }

    /**
     * Does nothing but log when no listing has been delivered yet; needs vehicleTempLenPresenter
     * from initView.
     */
    protected void getTempDetail() {
        if (bean != null) {
            HashMap<String, String> map = MyApplication.getVerifyInfo();
            // A missing verify map, which the click handler treats as logged out, still lets the
            // detail load with only the id.
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("shuttleBusId", "" + bean.getId());
            vehicleTempLenPresenter.getShuttleBusDetail(map);
        } else {
            LogUtil.print("no data");
        }

    }


    /**
     * Detail from the latest reply; null until the first one, and the collect, call and share
     * clicks do nothing while it is null.
     */
    VehicleTempListResulttBean.VehicleTempListBean mResutl;

    @Override
    protected void initView() {
        toolbar_rightTv.setText("分享到微信");
        toolbar_rightTv.setTextSize(15);
        toolbar_rightTv.setTextColor(getResources().getColor(R.color.menu_bottom_navigation));
        toolbar_rightTv.setBackgroundResource(R.drawable.shape_share_text);
        C(relLayout_mobile);
        C(praiseIcon);
        C(collectionIcon);
        C(toolbar_rightTv);
        // Presenters are created here, so getTempDetail and the click handler depend on initView
        // having run.
        vehicleTempLenPresenter = new VehicleTempLenPresenterImpl(this, this);
        collectionPresenter = new CollectionPresenterImpl(this, this);
    }

    /**
     * 点击事件处理
     */
    @Override
    protected void processClick(View view) {
        // Fetched on every click; when null, collect, call and praise divert to the login screen,
        // while share does not look at it.
        HashMap<String, String> map = MyApplication.getVerifyInfo();
        DevUtils.getFormattedPhoneNumber(this);
        switch (view.getId()) {
            case R.id.collectionIcon: {
                if (map == null) {
                    ToastUtils.toast(this, "请先登录！");
                    Navigator.CallLoginActivity(this);
                    break;
                }
                if (mResutl == null) break;
                // A present collectionId means the listing is already collected, so the click
                // toggles: cancel by that id, otherwise collect by the listing id.
                if (mResutl.getCollectionId() != null) {
                    map.put("collectionId", "" + mResutl.getCollectionId());
                    collectionPresenter.cancelCollection(map);
                } else {
                    map.put("shuttleBusId", "" + bean.getId());
                    collectionPresenter.collecteShuttleBus(map);
                }
            }
            break;
            case R.id.relLayout_mobile:
                if (map == null) {
                    Navigator.CallLoginActivity(this);
                    break;
                }
                if (mResutl == null) break;
                // The number is stored on the application before dialing.
                MyApplication.setCurrentCallNum(mResutl.getPhone());
                Navigator.CallTelephone(this, mResutl.getPhone());
                break;
            case R.id.praiseIcon:
                if (map == null) {
                    Navigator.CallLoginActivity(this);
                    ToastUtils.toast(this, "请先登录！");
                    break;
                }
                map.put("shuttleBusId", "" + bean.getId());
                collectionPresenter.praiseShuttleBus(map);
                // The animation and the filled icon are applied straight away, before the server
                // replies; a successful praise then reloads the detail.
                AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.scale_alpha_praise);
                praiseIcon.startAnimation(anim);
                praiseIcon.setBackgroundResource(R.drawable.dz_icon01);

                break;
            case R.id.toolbar_rightTv:
                // Share works only once a detail is loaded, and each click builds a new share
                // presenter whose result returns as the EventType_GetShareParam event.
                if (mResutl != null) {
                    sharePresenter = new SharePresenterImpl(this);
                    HashMap<String, String> shareP = new HashMap<>();
                    shareP.put("type", "shuttBus");
                    shareP.put("resourceId", "" + mResutl.getId());
                    sharePresenter.getShareParam(shareP);
                }
                break;
        }
        super.processClick(view);
    }

    @Override
    protected void initData() {
        // Registering here lets the bus events reach showDetailVehicycleData and GetShareParam.
        RxBusProvider.get().register(this);
        initRecycleData();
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


    public void initRecycleData() {
        homeImgAdapter = new VehicycleTempDetailAdapter(this);
        recyclerView.setAdapter(homeImgAdapter);
        // Pictures scroll sideways one page at a time, with the snap helper reporting the page
        // that settles.
        LinearLayoutManager layoutMng = new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutMng);
        CustomSnapHelper mMySnapHelper = new CustomSnapHelper();
        mMySnapHelper.attachToRecyclerView(recyclerView);
        mMySnapHelper.setSnapListner(new CustomSnapHelper.SnapViewChangeListner() {
            @Override
            public void snapViewIndexChange(int index) {

                // The snapped index picks the dot at the same position, so the dot group must hold
                // at least as many buttons as the adapter has pictures.
                focusimgPoints.check(focusimgPoints.getChildAt(index).getId());
            }
        });
    }

    /**
     * Rebuilds one radio dot per picture and checks the first; for example, three pictures give
     * three dots with dot 0 selected.
     */
    private void setIndicator() {
        focusimgPoints.removeAllViews();
        for (int i = 0; i < homeImgAdapter.getItemCount(); i++) {
            RadioButton tempButton = new RadioButton(MyApplication.getContext());
            tempButton.setButtonDrawable(R.drawable.selector_radiobutton_gallery);
            focusimgPoints.addView(tempButton);
            if (i == 0) {
                focusimgPoints.check(focusimgPoints.getChildAt(0).getId());
            }
        }
    }

    @Override
    public void getShuttBusLengthType(VehicleTempLenResulttBean result) {

    }

    @Override
    public void getShuttleBusList(VehicleTempListResulttBean result) {

    }

    @Override
    public void getShuttleBusDetail(VehicleTempListDetailResulttBean result) {
        // Stored before the views are filled so later clicks act on the fresh collection id and
        // phone.
        mResutl = result.getResult();
        common_textview_realName.setText(result.getResult().getContact());
        common_textview_mobile.setText(result.getResult().getPhone());
        common_textview_carinfo.setText(result.getResult().getVehicleNo());
        // A non-null collectionId shows the collected icon; setCollectionIsSelected picks between
        // the two drawables.
        setCollectionIsSelected(result.getResult().getCollectionId() != null);
        common_textview_type.setText(result.getResult().getAddress());
        common_textview_weight.setText(result.getResult().getLoadcapacity() + "");
        // The call icon hides when the phone is null or empty; INVISIBLE keeps its layout space.
        if (result.getResult().getPhone() == null || result.getResult().getPhone().isEmpty()) {
            btn_call_mobile.setVisibility(View.INVISIBLE);
        } else {
            btn_call_mobile.setVisibility(View.VISIBLE);
        }
        // With pictures, the adapter contents are replaced, the dots rebuilt and the placeholder
        // hidden; without any, the placeholder shows and the adapter keeps whatever it held
        // before.
        if (result.getResult() != null && result.getResult().getAttachPictureList() != null
                && result.getResult().getAttachPictureList().size() > 0) {
            homeImgAdapter.clearData();
            homeImgAdapter.addItems(result.getResult().getAttachPictureList());
            setIndicator();
            ad_holder.setVisibility(View.INVISIBLE);
        } else {
            ad_holder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getLineCompanys(VehicleFixedResultBean result) {

    }

    @Override
    public void getShuttleBuses(VehicleTempListResulttBean result) {

    }

    @Override
    public void collecteShuttleBus(BaseBean result) {
        // Reloading after a collect fetches the new collectionId, which flips the icon.
        if (result.isSuccessFlag()) {
            getTempDetail();
        }
    }

    @Override
    public void collecteLineCompany(BaseBean result) {
        if (result.isSuccessFlag()) {
        }
    }

    @Override
    public void praiseShuttleBus(BaseBean result) {
        if (result.isSuccessFlag()) {
            getTempDetail();
        }
    }

    public void setCollectionIsSelected(boolean isSelected) {
        if (isSelected) {
            collectionIcon.setBackgroundResource(R.drawable.dbc_icon04);
        } else {
            collectionIcon.setBackgroundResource(R.drawable.clxq_icon01);
        }
    }

    @Override
    public void cancelCollection(BaseBean result) {
        // Besides reloading, this notifies subscribers of the refresh tag that a collection was
        // removed.
        if (result.isSuccessFlag()) {
            getTempDetail();
            RxBusProvider.get().post("EventType_RefreshVehiclyCollectTempDetail", "");
        }
    }

    @Override
    public void praiseSpecialTransport(BaseBean result) {

    }

    /******************************广告栏滚动*****************************************/

    Disposable mDisposable;

    /**
     * Every three seconds, on the main thread, scrolls to the item after the first visible one and
     * wraps to the start. With four items, first visible 1 goes to 2 and first visible 3 goes back
     * to 0.
     */
    private void changeAds() {
        mDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // An empty or missing adapter skips the tick.
                        if (homeImgAdapter == null || homeImgAdapter.getItemCount() <= 0) {
                            return;
                        }
                        LinearLayoutManager lmg = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int cur = lmg.findFirstVisibleItemPosition();
                        int total = lmg.getItemCount();
                        if (cur >= total - 1) {
                            cur = 0;
                        } else {
                            cur++;
                        }
                        recyclerView.smoothScrollToPosition(cur);
                    }
                });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The old timer is disposed before a new one starts, so only one timer runs at a time.
        if (mDisposable != null) mDisposable.dispose();
        changeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing on pause stops the scrolling while the activity is not in front.
        if (mDisposable != null) mDisposable.dispose();
    }


}
