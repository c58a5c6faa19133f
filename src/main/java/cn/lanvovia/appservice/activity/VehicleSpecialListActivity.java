/*
 * Lists special transport lines in pages of up to 100 items, with pull-to-refresh and loading more
 * at the end of the list. getLines sends an offset/limit query; getSpecialListResult or showError
 * then clears the loading flag, and a pending reset replaces the list only when data has arrived.
 * The loading flag keeps the scroll and refresh triggers from starting a second request while one
 * is open. Tapping an item stores its bean and opens the detail screen, which receives that bean
 * through the @Produce method on the "EventType_ShowVehiclySpecialDetail" tag.
 */
package cn.lanvovia.appservice.activity;

import android.graphics.Color;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.VehicleSpecialListAdapter;
import cn.lanvovia.appservice.adapter.WrapContentLinearLayoutManager;
import cn.lanvovia.appservice.bean.VehicleSpecialDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleSpecialListResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleSpecialPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleSpecialActivity;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.view.SimplePaddingDecoration;

import com.hwangjr.rxbus.annotation.Produce;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.HashMap;

public class VehicleSpecialListActivity   extends BaseActivity implements IVehicleSpecialActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recycle;

    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;

    @BindView(R.id.loading)
    ProgressBar loadingBar;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    VehicleSpecialPresenterImpl vehicleSpecialPresenter;

    VehicleSpecialListAdapter adapter;

    /**
     * Page size sent as "limit"; it is also the step by which the offset grows in the usual case.
     */
    int limit = 100;
    WrapContentLinearLayoutManager mLinearLayoutManager;

    RecyclerView.OnScrollListener loadingMoreListener;

    VehicleSpecialListResultBean.SpecialListResultBean bean;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_vehicle_special_list, R.string.title_special_vehicle, 0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBusProvider.get().unregister(this);
    }

    /**
     * Tells the next result whether to clear the adapter before adding items; getLines sets it,
     * and every result or error resets it to false.
     */
    boolean isReset;

    private void initialListener() {
        loadingMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scroll steps of more than 30 px are checked, so small moves and
                // upward scrolls never load more. With 20 items, 6 on screen and the first visible
                // at 14, 6 + 14 >= 20 starts a load.
                if (dy > 30) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loadMoreDate();
                    }
                }
            }
        };
    }

    @Override
    protected void initView() {
        // The listener must exist before addOnScrollListener below is given it, which is why it is
        // built first.
        initialListener();

        mLinearLayoutManager = new WrapContentLinearLayoutManager(MyApplication.getContext());
        adapter = new VehicleSpecialListAdapter(this,this);



        vehicleSpecialPresenter = new VehicleSpecialPresenterImpl(this,this);

        recycle.setLayoutManager(mLinearLayoutManager);
        recycle.setHasFixedSize(true);
        recycle.addItemDecoration(new SimplePaddingDecoration(MyApplication.getContext()));
        recycle.setItemAnimator(new DefaultItemAnimator());

        recycle.setAdapter(adapter);
        recycle.addOnScrollListener(loadingMoreListener);


        // The first page uses reSet false, but the adapter is still empty, so the offset is 0.
        getLines(false); // 首次加载

        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh pulled during an open request is dropped and its spinner stopped,
                // instead of sending a second request.
                if (loading) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                getLines(true);
            }
        });


        layout_empty.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {
        // Registering makes the @Produce method available to the detail screen's subscriber.
        RxBusProvider.get().register(this);
    }


    /**
     * The offset is 0 for a reset, or otherwise the current item count. With 100 items loaded, the
     * next request asks for offset 100 and limit 100.
     */
    private void getLines(boolean reSet) {
        loading = true;
        isReset = reSet;
        int offset = 0;
        if(!reSet){
            offset = adapter.getItemCount();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("offset", offset + "");
        map.put("limit", limit + "");

        vehicleSpecialPresenter.getSpecialList(map);

    }

    @Override
    public void showProgressDialog() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidProgressDialog() {
        loadingBar.setVisibility(View.INVISIBLE);


    }

    /**
     * Clears the same state as a successful result, so a failed request does not block later loads
     * or leave the spinner on; the empty view shows only when no items exist.
     */
    @Override
    public void showError(String error) {

        loading = false;
        adapter.loadingfinish();
        isReset = false;
        mSwipeRefreshLayout.setRefreshing(false);

        if (adapter.getItemCount() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getSpecialListResult(VehicleSpecialListResultBean result) {


        loading = false;
        adapter.loadingfinish();

        // A null result leaves the list as it was, even for a refresh, because old data is cleared
        // only when new data is added.
        if(result.getResult() != null){
            if(isReset){
                adapter.cleanData();
            }
            adapter.addItems(result.getResult());

        }

        isReset = false;
        mSwipeRefreshLayout.setRefreshing(false);

        if (adapter.getItemCount() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void getSpecialDetailResult(VehicleSpecialDetailResulttBean result) {

    }

    /**
     * Set by getLines and cleared by both result paths; the scroll listener and the refresh
     * handler check it.
     */
    boolean loading;

    private void loadMoreDate() {
        // Deferred with post, so the footer change runs after the current scroll callback;
        // getLines below reads the item count before it runs.
        recycle.post(new Runnable() {
            @Override
            public void run() {
                adapter.loadingStart();
            }
        });

        getLines(false);
    }


    /**
     * Returns the last tapped item, or null before any tap.
     */
    @Produce( tags={
            @Tag("EventType_ShowVehiclySpecialDetail")
    })
    public VehicleSpecialListResultBean.SpecialListResultBean detailVehicyleBean(){
        return bean;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Expects the clicked view's tag to hold the adapter position as an Integer; the stored
        // bean is what the @Produce method then hands to the detail screen.
        int pos = (int)view.getTag();
        bean = adapter.getItemData(pos);
        if(bean != null) {
            Navigator.CallVehicleSpecialDetailActivity(this);
        }
    }

}
