/*
 * Shows the details of one special transport line. After initData registers this screen on the
 * RxBus, the selected list item arrives on the "EventType_ShowVehiclySpecialDetail" tag, supplied
 * by the list screen's @Produce method. The screen stores that item and asks the presenter for its
 * detail. The answer arrives in getSpecialDetailResult, which fills the text views, the call icons
 * and a horizontal, snapping image carousel whose RadioGroup acts as a page indicator. While the
 * screen is resumed, an Rx interval moves the carousel on every 3 seconds. Clicks on the call
 * rows, praise icon and share label go through processClick, and share parameters come back on the
 * "EventType_GetShareParam" tag.
 */
package cn.lanvovia.appservice.activity;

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
import cn.lanvovia.appservice.adapter.VehicycleSpecialAdapter;
import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.bean.ShareParam;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicleSpecialDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleSpecialListResultBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.presenter.implPresenter.CollectionPresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.SharePresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleSpecialPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.ICollectionFragment;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleSpecialActivity;
import cn.lanvovia.appservice.utils.CustomSnapHelper;
import cn.lanvovia.appservice.utils.DevUtils;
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

/**
 * Implements both the special-transport view and the collection view so that both presenters can
 * call back here; only the detail, praise and bus callbacks do any work.
 */
public class VehicleSpecialDetailActivity  extends BaseActivity implements IVehicleSpecialActivity, ICollectionFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.focusimgPoints)
    RadioGroup focusimgPoints;
    @BindView(R.id.common_textview_realName)
    TextView common_textview_realName;       // 名称
    @BindView(R.id.common_textview_contact)
    TextView common_textview_contact;        // 联系人
    @BindView(R.id.common_textview_mobile)
    TextView common_textview_mobile;         // 移动电话
    @BindView(R.id.common_textview_telephone)
    TextView common_textview_telephone;      // 固定电话
    @BindView(R.id.common_textview_address)
    TextView common_textview_address;        // 地址
    @BindView(R.id.common_textview_introduce)
    TextView common_textview_introduce;      // 简介
    @BindView(R.id.praiseIcon)
    ImageButton praiseIcon;                  // 点赞

    @BindView(R.id.btn_call_telePhone)
    ImageView btn_call_telePhone;    // 拨打固定电话
    @BindView(R.id.ad_holder)
    ImageView ad_holder;    // 无轮播图时显示
    @BindView(R.id.btn_call_mobile)
    ImageView btn_call_mobile;    // 拨打移动电话

    @BindView(R.id.toolbar_rightTv)
    TextView toolbar_rightTv;    // 分享

    @BindView(R.id.relLayout_mobile)
    RelativeLayout relLayout_mobile;
    @BindView(R.id.relLayout_phone)
    RelativeLayout relLayout_phone;


    VehicleFixedQueryActivity.ChooseCityData mCityData;

    /**
     * Must exist before a bean arrives on the bus, because getLineDetail calls it without a check;
     * initView creates it.
     */
    VehicleSpecialPresenterImpl vehicleSpecialPresenter;
    CollectionPresenterImpl collectionPresenter;  // 点赞
    /**
     * Created anew on every share click, so each request has its own presenter.
     */
    SharePresenterImpl sharePresenter;  // 分享


    VehicycleSpecialAdapter homeImgAdapter;

    /**
     * Set only by showDetailVehicycleData; the click handlers and getLineDetail read it.
     */
    VehicleSpecialListResultBean.SpecialListResultBean  bean; // 列表中选中的专线数据


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_vehicle_special_detail, R.string.title_special_vehicle_detail, 0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData, so the bus holds no reference to this screen
        // once it is destroyed.
        RxBusProvider.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("EventType_ShowVehiclySpecialDetail")
            },
            thread = EventThread.MAIN_THREAD)
    public void showDetailVehicycleData(VehicleSpecialListResultBean.SpecialListResultBean data) {
        // Stores the item before fetching so the click handlers can read its id and phone numbers
        // later.
        bean = data;
        getLineDetail();
    }



    @Subscribe(
            tags = {
                    @Tag("EventType_GetShareParam")
            },
            thread = EventThread.MAIN_THREAD)
    public void GetShareParam(ShareParam data) {

        // Reached only after a share click has asked SharePresenterImpl for parameters; this
        // screen passes itself as the context for sharing.
        UserUtil.share(data,this);
    }


    /**
     * Does nothing until a bean has arrived; otherwise it requests the detail by the bean's id,
     * and the response lands in getSpecialDetailResult.
     */
    protected void getLineDetail() {
        if(bean != null) {
            HashMap<String, String> map = MyApplication.getVerifyInfo();
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("specialTransportId", bean.getId() + "");
            vehicleSpecialPresenter.getSpecialDetail(bean.getId());
        }
    }

    @Override
    protected void initView() {
        C(praiseIcon);
        C(toolbar_rightTv);

        C(relLayout_mobile);
        C(relLayout_phone);
        // Reuses the toolbar's right-hand text as the share button; its clicks reach processClick
        // under R.id.toolbar_rightTv.
        toolbar_rightTv.setText("分享到微信");
        toolbar_rightTv.setTextSize(15);
        toolbar_rightTv.setTextColor(getResources().getColor(R.color.menu_bottom_navigation));
        toolbar_rightTv.setBackgroundResource(R.drawable.shape_share_text);

        // Both presenters get this screen as the view, so their results come back through the
        // interface methods below.
        vehicleSpecialPresenter = new VehicleSpecialPresenterImpl(this,this);
        collectionPresenter = new CollectionPresenterImpl(this,this);

    }

    @Override
    protected void processClick(View view) {
        // A null verify map is treated as "not logged in" by the call and praise cases, which then
        // open the login screen instead.
        HashMap<String, String> map = MyApplication.getVerifyInfo();
        DevUtils.getFormattedPhoneNumber(this);

        switch (view.getId()) {
            case R.id.relLayout_phone: {      // 拨打固定电话
                if (map == null) { // 未登录
                    Navigator.CallLoginActivity(this);
                } else {
                    //拨打电话
                    MyApplication.setCurrentCallNum("");
                    Navigator.CallTelephone(this,bean.getTelephone());
                }
                break;
            }
            case R.id.relLayout_mobile: {      // 拨打移动电话
                if (map == null) { // 未登录
                    Navigator.CallLoginActivity(this);
                } else {
                    //拨打电话
                    MyApplication.setCurrentCallNum(bean.getPhone());
                    Navigator.CallTelephone(this,bean.getPhone());
                }
                break;
            }

            case R.id.praiseIcon: { // 点赞
                if (map == null) { // 未登录
                    Navigator.CallLoginActivity(this);
                    ToastUtils.toast(this, "请先登录！");
                } else {
                    // Adds the line id to the logged-in verify map and sends that map as the
                    // praise request.
                    map.put("specialTransportId", bean.getId()+"");
                    collectionPresenter.praiseSpecialTransport(map);

                    // The animation and the switch to the praised icon run right away, before the
                    // server replies; the reply only shows a toast in praiseSpecialTransport.
                    AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.scale_alpha_praise);
                    praiseIcon.startAnimation(animationSet);
                    praiseIcon.setBackgroundResource(R.drawable.dz_icon01);
                }
                break;
            }

            // Does nothing before a bean has arrived; the parameters it requests come back through
            // the bus to GetShareParam.
            case R.id.toolbar_rightTv: { // 分享
                if(bean != null) {
                    sharePresenter = new SharePresenterImpl(this);
                    HashMap<String, String> shareP = new HashMap<>();
                    shareP.put("type", "specialTransport");
                    shareP.put("resourceId",bean.getId()+"");
                    sharePresenter.getShareParam(shareP);
                }
                break;
            }
        }
        // Called after the switch, so the base class handles the click after this screen's own
        // cases.
        super.processClick(view);

    }

    @Override
    protected void initData() {

        // Registering here lets the bus deliver the selected bean; initRecycleData then creates
        // the adapter that getSpecialDetailResult fills.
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

    /**
     * Fills the fields from the detail result. A call icon is hidden with INVISIBLE, which keeps
     * its layout space, when its number is null or empty.
     */
    @Override
    public void getSpecialDetailResult(VehicleSpecialDetailResulttBean result) {



        common_textview_realName.setText(result.getResult().getName());
        common_textview_contact.setText(result.getResult().getContact());
        common_textview_mobile.setText(result.getResult().getPhone());
            common_textview_telephone.setText(result.getResult().getTelephone());
        common_textview_address.setText(result.getResult().getAddress());
        common_textview_introduce.setText(result.getResult().getRemark());
        if(result.getResult().getPhone()  == null || result.getResult().getPhone().isEmpty()){
            btn_call_mobile.setVisibility(View.INVISIBLE);
        }
        if(result.getResult().getTelephone()  == null || result.getResult().getTelephone().isEmpty()){
            btn_call_telePhone.setVisibility(View.INVISIBLE);
        }
        // With pictures, the carousel content is replaced and the indicator rebuilt to match; with
        // none, the ad_holder placeholder is shown instead. For example, 3 pictures give 3
        // indicator buttons with the first one checked.
        if(result.getResult() != null && result.getResult().getAttachPictureList() != null &&
                result.getResult().getAttachPictureList().size()>0) {
            homeImgAdapter.clearData();
            homeImgAdapter.addItems(result.getResult().getAttachPictureList());
            setIndicator();
            ad_holder.setVisibility(View.INVISIBLE);
        }else {
            ad_holder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A horizontal LinearLayoutManager plus CustomSnapHelper settles the carousel on one image at
     * a time. The snap listener checks the indicator child at the snapped position, so the
     * indicator must have one child per adapter item, which setIndicator keeps.
     */
    public void initRecycleData(){

        homeImgAdapter = new VehicycleSpecialAdapter(this);
        recyclerView.setAdapter(homeImgAdapter);

        LinearLayoutManager layoutMng = new LinearLayoutManager(MyApplication.getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutMng);

        CustomSnapHelper mMySnapHelper = new CustomSnapHelper();
        mMySnapHelper.attachToRecyclerView(recyclerView);
        mMySnapHelper.setSnapListner(new CustomSnapHelper.SnapViewChangeListner() {
            @Override
            public void snapViewIndexChange(int position) {
                focusimgPoints.check(focusimgPoints.getChildAt(position).getId());
            }
        });
    }
    /**
     * Rebuilds the indicator from scratch with one RadioButton per adapter item, so a new picture
     * list never leaves extra dots. RadioGroup gives each added child an id, which check() needs.
     */
    private void setIndicator() {
        //初始化指示器
        focusimgPoints.removeAllViews();
        for (int index = 0; index < homeImgAdapter.getItemCount(); index++) {
            RadioButton tempButton = new RadioButton(MyApplication.getContext());
            tempButton.setButtonDrawable(R.drawable.selector_radiobutton_gallery);
            focusimgPoints.addView(tempButton);
            if (index == 0) {
                focusimgPoints.check(focusimgPoints.getChildAt(0).getId());
            }
        }
    }

    /**
     * These callbacks of the shared view interfaces have no role on this screen and do nothing.
     */
    @Override
    public void getSpecialListResult(VehicleSpecialListResultBean result) {

    }

    @Override
    public void getLineCompanys(VehicleFixedResultBean result) {

    }

    @Override
    public void getShuttleBuses(VehicleTempListResulttBean result) {

    }

    @Override
    public void collecteShuttleBus(BaseBean result) {

    }

    @Override
    public void collecteLineCompany(BaseBean result) {

    }

    @Override
    public void praiseShuttleBus(BaseBean result) {

    }

    @Override
    public void cancelCollection(BaseBean result) {

    }

    /**
     * Shows the server's message after a praise request that was started by the praiseIcon click.
     */
    @Override
    public void praiseSpecialTransport(BaseBean result) {
            ToastUtils.toast(this,result.getMessage());
    }


    /**
     * Every 3 seconds, on the main thread, scrolls to the item after the first visible one and
     * wraps to 0 after the last. With 4 items, a first visible position of 1 gives 2, and 3 gives
     * 0. The NO_POSITION value -1 also gives 0, because -1 >= 3 is false and the else branch adds
     * 1.
     */
    private void changeAds() {
        mDisposable= Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if(homeImgAdapter != null && homeImgAdapter.getItemCount() > 0) {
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
                    }
                });
    }

    /**
     * Holds the running carousel timer, so that onResume and onPause can stop it.
     */
    Disposable  mDisposable;

    @Override
    public void onResume() {
        super.onResume();
        // Disposing first keeps only one timer running if onResume runs again without an onPause
        // in between.
        if(mDisposable != null){
            mDisposable.dispose();
        }
        changeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scrolling while the screen is not in the foreground; onResume starts a fresh
        // timer.
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }
}
