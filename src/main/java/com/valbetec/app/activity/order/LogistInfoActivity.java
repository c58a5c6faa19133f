/*
 * Shows the tracking steps of one order. The order id comes from the "_index" extra, a single
 * logistics request goes to DataManager when the views are set up, and the returned step list is
 * given to the adapter. A failed request shows the server's message as a toast.
 */
package com.valbetec.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.LogisticInfoAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.LogisticsBean;
import com.valbetec.app.model.LogisticsModel;
import com.valbetec.app.utils.AppInfoUtils;

import java.util.List;

/**
 * 物流信息
 */

public class LogistInfoActivity extends BaseActivity {
    private ListView logisListView;
    private LogisticInfoAdapter adapter;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logis_info);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("物流信息");
        orderId = getIntent().getStringExtra("_index");
        XLog.d("物流信息："+orderId);
        logisListView = findViewById(R.id.logisListView);
        adapter = new LogisticInfoAdapter(this);
        // The adapter is attached while still empty, before the request, so the list fills in
        // place when the callback calls setList.
        logisListView.setAdapter(adapter);

        DataManager.getInstance().getLogisticInfo(orderId, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success){
                    // On success, obj is cast to LogisticsModel. A null model leaves the list
                    // empty, and a failure also leaves it untouched and toasts status.msg instead.
                    LogisticsModel model = (LogisticsModel)status.obj;
                    if (model!=null){
                        List<LogisticsBean> list = model.getOrderFlowVOS();
                        adapter.setList(list);
                    }
                } else {
                    toast(status.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


}
