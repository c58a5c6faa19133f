/*
 * Lists a company's delivery persons or vehicles page by page and hands the tapped entry back over
 * EventBus. selectType from the intent chooses which list is shown and which titles are used, and
 * companyId scopes the query. A LoadListViewPresent drives paging: it calls getHttpData, which
 * forwards each DataManager result to the presenter's handler, and it calls setAdapterList,
 * addAdapterList or hideListView to fill the screen or empty it. The add button opens
 * UpdateDeliverActivity, and both an UPDATE_DELIVER event and the adapter's fresh callback reload
 * the list through present.init().
 */
package com.valbetec.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.DeliverAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.DeliverMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.DeliverWayResp;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeliverBookActivity extends BaseActivity {
    private TextView addPsyTv;
    private LinearLayout evaLinearLayout;
    private LoadingListView evaListView;
    private DeliverAdapter evaAdapter;
    private LoadListViewPresent<DeliverWayResp> present;
    /**
     * 1 selects vehicles, and any other value, including the default 0, selects delivery persons.
     * The same value goes to the adapter, the list query and the add screen.
     */
    private int selectType = 0;
    private int companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_book);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        selectType = getIntent().getIntExtra("selectType",0);
        companyId = getIntent().getIntExtra("_index",0);
        evaListView = findViewById(R.id.evaListView);
        addPsyTv = findViewById(R.id.addPsyTv);
        addPsyTv.setOnClickListener(this);
        evaLinearLayout = findViewById(R.id.evaLinearLayout);
        // fresh reloads the list. onPick wraps the chosen entry in a DeliverMessage, posts it and
        // closes this screen, so the caller receives it in its event handler.
        evaAdapter = new DeliverAdapter(this,selectType,new DeliverAdapter.OnFreshListener() {
            @Override
            public void fresh() {
                if (present!=null){
                    present.init();
                }
            }

            @Override
            public void onPick(DeliverWayResp res) {
                //在这里返回数据
                EventBus.getDefault().post(new DeliverMessage(res));
                finish();
            }
        });
        if (selectType == 1){
            setWhiteTitle("选择车辆");
            addPsyTv.setText("新增车辆");
        } else {
            setWhiteTitle("选择派送员");
            addPsyTv.setText("新增派送员");
        }

        XLog.d("物流公司id："+companyId);

        // The presenter is built after the adapter because its callbacks use evaAdapter. The init
        // call at the end of initViews starts the first load.
        present = new LoadListViewPresent<DeliverWayResp>(evaListView,this) {
            @Override
            public void addAdapterList(List<DeliverWayResp> temp) {
                evaAdapter.addList(temp);
            }

            @Override
            public void getHttpData(final boolean first, int curentPageNo, int pageSize, final Handler handler) {
                // The empty string argument is passed unchanged with every page. A first request
                // is tagged what 3 and later pages what 4, and the HttpStatus travels in obj so
                // the presenter can unpack it on the handler's thread.
                DataManager.getInstance().getDeliverList(companyId,"",curentPageNo,pageSize,selectType, new OnDataListener() {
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
            public void setAdapterList(List<DeliverWayResp> list) {
                // Replaces the adapter's data, shows the list and hides the empty-state layout.
                // hideListView does the reverse.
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
        switch (v.getId()){
            case R.id.addPsyTv:
                // Passes the company and the selectType so the add screen creates the same kind of
                // entry this list shows.
                Intent intent = new Intent(this,UpdateDeliverActivity.class);
                intent.putExtra("companyId",companyId);
                intent.putExtra("selectType",selectType);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseMessage message) {
        XLog.d("Deliverbook onEventMainThread");
        // Other message types are ignored. The present null check covers events that arrive before
        // initViews has run.
        if (message.what == MessageType.UPDATE_DELIVER){
            if (present!=null){
                present.init();
            }
        }
    }

}
