/*
 * Lists the user's coupons under three tabs, loading them page by page through a
 * LoadListViewPresent. Each tab click recolours the headers with showTopView. It then calls
 * initListView with a status code, which builds a new presenter around the one shared adapter.
 * Going by the tab labels, status 1 is unused, 2 is used and 3 is expired. Every successful page
 * response also rewrites the counts in all three tab headers.
 */
package com.valbetec.app.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.SecondConponAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.ConpouModel;
import com.valbetec.app.model.ConpouResModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

/**
 * 优惠券
 */

public class CouponActivity extends BaseActivity {

    /**
     * Header labels and underlines for the three tabs: the notUse pair belongs to the "used" tab,
     * the canUse pair to the "unused" tab and the invaild pair to the "expired" tab.
     */
    private TextView notUseTv,notUseLineTv,canUseTv,canUseLineTv,invaildUseTv,invaildLineTv;
    private LoadingListView evaListView;
    private SecondConponAdapter evaAdapter;
    /**
     * Replaced on each tab switch by initListView.
     */
    private LoadListViewPresent<ConpouModel> present;
    private LinearLayout evaLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("我的优惠券");

        findViewById(R.id.waitUseLl).setOnClickListener(this);
        findViewById(R.id.notUseLl).setOnClickListener(this);
        findViewById(R.id.invaildUseLl).setOnClickListener(this);

        notUseTv = findViewById(R.id.notUseTv);
        notUseLineTv = findViewById(R.id.notUseLineTv);
        canUseTv = findViewById(R.id.canUseTv);
        canUseLineTv = findViewById(R.id.canUseLineTv);
        invaildUseTv = findViewById(R.id.invaildUseTv);
        invaildLineTv = findViewById(R.id.invaildLineTv);
        evaListView = findViewById(R.id.evaListView);
        evaLinearLayout = findViewById(R.id.evaLinearLayout);
        // One adapter serves all three tabs; initListView resets its type to the current status.
        evaAdapter = new SecondConponAdapter(this,1);

        // Opens on the unused tab (status 1), matching the header highlighted here.
        showTopView(true,false,false);
        initListView(1);
    }

    /**
     * Each call sets the adapter type and builds a presenter bound to this status, then calls
     * init() once its callbacks are in place; setAdapterList replaces the adapter's contents and
     * reattaches it, while addAdapterList appends a further page.
     */
    private void initListView(final int status){
        evaAdapter.setType(status);
        present = new LoadListViewPresent<ConpouModel>(evaListView,CouponActivity.this) {
            @Override
            public void addAdapterList(List<ConpouModel> list) {
                evaAdapter.addList(list);
            }

            @Override
            public void getHttpData(final boolean isFirstLoad, int pageNo, int pageSize, final Handler mhandler) {
                DataManager.getInstance().getConpouList(0, pageNo, pageSize, 0L, status, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        ConpouResModel conpouResModel = (ConpouResModel) httpStatus.obj;
                        // On success the response object is swapped for its coupon list, which is
                        // the list the presenter hands to the adapter callbacks; the three counts
                        // come from the same response whichever tab is open.
                        if(httpStatus.success && conpouResModel != null && conpouResModel.userCouponVOList != null){
                            httpStatus.obj = conpouResModel.userCouponVOList;
                            notUseTv.setText("已使用" + "(" + conpouResModel.usedCount + ")");
                            canUseTv.setText("未使用" + "(" + conpouResModel.waitUseCount + ")");
                            invaildUseTv.setText("已失效" + "(" + conpouResModel.invalidCount + ")");
                        }
                        // A failure or a missing list reaches the presenter as it is: on the first
                        // page the empty layout replaces the list; a further page that failed can
                        // be pulled again.
                        Message message = new Message();
                        // 3: first page loaded, 4: further page loaded
                        if(isFirstLoad)
                            message.what = 3;
                        else
                            message.what = 4;
                        message.obj = httpStatus;
                        mhandler.sendMessage(message);
                    }
                });
            }

            @Override
            public void setAdapterList(List<ConpouModel> list) {
                // Showing data hides the empty layout that hideListView may have left visible for
                // an earlier tab.
                evaLinearLayout.setVisibility(View.GONE);
                evaListView.setVisibility(View.VISIBLE);
                evaAdapter.setList(list);
                evaListView.setAdapter(evaAdapter);
            }

            @Override
            public void hideListView() {
                evaLinearLayout.setVisibility(View.VISIBLE);
                evaListView.setVisibility(View.GONE);
            }
        };
        present.init();
    }

    /**
     * Each call here sets exactly one flag: that header gets the highlight colour and a visible
     * underline, while the others turn grey with their underlines INVISIBLE so the header row
     * keeps its layout.
     */
    private void showTopView(boolean isUse,boolean isNotUse,boolean isInvaild){
        if (isUse) {
            canUseTv.setTextColor(Color.parseColor("#FFFF8F08"));
            canUseLineTv.setVisibility(View.VISIBLE);
        }else{
            canUseTv.setTextColor(Color.parseColor("#FF333333"));
            canUseLineTv.setVisibility(View.INVISIBLE);
        }
        if(isNotUse) {
            notUseTv.setTextColor(Color.parseColor("#FFFF8F08"));
            notUseLineTv.setVisibility(View.VISIBLE);
        }else{
            notUseTv.setTextColor(Color.parseColor("#FF333333"));
            notUseLineTv.setVisibility(View.INVISIBLE);
        }
        if(isInvaild) {
            invaildUseTv.setTextColor(Color.parseColor("#FFFF8F08"));
            invaildLineTv.setVisibility(View.VISIBLE);
        }else{
            invaildUseTv.setTextColor(Color.parseColor("#FF333333"));
            invaildLineTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils.isFastDoubleClick reports are dropped, so a quick double tap does
        // not build two presenters.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.invaildUseLl:
                showTopView(false,false,true);
                initListView(3);
                break;
            case R.id.notUseLl:
                showTopView(false,true,false);
                initListView(2);
                break;
            case R.id.waitUseLl:
                showTopView(true,false,false);
                initListView(1);
                break;
        }
    }
}
