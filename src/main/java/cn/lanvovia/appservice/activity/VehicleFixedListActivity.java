/*
 * Lists fixed-route vehicle lines for a departure city and destination chosen on another screen
 * and delivered over the RxBus tag "EventType_ChooseCityData". That event sets the title, requests
 * the first page and adds one toolbar tab per city label. Every request goes through getLines,
 * which builds the query map and passes it to the presenter. The getLineListResult and showError
 * callbacks then append or replace adapter rows and toggle the empty view. Scrolling near the end,
 * pull-to-refresh and tab clicks all reuse getLines, sharing the loading and isReset flags.
 * Tapping a row stores its bean for the bus producer and opens the detail screen.
 */
package cn.lanvovia.appservice.activity;

import android.graphics.Color;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.VehicleFixedListAdapter;
import cn.lanvovia.appservice.adapter.WrapContentLinearLayoutManager;
import cn.lanvovia.appservice.bean.BaseCityBean;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleFixedPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleFixedActivity;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.view.SimplePaddingDecoration;

import com.hwangjr.rxbus.annotation.Produce;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.HashMap;
import java.util.List;

/**
 * 班车信息  列表页
 */
public class VehicleFixedListActivity extends BaseActivity implements IVehicleFixedActivity {

    @BindView(R.id.loading)
    ProgressBar loadingBar;
    @BindView(R.id.recyclerView)
    RecyclerView recycle;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The presenter that getLines hands each query map to. It is built in initView with this
     * activity as its view.
     */
    VehicleFixedPresenterImpl vehicleFixedPresenter;
    VehicleFixedListAdapter adapter;
    WrapContentLinearLayoutManager mLinearLayoutManager;
    /**
     * Set only by the bus event. Until it arrives, getLines returns without sending a request.
     */
    VehicleFixedQueryActivity.ChooseCityData mCityData;
    /**
     * Page size, sent as "limit". With 100 rows already loaded, the next page asks for offset 100.
     */
    int limit = 100;
    /**
     * True from when getLines sends a request until getLineListResult or showError runs. The
     * scroll listener and pull-to-refresh skip new requests while it is set.
     */
    boolean loading;
    RecyclerView.OnScrollListener loadingMoreListener;
    /**
     * The highlighted tab. Its String tag is the label filter that refresh and load-more reuse;
     * null means no filter.
     */
    TextView currentTab;
    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @BindView(R.id.toolbar_rightLinearL)
    LinearLayout toolbar_rightLinearL;
    /**
     * Records whether the pending request started at offset 0, so its result replaces rows instead
     * of appending to them. It is cleared after every result or error.
     */
    boolean isReset = false;
    /**
     * 载入更多的listener
     */
    private void initialListener() {
        loadingMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls toward the end of the list by more than 30 pixels in one callback
                // are checked, so small movements do not trigger paging.
                if (dy > 30) {   //向上滑动
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Loads the next page once the last item is on screen. For example, 5 visible
                    // children starting at position 95 in a 100-item list gives 100 >= 100.
                    if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loadMoreDate();
                    }
                }
            }
        };
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_vehicle_fixed_list, -1, 0);
    }

    @Override
    protected void initView() {


        initialListener();
        adapter = new VehicleFixedListAdapter(this, this);
        vehicleFixedPresenter = new VehicleFixedPresenterImpl(this, this);
        mLinearLayoutManager = new WrapContentLinearLayoutManager(MyApplication.getContext());
        recycle.setLayoutManager(mLinearLayoutManager);
        recycle.setHasFixedSize(true);
        recycle.addItemDecoration(new SimplePaddingDecoration(MyApplication.getContext()));
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.setAdapter(adapter);
        recycle.addOnScrollListener(loadingMoreListener);

        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A request is already running, so the spinner is stopped instead of starting a
                // second request. The rows are left unchanged.
                if (loading) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Pull-to-refresh reloads from offset 0 and keeps the selected tab's label filter.
                getLines(true, currentTab != null ? (String) currentTab.getTag() : null);
            }
        });
        // The empty view starts hidden and is shown only after a result or error finds no rows.
        layout_empty.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // Registering lets the bus deliver the chosen city data and read this activity's producer.
        // onDestroy undoes it.
        RxBusProvider.get().register(this);
    }

    private void getLines(boolean reset, String label) {
        // With no departure city there is nothing to query. The flag and spinner are reset so that
        // a later call can go ahead.
        if (mCityData == null || mCityData.getStartCity() == null) {
            loading = false;
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("deparctureCode", mCityData.getStartCity().getCityCode());
        // 目的地为区域时同时传区域及所属城市，否则只传城市
        BaseCityBean baseCity = mCityData.getBaseCityBean();
        // Only an object whose class has exactly the simple name BaseCityBean counts as an area; a
        // subclass takes the city branch. For an area, its code is sent as destinationAreaCode and
        // its parent code as destinationCityCode.
        if (baseCity.getClass().getSimpleName().equals(BaseCityBean.class.getSimpleName())) {
            map.put("destinationAreaCode", mCityData.getBaseCityBean().getCode());   // 代表是区域
            map.put("destinationCityCode", mCityData.getBaseCityBean().getParentCode()); //为城市
        } else {
            map.put("destinationCityCode", mCityData.getBaseCityBean().getCode()); //为城市
        }

        // A reset starts at offset 0; otherwise the offset is the number of rows already shown.
        // The count is read before any clearing, because rows are cleared only when the result
        // arrives.
        int off = 0;
        if (!reset) {
            off = adapter.getItemCount();
        }
        // Saved for getLineListResult, which reads it to decide whether to clear the rows first.
        isReset = reset;
        map.put("offset", off + "");
        map.put("limit", limit + "");
        // When no tab is selected, the label key is left out of the query entirely.
        if (label != null) {
            map.put("label", label);
        }


        vehicleFixedPresenter.getLineList(map);
    }

    public void setUpTitle(String start, String end) {
        // The title shows the route as start->end.
        setUpTitle(start + "->" + end);
    }

    public void setUpTitleTab(List<GetStartPointResultBean.CityLabel> labels) {
        // Each label becomes a tab whose id is the label id and whose tag is the label name.
        // onClick uses that String tag to tell tabs from list rows, and getLines sends it as the
        // filter.
        for (GetStartPointResultBean.CityLabel label : labels) {
            TextView tv = new TextView(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            tv.setTextSize(14);
            tv.setPadding(5, 5, 5, 5);
            tv.setId(label.getId());
            tv.setGravity(Gravity.BOTTOM);
            tv.setTextColor(getResources().getColor(R.color.cityTextColor));
            tv.setBackgroundResource(R.drawable.shape_share_text);
            tv.setText(label.getLabelName());
            tv.setTag(label.getLabelName());

            C(tv);

            // Tabs are appended after any views already in the toolbar container.
            toolbar_rightLinearL.addView(tv, lp);
        }
    }

    @Subscribe(tags = {@Tag("EventType_ChooseCityData")})
    public void currentChooseCityData(VehicleFixedQueryActivity.ChooseCityData data) {
        this.mCityData = data;
        // Nothing is loaded or shown if the event has no departure city. The first page is
        // requested with reset false, so its offset is the current row count, which is 0 on a
        // fresh list.
        if (mCityData.getStartCity() != null) {
            setUpTitle(mCityData.getStartCity().getCityName(), mCityData.getBaseCityBean().getName());
            getLines(false, null);
            setUpTitleTab(mCityData.getStartCity().getCityLabelList());
        }
    }

    @Override
    public void showProgressDialog() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidProgressDialog() {
        loadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String msg) {
        // Clears both flags so the next scroll, refresh or tab click can send a request, and stops
        // both loading indicators. Rows already shown are kept.
        loading = false;
        isReset = false;
        adapter.loadingfinish();
        mSwipeRefreshLayout.setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getStartPointResult(GetStartPointResultBean result) {

    }

    @Override
    public void getLineListResult(VehicleFixedResultBean result) {
        loading = false;
        adapter.loadingfinish();
        mSwipeRefreshLayout.setRefreshing(false);
        // A null result list leaves the rows as they were, even on a reset, but the flags are
        // still cleared below.
        if (result.getResult() != null) {
            if (isReset) {
                // Rows are cleared here rather than when the request is sent, so the old rows stay
                // visible until new ones arrive.
                adapter.cleanData();
            }
            adapter.addItems(result.getResult());
        }
        isReset = false;
        // The empty view follows the row count after merging. For example, a reset that returns an
        // empty list shows it.
        if (adapter.getItemCount() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getLineDetailResult(VehicycleFixedDetailResultBean result) {

    }

    @Override
    public void getLineAds(HomeImgBean result) {

    }

    private void loadMoreDate() {
        // Deferred with post, so the adapter's loading state changes after the current scroll
        // callback returns rather than inside it.
        recycle.post(new Runnable() {
            @Override
            public void run() {
                adapter.loadingStart();
            }
        });
        String labelName = null;
        if (currentTab != null) {
            labelName = (String) currentTab.getTag();
        }

        getLines(false, labelName);
    }

    VehicleFixedResultBean.VehicleFixedBean bean;

    /**
     * Supplies the row chosen in onClick to bus subscribers of this tag. It is null until a row is
     * clicked.
     */
    @Produce(tags = {@Tag("EventType_ShowVehiclyDetail")})
    public VehicleFixedResultBean.VehicleFixedBean detailVehicyleBean() {
        return bean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further bus events from reaching this activity once it is destroyed.
        RxBusProvider.get().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Object obj = v.getTag();

        // A String tag marks a tab built in setUpTitleTab. The tapped tab is highlighted, the
        // previous tab is set back to white, and the list reloads from offset 0 using that label.
        if (obj instanceof String) {
            TextView tv = (TextView) v;
            tv.setBackgroundResource(R.color.content_placeholder);
            if (currentTab != null && currentTab != tv) currentTab.setBackgroundResource(R.color.white);
            currentTab = tv;

            getLines(true, (String) obj);
        } else {

            // Any other clicked view is read as carrying its row position as an Integer tag. bean
            // is set before navigating so the producer returns this row.
            bean = adapter.getItemData((Integer) v.getTag());
            if (bean != null)
                Navigator.CallVehicleFixedDetailActivity(this);
        }
    }
}
