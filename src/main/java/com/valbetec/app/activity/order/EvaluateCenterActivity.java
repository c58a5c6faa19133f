/*
 * Hosts two evaluation lists in a ViewPager, with a tab header for each above it. initViews builds
 * an EvaluteBaseFragment of type 1 for page 0 (pending, per the click labels) and one of type 2
 * for page 1 (already evaluated). showPage restyles the headers so that the active one is blue,
 * bold and underlined and the other is grey, normal and without a line. Tapping a header moves the
 * pager, and the scroll callback moves the highlight to match, so header and page stay in step
 * however the user switches.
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
import com.valbetec.app.fragment.EvaluteBaseFragment;
import com.valbetec.app.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心
 */
public class EvaluateCenterActivity extends BaseActivity {

    private TextView readingTx, readinglineTx, reviewTx, reviewlineTx;
    private ViewPager orderViewPager;
    private EvaluteBaseFragment alEvaluteFragment, waitEvaluteFragment;
    /**
     * A fragment's index in this list is its pager position, with 0 for pending and 1 for
     * evaluated. getCount returns the list's size, which is 2 after initViews.
     */
    List<EvaluteBaseFragment> fragments = new ArrayList<EvaluteBaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute_center);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.readingSubmitRl).setOnClickListener(this);
        findViewById(R.id.reviewRl).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleTextV)).setText("我的评价中心");

        readingTx = findViewById(R.id.readingTx);
        orderViewPager = findViewById(R.id.orderViewPager);
        readinglineTx = findViewById(R.id.readinglineTx);
        reviewTx = findViewById(R.id.reviewTx);
        reviewlineTx = findViewById(R.id.reviewlineTx);
        // Highlights the first header before the adapter is attached, to match page 0, which is
        // shown first.
        showPage(true, false);
        fragments.add(waitEvaluteFragment = new EvaluteBaseFragment(1));
        fragments.add(alEvaluteFragment = new EvaluteBaseFragment(2));

        orderViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the fragment already built for that position instead of creating a new
                // one, so each page keeps a single instance.
                Fragment fragment = fragments.get(position);
                fragment.onResume();
                return fragment;
            }
        });

        orderViewPager.setCurrentItem(0);
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position > 2) {
                    return;
                }
                if (position == 0) {
                    showPage(true, false);
                } else {
                    showPage(false, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each flag styles its own header independently. Every caller passes exactly one true, so only
     * one header appears selected.
     */
    private void showPage(boolean isReading, boolean isReview) {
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
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.readingSubmitRl:// 待评价
                // Header taps map directly to pager positions 0 and 1, and the resulting scroll
                // callbacks update the header styling.
                orderViewPager.setCurrentItem(0);
                break;
            case R.id.reviewRl:// 已评价
                orderViewPager.setCurrentItem(1);
                break;
        }
    }

}
