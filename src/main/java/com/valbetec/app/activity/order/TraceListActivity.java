/*
 * Shows a paged list of TraceModel records, or an empty-state layout when there is nothing to
 * show. The "_index" extra (1 versus any other value) picks the title and is passed to both the
 * adapter and every getTruckList request. A LoadListViewPresent subclass supplies the page fetch
 * and the list updates; present.init() is called once all of its overrides are defined.
 */
package com.valbetec.app.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.TraceAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.TraceModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

public class TraceListActivity extends BaseActivity {
    private LoadingListView evaListView;
    private LoadListViewPresent<TraceModel> present;
    private TraceAdapter evaAdapter;
    private LinearLayout evaLinearLayout;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_list);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("_index", 0);
        if(type==1){
            setWhiteTitle("账户流水");
        }else {
            setWhiteTitle("轨迹次数流水");
        }
        evaListView = findViewById(R.id.evaListView);
        evaLinearLayout = findViewById(R.id.evaLinearLayout);
        evaAdapter = new TraceAdapter(this,type);
        present = new LoadListViewPresent<TraceModel>(evaListView, this) {
            @Override
            public void addAdapterList(List<TraceModel> temp) {
                evaAdapter.addList(temp);
            }

            @Override
            public void getHttpData(final boolean isFrist, final int currentPageNo, int pageSize, final Handler handler) {
                DataManager.getInstance().getTruckList(type, currentPageNo, pageSize, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        Message msg = new Message();
                        if (isFrist) {
                            msg.what = 3;
                        } else {
                            msg.what = 4;
                        }
                        msg.obj = status;
                        handler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void setAdapterList(List<TraceModel> list) {
                evaLinearLayout.setVisibility(View.GONE);
                evaListView.setVisibility(View.VISIBLE);
                evaAdapter.setList(list);
                evaListView.setAdapter(evaAdapter);
            }

            @Override
            public void hideListView() {
                evaLinearLayout.setVisibility(View.VISIBLE);
                evaListView.setVisibility(View.GONE);
            }
        };
        present.init();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
