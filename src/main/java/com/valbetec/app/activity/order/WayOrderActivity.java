/*
 * Shows a transport order screen with five tabs over a ViewPager of five WayBaseFragment pages.
 * initViews connects the tab row and the back button to onClick. It builds the fragment list,
 * whose order fixes each page's position, and hooks the pager's scroll callback to showPage so the
 * highlighted tab follows swipes. Tapping a tab moves the pager to the matching position and posts
 * an UPDATE_YS message on the default EventBus. showPage is the single place that styles the tabs,
 * and every call passes exactly one true flag.
 */
package com.valbetec.app.activity.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.fragment.WayBaseFragment;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WayOrderActivity extends BaseActivity {

    /**
     * Each tab has a label and a paired line view that is visible only while that tab is active;
     * showPage always toggles them together.
     */
    private TextView readingTx, readinglineTx, rejectTx, rejectlineTx, alConnectTx, alConnectlineTx, alCancellineTx, alCancelTx, alFinishTx, alFinishlineTx;
    private ViewPager orderViewPager;
    private WayBaseFragment allOrderFragment, yszFragment, waitPsFragment, dqsFragment, alFinishFragment;

    /**
     * List index is pager position 0 to 4, which onClick and onPageScrolled both rely on; the
     * adapter reads this list live, so adding a fragment adds a page.
     */
    List<WayBaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout inflated here supplies every view that initViews looks up by id.
        setContentView(R.layout.activity_way_order);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.readingSubmitRl).setOnClickListener(this);
        findViewById(R.id.rejectRl).setOnClickListener(this);
        findViewById(R.id.alConnectRl).setOnClickListener(this);
        findViewById(R.id.finishRl).setOnClickListener(this);
        findViewById(R.id.cancelRl).setOnClickListener(this);

        ((TextView) findViewById(R.id.titleTextV)).setText("运输订单中心");
        readingTx = findViewById(R.id.readingTx);
        orderViewPager = findViewById(R.id.orderViewPager);
        readinglineTx = findViewById(R.id.readinglineTx);
        rejectTx = findViewById(R.id.rejectTx);
        rejectlineTx = findViewById(R.id.rejectlineTx);
        alConnectTx = findViewById(R.id.alConnectTx);
        alConnectlineTx = findViewById(R.id.alConnectlineTx);
        alCancellineTx = findViewById(R.id.alCancellineTx);
        alCancelTx = findViewById(R.id.alCancelTx);
        alFinishTx = findViewById(R.id.alFinishTx);
        alFinishlineTx = findViewById(R.id.alFinishlineTx);


        // Styles tab 0 as active up front so the tab row already matches the page chosen by
        // setCurrentItem(0) before any scroll callback arrives.
        showPage(true, false, false, false, false);
        // The constructor arguments 0, 2, 3, 4, 5 are passed as given; each page's pager position
        // is its list index, not that argument.
        fragments.add(allOrderFragment = new WayBaseFragment(0));
        fragments.add(yszFragment = new WayBaseFragment(2));
        fragments.add(waitPsFragment = new WayBaseFragment(3));
        fragments.add(dqsFragment = new WayBaseFragment(4));
        fragments.add(alFinishFragment = new WayBaseFragment(5));

        orderViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Pages come from the prebuilt list rather than being created here, and onResume
                // is invoked on the instance before it is handed to the pager.
                Fragment fragment = fragments.get(position);
                fragment.onResume();
                return fragment;
            }
        });

        orderViewPager.setCurrentItem(0);
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Only positions 0 to 4 have a tab; with five fragments the pager reports no
                // higher position, so this guard matters only if the list grows.
                if (position > 4) {
                    return;
                }
                // The highlight is recomputed on every scroll frame from the leftmost visible
                // page, not on selection. For example, dragging from page 1 back toward page 0
                // highlights tab 0 as soon as page 0 enters view, while dragging forward from 1
                // keeps tab 1 until page 2 settles.
                if (position == 0) {
                    showPage(true, false, false, false, false);
                } else if (position == 1) {
                    showPage(false, true, false, false, false);
                } else if (position == 2) {
                    showPage(false, false, true, false, false);
                } else if (position == 3) {
                    showPage(false, false, false, true, false);
                } else {
                    showPage(false, false, false, false, true);
                }
            }

            // Left empty because onPageScrolled already drives the tab highlight.
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Gives each tab whose flag is true the active style (home_blue, bold, line visible) and every
     * other tab the inactive style (color_c4, normal, line gone). Flags map to tabs in the order
     * reading, reject, alConnect, alFinish, alCancel, which are pager positions 0 to 4.
     */
    private void showPage(boolean isReading, boolean isReject, boolean isAlconnect, boolean isFinish, boolean isCancel) {
        if (isReading) {
            readingTx.setTextColor(getResources().getColor(R.color.home_blue));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            readinglineTx.setVisibility(View.VISIBLE);
        } else {
            readingTx.setTextColor(getResources().getColor(R.color.color_c4));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            readinglineTx.setVisibility(View.GONE);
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

        if (isFinish) {
            alFinishTx.setTextColor(getResources().getColor(R.color.home_blue));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alFinishlineTx.setVisibility(View.VISIBLE);
        } else {
            alFinishTx.setTextColor(getResources().getColor(R.color.color_c4));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alFinishlineTx.setVisibility(View.GONE);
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
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to pager positions: readingSubmitRl 0, rejectRl 1, alConnectRl 2, finishRl
        // 3, cancelRl 4. Each switch is followed by an UPDATE_YS post for EventBus subscribers,
        // while the highlight changes through the scroll callback.
        switch (v.getId()) {
            case R.id.blackBackIv:
                // The back icon closes the activity.
                finish();
                break;
            case R.id.readingSubmitRl:
                orderViewPager.setCurrentItem(0);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                break;
            case R.id.rejectRl:
                orderViewPager.setCurrentItem(1);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                break;
            case R.id.alConnectRl:
                orderViewPager.setCurrentItem(2);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                break;
            case R.id.finishRl:
                orderViewPager.setCurrentItem(3);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                break;
            case R.id.cancelRl:
                orderViewPager.setCurrentItem(4);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                break;
            default:
                break;
        }
    }
}
