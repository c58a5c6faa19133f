/*
 * Shows the details of one company and lets the user call it, collect or uncollect it, and share
 * it. A bus event supplies a VehicleFixedBean, whose companyId is sent through
 * VehicleFixedPresenterImpl, and getLineDetailResult then fills the contact fields, the picture
 * carousel with its radio-dot indicator, and the list of branch companies. The branch list sits in
 * a collapsible panel (lin_content) whose height is animated by startExpandeView, with isExpand
 * recording its state and img_more rotating as its arrow. The carousel advances itself every three
 * seconds between onResume and onPause. Click handling needs the adapters built in initData and
 * the presenters built in initView, and it reads the last detail result held in mResult.
 */
package cn.lanvovia.appservice.activity;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.VehicycleFixedAdapter;
import cn.lanvovia.appservice.adapter.WrapContentLinearLayoutManager;
import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.bean.ShareParam;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.CollectionPresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.SharePresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleFixedPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.ICollectionFragment;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleFixedActivity;
import cn.lanvovia.appservice.utils.CustomSnapHelper;
import cn.lanvovia.appservice.utils.DevUtils;
import cn.lanvovia.appservice.utils.LogUtil;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.ToastUtils;
import cn.lanvovia.appservice.utils.UserUtil;
import cn.lanvovia.appservice.view.SimplePaddingDecoration;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements both presenter view interfaces, though only the line-detail, collect and cancel
 * callbacks do any work; the other overrides are empty and ignore their results.
 */
public class VehicleFixedDetailActivity extends BaseActivity implements IVehicleFixedActivity, ICollectionFragment{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_more)
    RecyclerView recyclerView_more;

    @BindView(R.id.relLayout_mobile)
    RelativeLayout relLayout_mobile;
    @BindView(R.id.relLayout_phone)
    RelativeLayout relLayout_phone;
    @BindView(R.id.common_textview_contact)
    TextView common_textview_contact;
    @BindView(R.id.common_textview_trans)
    TextView common_textview_trans;
    @BindView(R.id.common_textview_mobile)
    TextView common_textview_mobile;
    @BindView(R.id.common_textview_telephone)
    TextView common_textview_telephone;
    @BindView(R.id.common_textview_address)
    TextView common_textview_address;
    @BindView(R.id.common_textview_cover)
    TextView common_textview_cover;
    @BindView(R.id.common_textview_realName)
    TextView common_textview_realName;
    @BindView(R.id.btn_call_telePhone)
    ImageView btn_call_telePhone;
    @BindView(R.id.btn_call_mobile)
    ImageView btn_call_mobile;



    @BindView(R.id.lin_more)
    LinearLayout lin_more;
    @BindView(R.id.img_more)
    ImageView img_more;

    @BindView(R.id.focusimgPoints)
    RadioGroup focusimgPoints;
    @BindView(R.id.ad_holder)
    ImageView ad_holder;
    @BindView(R.id.toolbar_rightTv)
    TextView toolbar_rightTv;
    @BindView(R.id.collectionIcon)
    ImageButton collectionIcon;
    @BindView(R.id.lin_content)
    LinearLayout lin_content;
    /**
     * Adapter for the horizontal picture carousel, created in initRecycleData; setIndicator adds
     * one radio dot for each of its items.
     */
    VehicycleFixedAdapter homeImgAdapter;
    @BindView(R.id.relLayout_more)
    RelativeLayout relLayout_more;
    @BindView(R.id.relLayout_more1)
    RelativeLayout relLayout_more1;
    //动画执行周期
    private int durationMillis = 200;
    //是否展开
    private boolean isExpand = false;

    /**
     * True until the first detail result has opened the branch panel, so that automatic expansion
     * happens only once per activity.
     */
    private boolean firstInit = true;

    /**
     * Backs recyclerView_more with the branch companies from the latest detail result.
     */
    private VehicleFixedMoreDataAdapter vehicleFixedMoreDataAdapter;

    VehicleFixedPresenterImpl vehicleFixedPresenter;
    CollectionPresenterImpl collectionPresenter;
    SharePresenterImpl sharePresenter;
    /**
     * Null until the first detail result arrives; the call and collect handlers check it, so taps
     * made before then do nothing.
     */
    VehicycleFixedDetailResultBean mResult;
    /**
     * The company last delivered by a bus event; its companyId is the key for every detail request
     * and for collecting.
     */
    VehicleFixedResultBean.VehicleFixedBean bean;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_vehicle_fixed_detail,R.string.vehicycleDetail,0);

    }
    @BindView(R.id.detail_scroll)
    ScrollView detail_scroll;
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Balances the register call in initData, so the bus stops delivering events to this
        // activity once it is destroyed.
        RxBusProvider.get().unregister(this);
    }

    /**
     * Either tag delivers the company to show; each event replaces bean and asks for that
     * company's details again.
     */
    @Subscribe(tags={@Tag("EventType_ShowVehiclyDetail"),@Tag("EventType_ShowVehiclyCollectFixedDetail")},thread = EventThread.MAIN_THREAD)
    public void showDetailVehicycleData(VehicleFixedResultBean.VehicleFixedBean data){
        bean = data;
        getLineDetail();

    }

    /**
     * Receives the share parameters for a ShareParam event that carries this tag, and hands them
     * to UserUtil.share.
     */
    @Subscribe(tags={@Tag("EventType_GetShareParam")},thread = EventThread.MAIN_THREAD)
    public void GetShareParam(ShareParam data){
        UserUtil.share(data,this);

    }

    /**
     * Does nothing while no company has been delivered. Otherwise it starts from the verify-info
     * map, or from an empty map when there is none, adds the company id, and the answer comes back
     * through getLineDetailResult.
     */
    protected void getLineDetail(){
        if (bean!=null){
            HashMap<String,String> map = MyApplication.getVerifyInfo();
            if (map==null){
                map = new HashMap<>();
            }
            // String concatenation turns the id into text; a null id would become the text "null".
            map.put("companyId",""+bean.getCompanyId());
            vehicleFixedPresenter.getLineDetail(map);
        }
    }

    @Override
    protected void initView() {

        toolbar_rightTv.setText("分享到微信");
        toolbar_rightTv.setTextSize(15);
        toolbar_rightTv.setTextColor(getResources().getColor(R.color.menu_bottom_navigation));
        toolbar_rightTv.setBackgroundResource(R.drawable.shape_share_text);
        C(collectionIcon);
        C(relLayout_phone);
        C(relLayout_mobile);
        C(toolbar_rightTv);
        C(lin_more);
        C(relLayout_more1);
        vehicleFixedPresenter = new VehicleFixedPresenterImpl(this,this);
        collectionPresenter = new CollectionPresenterImpl(this,this);
        // The branch panel stays hidden until a detail result with at least one branch makes it
        // visible.
        lin_more.setVisibility(View.GONE);
    }

    @Override
    protected void processClick(View view) {

        // A null verify-info map is treated as not logged in, so each call or collect action sends
        // the user to login instead of acting.
        HashMap<String ,String> map = MyApplication.getVerifyInfo();
        DevUtils.getFormattedPhoneNumber(this);
        switch (view.getId()) {
            case R.id.relLayout_mobile:

                if (map==null){
                    Navigator.CallLoginActivity(this);
                }else if (mResult!=null) {
                    // Only the mobile number is recorded as the current call number; the landline
                    // path below records an empty string.
                    MyApplication.setCurrentCallNum(mResult.getResult().getPhone());
                    Navigator.CallTelephone(this,mResult.getResult().getPhone());
                }
                break;
            case R.id.relLayout_phone:

                if (map==null){
                    Navigator.CallLoginActivity(this);
                }else if (mResult!=null) {
                    MyApplication.setCurrentCallNum("");
                    Navigator.CallTelephone(this,mResult.getResult().getTelephone());
                }
                break;
            case R.id.collectionIcon:
                if (map==null){
                    Navigator.CallLoginActivity(this);
                    ToastUtils.toast(this,"请先登录！");
                }else if (mResult!=null) {
                    // A non-null collectionId means the company is already collected, so the tap
                    // cancels it; otherwise the tap collects it by company id. Both presenter
                    // callbacks refetch the detail, which redraws the icon.
                    if (mResult.getResult().getCollectionId()!=null){
                        map.put("collectionId",""+mResult.getResult().getCollectionId());
                        collectionPresenter.cancelCollection(map);
                    }else {
                        map.put("companyId",""+bean.getCompanyId());
                        collectionPresenter.collecteLineCompany(map);
                    }

                }

                break;
            // The panel row and its header both toggle the branch panel with the height animation,
            // because noMove is false.
            case R.id.relLayout_more1:
                startExpandeView(false);
                break;
            case R.id.lin_more:
                startExpandeView(false);
                break;
            // Branch rows keep their number in the view tag set by setData, and the concatenation
            // turns a null tag into "null".
            case R.id.relLayout_mobile1:
                if (map==null){
                    Navigator.CallLoginActivity(this);
                }else {
                    MyApplication.setCurrentCallNum(""+view.getTag());
                    Navigator.CallTelephone(this,""+view.getTag());
                }
                break;
            case R.id.relLayout_telephone1:

                if (map==null){
                    Navigator.CallLoginActivity(this);
                }else {
                    MyApplication.setCurrentCallNum("");
                    Navigator.CallTelephone(this,""+view.getTag());
                }
                break;
            // Asks for share parameters of type "line" for this company, creating a new
            // SharePresenterImpl on each tap; nothing happens before detail data exists.
            case R.id.toolbar_rightTv:
                if (mResult!=null){
                    if (mResult.getResult()!=null){
                        sharePresenter = new SharePresenterImpl(this);
                        HashMap<String,String> shareP = new HashMap<>();
                        shareP.put("type","line");
                        shareP.put("resourceId",mResult.getResult().getCompanyId());
                        sharePresenter.getShareParam(shareP);
                    }
                }
                break;
        }
        // The base handler runs after the switch, for every clicked view.
        super.processClick(view);
    }

    @Override
    protected void initData() {
        // Registers for the detail and share events before the adapters are built, and onDestroy
        // undoes it.
        RxBusProvider.get().register(this);

        initRecycleData();
        initMoreRecycleData();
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

    @Override
    public void getLineListResult(VehicleFixedResultBean result) {

    }

    @Override
    public void getStartPointResult(GetStartPointResultBean result) {

    }

    /**
     * Fills the view from a detail response and expects getResult() to be present for the text
     * fields. A call icon becomes INVISIBLE rather than GONE when its number is null or empty, so
     * the layout keeps its space.
     */
    @Override
    public void getLineDetailResult(VehicycleFixedDetailResultBean result) {
        mResult = result;
        common_textview_realName.setText(result.getResult().getCompanyName());
        common_textview_contact.setText(result.getResult().getContact());
        common_textview_mobile.setText(result.getResult().getPhone());
        if(result.getResult().getPhone()==null||result.getResult().getPhone().isEmpty()){
            btn_call_mobile.setVisibility(View.INVISIBLE);
        }else {
            btn_call_mobile.setVisibility(View.VISIBLE);
        }
        if(result.getResult().getTelephone()==null||result.getResult().getTelephone().isEmpty()){
            btn_call_telePhone.setVisibility(View.INVISIBLE);
        }else {
            btn_call_telePhone.setVisibility(View.VISIBLE);
        }
        common_textview_telephone.setText(result.getResult().getTelephone());
        common_textview_trans.setText(result.getResult().getTransitRemark());
        common_textview_address.setText(result.getResult().getAddress());

        List<VehicycleFixedDetailResultBean.CoverCity> list = result.getResult().getCoverCities();

        String cover = "";
        for (int i=0;i<list.size();i++){
            VehicycleFixedDetailResultBean.CoverCity single = list.get(i);
            if (i==0){
                cover+=single.getCoverPlaceName();
            }else {
                cover+=" "+single.getCoverPlaceName();
            }
        }

        common_textview_cover.setText(result.getResult().getDirectRemark());
        // The star shows as selected exactly when the response carries a collectionId.
        setCollectionIsSelected(result.getResult().getCollectionId()==null?false:true);

        if (result.getResult()!=null){
            // The carousel is cleared before new pictures are added, so a refetch does not stack
            // duplicates, and the dots are rebuilt to match. ad_holder covers the carousel when
            // there are no pictures.
            if (result.getResult().getPictures()!=null&&result.getResult().getPictures().size()>0){
                homeImgAdapter.clearData();
                homeImgAdapter.addItems(result.getResult().getPictures());
                setIndicator();
                ad_holder.setVisibility(View.INVISIBLE);
            }else {
                ad_holder.setVisibility(View.VISIBLE);
            }


        }else {
            ad_holder.setVisibility(View.VISIBLE);
        }
        List<VehicycleFixedDetailResultBean.BranchCompany> branchList = result.getResult().getBranchCompanyList();
        // The list is cleared first because the detail is fetched again after each collect or
        // cancel, and appending alone would repeat the branches.
        vehicleFixedMoreDataAdapter.clearData();
        if (branchList.size()>0){
            lin_more.setVisibility(View.VISIBLE);
            vehicleFixedMoreDataAdapter.addItems(branchList);
        }else {
            lin_more.setVisibility(View.GONE);
        }

        // On the first result only, waits one second on the main thread and then opens the panel
        // at once, without the height animation, reading view heights after the new data has had
        // time to lay out.
        if (firstInit){
            Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {

                    // The target height is (height of the first carousel child + 5) times the
                    // branch count. For example, a 300-pixel child and 2 branches give 610, so the
                    // delta is 610 minus the current height. With no carousel children the delta
                    // cancels the start height and the panel ends at 0.
                    int startValue = lin_content.getHeight();
                    int deltaValue = -startValue;

                    if (recyclerView.getChildCount()>0){
                        int everyItemHeight = recyclerView.getChildAt(0).getHeight()+5;
                        deltaValue = everyItemHeight*vehicleFixedMoreDataAdapter.getItemCount()-startValue;
                    }

                    // The arrow turns from 0 to 180 degrees about its centre, and setFillAfter
                    // keeps it turned once the animation ends.
                    RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(durationMillis);
                    animation.setFillAfter(true);
                    img_more.startAnimation(animation);

                    int height = startValue + deltaValue;
                    lin_content.setLayoutParams(new  RelativeLayout.LayoutParams(lin_content.getWidth(),
                            height));

                    if (recyclerView.getChildCount()>0){
                        detail_scroll.smoothScrollBy(0,recyclerView.getChildAt(0).getHeight());
                    }

                    // Marks the panel as open, so the next toggle collapses it.
                    isExpand = true;
                    firstInit = false;
                }
            });
        }


    }

    @Override
    public void getLineAds(HomeImgBean result) {

    }

    /**
     * Switches the collect icon between its selected and unselected drawables.
     */
    public void setCollectionIsSelected(boolean isSelected){
        if (isSelected){
            collectionIcon.setBackgroundResource(R.drawable.dbc_icon04);
        }else {
            collectionIcon.setBackgroundResource(R.drawable.clxq_icon01);
        }
    }

    /**
     * Builds the horizontal carousel with a snap helper; when the snapped index changes, the dot
     * at the same index is checked.
     */
    public void initRecycleData(){

        homeImgAdapter =  new VehicycleFixedAdapter(this);
        recyclerView.setAdapter(homeImgAdapter);
        LinearLayoutManager layoutMng = new LinearLayoutManager(MyApplication.getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutMng);
        CustomSnapHelper mMySnapHelper = new CustomSnapHelper();
        mMySnapHelper.attachToRecyclerView(recyclerView);
        mMySnapHelper.setSnapListner(new CustomSnapHelper.SnapViewChangeListner() {
            @Override
            public void snapViewIndexChange(int index) {
                // Expects setIndicator to have added at least index + 1 dots; it builds exactly
                // one per carousel item.
                focusimgPoints.check(focusimgPoints.getChildAt(index).getId());
            }
        });

    }

    /**
     * Vertical list of branches using the project's wrap-content layout manager, a padding
     * decoration and the default item animator.
     */
    public void initMoreRecycleData(){
        vehicleFixedMoreDataAdapter = new VehicleFixedMoreDataAdapter(this);

        recyclerView_more.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView_more.setHasFixedSize(true);
        recyclerView_more.addItemDecoration(new SimplePaddingDecoration(MyApplication.getContext()));
        recyclerView_more.setItemAnimator(new DefaultItemAnimator());
        recyclerView_more.setAdapter(vehicleFixedMoreDataAdapter);
    }
    /**
     * Rebuilds the indicator from scratch, one dot per carousel item, with the first dot checked.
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
    public void getLineCompanys(VehicleFixedResultBean result) {

    }

    @Override
    public void getShuttleBuses(VehicleTempListResulttBean result) {

    }

    @Override
    public void collecteShuttleBus(BaseBean result) {

    }

    /**
     * After a successful collect, refetches the detail so that mResult gets the new collectionId
     * and the icon updates.
     */
    @Override
    public void collecteLineCompany(BaseBean result) {

        if (result.isSuccessFlag()){
            getLineDetail();
        }
    }

    @Override
    public void praiseShuttleBus(BaseBean result) {

    }

    /**
     * After a successful cancel, refetches the detail and posts a refresh event with an empty
     * payload for the listeners of that tag.
     */
    @Override
    public void cancelCollection(BaseBean result) {
        if (result.isSuccessFlag()){
            getLineDetail();
            RxBusProvider.get().post("EventType_RefreshVehiclyCollectFixedDetail", "");
        }

    }

    @Override
    public void praiseSpecialTransport(BaseBean result) {

    }

    /**
     * The auto-scroll subscription; onResume disposes any old one before starting a new one, so
     * only one interval runs at a time.
     */
    Disposable mDisposable;
    /**
     * Every three seconds, moves to the item after the first visible one, or back to 0 once the
     * first visible one is the last. With 4 items, first visible 1 gives 2 and first visible 3
     * gives 0. The ticks are switched to the main thread before the RecyclerView is touched.
     */
    private void changeAds(){

        mDisposable = Observable.interval( 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (homeImgAdapter!=null&&homeImgAdapter.getItemCount()>0) {
                            LinearLayoutManager lmg = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int cur = lmg.findFirstVisibleItemPosition();
                            int total = lmg.getItemCount();
                            // When no item is visible, findFirstVisibleItemPosition returns -1;
                            // with items present, -1 is below total - 1, so cur++ makes it 0.
                            if (cur>=total-1){
                                cur = 0;
                            }else {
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
        if (mDisposable!=null)
            mDisposable.dispose();
        changeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDisposable!=null)
            mDisposable.dispose();
    }

    /**
     * Layout manager that sets its measured height to the branch count times the height picked
     * from the measure spec, and stores the result in cycleViewHeight.
     */
    class MyWrapManager extends WrapContentLinearLayoutManager{


        public MyWrapManager(Context context) {
            super(context);
        }

        public MyWrapManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyWrapManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {


            super.onMeasure(recycler, state, widthSpec, heightSpec);
            int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(),
                    ViewCompat.getMinimumWidth(recyclerView_more));
            int height = chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(),
                    ViewCompat.getMinimumHeight(recyclerView_more));
            LogUtil.print("onMeasure height:"+ height+ ViewCompat.getMinimumHeight(recyclerView_more)+":"+ heightSpec+":"+getPaddingTop());
            // For example, a chosen height of 120 with 3 branches gives 360.
            cycleViewHeight = vehicleFixedMoreDataAdapter.getItemCount()*height;
            setMeasuredDimension(width, cycleViewHeight);
        }
    }
    /**
     * Written by MyWrapManager.onMeasure.
     */
    int cycleViewHeight = 0;
    /**
     * Toggles the branch panel. Closing shrinks lin_content to 0; opening targets (first carousel
     * child height + 5) times the branch count. When noMove is true, only the arrow turns and
     * isExpand flips; the height is left as it is.
     */
    public void startExpandeView(boolean noMove){
        // Stops a running height animation first; startValue is read after this, so a toggle made
        // mid-animation starts from the height last set.
        lin_content.clearAnimation();
        int i;
        Animation animation;
        final int startValue = lin_content.getHeight();
        int deltaValue;
        if (isExpand) {
            deltaValue = -startValue;
            animation = new RotateAnimation(180,0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(durationMillis);
            animation.setFillAfter(true);
            img_more.startAnimation(animation);

        } else {
            LogUtil.print(recyclerView_more.getMeasuredHeight()+"xx"+recyclerView.getHeight());
            int everyItemHeight = 0;
            // With no carousel child on screen, everyItemHeight stays 0 and opening leaves a
            // height of 0.
            if (recyclerView.getChildCount()>0){
                everyItemHeight = recyclerView.getChildAt(0).getHeight()+5;
            }
            deltaValue = everyItemHeight*vehicleFixedMoreDataAdapter.getItemCount()-startValue;
            LogUtil.print("xxx:",everyItemHeight*vehicleFixedMoreDataAdapter.getItemCount()+":"+startValue);
            animation = new RotateAnimation(0,180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(durationMillis);
            animation.setFillAfter(true);
            img_more.startAnimation(animation);
        }

        if (!noMove){
            // Holds the delta in a local that is assigned once, so the anonymous Animation can
            // read it.
            i = deltaValue;
            animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Moves linearly from the start height to start + delta. For example, start 0,
                    // delta 610 and interpolatedTime 0.5 give 305.
                    int height = (int) (startValue + i * interpolatedTime);
                    LogUtil.print("height:"+ height);
                    lin_content.setLayoutParams(new  RelativeLayout.LayoutParams(lin_content.getWidth(),
                            height));
                    // The int cast truncates, so this is true only when interpolatedTime reaches
                    // 1.0 on the last frame; the scroll view then moves by one carousel child
                    // height.
                    if ((int) interpolatedTime==1 && recyclerView.getChildCount()>0){
                        detail_scroll.smoothScrollBy(0,recyclerView.getChildAt(0).getHeight());
                    }

                }
            };
            animation.setDuration(durationMillis);
            lin_content.startAnimation(animation);
        }

        // Flips the state even when noMove is true, so isExpand follows the arrow, not the panel
        // height.
        isExpand = !isExpand;
    }

    /**
     * Adapter for the branch rows that owns its own list: addItems appends and clearData empties,
     * and each refreshes the whole list.
     */
    class VehicleFixedMoreDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context mContext;
        private ArrayList<VehicycleFixedDetailResultBean.BranchCompany> mList;

        public VehicleFixedMoreDataAdapter(Context context){
            mList = new ArrayList<>();
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, as RecyclerView requires for row views.
            return new VehicleFixedMoreDataHolderView(LayoutInflater.from(mContext).inflate(R.layout.item_fix_more,parent,false));
        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Binds by the position being bound.
            VehicycleFixedDetailResultBean.BranchCompany branchCompany = mList.get(position);
            // onCreateViewHolder creates only this holder type, so the cast holds.
            VehicleFixedMoreDataHolderView real = (VehicleFixedMoreDataHolderView) holder;
            real.setData(branchCompany);

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addItems(List<VehicycleFixedDetailResultBean.BranchCompany> list){
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void clearData(){
            mList.clear();
            notifyDataSetChanged();
        }

        /**
         * Holds one branch row, with its name, address and mobile and landline numbers.
         */
        private class VehicleFixedMoreDataHolderView extends RecyclerView.ViewHolder{

            private TextView fix_more_name;
            private TextView item_phone;
            private TextView item_telephone;
            private TextView item_address;

            private RelativeLayout relLayout_mobile;
            private RelativeLayout relLayout_phone;

            VehicleFixedMoreDataHolderView(View itemView) {
                super(itemView);
                fix_more_name = itemView.findViewById(R.id.common_textview_name);
                item_address = itemView.findViewById(R.id.common_textview_address);
                item_telephone = itemView.findViewById(R.id.common_textview_telephone);
                item_phone = itemView.findViewById(R.id.common_textview_mobile);
                // These ids are the relLayout_mobile1 and relLayout_telephone1 cases in
                // processClick, which dial the number stored in the row's tag.
                relLayout_mobile = itemView.findViewById(R.id.relLayout_mobile1);
                relLayout_phone = itemView.findViewById(R.id.relLayout_telephone1);
                C(relLayout_phone);
                C(relLayout_mobile);

            }


            /**
             * A call row is hidden only when its number is exactly the empty string; a null number
             * leaves the row visible. The number is stored as the row's tag for processClick to
             * dial.
             */
            public void setData(VehicycleFixedDetailResultBean.BranchCompany branchCompany){
                fix_more_name.setText(branchCompany.getBranchName());
                item_address.setText(branchCompany.getAddress());
                if ("".equals(branchCompany.getTelephone())){
                    relLayout_phone.setVisibility(View.GONE);
                }else {
                    relLayout_phone.setVisibility(View.VISIBLE);
                }
                if ("".equals(branchCompany.getPhone())){
                    relLayout_mobile.setVisibility(View.GONE);
                }else {
                    relLayout_mobile.setVisibility(View.VISIBLE);
                }
                item_telephone.setText(branchCompany.getTelephone());
                item_phone.setText(branchCompany.getPhone());
                relLayout_phone.setTag(branchCompany.getTelephone());
                relLayout_mobile.setTag(branchCompany.getPhone());
            }
        }
    }

}
