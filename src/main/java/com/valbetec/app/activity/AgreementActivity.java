/*
 * Shows the agreement dialog from initViews and routes its answers: confirming records FIRST_RUN
 * as false, initializes third-party SDKs, opens MainActivity and finishes; cancelling ends the
 * process; the privacy link opens WebViewActivity.
 */
package com.valbetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.dialog.AgreementDialog;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.utils.InitUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;

/**
 * 用户协议 & 隐私政策
 */
public class AgreementActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }


    @Override
    protected void initViews() {
        DialogUtils.showAgreementDialog(this, new AgreementDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                SharedPreferencesUtil.put("FIRST_RUN", false);
                InitUtils.initThreeSDK(getApplication());  // 初始化3方SDK.
                AgreementActivity.this.startActivity(MainActivity.class);

                // When no one is logged in, login type, flag and stored user info are reset before
                // leaving.
                if (!LoginCtrl.getInstance().isLogin()) {
                    LoginCtrl.getInstance().setLoginType(-1);
                    LoginCtrl.getInstance().setLogin(false);
                    LoginCtrl.getInstance().clearUserInfo();
                    finish();
                }
                finish();
            }

            @Override
            public void onCancel() {
                // System.exit ends the whole process, not just this screen.
                System.exit(0);
            }

            @Override
            public void clickYS() {
                Intent intent = new Intent(AgreementActivity.this, WebViewActivity.class);
                // A stored SCRECT_URL takes precedence; the built-in privacy address is the
                // fallback.
                intent.putExtra("web_url", SharedPreferencesUtil.get("SCRECT_URL", LMAppConfig.DEFAULT_POLICY_YINSI));
                intent.putExtra("web_title", "示例隐私政策");
                AgreementActivity.this.startActivity(intent);
            }

        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen until the dialog is answered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
