/*
 * Shows the account screen: the phone number comes from the logged-in user model, the WeChat row
 * reads bound or unbound from the login type, the back button closes the screen and the password
 * row opens ForgetPwdActivity.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.model.UserModel;

/**
 * 账号管理界面
 */
public class AccountActivity extends BaseActivity{


    private TextView phoneTv;
    private TextView wxTv;//微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
    }


    @Override
    protected void initViews() {
        // Both rows use this activity as listener, so their clicks arrive in onClick.
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.passwdLinearLayout).setOnClickListener(this);

        TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(getResources().getString(R.string.account));

        phoneTv = findViewById(R.id.phoneTv);
        wxTv = findViewById(R.id.wxTv);
        UserModel userModel = LoginCtrl.getInstance().getUserModel();
        // With no user model the phone view keeps its layout text.
        if(userModel != null){
            phoneTv.setText(userModel.getPhone());
        }
        // 登录类型 2 为微信登录
        if (LoginCtrl.getInstance().getLoginType() == 2) {
            wxTv.setText("已绑定");
        }else{
            wxTv.setText("未绑定");
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.passwdLinearLayout:
                startActivity(ForgetPwdActivity.class, 1);
                break;
        }
    }

}
