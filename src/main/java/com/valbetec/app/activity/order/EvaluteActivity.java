/*
 * Shows a paged list of evaluations for one logistics company, whose id comes from the "_index"
 * extra. A LoadListViewPresent drives the loading. getHttpData asks DataManager for a page and
 * passes the HttpStatus to the presenter's handler. setAdapterList, addAdapterList and
 * hideListView then update the adapter and switch between the list and the empty-state layout.
 * Loading begins with the init call at the end of initViews.
 */
package com.valbetec.app.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.AllEvaAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.EvaluateVOSModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

public class EvaluteActivity extends BaseActivity {
    private LinearLayout evaLinearLayout;
    private LoadingListView evaListView;
    private AllEvaAdapter evaAdapter;
    private LoadListViewPresent<EvaluateVOSModel> present;
    /**
     * 0 when the extra is missing, and it is still sent in each request.
     */
    private int companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("评价");
        evaListView = findViewById(R.id.evaListView);
        evaLinearLayout = findViewById(R.id.evaLinearLayout);
        evaAdapter = new AllEvaAdapter(this);
        companyId = getIntent().getIntExtra("_index",0);

        XLog.d("物流公司id："+companyId);

        present = new LoadListViewPresent<EvaluateVOSModel>(evaListView,this) {
            @Override
            public void addAdapterList(List<EvaluateVOSModel> temp) {
                evaAdapter.addList(temp);
            }

            @Override
            public void getHttpData(final boolean first, int curentPageNo, int pageSize, final Handler handler) {
                // The fixed 1 and true arguments are sent unchanged with every page. The first
                // request is tagged what 3 and later ones what 4, and the HttpStatus rides in obj
                // for the presenter.
                DataManager.getInstance().getCompanyEvalute(companyId,1,curentPageNo,pageSize,true, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        Message message = new Message();
                        if (first){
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
            public void setAdapterList(List<EvaluateVOSModel> list) {
                // Hides the empty-state layout, replaces the adapter's data and reattaches the
                // adapter so the list shows the new first page.
                evaLinearLayout.setVisibility(View.GONE);
                evaListView.setVisibility(View.VISIBLE);
                evaAdapter.setList(list);
                evaListView.setAdapter(evaAdapter);
            }

            @Override
            public void hideListView() {
                // The reverse of setAdapterList: the empty-state layout is shown and the list is
                // hidden.
                evaLinearLayout.setVisibility(View.VISIBLE);
                evaListView.setVisibility(View.GONE);
            }
        };
        present.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


}
