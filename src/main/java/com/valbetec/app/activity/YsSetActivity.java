/*
 * Shows and toggles the personalised-recommendation switch, stored as a boolean under
 * "PERSON_SERVICE" in shared preferences with a default of false. The screen reuses the
 * notification-settings layout and sets its own title and label. The icon is set from the stored
 * value when the views are initialised and again after each toggle.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.utils.SharedPreferencesUtil;

/**
 * 个性化推荐设置
 */
public class YsSetActivity extends BaseActivity {
    private ImageView switchIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_set);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.switchLl).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText("个性化设置");
        TextView noticeTextV = findViewById(R.id.noticeTextV);
        noticeTextV.setText("个性化推荐开关");
        switchIv = findViewById(R.id.switchIv);
        boolean openNotice = (boolean) SharedPreferencesUtil.get("PERSON_SERVICE", false);
        if (openNotice) {
            switchIv.setImageResource(R.mipmap.pic_open);
        } else {
            switchIv.setImageResource(R.mipmap.pic_close);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.switchLl:
                handSwitch();
                break;
        }
    }

    private void handSwitch() {
        // The current value is read back from storage rather than kept in a field. For example, if
        // false is stored, true is written and pic_open is shown.
        boolean openNotice = (boolean) SharedPreferencesUtil.get("PERSON_SERVICE", false);
        SharedPreferencesUtil.put("PERSON_SERVICE", !openNotice);
        if (openNotice) {
            switchIv.setImageResource(R.mipmap.pic_close);
        } else {
            switchIv.setImageResource(R.mipmap.pic_open);
        }
    }
}
