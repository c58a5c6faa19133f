/*
 * Shows a waybill list that the user narrows by status tab, source toggle, phone chip,
 * waybill-number search and a filter dialog. Every control writes into the shared orderReq and
 * then calls refresh(), which restarts the LoadListViewPresent. The presenter's getHttpData copies
 * orderReq into a fresh paged request and posts the DataManager reply to the presenter's handler.
 * setAdapterList or hideListView then swap between the list and the empty-state layout. initViews
 * must create orderReq before any listener writes to it, and present is assigned last, so
 * refresh() does nothing until then.
 */
package com.valbetec.app.activity.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.AllOrderAdapter;
import com.valbetec.app.adapter.PhoneShowAdapter;
import com.valbetec.app.bean.OrderReq;
import com.valbetec.app.constants.AppConst;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.ShuaiXDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnTextChangeListener;
import com.valbetec.app.model.OrderNewInfoBean;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.views.GridViewForScrollView;
import com.valbetec.app.views.LoadingListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @des 新运单中心
 */
public class OrderNewCenterActivity extends BaseActivity {

    /**
     * Status key taken from the "pageId" intent extra; -1 means the first tab, which the
     * readingSubmitRl handler also selects with status -1. It seeds orderReq.status and picks
     * which tab starts highlighted.
     */
    private int pageId = -1;
    private RelativeLayout reviewRl, alConnectRl;
    private TextView readingTx, readinglineTx,
            reviewTx, reviewlineTx, rejectTx,
            rejectlineTx, alConnectlineTx, alConnectTx,
            alCancellineTx, alCancelTx, alFinishTx, alFinishlineTx,
            pszTx, pszLineTx, yqsTx, yqsLineTx, xxTv, xsTv;

    private GridViewForScrollView phoneGridView;
    private PhoneShowAdapter phoneShowAdapter;
    private EditText searchEt;
    private ImageView searchIv;
    /**
     * Shared filter state: tabs set status, xx/xs set sourceType, the phone grid sets phone, the
     * search box sets newWayBillNo, and the filter dialog replaces the whole object. getHttpData
     * reads it on every load.
     */
    private OrderReq orderReq;
    private AllOrderAdapter allAdapter;
    private LoadingListView infoListView;
    /**
     * Paging presenter; each init() call reloads the list from the first page using the current
     * orderReq.
     */
    private LoadListViewPresent<OrderNewInfoBean> present;
    private SmartRefreshLayout refreshView;
    //无运单时显示
    private LinearLayout inforLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new_center);
        AppInfoUtils.setTranslucentStatus(this);
    }

    // 重写布局初始化
    @Override
    protected void initViews() {
        // Without the extra this stays -1, so the first tab is selected and status -1 is sent.
        pageId = getIntent().getIntExtra("pageId", -1);
        // Created before any listener below, since the phone grid, search box and dialog all write
        // into it.
        orderReq = new OrderReq();
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.readingSubmitRl).setOnClickListener(this);
        findViewById(R.id.reviewRl).setOnClickListener(this);
        findViewById(R.id.rejectRl).setOnClickListener(this);
        findViewById(R.id.alConnectRl).setOnClickListener(this);
        findViewById(R.id.cancelRl).setOnClickListener(this);
        findViewById(R.id.finishRl).setOnClickListener(this);
        findViewById(R.id.pszRl).setOnClickListener(this);
        findViewById(R.id.yqsRl).setOnClickListener(this);
        findViewById(R.id.shuaiLL).setOnClickListener(this);
        findViewById(R.id.searchIv).setOnClickListener(this);
        phoneShowAdapter = new PhoneShowAdapter(this);
        // Tapping a phone chip toggles it. If chip 2 is selected, tapping 2 again sets the
        // position to -1 and phone to "", so the phone filter is cleared; tapping chip 0 instead
        // selects 0 and filters by its phone. Either way the list reloads.
        phoneShowAdapter.setOnItemClickListener(new PhoneShowAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position, String phone) {
                if (phoneShowAdapter.getPosition() != position) {
                    phoneShowAdapter.setPosition(position);
                    phoneShowAdapter.notifyDataSetChanged();
                    orderReq.phone = phone;
                    refresh();
                } else {
                    phoneShowAdapter.setPosition(-1);
                    phoneShowAdapter.notifyDataSetChanged();
                    orderReq.phone = "";
                    refresh();
                }
            }
        });
        phoneGridView = findViewById(R.id.phoneGridView);
        searchEt = findViewById(R.id.searchEt);
        searchIv = findViewById(R.id.searchIv);
        phoneGridView.setAdapter(phoneShowAdapter);

        reviewRl = findViewById(R.id.reviewRl);
        xxTv = findViewById(R.id.xxTv);
        xsTv = findViewById(R.id.xsTv);
        xxTv.setOnClickListener(this);
        xsTv.setOnClickListener(this);
        alConnectRl = findViewById(R.id.alConnectRl);
        alConnectTx = findViewById(R.id.alConnectTx);

        TextView titleText = findViewById(R.id.titleTextV);
        titleText.setText("运单中心");
        readingTx = findViewById(R.id.readingTx);
        readinglineTx = findViewById(R.id.readinglineTx);
        reviewTx = findViewById(R.id.reviewTx);
        reviewlineTx = findViewById(R.id.reviewlineTx);
        rejectTx = findViewById(R.id.rejectTx);
        rejectlineTx = findViewById(R.id.rejectlineTx);
        alConnectlineTx = findViewById(R.id.alConnectlineTx);
        alCancellineTx = findViewById(R.id.alCancellineTx);
        alCancelTx = findViewById(R.id.alCancelTx);
        alFinishTx = findViewById(R.id.alFinishTx);
        alFinishlineTx = findViewById(R.id.alFinishlineTx);
        pszTx = findViewById(R.id.pszTx);
        pszLineTx = findViewById(R.id.pszLineTx);
        yqsTx = findViewById(R.id.yqsTx);
        yqsLineTx = findViewById(R.id.yqsLineTx);
        // Highlights the first tab by default. The chain below re-highlights only when pageId
        // matches a known key; an unknown pageId keeps this highlight while orderReq.status still
        // carries that pageId.
        showPage(true, false, false, false, false, false, false, false);

        orderReq.status = pageId;
        // The reviewRl tab (WAIT_RECEIVE) starts hidden and only appears after xsTv is tapped. So
        // a pageId of WAIT_RECEIVE highlights a tab the user cannot see yet.
        reviewRl.setVisibility(View.GONE);
        if (pageId == -1) {
            showPage(true, false, false, false, false, false, false, false);
        } else if (pageId == AppConst.OrderType.WAIT_RECEIVE.getKey()) {
            showPage(false, true, false, false, false, false, false, false);
        } else if (pageId == AppConst.OrderType.WAITING_TO_LOAD.getKey()) {
            showPage(false, false, true, false, false, false, false, false);
        } else if (pageId == AppConst.OrderType.IN_TRANSIT.getKey()) {
            showPage(false, false, false, true, false, false, false, false);
        } else if (pageId == AppConst.OrderType.ARRIVED_AT_STATION.getKey()) {
            showPage(false, false, false, false, true, false, false, false);
        } else if (pageId == AppConst.OrderType.DELIVERY_IN_PROGRESS.getKey()) {
            showPage(false, false, false, false, false, true, false, false);
        } else if (pageId == AppConst.OrderType.SIGNED.getKey()) {
            showPage(false, false, false, false, false, false, true, false);
        } else if (pageId == AppConst.OrderType.CANCELED.getKey()) {
            showPage(false, false, false, false, false, false, false, true);
        }
        // Fills the phone grid asynchronously; the list load below does not wait for it.
        getPhoneList();
        // 键盘搜索键
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    return true;
                }
                return false;
            }
        });
        // Typing only updates newWayBillNo; no request is made until the search key or the search
        // icon is used.
        searchEt.addTextChangedListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String s) {
                if (orderReq != null)
                    orderReq.newWayBillNo = s;
            }
        });
        infoListView = this.findViewById(R.id.infoListView);
        refreshView = findViewById(R.id.refreshView);
        inforLinearLayout = findViewById(R.id.inforLinearLayout);
        allAdapter = new AllOrderAdapter(this);
        present = new LoadListViewPresent<OrderNewInfoBean>(infoListView, getActivity()) {

            @Override
            public void addAdapterList(List<OrderNewInfoBean> list) {
                allAdapter.addList(list);
            }

            @Override
            public void getHttpData(boolean isHome, int pageNo, int pageSize, final Handler handler) {
                OrderReq req = new OrderReq();
                req.pageNo = pageNo;
                req.pageSize = pageSize;
                req.sourceType = orderReq.sourceType;
                req.logisticsCompanyName = orderReq.logisticsCompanyName;
                req.endTime = orderReq.endTime;
                req.startTime = orderReq.startTime;
                req.phone = orderReq.phone;
                req.newWayBillNo = orderReq.newWayBillNo;
                req.status = orderReq.status;
                DataManager.getInstance().getNewOrderList(req, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus data) {
                        Message msg = new Message();
                        if (isHome) msg.what = 3;
                        else msg.what = 4;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void setAdapterList(List<OrderNewInfoBean> list) {
                // A non-empty result shows the list and hides the empty-state layout. It then
                // replaces the adapter contents and stops both refresh-layout spinners.
                infoListView.setVisibility(View.VISIBLE);
                inforLinearLayout.setVisibility(View.GONE);
                allAdapter.setList(list);
                infoListView.setAdapter(allAdapter);
                // Guarded because refreshView is looked up in the same method and could be absent
                // from the layout.
                if (refreshView != null) {
                    refreshView.finishRefresh(true);
                    refreshView.finishLoadMore(true);
                }
            }

            @Override
            public void hideListView() {
                if (refreshView != null) {
                    refreshView.finishRefresh(true);
                    refreshView.finishLoadMore(true);
                }
                hideBottomView();
            }
        };
        // Loads the first page as soon as the presenter exists, using the status derived from
        // pageId.
        present.init();
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page with the current filters.
                present.init();
            }
        });
        refreshView.setEnableRefresh(true);
        // The refresh layout's own load-more is off; appending via addAdapterList is left to the
        // presenter and list view.
        refreshView.setEnableLoadMore(false);
    }

    /**
     * Swaps the list for the "no waybill" layout; setAdapterList swaps them back.
     */
    private void hideBottomView() {
        infoListView.setVisibility(View.GONE);
        inforLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * present is null until the end of initViews, so calls made before that are ignored rather
     * than failing.
     */
    public void refresh() {
        if (present != null) {
            present.init();
        }
    }

    /**
     * Takes one flag per tab in a fixed order: first tab, WAIT_RECEIVE, WAITING_TO_LOAD,
     * IN_TRANSIT, ARRIVED_AT_STATION, DELIVERY_IN_PROGRESS, SIGNED, CANCELED. A true flag makes
     * that tab blue and bold with its underline visible; false makes it grey and normal with the
     * underline gone. Every caller passes exactly one true. For example, the fifth flag drives
     * alFinishTx, which sits under finishRl (ARRIVED_AT_STATION).
     */
    private void showPage(boolean readingTxY, boolean reviewTxY, boolean rejectTxY, boolean alConnectTxY, boolean alFinishTxY, boolean pszY, boolean yqsY, boolean canceY) {
        if (readingTxY) {
            readingTx.setTextColor(getResources().getColor(R.color.home_blue));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            readinglineTx.setVisibility(View.VISIBLE);
        } else {
            readingTx.setTextColor(getResources().getColor(R.color.color_c4));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            readinglineTx.setVisibility(View.GONE);
        }
        if (reviewTxY) {
            reviewTx.setTextColor(getResources().getColor(R.color.home_blue));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            reviewlineTx.setVisibility(View.VISIBLE);
        } else {
            reviewTx.setTextColor(getResources().getColor(R.color.color_c4));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            reviewlineTx.setVisibility(View.GONE);
        }
        if (rejectTxY) {
            rejectTx.setTextColor(getResources().getColor(R.color.home_blue));
            rejectTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rejectlineTx.setVisibility(View.VISIBLE);
        } else {
            rejectTx.setTextColor(getResources().getColor(R.color.color_c4));
            rejectTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rejectlineTx.setVisibility(View.GONE);
        }
        if (alConnectTxY) {
            alConnectTx.setTextColor(getResources().getColor(R.color.home_blue));
            alConnectTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alConnectlineTx.setVisibility(View.VISIBLE);
        } else {
            alConnectTx.setTextColor(getResources().getColor(R.color.color_c4));
            alConnectTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alConnectlineTx.setVisibility(View.GONE);
        }
        if (alFinishTxY) {
            alFinishTx.setTextColor(getResources().getColor(R.color.home_blue));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alFinishlineTx.setVisibility(View.VISIBLE);
        } else {
            alFinishTx.setTextColor(getResources().getColor(R.color.color_c4));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alFinishlineTx.setVisibility(View.GONE);
        }
        if (pszY) {
            pszTx.setTextColor(getResources().getColor(R.color.home_blue));
            pszTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pszLineTx.setVisibility(View.VISIBLE);
        } else {
            pszTx.setTextColor(getResources().getColor(R.color.color_c4));
            pszTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pszLineTx.setVisibility(View.GONE);
        }
        if (yqsY) {
            yqsTx.setTextColor(getResources().getColor(R.color.home_blue));
            yqsTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            yqsLineTx.setVisibility(View.VISIBLE);
        } else {
            yqsTx.setTextColor(getResources().getColor(R.color.color_c4));
            yqsTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            yqsLineTx.setVisibility(View.GONE);
        }
        if (canceY) {
            alCancelTx.setTextColor(getResources().getColor(R.color.home_blue));
            alCancelTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alCancellineTx.setVisibility(View.VISIBLE);
        } else {
            alCancelTx.setTextColor(getResources().getColor(R.color.color_c4));
            alCancelTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alCancellineTx.setVisibility(View.GONE);
        }
    }

    /**
     * 获取手机标识号列表
     */
    private void getPhoneList() {
        // Expects data.obj to be a JSON array of phone strings. On failure the server message is
        // shown as a toast.
        DataManager.getInstance().getUserPhoneListInfo(new OnDataListener() {
            @Override
            public void callBack(HttpStatus data) {
                List<String> list = new ArrayList<>();
                if (data.success) {
                    try {
                        JSONArray array = new JSONArray(data.obj.toString());
                        // If parsing throws partway, strings added before the exception stay in
                        // the list.
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getString(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(data.msg);
                }
                // An empty or failed result leaves the adapter's current list untouched.
                if (list.size() > 0) phoneShowAdapter.setList(list);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tab handler sets its highlight, writes its status key into orderReq and reloads, so
        // highlight and request stay in step.
        switch (view.getId()) {
            case R.id.shuaiLL://筛选
                // The dialog is given the current orderReq, and its pick replaces orderReq with
                // the returned object. Later tab, phone and search changes then mutate that new
                // object.
                ShuaiXDialog dialog = new ShuaiXDialog(this, orderReq, new ShuaiXDialog.PickListener() {
                    @Override
                    public void onPick(OrderReq req) {
                        orderReq = req;
                        refresh();
                    }
                });
                dialog.show();
                break;
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.searchIv: //搜索
                // Drops rapid repeat taps so one search does not fire several reloads.
                if (ClickUtils.isFastDoubleClick()) return;
                refresh();
                break;
            // Switches to source type 2 and hides the WAIT_RECEIVE tab. If that hidden tab was the
            // active status, the filter falls back to -1 and the first tab so the list never stays
            // filtered by an invisible tab.
            case R.id.xxTv:
                reviewRl.setVisibility(View.GONE);
                xxTv.setBackgroundResource(R.drawable.bg_whit_page);
                xsTv.setBackgroundColor(getResources().getColor(R.color.f2f2));
                if (orderReq.status == AppConst.OrderType.WAIT_RECEIVE.getKey()) {
                    orderReq.status = -1;
                    showPage(true, false, false, false, false, false, false, false);
                }
                orderReq.sourceType = 2;
                refresh();
                break;
            // Switches to source type 1 and reveals the WAIT_RECEIVE tab; the current status
            // filter is kept.
            case R.id.xsTv:
                reviewRl.setVisibility(View.VISIBLE);
                xsTv.setBackgroundResource(R.drawable.bg_whit_page);
                xxTv.setBackgroundColor(getResources().getColor(R.color.f2f2));
                orderReq.sourceType = 1;
                refresh();
                break;
            // The first tab sends status -1, the same value as the default pageId.
            case R.id.readingSubmitRl:
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(true, false, false, false, false, false, false, false);
                orderReq.status = -1;
                refresh();
                break;
            // WAIT_RECEIVE; this tab is reachable only while reviewRl is visible after xsTv.
            case R.id.reviewRl: //待接收
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(false, true, false, false, false, false, false, false);
                orderReq.status = AppConst.OrderType.WAIT_RECEIVE.getKey();
                refresh();
                break;
            case R.id.rejectRl: //待装车
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(false, false, true, false, false, false, false, false);
                orderReq.status = AppConst.OrderType.WAITING_TO_LOAD.getKey();
                refresh();
                break;
            case R.id.alConnectRl: //运输中
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(false, false, false, true, false, false, false, false);
                orderReq.status = AppConst.OrderType.IN_TRANSIT.getKey();
                refresh();
                break;
            case R.id.cancelRl: //已取消
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(false, false, false, false, false, false, false, true);
                orderReq.status = AppConst.OrderType.CANCELED.getKey();
                refresh();
                break;
            // The finishRl tab maps to ARRIVED_AT_STATION and highlights via the fifth showPage
            // flag.
            case R.id.finishRl: //已到站
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(false, false, false, false, true, false, false, false);
                orderReq.status = AppConst.OrderType.ARRIVED_AT_STATION.getKey();
                refresh();
                break;
            case R.id.pszRl: //配送中
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(false, false, false, false, false, true, false, false);
                orderReq.status = AppConst.OrderType.DELIVERY_IN_PROGRESS.getKey();
                refresh();
                break;
            // SIGNED uses the seventh flag; CANCELED above uses the eighth, so the flag order
            // differs from the order of these cases.
            case R.id.yqsRl: //已签收
                if (ClickUtils.isFastDoubleClick()) return;
                showPage(false, false, false, false, false, false, true, false);
                orderReq.status = AppConst.OrderType.SIGNED.getKey();
                refresh();
                break;
        }
    }
}
