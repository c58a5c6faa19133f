/*
 * Hosts a two-page screen where a ViewPager switches between an InformationFragment page and a
 * CompaignFragment page, with two tab headers above it whose text style and underline mark the
 * current page. initViews fills the fragment list, attaches a pager adapter that reads from that
 * list, and highlights the first header. Header clicks move the pager to a page index, and pager
 * scroll callbacks restyle the headers through showPage.
 */
package com.valbetec.app.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbetec.app.R;
import com.valbetec.app.fragment.BaseFragment;
import com.valbetec.app.fragment.CompaignFragment;
import com.valbetec.app.fragment.InformationFragment;
import com.valbetec.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity {


    private TextView comTx,infoTx;
    protected ViewPager infoViewPager;
    private TextView lineTx6,lineTx7;
    /**
     * List order fixes the page indexes: 0 is the information page and 1 is the compaign page. The
     * adapter count and the indexes used in onClick depend on this order.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private BaseFragment inforFragment,compaignFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
    }

    @Override
    protected void initViews() {
        infoViewPager= findViewById(R.id.infoViewPager);
        infoTx= findViewById(R.id.infoTx);
        lineTx6= findViewById(R.id.lineTx6);
        comTx= findViewById(R.id.comTx);
        lineTx7= findViewById(R.id.lineTx7);

        findViewById(R.id.comSelectLl).setOnClickListener(this);
        findViewById(R.id.infoSelectLl).setOnClickListener(this);
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        fragments.add(inforFragment = new InformationFragment());
        fragments.add(compaignFragment = new CompaignFragment());
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleTextView)).setText(getResources().getString(R.string.zxhd));
        // getItem hands back the instance already stored in the list, so each page is always the
        // same fragment object.
        infoViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                fragment.onResume();
                return fragment;
            }
        });
        infoViewPager.setCurrentItem(0);
        // Called directly so the headers match page 0 before any scroll callback has fired.
        showPage(true,false);
        LogUtils.d("initview");
        infoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost visible page. Dragging from page 0 toward
                // 1 keeps position at 0 until page 1 is fully settled, so the highlight only
                // switches then. Dragging back from 1 makes position 0 at once, so the first
                // header lights up as soon as the drag starts.
                if (position > 2) {
                    return;
                }
                if (position==0){
                    showPage(true,false);
                }else{
                    showPage(false,true);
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
     * Each flag styles its header on its own: true gives black bold text and a visible underline;
     * false gives current_time_text colored normal text and an invisible underline that still
     * keeps its space.
     */
    private void showPage(boolean isShowInfo,boolean isShowCom){
        if (isShowInfo){
            infoTx.setTextColor(getResources().getColor(R.color.black));
            infoTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineTx6.setVisibility(View.VISIBLE);
        }else{
            infoTx.setTextColor(getResources().getColor(R.color.current_time_text));
            infoTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            lineTx6.setVisibility(View.INVISIBLE);
        }

        if (isShowCom){
            comTx.setTextColor(getResources().getColor(R.color.black));
            comTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineTx7.setVisibility(View.VISIBLE);
        }else{
            comTx.setTextColor(getResources().getColor(R.color.current_time_text));
            comTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            lineTx7.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The header ids map to the same page indexes as the fragment list order.
        switch (v.getId()){
            case R.id.backRelativeLayout:
                finish();
                break;

            case R.id.infoSelectLl:
                infoViewPager.setCurrentItem(0);
                break;
            case R.id.comSelectLl:
                infoViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
