/*
 * Shows one paged list of OrderInfoBean inside a pull-to-refresh layout. A subclass fixes the
 * status code, and the orderType constructor argument picks which adapter and which DataManager
 * request serve the list. initView builds a LoadListViewPresent: its getHttpData fetches a page
 * and hands the HttpStatus to the presenter's Handler, and its setAdapterList or hideListView then
 * shows either the list or the info panel. onCreate must run before initView so that orderType is
 * already read from the arguments. Pull-down, refresh() and UPDATE_FA or UPDATE_SH EventBus
 * messages all reload the list through present.init().
 */
package com.valbetec.app.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.elvishew.xlog.XLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valbetec.app.R;
import com.valbetec.app.adapter.FaOrderInfoAdapter;
import com.valbetec.app.adapter.SHOrderInfoAdapter;
import com.valbetec.app.bean.OrderInfoBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class OrderBaseFragment extends BaseFragment {

    private LoadingListView infoListView;
    private SmartRefreshLayout refreshView;
    private ProgressDialog loadingDialog;
    private LinearLayout inforLinearLayout;
    /**
     * Null until initView runs, so refresh() and onEventMainThread check it before calling init.
     */
    private LoadListViewPresent<OrderInfoBean> present;
    /**
     * Only one of the two adapters is created, chosen by orderType in initView; the other stays
     * null, so onDestroy checks each one before use.
     */
    private SHOrderInfoAdapter shAdapter;
    private FaOrderInfoAdapter faAdapter;
    /**
     * The initial 1 is replaced in onCreate by the value stored under "orderType" in the
     * arguments.
     */
    private int orderType = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so the adapter and request branch chosen there use the stored
        // orderType.
        orderType = getArguments().getInt("orderType");
        // Paired with the unregister in onDestroy; between the two calls, onEventMainThread can
        // reload the list.
        EventBus.getDefault().register(this);
    }

    /**
     * orderType must be 1 or 2. Any other value leaves present null, and initView calls
     * present.init() without a check. It is kept in the arguments, so the fragment that the
     * fragment manager re-creates through a subclass's empty constructor reads it back in onCreate.
     */
    public OrderBaseFragment(int orderType) {
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        setArguments(args);
    }

    public OrderBaseFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XLog.e(getClassName() + " onViewCreated()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.e(getClassName() + " onDestroy()");
        EventBus.getDefault().unregister(this);
        // The adapters hold timers that are stopped here when the fragment is destroyed; only the
        // adapter built for this orderType is non-null.
        if(shAdapter != null) {
            shAdapter.cancelAllTimers();
        }
        if(faAdapter != null) {
            faAdapter.cancelAllTimers();
        }
    }

    /**
     * Used only as a prefix for log lines; it falls back to a fixed name if getSimpleName throws.
     */
    private String getClassName() {
        try {
            return this.getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "BaseAndroidXFragment";
    }

    @Override
    public void onPause() {
        super.onPause();
        XLog.e(getClassName() + " onPause()");
    }

    /**
     * Creates the dialog lazily and reuses it until dismissLoding clears the field.
     */
    private void showLoading() {
        XLog.e(getClassName() + " showLoading()");
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Expects a dialog made by showLoading; nulling the field makes the next showLoading build a
     * new one.
     */
    private void dismissLoding() {
        XLog.e(getClassName() + " dismissLoding()");
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XLog.e(getClassName() + " onDestroyView()");
    }

    @Override
    protected void initView() {
        // These ids must exist in fragment_order_base, the layout returned by contentViewId.
        infoListView = findViewById(R.id.infoListView);
        refreshView = findViewById(R.id.refreshView);
        inforLinearLayout = findViewById(R.id.inforLinearLayout);

        // orderType 1 pairs FaOrderInfoAdapter with getSendOrderList, and orderType 2 pairs
        // SHOrderInfoAdapter with getMerchntOrderList; both hand getRequestStatus() to the adapter
        // and to every page request.
        if(orderType == 1){
            faAdapter = new FaOrderInfoAdapter(getActivity(), getRequestStatus());
            //业务处理类
            present = new LoadListViewPresent<OrderInfoBean>(infoListView, getActivity()) {

                @Override
                public void addAdapterList(List<OrderInfoBean> temp) {
                    // Appends a later page to the items the adapter already holds.
                    faAdapter.addList(temp);
                }

                @Override
                public void getHttpData(final boolean first, int curentPageNo, int pageSize, final Handler handler) {
                    // The callback does not touch views; it posts to the presenter's Handler, so
                    // views are updated on that handler's thread.
                    DataManager.getInstance().getSendOrderList(getRequestStatus(), curentPageNo, pageSize, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            Message message = new Message();
                            // what is 3 for the first page and 4 for any later page, and obj
                            // carries the raw HttpStatus; the presenter's handler acts on these
                            // two fields.
                            if (first) {
                                message.what = 3;
                            } else {
                                message.what = 4;
                            }
                            message.obj = status;
                            handler.sendMessage(message);
                        }
                    });
                }

                @Override
                public void setAdapterList(List<OrderInfoBean> list) {
                    // Replaces the whole list, re-attaches the adapter and swaps the info panel
                    // out for the list, then ends any running refresh or load-more animation.
                    infoListView.setVisibility(View.VISIBLE);
                    inforLinearLayout.setVisibility(View.GONE);
                    faAdapter.setList(list);
                    infoListView.setAdapter(faAdapter);

                    if(refreshView != null) {
                        refreshView.finishRefresh(true);
                        refreshView.finishLoadMore(true);
                    }
                }

                @Override
                public void hideListView() {
                    if(refreshView != null) {
                        refreshView.finishRefresh(true);
                        refreshView.finishLoadMore(true);
                    }
                    hideBottomView();
                }

            };
        }else if(orderType == 2){
            shAdapter = new SHOrderInfoAdapter(getActivity(), getRequestStatus());
            //业务处理类
            present = new LoadListViewPresent<OrderInfoBean>(infoListView, getActivity()) {

                @Override
                public void addAdapterList(List<OrderInfoBean> temp) {
                    shAdapter.addList(temp);
                }

                @Override
                public void getHttpData(final boolean first, int curentPageNo, int pageSize, final Handler handler) {
                    DataManager.getInstance().getMerchntOrderList(getRequestStatus(), curentPageNo, pageSize, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            Message message = new Message();
                            if (first) {
                                message.what = 3;
                            } else {
                                message.what = 4;
                            }
                            message.obj = status;
                            handler.sendMessage(message);
                        }
                    });
                }

                @Override
                public void setAdapterList(List<OrderInfoBean> list) {
                    infoListView.setVisibility(View.VISIBLE);
                    inforLinearLayout.setVisibility(View.GONE);
                    shAdapter.setList(list);
                    infoListView.setAdapter(shAdapter);

                    if(refreshView != null) {
                        refreshView.finishRefresh(true);
                        refreshView.finishLoadMore(true);
                    }
                }

                @Override
                public void hideListView() {
                    if(refreshView != null) {
                        refreshView.finishRefresh(true);
                        refreshView.finishLoadMore(true);
                    }
                    hideBottomView();
                }

            };
        }

        // Loads the first page as soon as the views and presenter exist.
        present.init();

        // A pull-down reloads from the first page through the same init call used at startup.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                present.init();
            }
        });
        refreshView.setEnableRefresh(true);
        // The layout's own load-more is off, so a pull-down refresh is the only load the layout
        // triggers.
        refreshView.setEnableLoadMore(false);
    }

    /**
     * Shared by both presenters' hideListView to show inforLinearLayout instead of the list.
     */
    private void hideBottomView() {
        infoListView.setVisibility(View.GONE);
        inforLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int contentViewId() {
        // PsBaseFragment and WayBaseFragment return this same layout, so the three initView
        // methods look up the same ids.
        return R.layout.fragment_order_base;
    }

    /**
     * Called for the adapter's constructor and again on every page request; each subclass returns
     * a fixed number.
     */
    protected abstract int getRequestStatus();

    /**
     * Lets code outside the fragment reload the list; before initView, present is null and the
     * call does nothing.
     */
    public void refresh() {
        if(present != null) {
            present.init();
        }
    }

    @Override
    public void onEventMainThread(BaseMessage msg) {
        // Either update type reloads this list whatever its orderType or status, so every
        // registered instance of any subclass reloads.
        if (msg.what == MessageType.UPDATE_FA || msg.what == MessageType.UPDATE_SH) {
            if(present != null) {
                present.init();
            }
        }
    }

}
