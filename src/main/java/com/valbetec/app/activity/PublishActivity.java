/*
 * Loads the user's publishing history from the server and shows it as a list, or shows an
 * empty-state layout when there is nothing to display. The network callback parses the reply into
 * company models and posts the outcome to a handler. The handler swaps visibility between the list
 * and the empty layout and builds a fresh adapter for each load. The same load runs once at setup
 * and again whenever an UPDATE_LIST event arrives.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.PublishAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.utils.ObjectJsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PublishActivity extends BaseActivity {
    private ListView publishListView;
    private LinearLayout publishLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
    }

    @Override
    protected void initViews() {
        this.findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.titleTextView)).setText(super.getResources().getString(R.string.publish_his));
        this.publishLinearLayout = this.findViewById(R.id.publishLinearLayout);
        this.publishListView = this.findViewById(R.id.publishListView);
        this.initPublishView();
    }

    private void initPublishView() {
        DataManager.getInstance().queryPublishRecord(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    try {
                        // Each array element must be a JSON object. A non-object element makes
                        // optJSONObject return null, the toString call then throws, and the whole
                        // load falls back to the empty view.
                        JSONArray array = new JSONArray(status.obj.toString());
                        List<GeneralCompanyModel> list = new ArrayList<GeneralCompanyModel>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(ObjectJsonMapper.parseJsonObject(array.optJSONObject(i).toString(), GeneralCompanyModel.class));
                        }
                        // Message 1 carries the parsed list in obj and the handler casts it back,
                        // so obj has to stay a List of GeneralCompanyModel.
                        if (list.size() > 0) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = list;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors, empty results and failed requests all end in message 2, so
                        // the user sees the empty layout without any error text.
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            default:
                break;
        }
    }

    // what 1: show the loaded records, what 2: show the empty view
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                publishListView.setVisibility(View.VISIBLE);
                publishLinearLayout.setVisibility(View.GONE);
                // A new adapter is created on every successful load, so it replaces the rows from
                // an earlier load rather than merging with them.
                PublishAdapter adapter = new PublishAdapter(PublishActivity.this);
                adapter.setList((List<GeneralCompanyModel>) msg.obj);
                publishListView.setAdapter(adapter);
            } else if (msg.what == 2) {
                publishListView.setVisibility(View.GONE);
                publishLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onEventMainThread(BaseMessage event) {
        super.onEventMainThread(event);
        // Other event types are ignored. Only UPDATE_LIST triggers a reload, which sets either the
        // list or the empty view again through the handler.
        if (event.what == MessageType.UPDATE_LIST) {
            initPublishView();
        }
    }
}
