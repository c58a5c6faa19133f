/*
 * Shows a paged list of vehicle entries that can be filtered by start city and vehicle length,
 * each chosen from a dropdown popup. initData registers on the RxBus, asks the presenter for the
 * length options, fills the city options from the application and runs the first query. Every
 * query builds a parameter map and hands it to the presenter, whose callbacks getShuttleBusList or
 * showError stop the spinners, clear the loading flag and show or hide the empty layout. The query
 * button, pull-to-refresh and scrolling to the end start further queries. Tapping a row stores its
 * bean, which the @Produce method hands to bus subscribers of the detail event.
 */
package cn.lanvovia.appservice.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.VehicleTempListAdapter;
import cn.lanvovia.appservice.adapter.WrapContentLinearLayoutManager;
import cn.lanvovia.appservice.bean.AddressComponent;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.VehicleTempLenResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleTempLenPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleTempActivity;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.view.SimplePaddingDecoration;
import cn.lanvovia.appservice.view.SpinerPopWindow;

import com.hwangjr.rxbus.annotation.Produce;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VehicleTempListActivity extends BaseActivity implements IVehicleTempActivity
{
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_lenght)
    TextView tv_lenght;
    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @BindView(R.id.query)
    Button query;
    @BindView(R.id.recyclerView)
    RecyclerView recycle;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SpinerPopWindow<GetStartPointResultBean.StartPointResult> mSpinerCityPopWindow;
    private SpinerPopWindow<VehicleTempLenResulttBean.VehicleTempLentBean> mSpinerLenPopWindow;
    VehicleTempListAdapter tempListAdapter;
    VehicleTempLenPresenterImpl vehicleTempLenPresenter;
    WrapContentLinearLayoutManager mLinearLayoutManager;
    /**
     * Page size sent as "limit" with every request.
     */
    int limit=100;
    /**
     * City options from the application, plus one entry appended last whose choice means no city
     * filter.
     */
    List<GetStartPointResultBean.StartPointResult> startPointResults= new ArrayList<>();
    /**
     * Index into startPointResults of the chosen city, or -1 for no city filter.
     */
    int curCityPosition=-1;
    int curLenPosition=-1;
    /**
     * Length options from the presenter, plus one entry appended last whose choice means no length
     * filter.
     */
    private List<VehicleTempLenResulttBean.VehicleTempLentBean> list= new ArrayList<>();
    RecyclerView.OnScrollListener loadingMoreListener;
    /**
     * Row last tapped, kept so detailVehicyleBean can hand it to bus subscribers.
     */
    VehicleTempListResulttBean.VehicleTempListBean bean;
    /**
     * Set by query while any list request is pending, so scroll events and pull-to-refresh don't
     * start another one. Both the success and error callbacks clear it.
     */
    boolean loading;
    /**
     * Copy of query's reSet argument, which tells getShuttleBusList to replace the rows rather
     * than append to them.
     */
    boolean isReset;
    /**
     * Set when a dropdown selection changes, so the next response may drop rows that no longer
     * match; both list callbacks clear it.
     */
    boolean cdReset;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_vehicle_temp_list,R.string.title_temp_vehicle_list,0);
    }

    @Override
    protected void initView() {
        super.C(tv_lenght);
        super.C(tv_city);
        super.C(query);
        mSpinerCityPopWindow = new SpinerPopWindow<>(this,  new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSpinerCityPopWindow.dismiss();
                setStartCity(position);
            }
        });
        mSpinerCityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {

                @Override
                public void onDismiss()
                {
                }
            });
        // Kept hidden until the first response decides whether the list is empty.
        layout_empty.setVisibility(View.INVISIBLE);
        mSpinerLenPopWindow = new SpinerPopWindow<>(this,  new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSpinerLenPopWindow.dismiss();
                setCarLen(position);
            }
        });
        mSpinerLenPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
            }
        });
        // Must run before addOnScrollListener below, because it creates the listener object that
        // call registers.
        initialListener();
        mLinearLayoutManager=new WrapContentLinearLayoutManager(MyApplication.getContext());
        tempListAdapter=new VehicleTempListAdapter(this,this);
        recycle.setLayoutManager(mLinearLayoutManager);
        recycle.setHasFixedSize(true);
        recycle.addItemDecoration(new SimplePaddingDecoration(MyApplication.getContext()));
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.setAdapter(tempListAdapter);
        recycle.addOnScrollListener(loadingMoreListener);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A request is already pending, so only the spinner is stopped and no second
                // request overlaps it.
                if (loading) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                query(true);
            }
        });
    }
    private void setStartCity(int position) {
        // A stored -1 never equals a real position, so picking the last entry again still sets
        // cdReset.
        if(curCityPosition != position){
            cdReset = true;
        }
        // Example: with four cities plus the appended entry, picking position 4 stores -1, and the
        // label shows that entry's name.
        if(position == startPointResults.size()-1){
            curCityPosition = -1;
        }else {
            curCityPosition = position;
        }
        tv_city.setText(startPointResults.get(position).getCityName());
    }
    private void setCarLen(int position) {
        if(curLenPosition != position){
            cdReset = true;
        }
        if(position == list.size()-1){
            curLenPosition = -1;
        }else {
            curLenPosition = position;
        }
        tv_lenght.setText(list.get(position).getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBusProvider.get().unregister(this);
    }

    private void initialListener(){
        loadingMoreListener= new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 30 pixels are checked.
                if(dy>30) {
                    int visibleItemCount=mLinearLayoutManager.getChildCount();
                    int totalItemCount=mLinearLayoutManager.getItemCount();
                    int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Example: with 10 items, first visible index 6 and 4 visible children, 6 + 4
                    // >= 10, so the next page is requested.
                    if (!loading && (visibleItemCount+pastVisiblesItems) >= totalItemCount) {
                        loadMore();
                    }
                }
            }
        };
    }
    private void loadMore() {
        // Posted because RecyclerView rejects adapter changes made during its scroll callbacks;
        // the footer therefore starts only after query(false) has read the item count.
        recycle.post(new Runnable() {
            @Override
            public void run() {
                tempListAdapter.loadingStart();
            }
        });
        query(false);
    }
    @Override
    protected void processClick(View view) {
        switch (view.getId()){
            case R.id.query:
                query(true);
                break;
            case R.id.tv_city:
                mSpinerCityPopWindow.setWidth(tv_city.getWidth());
                mSpinerCityPopWindow.showAsDropDown(tv_city);
                break;
            case R.id.tv_lenght:
                mSpinerLenPopWindow.setWidth(tv_lenght.getWidth());
                mSpinerLenPopWindow.showAsDropDown(tv_lenght);
                break;
            default:
                // Any other clicked view is expected to be a row whose tag holds its adapter
                // position as an Integer.
                int position=(int) view.getTag();
                bean=tempListAdapter.getItemData(position);
                if(bean!=null)
                    Navigator.CallVehicleTempDetailActivity(this);
                break;

        }
    }
    @Produce(tags = {@Tag("EventType_ShowVehiclyTempDetaill")})
    public VehicleTempListResulttBean.VehicleTempListBean detailVehicyleBean() {
        return bean;
    }
    /**
     * reSet true asks for the first page (offset 0) and later replaces the rows; false asks for
     * the page after the rows already shown.
     */
    public void query(boolean reSet) {
        loading=true;
        isReset=reSet;
        // Parameters are added straight into the map the application returns, or into a new map
        // when it returns null.
        HashMap<String, String> map = MyApplication.getVerifyInfo();
        if(map==null)
            map=new HashMap<>();
        int offset=0;
        // Example: with 100 rows shown, the request carries offset 100 and limit 100.
        if(!reSet)
            offset=tempListAdapter.getItemCount();
        map.put("offset",offset+"");
        map.put("limit",limit+"");
        if(curCityPosition!=-1&&startPointResults!=null)
            map.put("areaCode",startPointResults.get(curCityPosition).getCityCode()+"");
        if(curLenPosition!=-1){
            // A length filter with no city picked falls back to the city of the current address,
            // matched against the city names by substring in either direction.
            if(curCityPosition==-1){
                AddressComponent addr = MyApplication.getAddressComponent();
                if(addr!=null&&startPointResults!=null){
                    String cityName=addr.getCity();
                    for(int i=0; i<startPointResults.size();i++){
                        GetStartPointResultBean.StartPointResult result=startPointResults.get(i);
                        if(result.getCityName().contains(cityName)||cityName.contains(result.getCityName())){
                            map.put("areaCode",result.getCityCode()+"");
                            // Also updates the city label and may set cdReset, so the fallback
                            // city stays chosen for later queries.
                            setStartCity(i);
                            break;
                        }
                    }
                }
            }
            map.put("length",list.get(curLenPosition).getValue());
        }
        vehicleTempLenPresenter.getShuttleBusList(map);
    }
    @Override
    protected void initData() {
        // Registration makes detailVehicyleBean available to subscribers of its tag.
        RxBusProvider.get().register(this);
        vehicleTempLenPresenter=new VehicleTempLenPresenterImpl(this,this);
        vehicleTempLenPresenter.getShuttBusLengthType();
        List<GetStartPointResultBean.StartPointResult> list = MyApplication.GetStartPointResults();
        // With no city list, no options are shown and curCityPosition stays -1, so no areaCode is
        // ever sent from a selection.
        if(list!=null){
            startPointResults.addAll(list);
            GetStartPointResultBean.StartPointResult city=new GetStartPointResultBean.StartPointResult();
            city.setCityName("空");
            startPointResults.add(city);
            // Needs mSpinerCityPopWindow, which initView creates.
            setStartPoint();
        }
        // The adapter is still empty here, so offset is 0.
        query(false);
    }

    public void setStartPoint()
    {
        if(startPointResults!=null)
        {
            mSpinerCityPopWindow.clear();
            mSpinerCityPopWindow.addItems(startPointResults);
        }
    }
    public void setTempLen()
    {
        mSpinerLenPopWindow.clear();
        mSpinerLenPopWindow.addItems(list);
    }

    /**
     * 将图片的边界设为其原始大小
     * @param resId
     */
    private void setTextImage(int resId)
    {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hidProgressDialog() {

    }

    @Override
    public void showError(String error) {
        // Undoes the UI state of a pending request; isReset and cdReset are left set, so the next
        // successful response still sees them.
        mSwipeRefreshLayout.setRefreshing(false);
        tempListAdapter.loadingfinish();
        if(tempListAdapter.getItemCount()==0){
            layout_empty.setVisibility(View.VISIBLE);
        }else{
            layout_empty.setVisibility(View.INVISIBLE);
        }
        // Cleared last, allowing scroll and refresh to start the next request.
        loading=false;
    }
    @Override
    public void getShuttBusLengthType(VehicleTempLenResulttBean result){
        list.clear();
        // Replaces any earlier options and then appends the no-filter entry, keeping it at index
        // size-1 as setCarLen expects.
        list.addAll(result.getResult());
        VehicleTempLenResulttBean.VehicleTempLentBean lentBean= new VehicleTempLenResulttBean.VehicleTempLentBean();
        lentBean.setName("空");
        list.add(lentBean);
        setTempLen();
        isReset = false;
        // Both reset flags are cleared here too, even though this response carries no list rows.
        cdReset = false;
    }
    @Override
    public void getShuttleBusList(VehicleTempListResulttBean result){
        // Cleared first, so scrolling may start the next page as soon as this response is handled.
        loading=false;
        tempListAdapter.loadingfinish();
        // A null result only clears the rows when a dropdown selection changed.
        if(result.getResult() == null){
            if(cdReset)
                tempListAdapter.cleanData();
        }else{
            // Rows are replaced on a fresh query or when a changed filter returns nothing;
            // otherwise they are appended. Example: a scroll load after a filter change that
            // returns 5 rows appends them to the old rows.
            if(isReset||(result.getResult().size()==0&&cdReset)){
                tempListAdapter.cleanData();
            }
            tempListAdapter.addItems(result.getResult());
        }
        isReset = false;
        cdReset = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if(tempListAdapter.getItemCount()==0){
            layout_empty.setVisibility(View.VISIBLE);
        }else{
            layout_empty.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void getShuttleBusDetail(VehicleTempListDetailResulttBean result){

    }
}
