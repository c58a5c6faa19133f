/*
 * Shows the logged-in user's own phone number above a list of further numbers fetched from the
 * server, and reloads that list each time the screen resumes. The server reply is read as a JSON
 * array of strings and handed to the phone adapter, while the back and add buttons share one click
 * handler.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.PhoneAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PhoneManagerActivity extends BaseActivity {
    private ListView otherListView;
    private PhoneAdapter adapter;
    private TextView hmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_manager);
    }

    @Override
    protected void initViews() {
        this.findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        this.findViewById(R.id.addTv).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.titleTextView)).setText("我的手机号管理");
        this.otherListView = this.findViewById(R.id.otherListView);
        this.adapter = new PhoneAdapter(this);
        this.otherListView.setAdapter(adapter);
        this.hmTv = this.findViewById(R.id.hmTv);
        // When no user model is available, the header number is left unset rather than cleared.
        UserModel model = LoginCtrl.getInstance().getUserModel();
        if (model != null) {
            this.hmTv.setText(model.getPhone());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than during setup means the list also refreshes when the screen
        // returns from AddPhoneActivity.
        this.getPhoneList();
    }

    private void getPhoneList() {
        DataManager.getInstance().getUserPhoneListInfo(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    try {
                        List<String> list = new ArrayList<>();
                        // The reply body is parsed as a flat array, so a reply of ["a","b"] yields
                        // a two-item list, while a non-array body throws and lands in the catch.
                        JSONArray jsonArray = new JSONArray(status.obj.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getString(i));
                        }
                        // An empty array leaves the adapter untouched, so any numbers shown before
                        // stay on screen.
                        if (list.size() > 0) {
                            adapter.setList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only a failed request is reported to the user; parse errors are just logged.
                    toast(status.msg);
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
            case R.id.addTv:
                this.startActivity(AddPhoneActivity.class);
                break;
        }
    }
}
