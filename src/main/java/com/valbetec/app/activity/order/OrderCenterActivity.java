/*
 * Hosts an order center with six tab labels across the top and a ViewPager of order-list fragments
 * below, all built for one order type read from the launching Intent. initViews reads the extras,
 * sets the title, wires the tab click targets, builds the fragment list whose order fixes each
 * page index, and attaches the adapter and a scroll listener. Tapping a tab moves the pager to
 * that index and posts an UPDATE_FA message on the default EventBus. Swiping reports positions
 * through onPageScrolled, which calls showPage to restyle the tabs. Every showPage call here
 * passes exactly one true flag, so one tab is highlighted at a time.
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
import com.valbetec.app.fragment.AllOrderFragment;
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

/**
 * <p>
 * 类名称：OrderCenterActivity
 * 类描述：（发货，收货订单  中心）
 */
public class OrderCenterActivity extends BaseActivity{
    //切换发货和收货订单类型
    private int orderType=1;
    /**
     * Read from the pageId extra and passed to setCurrentItem. Values 0 to 5 are the page
     * positions in fragments.
     */
    private int pageId=0;//滑动到那个页面
    //信息列表
    private ViewPager orderViewPager;
    /**
     * The six tab labels. showPage takes their flags in this field order, so cancel comes before
     * finish, even though finish is page 4 and cancel is page 5.
     */
    private TextView readingTx,reviewTx,rejectTx,alConnectTx,alCancelTx,alFinishTx;
    //6个竖线
    private TextView readinglineTx,reviewlineTx,rejectlineTx,alConnectlineTx,alCancellineTx,alFinishlineTx;
    private RelativeLayout alConnectRl;

    private OrderBaseFragment allOrderFragment;//全部订单
    private OrderBaseFragment waitJdFragment;//待接单
    private OrderBaseFragment waitPayFragment;//待付款
    private OrderBaseFragment waitShFragment;//待审核
    private OrderBaseFragment alFinishFragment;//已完成
    private OrderBaseFragment alCancelFragment;//已取消
    /**
     * Pages in index order: 0 all, 1 waiting to accept, 2 waiting to pay, 3 waiting for review, 4
     * finished, 5 cancelled. Both onClick and onPageScrolled hard-code these indexes, so
     * reordering the adds means updating both.
     */
    List<OrderBaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        AppInfoUtils.setTranslucentStatus(this);
    }
    @Override
    protected void initViews() {
        // orderType defaults to 1 when _index is absent. It picks the title below and is passed to
        // every fragment constructor, so all six lists share one type.
        orderType=getIntent().getIntExtra("_index",1);
        pageId=getIntent().getIntExtra("pageId",0);
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.readingSubmitRl).setOnClickListener(this);
        findViewById(R.id.reviewRl).setOnClickListener(this);
        findViewById(R.id.rejectRl).setOnClickListener(this);
        findViewById(R.id.alConnectRl).setOnClickListener(this);
        findViewById(R.id.cancelRl).setOnClickListener(this);
        findViewById(R.id.finishRl).setOnClickListener(this);

        alConnectRl=  findViewById(R.id.alConnectRl);
        alConnectTx=  findViewById(R.id.alConnectTx);
        TextView  titleTextV=  findViewById(R.id.titleTextV);
        // Types 1 and 2 get their own titles, and type 2 also renames the fourth tab label. Any
        // other value, such as 0 or 3, falls through to the generic title and keeps the label from
        // the layout.
        if(orderType==1){
            titleTextV.setText("发货订单中心");
        }else if(orderType==2){
            titleTextV.setText("收货订单中心");
            alConnectTx.setText("待发车");
        }else{
            titleTextV.setText("订单中心");
        }

        readingTx=  findViewById(R.id.readingTx);
        orderViewPager=  findViewById(R.id.orderViewPager);
        readinglineTx=findViewById(R.id.readinglineTx);
        reviewTx=  findViewById(R.id.reviewTx);
        reviewlineTx=findViewById(R.id.reviewlineTx);
        rejectTx=  findViewById(R.id.rejectTx);
        rejectlineTx=findViewById(R.id.rejectlineTx);
        alConnectlineTx=findViewById(R.id.alConnectlineTx);
        alCancellineTx=findViewById(R.id.alCancellineTx);
        alCancelTx=findViewById(R.id.alCancelTx);
        alFinishTx=findViewById(R.id.alFinishTx);
        alFinishlineTx=findViewById(R.id.alFinishlineTx);
        // This call must come after all six labels and all six line views are looked up, because
        // showPage touches every one of them. It starts with the first tab highlighted.
        showPage(true,false,false,false,false,false);

        fragments.add(allOrderFragment=new AllOrderFragment(orderType));
        fragments.add(waitJdFragment=new WaitJdFragment(orderType));
        fragments.add(waitPayFragment=new WaitPayFragment(orderType));
        fragments.add(waitShFragment=new WaitShFragment(orderType));
        fragments.add(alFinishFragment=new AlFinishFragment(orderType));
        fragments.add(alCancelFragment=new AlCancelFragment(orderType));

        // The adapter serves the prebuilt list, so getCount is 6 and each position maps directly
        // to a list index.
        orderViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                // onResume is invoked on the stored fragment each time the pager asks for that
                // position, before the fragment is returned.
                fragment.onResume();
                return fragment;
            }
        });
        // ViewPager clamps the requested item to its valid range. For example, a pageId of 9 opens
        // page 5 and -1 opens page 0.
        orderViewPager.setCurrentItem(pageId);

        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the page at the left edge, so the highlight moves as
                // the user swipes rather than only when a page settles. Positions above 5 are
                // ignored because there are only six pages.
                if(position>5){
                    return;
                }
                if(position==0){//全部列表
                    showPage(true,false,false,false,false,false);
                }else if(position==1){ //待接单
                    showPage(false,true,false,false,false,false);
                }else if(position==2){//待付款
                    showPage(false,false,true,false,false,false);
                }else if(position==3){//待审核
                    showPage(false,false,false,true,false,false);
                }else if(position==4){//已完成
                    showPage(false,false,false,false,false,true);
                }else{//已取消
                    showPage(false,false,false,false,true,false);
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
     * Applies one style per tab from its flag. True gives the home_blue color, bold type and a
     * visible underline view. False gives color_c4, normal type and an underline set to GONE, so
     * it takes no space. Every tab is restyled on each call, so callers must pass the full state
     * and not just the tab that changed.
     */
    private void  showPage(boolean isReading,boolean isReview,boolean isReject,boolean isAlconnect,boolean isCancel,boolean isFinish){
        if(isReading){
            readingTx.setTextColor(getResources().getColor(R.color.home_blue));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            readinglineTx.setVisibility(View.VISIBLE);
        }else{
            readingTx.setTextColor(getResources().getColor(R.color.color_c4));
            readingTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            readinglineTx.setVisibility(View.GONE);
        }
        if(isReview){
            reviewTx.setTextColor(getResources().getColor(R.color.home_blue));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            reviewlineTx.setVisibility(View.VISIBLE);
        }else{
            reviewTx.setTextColor(getResources().getColor(R.color.color_c4));
            reviewTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            reviewlineTx.setVisibility(View.GONE);
        }
        if(isReject){
            rejectTx.setTextColor(getResources().getColor(R.color.home_blue));
            rejectTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rejectlineTx.setVisibility(View.VISIBLE);
        }else{
            rejectTx.setTextColor(getResources().getColor(R.color.color_c4));
            rejectTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rejectlineTx.setVisibility(View.GONE);
        }
        if(isAlconnect){
            alConnectTx.setTextColor(getResources().getColor(R.color.home_blue));
            alConnectTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alConnectlineTx.setVisibility(View.VISIBLE);
        }else{
            alConnectTx.setTextColor(getResources().getColor(R.color.color_c4));
            alConnectTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alConnectlineTx.setVisibility(View.GONE);
        }
        if(isCancel){
            alCancelTx.setTextColor(getResources().getColor(R.color.home_blue));
            alCancelTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alCancellineTx.setVisibility(View.VISIBLE);
        }else{
            alCancelTx.setTextColor(getResources().getColor(R.color.color_c4));
            alCancelTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alCancellineTx.setVisibility(View.GONE);
        }
        if(isFinish){
            alFinishTx.setTextColor(getResources().getColor(R.color.home_blue));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alFinishlineTx.setVisibility(View.VISIBLE);
        }else{
            alFinishTx.setTextColor(getResources().getColor(R.color.color_c4));
            alFinishTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alFinishlineTx.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        // Each tab jumps to its page index in fragments and then posts UPDATE_FA. cancelRl maps to
        // 5 and finishRl to 4, which matches the list order. Tab styling is not set here; it comes
        // from onPageScrolled as the pager moves.
        switch (view.getId()) {
            case R.id.blackBackIv:
                // The back icon closes the activity without posting any message.
                finish();
                break;
            case R.id.readingSubmitRl:
                orderViewPager.setCurrentItem(0);
                // The same UPDATE_FA message is posted whichever tab is tapped, so a receiver
                // cannot tell from the message which page was chosen.
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                break;
            case R.id.reviewRl:
                orderViewPager.setCurrentItem(1);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                break;
            case R.id.rejectRl:
                orderViewPager.setCurrentItem(2);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                break;
            case R.id.alConnectRl:
                orderViewPager.setCurrentItem(3);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                break;
            case R.id.cancelRl:
                orderViewPager.setCurrentItem(5);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                break;
            case R.id.finishRl:
                orderViewPager.setCurrentItem(4);
                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                break;
        }
    }
}
