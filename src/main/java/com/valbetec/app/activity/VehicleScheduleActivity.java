/*
 * Vehicle scheduling screen with a search box, a city chooser, a multi-province chooser and a
 * result list. It sets the city label from LMAppConfig.CURRENT_LOC and shows the empty-state
 * layout. The labels are updated from ProvinceCtrl's picker and from ScheduleDialog callbacks.
 * When the screen is destroyed, ProvinceCtrl's location is stopped and destroyed.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.bean.FileJsonBean;
import com.valbetec.app.dialog.ScheduleDialog;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 车辆调度
 */
public class VehicleScheduleActivity extends BaseActivity {
    private TextView ddTv, schedCityTv;
    private EditText schedEditText;
    private ListView schedListView;
    private LinearLayout schedNoDataLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_schedule);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.schedLinearLayout).setOnClickListener(this);
        findViewById(R.id.clearsRl3).setOnClickListener(this);
        findViewById(R.id.ddLl).setOnClickListener(this);
        findViewById(R.id.schedSearchTv).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.titleTextView);
        schedCityTv = findViewById(R.id.schedCityTv);
        ddTv = findViewById(R.id.ddTv);
        schedEditText = findViewById(R.id.schedEditText);
        schedListView = findViewById(R.id.schedListView);
        schedNoDataLinearLayout = findViewById(R.id.schedNoDataLinearLayout);
        titleTextView.setText(getResources().getString(R.string.grid_title_7));

        // The list is created empty here, so the first branch always runs: the list view is hidden
        // and the no-data layout is shown.
        List<Object> list=new ArrayList<>();
        if (list.size() <= 0) {
            schedListView.setVisibility(View.GONE);
            schedNoDataLinearLayout.setVisibility(View.VISIBLE);
        } else {
            schedListView.setVisibility(View.VISIBLE);
            schedNoDataLinearLayout.setVisibility(View.GONE);
        }

        // The city label starts from the location value held in LMAppConfig.CURRENT_LOC.
        schedCityTv.setText(LMAppConfig.CURRENT_LOC);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backRelativeLayout://返回
                finish();
                break;
            case R.id.schedLinearLayout:
                // Only the chosen city's name is shown; the province, district and codes from the
                // picker are not kept.
                ProvinceCtrl.getInstance().initCustomOptionPicker(false, false, VehicleScheduleActivity.this,
                        new OnPositionSelectListener() {
                            @Override
                            public void onPosotionSelect(String proName, String proCode, String cityName,
                                                         String cityCode, String zoneName, String zoneCode) {
                                schedCityTv.setText(cityName);
                            }
                        });
                break;
            case R.id.clearsRl3:
                // Clears the search text and hides the soft keyboard for that field.
                schedEditText.setText("");
                ProvinceCtrl.getInstance().hideSoft(schedEditText, this);
                break;
            case R.id.ddLl:
                // The dialog is offered ProvinceCtrl's first-level option items.
                ScheduleDialog dialog = new ScheduleDialog(this, ProvinceCtrl.getInstance().getOptions1Items());
                dialog.setLister(new ScheduleDialog.OnConfirmLister() {
                    @Override
                    public void onConfirm(Set<FileJsonBean> provinceBeans) {
                        // Joins the province names with "/" and drops the trailing one, so A and B
                        // give "A/B/" and then "A/B". The set's iteration order decides the label
                        // order. A null or empty set leaves ddTv unchanged.
                        if (provinceBeans != null && provinceBeans.size() > 0) {
                            StringBuilder pros = new StringBuilder();
                            for (FileJsonBean bean : provinceBeans) {
                                pros.append(bean.getProvinceName()).append("/");
                            }
                            String str = pros.toString();
                            ddTv.setText(str.substring(0, str.length() - 1));
                        }
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEventMainThread(BaseMessage event) {
        XLog.d("WareHousingActivity onEventMainThread");
        int w = event.what;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped and then destroyed on the ProvinceCtrl instance once this screen
        // goes away.
        ProvinceCtrl.getInstance().stopLocation();
        ProvinceCtrl.getInstance().destroyLocation();
    }
}
