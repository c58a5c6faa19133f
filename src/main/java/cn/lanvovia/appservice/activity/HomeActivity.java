/*
 * Main screen: a bottom navigation bar switches a view pager, built from DataGenerator's main
 * fragments, between its first two pages. onCreate also registers the device with the push service
 * with debug logging on; the other lifecycle callbacks only log. initData registers this activity
 * on the event bus and onDestroy unregisters it, so LoginSus receives the sign-up, login and
 * password-reset events only while the activity exists.
 */
package cn.lanvovia.appservice.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cn.lanvovia.appservice.BottomNavigationViewEx;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.ViewPagerAdapter;
import cn.lanvovia.appservice.fragment.BaseFragment;
import cn.lanvovia.appservice.utils.DataGenerator;
import cn.lanvovia.appservice.utils.LogUtil;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.view.NonSwipeableViewPager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx bottomNavigationView;

    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.print("homeactivity oncreate");

        //打开日志开关
        XGPushConfig.enableDebug(this, true);
        // Registers without an account, unlike MyApplication.setUserInfo, which uses the user's
        // phone; the callbacks only log.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                LogUtil.print(TAG, "register sussess");
            }

            @Override
            public void onFail(Object o, int i, String s) {
                LogUtil.print(TAG, "register onFail");
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.print("homeactivity onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.print("homeactivity resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.print("homeactivity onpause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.print("homeactivity restart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.print("homeactivity onstop");
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_home, R.string.title_home, 3);
    }

    @Override
    protected void initView() {
        C(toolbar_title);
        // Turns off the bottom bar's animation.
        bottomNavigationView.enableAnimation(false);

        bottomNavigationView
                .setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Menu item home shows page 0 and dashboard shows page 1; any other item
                        // leaves the page unchanged, and returning true still marks the tapped
                        // item as selected.
                        switch (item.getItemId()) {
                            case R.id.home:
                                viewPager.setCurrentItem(0);
                                break;

                            case R.id.dashboard:
                                viewPager.setCurrentItem(1);
                                break;

                        }
                        return true;
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches this activity while it is
        // being torn down.
        RxBusProvider.get().unregister(this);
        super.onDestroy();
        LogUtil.print("homeactivity ondestroy");
    }

    @Override
    protected void initData() {
        RxBusProvider.get().register(this);

        setupViewPager();

    }

    @Override
    protected void processClick(View v) {

    }

    private void setupViewPager() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments are added in the order returned, so their positions must match the page
        // numbers used by the navigation listener.
        for (BaseFragment fg : DataGenerator.getMainFragments("")) {
            adapter.addFragment(fg);
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Runs on the main thread for any of the three tags; the String parameter receives the posted
     * payload, which ForgetPsActivity sends as an empty string. The body does nothing.
     */
    @Subscribe(
            tags = {
                    @Tag("EventType_SignUpSus")
                    , @Tag("EventType_LoginSus")
                    , @Tag("EventType_GetPsSus")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void LoginSus(final String phoneNum) {

    }
}
