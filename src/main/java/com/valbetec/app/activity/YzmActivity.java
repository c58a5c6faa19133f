/*
 * Login screen for entering a verification code. The phone number comes from the "_index" extra.
 * When VerifyCodeView reports that input is complete, the phone, the entered code and the stored
 * role type are sent to DataManager.loginByPhone. Success is handed to LoginCtrl with type 0, and
 * a failure shows the server message.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.utils.LogUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.valbetec.app.views.VerifyCodeView;

/**
 * 验证码界面
 */
public class YzmActivity extends BaseActivity {
    private VerifyCodeView verify_code_view;
    private TextView yzmtipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzm);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        verify_code_view = findViewById(R.id.verify_code_view);
        yzmtipsTv = findViewById(R.id.yzmtipsTv);

        // The phone is final so the completion listener can use it. If it is empty, only the hint
        // is hidden, and the request is still sent with that empty value.
        final String phone = getIntent().getStringExtra("_index");
        if (!TextUtils.isEmpty(phone)) {
            yzmtipsTv.setText(getResources().getString(R.string.alreay_send) + phone);
        } else {
            yzmtipsTv.setVisibility(View.GONE);
        }

        verify_code_view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                LogUtils.d("input complete");
                // The role type is read again on each completed entry, defaulting to 1.
                int loginRoleType = (int) SharedPreferencesUtil.get("userRoleType", 1);
                DataManager.getInstance().loginByPhone(phone, verify_code_view.getEditContent(), loginRoleType,
                        new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        if (httpStatus.success) {
                            LoginCtrl.getInstance().
                                    loginSuccess(phone, 0, httpStatus, YzmActivity.this, true);
                        } else {
                            toast(httpStatus.msg);
                        }
                    }
                });
            }

            @Override
            public void invalidContent() {

            }
        });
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
