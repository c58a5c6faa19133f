/*
 * Shows the electronic waybill screen: it inflates its layout, makes the status bar translucent
 * and sets the white title text.
 */
package com.valbetec.app.activity.order;

import android.os.Bundle;
import android.view.View;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.utils.AppInfoUtils;

public class ElectronicActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("电子面单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


}
