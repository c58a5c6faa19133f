/*
 * Shows three PsBaseFragment order lists in a ViewPager under a header of three tabs, each a label
 * plus an underline. The fragments are built with the codes 0, 4 and 5 at pages 0, 1 and 2. The
 * "pageId" extra chooses the starting page. showPage restyles the header from onPageScrolled, and
 * tapping a tab switches the page and posts UPDATE_PS so listeners refresh.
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
import com.valbetec.app.fragment.PsBaseFragment;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PsOrderCenterActivity extends BaseActivity {

    private TextView readinglineTx;
    private TextView readingTx;
    private TextView reviewTx;
    private TextView reviewlineTx;
    private TextView alFinishTx;
    private TextView alFinishlineTx;
    private ViewPager orderViewPager;
    /**
     * Order in this list fixes the page positions that the tab clicks and showPage rely on: index
     * 0, 1, 2 for the first, second and third tab.
     */
    List<PsBaseFragment> fragments = new ArrayList<>();
    private PsBaseFragment allOrderFragment;
    private PsBaseFragment waitPsFragment;
    private PsBaseFragment alFinishFragment;
    /**
     * Starting page from the intent; 0 when the extra is missing.
     */
    private int pageId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_center);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        pageId = getIntent().getIntExtra("pageId",0);
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.readingSubmitRl).setOnClickListener(this);
        findViewById(R.id.reviewRl).setOnClickListener(this);
        findViewById(R.id.finishRl).setOnClickListener(this);
        TextView titleTextV = findViewById(R.id.titleTextV);
        titleTextV.setText("派送订单中心");
        readingTx = findViewById(R.id.readingTx);
        orderViewPager = findViewById(R.id.orderViewPager);
        readinglineTx = findViewById(R.id.readinglineTx);
        reviewTx = findViewById(R.id.reviewTx);
        reviewlineTx = findViewById(R.id.reviewlineTx);
        alFinishTx = findViewById(R.id.alFinishTx);
        alFinishlineTx = findViewById(R.id.alFinishlineTx);
        // Highlights the first tab before the pager exists; for a different pageId, only a later
        // onPageScrolled callback moves the highlight.
        showPage(true,false,false);
        allOrderFragment = new PsBaseFragment(0);
        waitPsFragment = new PsBaseFragment(4);
        alFinishFragment = new PsBaseFragment(5);
        fragments.add(allOrderFragment);
        fragments.add(waitPsFragment);
        fragments.add(alFinishFragment);
        orderViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance rather than creating a new one, and calls its
                // onResume directly every time the adapter requests it.
                Fragment fragment = fragments.get(position);
                fragment.onResume();
                return fragment;
            }
        });
        // Called after setAdapter so the index is valid; the change listener is added only
        // afterwards, so callbacks raised synchronously by this jump do not reach it.
        orderViewPager.setCurrentItem(pageId);
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so while swiping from page 0 to 1 the
                // first tab stays lit until page 1 fills the screen. Positions 2 and 3 both light
                // the third tab, and anything above 3 leaves the header unchanged.
                if (position > 3) {
                    return;
                }
                if (position == 0) {
                    showPage(true,false,false);
                } else if (position == 1) {
                    showPage(false,true,false);
                } else {
                    showPage(false,false,true);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each flag restyles its tab independently: blue, bold and underlined when true, grey, normal
     * and without underline when false. Callers pass exactly one true.
     */
    private void showPage(boolean isReading, boolean isReview, boolean isFinish) {
        if (isReading) {
            readingTx.setTextColor(getResources().getColor(R.color.home_blue));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            readinglineTx.setVisibility(View.VISIBLE);
        } else {
            readingTx.setTextColor(getResources().getColor(R.color.color_c4));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            readinglineTx.setVisibility(View.GONE);
        }

        if (isReview) {
            reviewTx.setTextColor(getResources().getColor(R.color.home_blue));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            reviewlineTx.setVisibility(View.VISIBLE);
        } else {
            reviewTx.setTextColor(getResources().getColor(R.color.color_c4));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            reviewlineTx.setVisibility(View.GONE);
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
        switch (v.getId()) {
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.readingSubmitRl:
                // Each tab click moves the pager to its index and posts UPDATE_PS, even when that
                // page is already showing, so the lists are asked to refresh on every tap.
                orderViewPager.setCurrentItem(0);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_PS));
                break;
            case R.id.reviewRl:

                orderViewPager.setCurrentItem(1);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_PS));
                break;
            case R.id.finishRl:
                orderViewPager.setCurrentItem(2);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_PS));
                break;
            default:
        }
    }
}
