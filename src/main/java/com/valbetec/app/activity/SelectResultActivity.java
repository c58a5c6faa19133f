/*
 * Lists logistics companies for one search, either a from–to route (select_type "0", with city and
 * area codes) or a company name (any other select_type). The intent extras decide the mode and
 * query parameters in initViews, and the anonymous LoadListViewPresent fetches pages through
 * DataManager.selectCompanyList. Each response goes back to the activity's handler as message 3
 * for the first page or 4 for later pages. Message 3 also rebuilds the top tag grid and tips from
 * the response's "entry" before handing the page to the presenter. A tag click, the support-order
 * toggle or a pull-to-refresh sets shared fields (tagId, tagPos, isSupportOrder) and restarts
 * loading with present.init().
 */
package com.valbetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valbetec.app.R;
import com.valbetec.app.adapter.LogisticCompanyAdapter;
import com.valbetec.app.adapter.TopTagGridViewAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.TagModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.ObjectJsonMapper;
import com.valbetec.app.views.GridViewForScrollView;
import com.valbetec.app.views.LoadingListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectResultActivity extends BaseActivity{

    private TextView textView;

    private TextView topTipsTv;
    /**
     * Overwritten in initViews by getStringExtra, so a missing extra makes it null and every
     * "0".equals check falls to the company-name mode.
     */
    private String selectType = "0";
    private String companyName;
    private String pathFrom, pathTo;

    private String fromCityCode, fromAreaCode;
    private String toCityCode, toAreaCode;

    private List<TagModel> tagModelList = new ArrayList<>();

    //tag 标签默认选择第一个标签
    private int tagPos = 0;

    /**
     * Sent unchanged as the tag filter until a tag is clicked in the top grid.
     */
    private int tagId = -1;

    //是否仅显示支持下单的物流平台
    private boolean isSupportOrder = false;

    private GridViewForScrollView topTagGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_result);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);

        textView = findViewById(R.id.titleTextView);

        topTipsTv = findViewById(R.id.topTipsTv);

        refreshView = findViewById(R.id.refreshView);

        topTagGridView = findViewById(R.id.topTagGridView);

        selectListView = findViewById(R.id.selectListView);

        selectLinearLayout = findViewById(R.id.selectLinearLayout);


        Intent intent = getIntent();
        // A null selectType here also makes getHttpData send type 1.
        selectType = intent.getStringExtra("select_type");
        // The key is read exactly as "IS_DAULFT"; it also seeds the support-order toggle state in
        // the tag grid.
        isSupportOrder = intent.getBooleanExtra("IS_DAULFT",false);


        // Only route mode fills the four area codes, so in company mode they stay null when passed
        // to selectCompanyList; companyName stays null in route mode.
        if ("0".equals(selectType)){
            pathFrom = intent.getStringExtra("from_path");
            pathTo = intent.getStringExtra("to_path");
            textView.setText(pathFrom + "-" + pathTo);

            fromCityCode = intent.getStringExtra("FROM_CITY_CODE");
            fromAreaCode = intent.getStringExtra("FROM_AREA_CODE");
            toCityCode = intent.getStringExtra("TO_CITY_CODE");
            toAreaCode = intent.getStringExtra("TO_AREA_CODE");


        }else {
            companyName = intent.getStringExtra("company_name");
            textView.setText(companyName);
        }



        adapter = new LogisticCompanyAdapter(this);

        // The presenter owns paging: it calls getHttpData, then expects getFirstPageData or
        // getNextPageData with the response, which the handler below provides.
        present = new LoadListViewPresent<LogisticsCompanyModel>(selectListView, this) {
            @Override
            public void addAdapterList(List<LogisticsCompanyModel> temp) {
                adapter.addList(temp);
            }

            @Override
            public void getHttpData(boolean isFistOnLoad, int curentPageNo, int firstLoadCount, final Handler handler) {
                // Maps the mode to the request's type argument: 0 for route search, 1 for anything
                // else.
                int type = 0;
                if (!"0".equals(selectType)){
                    type = 1;
                }
                DataManager.getInstance().selectCompanyList(tagId,type, curentPageNo, firstLoadCount, companyName, fromCityCode,
                        fromAreaCode, toCityCode, toAreaCode,isSupportOrder, new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                Message message = new Message();
                                // The message code tells the handler whether to treat the response
                                // as a first page (3, which also rebuilds tags and tips) or an
                                // appended page (4).
                                if (isFistOnLoad) {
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
            public void setAdapterList(List<LogisticsCompanyModel> list) {
                // A non-empty result swaps the empty layout out for the list.
                selectLinearLayout.setVisibility(View.GONE);
                selectListView.setVisibility(View.VISIBLE);
                adapter.setList(list);
                selectListView.setAdapter(adapter);

                if ("0".equals(selectType)){
                    // The count is the size of the list handed in, e.g. from "A", to "B" and 12
                    // companies gives the title "A-B(12家)".
                    textView.setText(pathFrom + "-" + pathTo + "("+list.size()+"家)");
                }

                // Both refresh and load-more indicators are closed so the pull gesture never stays
                // spinning after a result.
                if (null != refreshView) {
                    refreshView.finishRefresh(true);
                    refreshView.finishLoadMore(true);
                }
            }

            @Override
            public void hideListView() {
                selectLinearLayout.setVisibility(View.VISIBLE);
                selectListView.setVisibility(View.GONE);
                if ("0".equals(selectType)){
                    textView.setText(pathFrom + "-" + pathTo  + "(0家)");
                }
                if (null != refreshView) {
                    refreshView.finishRefresh(true);
                    refreshView.finishLoadMore(true);
                }
            }
        };
        // The handler field is an instance initializer, so it already exists when initViews runs
        // and can be wired in before init() starts the first request.
        present.setHandler(handler);
        present.init();

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads from the first page with the current tag and
                // support-order filters.
                present.init();
            }
        });


        refreshView.setEnableRefresh(true);
        // Load-more is off, so only pull-to-refresh and tag clicks trigger new requests.
        refreshView.setEnableLoadMore(false);

        //这里判断是否是平台查询 平台查询 显示顶部标签
        if ("0".equals(selectType)){
            topTagGridView.setVisibility(View.VISIBLE);
        }else {
            topTagGridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backRelativeLayout){
            finish();
        }
    }



    /**
     * Receives the codes 3 and 4 posted from getHttpData; msg.obj is always the HttpStatus from
     * that callback.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            HttpStatus status = (HttpStatus) msg.obj;

            if (msg.what == 3){
                //ListView第一次加载数据回调
                JSONObject jsonObject = status.rspJSONObject;
                if (null != jsonObject && jsonObject.has("entry")){
                    JSONObject entryObjec = jsonObject.optJSONObject("entry");
                    if (null != entryObjec && entryObjec.has("tagCountVOList")){
                        // The list is cleared only when "tagCountVOList" is present; otherwise the
                        // tags from the previous first page are shown again.
                        tagModelList.clear();
                        JSONArray jsonArray = entryObjec.optJSONArray("tagCountVOList");
                        // The null check inside the loop condition makes a missing or non-array
                        // value yield zero iterations, leaving an empty tag list.
                        for (int i=0;null != jsonArray && i<jsonArray.length();i++){
                            JSONObject obj = jsonArray.optJSONObject(i);
                            TagModel tagModel = ObjectJsonMapper.parseJsonObject(obj.toString(),TagModel.class);
                            tagModelList.add(tagModel);
                        }
                    }

                    // A fresh adapter is created on every first-page response, carrying over the
                    // selected position and the support-order flag so the highlighted tag survives
                    // the reload.
                    final TopTagGridViewAdapter topTagGridViewAdapter = new TopTagGridViewAdapter(SelectResultActivity.this);
                    topTagGridViewAdapter.setOnItemClickListener(new TopTagGridViewAdapter.OnItemClickListener() {
                        @Override
                        public void itemClick(int position, TagModel model) {

                            // Stores the clicked position so the next rebuilt adapter highlights
                            // the same tag, then reloads with that tag's id.
                            tagPos = position;
                            tagId = model.getTagId();
                            present.init();
                        }

                        @Override
                        public void supportOrderClick(boolean isClick) {
                            // Both this toggle and the tag click restart from page one, so the
                            // list and tags reflect the new filter.
                            isSupportOrder = isClick;
                            present.init();
                        }
                    });
                    topTagGridViewAdapter.setList(tagModelList);
                    topTagGridViewAdapter.setTagPos(tagPos);
                    topTagGridViewAdapter.setClickSupport(isSupportOrder);
                    topTagGridView.setAdapter(topTagGridViewAdapter);
                    if (null != entryObjec && entryObjec.has("tips")){
                        String tips = entryObjec.optString("tips");
                        // The literal text "null" is treated like an empty tips value and hides
                        // the tips view.
                        if (!TextUtils.isEmpty(tips) && !"null".equals(tips)){
                            topTipsTv.setVisibility(View.VISIBLE);
                            topTipsTv.setText(tips);
                        }else {
                            topTipsTv.setVisibility(View.GONE);
                        }

                    }else {
                        topTipsTv.setVisibility(View.GONE);
                    }
                }
                // Runs whether or not "entry" was present, so the list updates even when tags and
                // tips are absent.
                present.getFirstPageData(status);

            }else if (msg.what == 4){
                //ListView第二次加载数据回调
                present.getNextPageData(status);
            }

        }
    };


    private LoadingListView selectListView;
    private LinearLayout selectLinearLayout;
    private SmartRefreshLayout refreshView;
    private LogisticCompanyAdapter adapter;
    private LoadListViewPresent<LogisticsCompanyModel> present;
}
