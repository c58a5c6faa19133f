/*
 * Lists the saved addresses of the type given in the "_index" extra, and shows an empty
 * placeholder when there are none or the request fails. The adapter reports a refresh request,
 * which reloads the list, and a pick, which posts the chosen address as an AddressMessage and
 * closes the screen. The add button opens AddressActivity in add mode. When that screen saves, it
 * posts UPADTE_ADDRESS, and this screen reloads on receiving it.
 */
package com.valbetec.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.AddressAapter;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.AddressMessage;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.SendAdrModel;
import com.valbetec.app.utils.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址簿
 */
public class AddressBookActivity extends BaseActivity {

    private ListView adressListView;
    private AddressAapter addressAapter;
    private LinearLayout noDataLl;
    /**
     * The address type, 1 by default, is used both for the request and for the type posted with a
     * picked address.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("_index", 1);
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.addAdrTv).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.titleTextV);
        adressListView = findViewById(R.id.adressListView);
        noDataLl = findViewById(R.id.noDataLl);
        titleTextView.setText("地址簿");
        // The adapter calls fresh when the list needs reloading, and calls onPick with the chosen
        // address.
        addressAapter = new AddressAapter(this, type, new AddressAapter.OnFreshListener() {
            @Override
            public void fresh() {
                initAddress();
            }

            @Override
            public void onPick(SendAdrBean addressBean) {
                // AddressActivity is removed through ActivityManager before the pick is posted,
                // and this screen then finishes.
                ActivityManager.getInstance().removeActivity(AddressActivity.class);
                EventBus.getDefault().post(new AddressMessage(addressBean, type));
                finish();
            }
        });
        adressListView.setAdapter(addressAapter);
        initAddress();

    }

    /**
     * The list is shown only for a successful reply with a non-empty address list. An error reply
     * shows its message, and then, like an empty list, falls through to the placeholder.
     */
    private void initAddress() {
        DataManager.getInstance().getMyAddressList(type, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    SendAdrModel sendAdrModel = (SendAdrModel) httpStatus.obj;
                    if (sendAdrModel != null && sendAdrModel.getSenAddressList() != null
                            && sendAdrModel.getSenAddressList().size() > 0) {
                        adressListView.setVisibility(View.VISIBLE);
                        noDataLl.setVisibility(View.GONE);
                        addressAapter.setList(sendAdrModel.getSenAddressList());
                        // The return skips the placeholder code below, which every other path
                        // reaches.
                        return;
                    }
                } else {
                    toast(httpStatus.msg);
                }
                adressListView.setVisibility(View.GONE);
                noDataLl.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.addAdrTv:
                Intent intent = new Intent(this, AddressActivity.class);
                // Passing the same type on means a newly added entry is saved as the kind of
                // address this book shows.
                intent.putExtra("_index", type);
                intent.putExtra("isAdd", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseMessage event) {
        if (event.what == MessageType.UPADTE_ADDRESS) {
            initAddress();
        }
    }
}
