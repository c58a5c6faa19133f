/*
 * Hosts five order lists in a ViewPager with a row of tab headers above it. The "_index" extra
 * goes to each fragment's constructor, and the "pageId" extra picks the starting page. Scrolling
 * the pager updates the header highlight through showPage. Tapping a header moves the pager to
 * that page and posts UPDATE_SH on EventBus. The order of the fragments list fixes each tab's
 * page: 0 waitJd, 1 waitPay, 2 waitSh, 3 alFinish, 4 alCancel.
 */
package com.valbetec.app.activity.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.fragment.AlCancelFragment;
import com.valbetec.app.fragment.AlFinishFragment;
import com.valbetec.app.fragment.OrderBaseFragment;
import com.valbetec.app.fragment.WaitJdFragment;
import com.valbetec.app.fragment.WaitPayFragment;
import com.valbetec.app.fragment.WaitShFragment;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SHOrderCenterActivity extends BaseActivity {
    private RelativeLayout readingSubmitRl;
    private TextView alConnectTx, reviewTx, reviewlineTx, rejectTx, rejectlineTx, alConnectlineTx, alFinishTx, alFinishlineTx, alCancelTx, alCancellineTx;
    private ViewPager orderViewPager;
    /**
     * Each fragment is also added to the fragments list. The list order, not the order of these
     * fields, gives each fragment's page index.
     */
    private OrderBaseFragment waitJdFragment, waitPayFragment, waitShFragment, alCancelFragment, alFinishFragment;
    List<OrderBaseFragment> fragments = new ArrayList<>();
    /**
     * Falls back to 2 when the intent has no "_index" extra. All five fragments receive the same
     * value.
     */
    private int orderType = 2;
    /**
     * Page to open first; 0 when the intent has no "pageId" extra.
     */
    private int pageId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        orderType = getIntent().getIntExtra("_index", 2);
        pageId = getIntent().getIntExtra("pageId", 0);
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.reviewRl).setOnClickListener(this);
        findViewById(R.id.rejectRl).setOnClickListener(this);
        findViewById(R.id.alConnectRl).setOnClickListener(this);
        findViewById(R.id.cancelRl).setOnClickListener(this);
        findViewById(R.id.finishRl).setOnClickListener(this);
        readingSubmitRl = findViewById(R.id.readingSubmitRl);
        alConnectTx = findViewById(R.id.alConnectTx);
        TextView tv = findViewById(R.id.titleTextV);
        // Title and the alConnect label are set in code, replacing any text the shared layout
        // supplies.
        tv.setText("接货订单中心");
        alConnectTx.setText("待发车");
        orderViewPager = findViewById(R.id.orderViewPager);
        reviewTx = findViewById(R.id.reviewTx);
        reviewlineTx = findViewById(R.id.reviewlineTx);
        rejectTx = findViewById(R.id.rejectTx);
        rejectlineTx = findViewById(R.id.rejectlineTx);
        alConnectlineTx = findViewById(R.id.alConnectlineTx);
        alCancellineTx = findViewById(R.id.alCancellineTx);
        alCancelTx = findViewById(R.id.alCancelTx);
        alFinishTx = findViewById(R.id.alFinishTx);
        alFinishlineTx = findViewById(R.id.alFinishlineTx);
        // Highlights the first header before the pager or its listener exists.
        showPage(true, false, false, false, false);

        fragments.add(waitJdFragment = new WaitJdFragment(orderType));
        fragments.add(waitPayFragment = new WaitPayFragment(orderType));
        fragments.add(waitShFragment = new WaitShFragment(orderType));
        fragments.add(alFinishFragment = new AlFinishFragment(orderType));
        fragments.add(alCancelFragment = new AlCancelFragment(orderType));

        // FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem
        // only when a position has none yet. Here getItem returns the instance built above instead
        // of creating a new one.
        orderViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                // The fragment's onResume is called directly before the pager attaches it.
                fragment.onResume();
                return fragment;
            }
        });
        // ViewPager clamps the index to the page range, so a pageId of 7 opens page 4.
        orderViewPager.setCurrentItem(pageId);
        // Header highlighting is driven from onPageScrolled, which fires repeatedly while the
        // pager moves. Its position is the left-most visible page, so during a forward drag the
        // old header stays lit until the next page settles. The other two callbacks are left
        // empty.
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only positions 0 to 4 exist with five fragments; a larger value leaves the
                // highlight unchanged.
                if (position > 4) {
                    return;
                }
                // showPage takes its flags in the order review, reject, alConnect, cancel, finish.
                // So page 3 (alFinish) sets the fifth flag, and the final else, page 4 (alCancel),
                // sets the fourth.
                if (position == 0) {
                    showPage(true, false, false, false, false);
                } else if (position == 1) {
                    showPage(false, true, false, false, false);
                } else if (position == 2) {
                    showPage(false, false, true, false, false);
                } else if (position == 3) {
                    //已完成
                    showPage(false, false, false, false, true);
                } else {
                    //已取消
                    showPage(false, false, false, true, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        readingSubmitRl.setVisibility(View.GONE);
    }

    /**
     * Styles each header from its own flag: true gives blue bold text and a visible underline,
     * false gives grey normal text and a hidden underline. Every caller passes exactly one true
     * flag.
     */
    private void showPage(boolean isReview, boolean isReject, boolean isAlconnect, boolean isCancel, boolean isFinish) {
        if (isReview) {
            reviewTx.setTextColor(getResources().getColor(R.color.home_blue));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            reviewlineTx.setVisibility(View.VISIBLE);
        } else {
            reviewTx.setTextColor(getResources().getColor(R.color.color_c4));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            reviewlineTx.setVisibility(View.GONE);
        }
        if (isReject) {
            rejectTx.setTextColor(getResources().getColor(R.color.home_blue));
            rejectTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rejectlineTx.setVisibility(View.VISIBLE);
        } else {
            rejectTx.setTextColor(getResources().getColor(R.color.color_c4));
            rejectTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rejectlineTx.setVisibility(View.GONE);
        }
        if (isAlconnect) {
            alConnectTx.setTextColor(getResources().getColor(R.color.home_blue));
            alConnectTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alConnectlineTx.setVisibility(View.VISIBLE);
        } else {
            alConnectTx.setTextColor(getResources().getColor(R.color.color_c4));
            alConnectTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alConnectlineTx.setVisibility(View.GONE);
        }
        if (isCancel) {
            alCancelTx.setTextColor(getResources().getColor(R.color.home_blue));
            alCancelTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alCancellineTx.setVisibility(View.VISIBLE);
        } else {
            alCancelTx.setTextColor(getResources().getColor(R.color.color_c4));
            alCancelTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alCancellineTx.setVisibility(View.GONE);
        }
        if (isFinish) {
            alFinishTx.setTextColor(getResources().getColor(R.color.home_blue));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alFinishlineTx.setVisibility(View.VISIBLE);
        } else {
            alFinishTx.setTextColor(getResources().getColor(R.color.color_c4));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alFinishlineTx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A header tap moves the pager, and the resulting scroll callbacks update the highlight;
        // UPDATE_SH is posted on every tap, even when the page does not change.
        switch (v.getId()) {
            case R.id.blackBackIv: {
                finish();
                break;
            }
            case R.id.reviewRl: {
                orderViewPager.setCurrentItem(0);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
                break;
            }
            case R.id.rejectRl: {
                orderViewPager.setCurrentItem(1);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
                break;
            }
            case R.id.alConnectRl: {
                orderViewPager.setCurrentItem(2);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
                break;
            }
            case R.id.finishRl: {
                orderViewPager.setCurrentItem(3);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
                break;
            }
            // cancelRl maps to page 4 and finishRl to page 3, matching the fragments list order.
            case R.id.cancelRl: {
                orderViewPager.setCurrentItem(4);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
                break;
            }
        }
    }
}
