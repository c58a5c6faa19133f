/*
 * Shows the user's certified companies as two paged lists, line companies and other companies,
 * switched by two tab labels. Each list has its own LoadListViewPresent, which asks for pages
 * through getHttpData; requestData fetches them from DataManager and posts the result to that
 * presenter's handler, and the presenter then fills or extends the adapter or hides the list. The
 * flag isLine, read by both presenters, decides which list and which rzLinearLayout state the user
 * sees, so a page arriving for the hidden tab only updates its own list.
 */
package com.valbetec.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.GeneralCompanyAdapter;
import com.valbetec.app.adapter.LogisticCompanyAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

/**
 * 我的认证公司：专线公司 / 其他公司两个分页列表，点击条目进入该公司的数据统计
 */
public class MyRzCompanyActivity extends BaseActivity {
    private TextView lineTextView;
    private TextView otherTextView;
    private LoadingListView lineListView;
    private LoadingListView otherListView;
    private LinearLayout rzLinearLayout;
    private LogisticCompanyAdapter lineAdapter;
    private GeneralCompanyAdapter otherAdapter;
    private LoadListViewPresent<LogisticsCompanyModel> linePresent;
    private LoadListViewPresent<GeneralCompanyModel> otherPresent;
    //当前是否选中专线公司
    private boolean isLine = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rz_company);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleTextView)).setText("我的认证公司");
        lineTextView = findViewById(R.id.lineTextView);
        otherTextView = findViewById(R.id.otherTextView);
        lineTextView.setOnClickListener(this);
        otherTextView.setOnClickListener(this);
        lineListView = findViewById(R.id.lineListView);
        otherListView = findViewById(R.id.otherListView);
        rzLinearLayout = findViewById(R.id.rzLinearLayout);
        lineAdapter = new LogisticCompanyAdapter(this, true);
        otherAdapter = new GeneralCompanyAdapter(this, true);
        linePresent = new LoadListViewPresent<LogisticsCompanyModel>(lineListView, this) {
            @Override
            public void getHttpData(boolean isFirst, int pageNo, int pageSize, Handler handler) {
                requestData(0, isFirst, pageNo, pageSize, handler);
            }

            @Override
            public void setAdapterList(List<LogisticsCompanyModel> list) {
                // Only the current tab may hide rzLinearLayout and show its list; a first page for
                // the other tab still fills its adapter out of sight.
                if (isLine) {
                    rzLinearLayout.setVisibility(View.GONE);
                    lineListView.setVisibility(View.VISIBLE);
                }
                lineAdapter.setList(list);
                lineListView.setAdapter(lineAdapter);
            }

            @Override
            public void addAdapterList(List<LogisticsCompanyModel> list) {
                // Later pages are appended to the list already shown.
                lineAdapter.addList(list);
            }

            @Override
            public void hideListView() {
                // The list is hidden either way, but rzLinearLayout appears only while this tab is
                // current.
                lineListView.setVisibility(View.GONE);
                if (isLine) {
                    rzLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        otherPresent = new LoadListViewPresent<GeneralCompanyModel>(otherListView, this) {
            @Override
            public void getHttpData(boolean isFirst, int pageNo, int pageSize, Handler handler) {
                // Type 1 selects the other companies; the line list above asks with type 0.
                requestData(1, isFirst, pageNo, pageSize, handler);
            }

            @Override
            public void setAdapterList(List<GeneralCompanyModel> list) {
                if (!isLine) {
                    rzLinearLayout.setVisibility(View.GONE);
                    otherListView.setVisibility(View.VISIBLE);
                }
                otherAdapter.setList(list);
                otherListView.setAdapter(otherAdapter);
            }

            @Override
            public void addAdapterList(List<GeneralCompanyModel> list) {
                otherAdapter.addList(list);
            }

            @Override
            public void hideListView() {
                otherListView.setVisibility(View.GONE);
                if (!isLine) {
                    rzLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        // The line tab opens first and loads its first page; the other list loads nothing until
        // its tab is chosen.
        selectTab(true);
    }

    /**
     * type 0：专线公司，1：其他公司；结果 what 3 为第一页，4 为下一页
     */
    private void requestData(int type, final boolean isFirst, int pageNo, int pageSize, final Handler handler) {
        DataManager.getInstance().getLineCompanyList(type, pageNo, pageSize, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                Message msg = new Message();
                // isFirst picks the message kind, so the presenter can tell a replacing page from
                // an appended one; the HttpStatus rides along as obj.
                msg.what = isFirst ? 3 : 4;
                msg.obj = status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 切换列表并重新加载第一页
     */
    private void selectTab(boolean line) {
        isLine = line;
        lineTextView.setTextColor(line ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        otherTextView.setTextColor(line ? Color.parseColor("#333333") : Color.parseColor("#1E88E5"));
        // Both lists are shown or hidden here before any data arrives; the presenter's callbacks
        // may change this again when the page comes back.
        lineListView.setVisibility(line ? View.VISIBLE : View.GONE);
        otherListView.setVisibility(line ? View.GONE : View.VISIBLE);
        // rzLinearLayout is reset on every switch so the previous tab's state does not linger; the
        // new tab's hideListView shows it again if needed.
        rzLinearLayout.setVisibility(View.GONE);
        // Only the chosen tab's presenter is started; the other keeps whatever its adapter last
        // held.
        if (line) {
            linePresent.init();
        } else {
            otherPresent.init();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.lineTextView:
                // Tapping the tab already selected does nothing, so it does not trigger a reload.
                if (!isLine) {
                    selectTab(true);
                }
                break;
            case R.id.otherTextView:
                if (isLine) {
                    selectTab(false);
                }
                break;
            default:
                break;
        }
    }
}
