/*
 * Two adapters are built once and swapped into the single list when a tab is picked. Each tab
 * switch reloads that tab from the collection presenter, which answers through getLineCompanys or
 * getShuttleBuses. The showFixed flag decides which request load sends, which refresh event counts
 * and which answer may change the empty view. The screen is on RxBus from initData to onDestroy,
 * receiving refresh events and producing the tapped item for the detail screens.
 */
package cn.lanvovia.appservice.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.VehicleFixedListAdapter;
import cn.lanvovia.appservice.adapter.VehicleTempListAdapter;
import cn.lanvovia.appservice.adapter.WrapContentLinearLayoutManager;
import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.presenter.implPresenter.CollectionPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.ICollectionFragment;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.ToastUtils;
import cn.lanvovia.appservice.view.SimplePaddingDecoration;

import com.hwangjr.rxbus.annotation.Produce;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.HashMap;

/**
 * My collections, in two tabs: the collected fixed-line companies and the collected shuttle buses.
 * A tap opens the detail screen (handed the item through RxBus); when a detail screen changes a
 * collection, its tab is loaded again.
 */
public class MineCollectionActivity extends BaseActivity implements ICollectionFragment {

    @BindView(R.id.tabFixed)
    TextView tabFixed;

    @BindView(R.id.tabTemp)
    TextView tabTemp;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_empty)
    View layout_empty;

    CollectionPresenterImpl collectionPresenter;
    VehicleFixedListAdapter fixedAdapter;
    VehicleTempListAdapter tempAdapter;
    /**
     * True while the companies' tab is shown; showTab sets it before each load.
     */
    boolean showFixed = true;
    /**
     * The tapped item, kept for the producer below. It stays set after the detail screen has
     * opened.
     */
    VehicleFixedResultBean.VehicleFixedBean fixedBean;
    VehicleTempListResulttBean.VehicleTempListBean tempBean;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cn_mine_collection, R.string.mineCollection, 0);
    }

    @Override
    protected void initView() {
        C(tabFixed);
        C(tabTemp);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(MyApplication.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fixedAdapter = new VehicleFixedListAdapter(this, this);
        tempAdapter = new VehicleTempListAdapter(this, this);
    }

    @Override
    protected void initData() {
        // Registered before the first load, so refresh events and producer calls reach the screen
        // from the start.
        RxBusProvider.get().register(this);
        collectionPresenter = new CollectionPresenterImpl(MyApplication.getContext(), this);
        showTab(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered on destroy, so the bus stops calling the refresh and producer methods on a
        // closed screen.
        RxBusProvider.get().unregister(this);
        collectionPresenter.unsubscrible();
        super.onDestroy();
    }

    /** Shows the companies' tab (true) or the shuttle buses' tab and loads it. */
    private void showTab(boolean fixed) {
        showFixed = fixed;
        tabFixed.setSelected(fixed);
        tabTemp.setSelected(!fixed);
        // The adapter keeps the rows it held last time, so the old list stays in view until the
        // new answer replaces it.
        recyclerView.setAdapter(fixed ? fixedAdapter : tempAdapter);
        load();
    }

    private void load() {
        HashMap<String, String> map = MyApplication.getVerifyInfo();
        // With no sign-in data, the login screen opens instead and nothing is loaded. The tab
        // stays as it was until another load.
        if (map == null) {
            Navigator.CallLoginActivity(this);
            return;
        }
        // The request asks for 100 items from offset 0, and no later page is ever asked for.
        map.put("offset", "0");
        map.put("limit", "100");
        if (showFixed) {
            collectionPresenter.getLineCompanys(map);
        } else {
            collectionPresenter.getShuttleBuses(map);
        }
    }

    @Subscribe(tags = {@Tag("EventType_RefreshVehiclyCollectFixedDetail")}, thread = EventThread.MAIN_THREAD)
    public void refreshFixed(String obj) {
        // Reloads only while the companies' tab is shown. Switching tabs reloads anyway, so
        // nothing is missed.
        if (showFixed) load();
    }

    @Subscribe(tags = {@Tag("EventType_RefreshVehiclyCollectTempDetail")}, thread = EventThread.MAIN_THREAD)
    public void refreshTemp(String obj) {
        if (!showFixed) load();
    }

    /** The company tapped last, for the detail screen. */
    @Produce(tags = {@Tag("EventType_ShowVehiclyCollectFixedDetail")})
    public VehicleFixedResultBean.VehicleFixedBean detailFixedBean() {
        // Null until a row is tapped. RxBus calls this when a subscriber to the tag registers, so
        // the tapped bean must be set before the detail screen opens.
        return fixedBean;
    }

    /** The shuttle bus tapped last, for the detail screen. */
    @Produce(tags = {@Tag("EventType_ShowVehiclyCollectTempDetail")})
    public VehicleTempListResulttBean.VehicleTempListBean detailTempBean() {
        return tempBean;
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tabFixed:
                showTab(true);
                break;
            case R.id.tabTemp:
                showTab(false);
                break;
            default:
                // a row: its tag is its position in the shown list
                int position = (int) v.getTag();
                // The position is read against the list of the tab shown now. A null item opens
                // nothing.
                if (showFixed) {
                    fixedBean = fixedAdapter.getItemData(position);
                    if (fixedBean != null) Navigator.CallVehicleFixedDetailActivity(this);
                } else {
                    tempBean = tempAdapter.getItemData(position);
                    if (tempBean != null) Navigator.CallVehicleTempDetailActivity(this);
                }
                break;
        }
    }

    @Override
    public void getLineCompanys(VehicleFixedResultBean bean) {
        // The list is cleared first, so a failed answer leaves it empty and a successful one
        // replaces the old rows. A success with no result just stays empty, with no toast.
        fixedAdapter.cleanData();
        if (bean.isSuccessFlag() && bean.getResult() != null) {
            fixedAdapter.addItems(bean.getResult());
        } else if (!bean.isSuccessFlag()) {
            ToastUtils.toast(this, bean.getMessage());
        }
        // The answer may arrive after the user has switched tabs, and then the empty view belongs
        // to the other list and is left alone. Example: on the buses tab, an empty companies
        // answer does not show it.
        if (showFixed) {
            layout_empty.setVisibility(fixedAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void getShuttleBuses(VehicleTempListResulttBean bean) {
        // The same steps as getLineCompanys, for the shuttle buses' adapter.
        tempAdapter.cleanData();
        if (bean.isSuccessFlag() && bean.getResult() != null) {
            tempAdapter.addItems(bean.getResult());
        } else if (!bean.isSuccessFlag()) {
            ToastUtils.toast(this, bean.getMessage());
        }
        if (!showFixed) {
            layout_empty.setVisibility(tempAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * This screen only lists items. Collect, cancel and praise answers are not used here, and
     * neither are the progress calls.
     */
    @Override
    public void collecteLineCompany(BaseBean baseBean) {
    }

    @Override
    public void collecteShuttleBus(BaseBean bean) {
    }

    @Override
    public void cancelCollection(BaseBean bean) {
    }

    @Override
    public void praiseShuttleBus(BaseBean bean) {
    }

    @Override
    public void praiseSpecialTransport(BaseBean bean) {
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hidProgressDialog() {
    }

    @Override
    public void showError(String error) {
        ToastUtils.toast(this, error);
    }
}
