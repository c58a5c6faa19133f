/*
 * Shows a paged list of OrderInfoBean for one requestStatus, fetched with
 * DataManager.getWayOrderList and shown through WayOrderInfoAdapter in a pull-to-refresh layout.
 * initView builds a LoadListViewPresent: its getHttpData posts each HttpStatus to the presenter's
 * Handler, and its setAdapterList or hideListView then shows either the list or the info panel.
 * onCreate reads requestStatus from the arguments before initView uses it. Pull-down, refresh()
 * and an UPDATE_YS EventBus message each reload the list through present.init().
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
import com.valbetec.app.adapter.WayOrderInfoAdapter;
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

public class WayBaseFragment extends BaseFragment {

    private LoadingListView infoListView;
    private SmartRefreshLayout refreshView;
    private ProgressDialog loadingDialog;
    private LinearLayout inforLinearLayout;
    /**
     * Stays null until initView, so refresh() and onEventMainThread test it first.
     */
    private LoadListViewPresent<OrderInfoBean> present;
    private WayOrderInfoAdapter adapter;
    /**
     * The initial 0 is overwritten in onCreate with the argument under "requestStatus".
     */
    private int requestStatus = 0;

    /**
     * requestStatus is passed unchanged to the adapter and to every getWayOrderList call. It is
     * kept in the arguments, so the fragment that the fragment manager re-creates through the
     * empty constructor reads it back in onCreate.
     */
    public WayBaseFragment(int requestStatus) {
        Bundle args = new Bundle();
        args.putInt("requestStatus", requestStatus);
        setArguments(args);
    }

    public WayBaseFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XLog.e(getClassName() + " onViewCreated()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which passes it to the adapter and to getWayOrderList.
        requestStatus = getArguments().getInt("requestStatus");
        // Registration lasts until the unregister in onDestroy; in between, UPDATE_YS messages
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEventMainThread(BaseMessage msg) {
        // Only UPDATE_YS triggers a reload here; any other message type is ignored.
        if (msg.what == MessageType.UPDATE_YS) {
            if(present != null) {
                present.init();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.e(getClassName() + " onDestroy()");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the log prefix, falling back to a fixed name if getSimpleName throws.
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
     * The dialog is created once and reused until dismissLoding sets the field back to null.
     */
    private void showLoading() {
        XLog.e(getClassName() + " showLoading()");
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Needs a dialog made by showLoading; after it runs, the next showLoading creates a new
     * dialog.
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
        infoListView = findViewById(R.id.infoListView);
        refreshView = findViewById(R.id.refreshView);
        inforLinearLayout = findViewById(R.id.inforLinearLayout);

        // The adapter and every page request share the same requestStatus.
        adapter = new WayOrderInfoAdapter(getActivity(), requestStatus);
        //业务处理类
        present = new LoadListViewPresent<OrderInfoBean>(infoListView, getActivity()) {

            @Override
            public void addAdapterList(List<OrderInfoBean> temp) {
                adapter.addList(temp);
            }

            @Override
            public void getHttpData(final boolean first, int curentPageNo, int pageSize, final Handler handler) {
                // Results go to the presenter's Handler as a Message instead of updating views
                // directly.
                DataManager.getInstance().getWayOrderList(requestStatus, curentPageNo, pageSize, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        Message message = new Message();
                        // The first page is tagged what 3 and later pages what 4; obj holds the
                        // HttpStatus the presenter reads.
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
                adapter.setList(list);
                infoListView.setAdapter(adapter);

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

        // Fetches the first page once initView has built the presenter.
        present.init();

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                present.init();
            }
        });
        refreshView.setEnableRefresh(true);
        // Load-more of the layout is disabled, leaving pull-down as the layout's only reload
        // trigger.
        refreshView.setEnableLoadMore(false);
    }

    private void hideBottomView() {
        infoListView.setVisibility(View.GONE);
        inforLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int contentViewId() {
        return R.layout.fragment_order_base;
    }

    /**
     * Lets outside code reload the list; before initView runs, the call has no effect.
     */
    public void refresh() {
        if(present != null) {
            present.init();
        }
    }

}
