/*
 * Shows statistics for one company as two paged lists of AtmosphereVO rows, a "ld" list and a "gs"
 * list, plus header totals (company name, browse count, call count) that are refreshed from every
 * page response. Each list has its own LoadListViewPresent subclass whose getHttpData requests a
 * page and posts the result to the shared handler with a what code: 3/4 for ld first/next page,
 * 5/6 for gs. The handler sends each code back to the matching present's getFirstPageData or
 * getNextPageData. Only the ld list loads on entry; tapping a tab flips isGsInviter and re-inits
 * that tab's present.
 */
package com.valbetec.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.adapter.TellListAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.AtmosphereListVO;
import com.valbetec.app.model.AtmosphereVO;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.ObjectJsonMapper;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

/**
 * 数据统计 Activity
 */
public class DataStaticsActivity extends BaseActivity {
    //本地公司id
    private int companyId;

    private LoadingListView ldListView;
    private LoadingListView gsListView;
    private TellListAdapter gsAdapter;
    private TellListAdapter ldAdapter;
    private TextView companyNameTv;


    /**
     * Visible only while neither list view is shown: both hideListView overrides show it, and both
     * setAdapterList overrides hide it.
     */
    private LinearLayout selectLinearLayout;

    private TextView totalTellTv;
    private TextView totalFwTv;

    private TextView ldTextView;
    private TextView gsTextView;

    //当前是否选中gs列表
    private boolean isGsInviter = false;

    //分页控制类
    private LoadListViewPresent<AtmosphereVO> gsPresent;
    private LoadListViewPresent<AtmosphereVO> ldPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_statics);
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is absent; both presents send this id with every page
        // request.
        companyId = getIntent().getIntExtra("GENERALC_ID", 0);
        // Back and both tab views report to onClick, which handles tab switching.
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.ldTextView).setOnClickListener(this);
        findViewById(R.id.gsTextView).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleTextView)).setText("数据统计");
        ldTextView = findViewById(R.id.ldTextView);
        gsTextView = findViewById(R.id.gsTextView);
        ldListView = findViewById(R.id.ldListView);
        gsListView = findViewById(R.id.gsListView);
        totalTellTv = findViewById(R.id.totalTellTv);
        totalFwTv = findViewById(R.id.totalFwTv);
        companyNameTv = findViewById(R.id.companyNameTv);
        selectLinearLayout = findViewById(R.id.selectLinearLayout);
        gsAdapter = new TellListAdapter(DataStaticsActivity.this);
        ldAdapter = new TellListAdapter(DataStaticsActivity.this);
        // gs present: it passes true as the third request argument, while ld passes false, and it
        // posts what codes 5 and 6.
        gsPresent = new LoadListViewPresent<AtmosphereVO>(gsListView, this) {

            @Override
            public void addAdapterList(List<AtmosphereVO> temp) {
                gsAdapter.addList(temp);
            }

            @Override
            public void getHttpData(final boolean first, int curentPageNo, int pageSize, final Handler handler) {
                // The second argument is fixed at 1 for both lists; only the boolean third
                // argument tells the gs and ld requests apart.
                DataManager.getInstance().getStaticsPageData(companyId, 1,
                        true, curentPageNo, pageSize, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            try {
                                // The raw body is read from status.obj as a string. The header
                                // views are overwritten on every page, so the totals show
                                // whichever response arrived last, from either list.
                                AtmosphereListVO atmosphereListVO = ObjectJsonMapper.parseJsonObject(status.obj.toString(), AtmosphereListVO.class);
                                if (atmosphereListVO != null) {
                                    //赋值
                                    companyNameTv.setText(atmosphereListVO.getCompanyName());
                                    totalFwTv.setText(atmosphereListVO.getBrowseCount() + "");
                                    totalTellTv.setText(atmosphereListVO.getCallCount() + "");
                                    // status.obj is replaced with the parsed row list only when
                                    // that list is non-null; otherwise it keeps the raw response
                                    // object.
                                    if (atmosphereListVO.getAtmosphereVOS() != null) {
                                        //做非空判断
                                        status.obj = atmosphereListVO.getAtmosphereVOS();
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or view error turns this into a failed status with a
                                // generic message, so the present gets the failure path, not a
                                // half-filled result.
                                e.printStackTrace();
                                status.msg = "异常错误";
                                status.success = false;
                            }
                        } else {
                            XLog.d("getAtmosphereData FAIL");
                        }
                        // The what code tells the handler which present and which page this is:
                        // first page gives 5, later pages give 6.
                        Message message = new Message();
                        if (first) {
                            message.what = 5;
                        } else {
                            message.what = 6;
                        }
                        message.obj = status;
                        handler.sendMessage(message);
                    }
                });
            }

            // Replaces the gs adapter contents and shows only the gs list, so a first page hides
            // the ld list even if it was visible.
            @Override
            public void setAdapterList(List<AtmosphereVO> list) {
                selectLinearLayout.setVisibility(View.GONE);
                gsListView.setVisibility(View.VISIBLE);
                ldListView.setVisibility(View.GONE);
                gsAdapter.setList(list);
                gsListView.setAdapter(gsAdapter);
            }

            // Hides both lists and brings back selectLinearLayout, whichever list was showing.
            @Override
            public void hideListView() {
                selectLinearLayout.setVisibility(View.VISIBLE);
                ldListView.setVisibility(View.GONE);
                gsListView.setVisibility(View.GONE);
            }
        };
        // Mirror of gsPresent for the ld list: false as the third request argument, what codes 3
        // and 4, and its own adapter and list view.
        ldPresent = new LoadListViewPresent<AtmosphereVO>(ldListView, DataStaticsActivity.this) {

            @Override
            public void addAdapterList(List<AtmosphereVO> temp) {
                ldAdapter.addList(temp);
            }

            @Override
            public void getHttpData(final boolean first, int curentPageNo, int pageSize, final Handler handler) {
                DataManager.getInstance().getStaticsPageData(companyId, 1,
                        false, curentPageNo, pageSize, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            try {
                                AtmosphereListVO atmosphereListVO = ObjectJsonMapper.parseJsonObject(status.obj.toString(), AtmosphereListVO.class);
                                if (atmosphereListVO != null) {
                                    //赋值
                                    companyNameTv.setText(atmosphereListVO.getCompanyName());
                                    totalFwTv.setText(atmosphereListVO.getBrowseCount() + "");
                                    totalTellTv.setText(atmosphereListVO.getCallCount() + "");
                                    if (atmosphereListVO.getAtmosphereVOS() != null) {
                                        //做非空判断
                                        status.obj = atmosphereListVO.getAtmosphereVOS();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                status.msg = "异常错误";
                                status.success = false;
                            }
                        } else {
                            XLog.d("getAtmosphereData FAIL");
                        }
                        // First page gives 3, later pages give 4; these must not overlap 5 and 6
                        // because both presents post to the same handler.
                        Message message = new Message();
                        if (first) {
                            message.what = 3;
                        } else {
                            message.what = 4;
                        }
                        message.obj = status;
                        handler.sendMessage(message);
                    }
                });
            }

            @Override
            public void setAdapterList(List<AtmosphereVO> list) {
                selectLinearLayout.setVisibility(View.GONE);
                ldListView.setVisibility(View.VISIBLE);
                gsListView.setVisibility(View.GONE);
                ldAdapter.setList(list);
                ldListView.setAdapter(ldAdapter);
            }

            @Override
            public void hideListView() {
                selectLinearLayout.setVisibility(View.VISIBLE);
                ldListView.setVisibility(View.GONE);
                gsListView.setVisibility(View.GONE);
            }
        };
        // Both presents share this one handler; only the what codes keep their results apart.
        ldPresent.setHandler(handler);
        gsPresent.setHandler(handler);
        // Only the ld list is requested on entry, matching isGsInviter's initial false. The gs
        // list is first requested when its tab is tapped.
        ldPresent.init();

    }

    /**
     * Created as a field initializer, so it exists before initViews hands it to the presents. The
     * no-argument Handler binds to the creating thread's looper, so handleMessage runs on the main
     * thread.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 3 to 6 fall through and are ignored.
            HttpStatus status = (HttpStatus) msg.obj;
            if (msg.what == 3) {
                //ldPresent
                ldPresent.getFirstPageData(status);
            } else if (msg.what == 4) {
                //ldPresent
                ldPresent.getNextPageData(status);
            } else if (msg.what == 5) {
                //gsPresent
                gsPresent.getFirstPageData(status);
            } else if (msg.what == 6) {
                //gsPresent
                gsPresent.getNextPageData(status);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                //返回
                finish();
                break;
            case R.id.gsTextView:
                // Tapping the already-selected tab does nothing. Each real switch calls init
                // again, so returning to a tab reloads it from the first page, not from cached
                // rows.
                if (!isGsInviter) {
                    isGsInviter = true;
                    // Selected tab: yellow background with white text; the other tab gets white
                    // background with black text.
                    gsTextView.setBackgroundResource(R.drawable.bg_yellow_16);
                    gsTextView.setTextColor(Color.parseColor("#ffffff"));
                    ldTextView.setTextColor(Color.parseColor("#000000"));
                    ldTextView.setBackgroundResource(R.drawable.bg_white_16);
                    gsPresent.init();
                }
                break;
            case R.id.ldTextView:
                // Same guard as the gs case: only a switch away from gs re-inits the ld present.
                if (isGsInviter) {
                    isGsInviter = false;
                    ldTextView.setBackgroundResource(R.drawable.bg_yellow_16);
                    ldTextView.setTextColor(Color.parseColor("#ffffff"));
                    gsTextView.setTextColor(Color.parseColor("#000000"));
                    gsTextView.setBackgroundResource(R.drawable.bg_white_16);
                    ldPresent.init();
                }
                break;
            default:
                break;
        }
    }


}
