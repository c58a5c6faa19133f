/*
 * Shows a paged list of content items of type 3, with a fallback layout when there is nothing to
 * show. A LoadListViewPresent drives the list through the overrides defined here. getHttpData asks
 * DataManager for one page and posts the HttpStatus to the presenter's handler, tagged 0x03 for a
 * refresh or 0x04 for a later page. setAdapterList, addAdapterList and hideListView update the
 * adapter and switch visibility between the list and the fallback layout.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.InforAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.InforModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

public class ConnectusActivity extends BaseActivity {

    LoadListViewPresent<InforModel> present;
    private InforAdapter inforAdapter;//内容适配器
    private LoadingListView connectListView;
    private LinearLayout connectLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_us);
    }

    @Override
    protected void initViews() {

        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleTextView)).setText(getResources().getString(R.string.connect));
        connectListView = findViewById(R.id.connectListView);
        connectLinearLayout = findViewById(R.id.connectLinearLayout);
        // The 3 here matches the content type requested in getHttpData.
        inforAdapter = new InforAdapter(getActivity(), 3);

        present = new LoadListViewPresent<InforModel>(connectListView, getActivity()) {
            @Override
            public void addAdapterList(List<InforModel> temp) {
                inforAdapter.addList(temp);
            }

            @Override
            public void getHttpData(boolean refresh, int curentPageNo, int pageSize, final Handler handler) {
                DataManager.getInstance().getContentList(3, curentPageNo, pageSize, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        // The handler is owned by the presenter, and what tells it whether the
                        // result replaces the list (0x03) or extends it (0x04).
                        Message msg = new Message();
                        if (refresh) {
                            msg.what = 0x03;
                        } else {
                            msg.what = 0x04;
                        }
                        msg.obj = status;
                        handler.sendMessage(msg);
                    }

                });
            }

            @Override
            public void setAdapterList(List<InforModel> list) {
                // A non-empty result swaps the fallback layout for the list, and each call rebinds
                // the adapter.
                connectLinearLayout.setVisibility(View.GONE);
                connectListView.setVisibility(View.VISIBLE);
                inforAdapter.setList(list);
                connectListView.setAdapter(inforAdapter);
            }

            @Override
            public void hideListView() {
                connectLinearLayout.setVisibility(View.VISIBLE);
                connectListView.setVisibility(View.GONE);
            }
        };
        // Starts loading only after all overrides and the adapter exist, since the presenter calls
        // back into them.
        present.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
        }
    }
}
