/*
 * Hosts the app's home screen: a two-page pager (first page and my page) under a bottom bar of
 * four items, two of which open other screens instead of moving the pager. Setup starts location
 * when location permissions are already granted, asks for permissions at most once a day, and runs
 * background work that fetches a temporary token and checks for an update. It also loads region
 * data if it is not loaded yet and requests coupon, departure-city and policy data. Bar styling
 * follows the pager position, and update results reach a dialog through handler. Each resume posts
 * refresh messages over EventBus, reloads the unread count and, while the stored first-run flag is
 * true, opens the policy screen.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvishew.xlog.XLog;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.dialog.PermissionDialog;
import com.valbetec.app.dialog.ShowCouponDialog;
import com.valbetec.app.dialog.UpdateVersionDialog;
import com.valbetec.app.fragment.BaseFragment;
import com.valbetec.app.fragment.FirstPageFragment;
import com.valbetec.app.fragment.MyPageFragment;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.message.TokenMessage;
import com.valbetec.app.model.ConpouResModel;
import com.valbetec.app.model.UpdateModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GetSpeckerTokenUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.LogUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.valbetec.app.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
	private ImageView firstPageIv,myPageIv,rzPageIv,messPageIv;
	private TextView rzPageTv,messPageTv,firstPageTv,myPageTv,unreadTv;
	protected CustomViewPager viewPager;
	private BaseFragment  firstPagefragment,myPageFragment;
	private PagerAdapter pagerAdapter;
	/**
	 * Order of insertion fixes page positions: index 0 is the first page and index 1 is my page,
	 * which onClick relies on when it calls setCurrentItem(0) and setCurrentItem(1).
	 */
	List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	/**
	 * Starts true and is cleared after the first coupon request, so one activity instance asks for
	 * coupons at most once from initViews.
	 */
	private boolean isFirstOpen=true;

	/**
	 * Passed to appRequestPermissions when the user confirms the permission dialog in initViews.
	 */
	protected String[] needPermissions = {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	//GPS定位需要Android10.0 之后需要后台权限
	private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
	/**
	 * The what code that links the update check on the background thread to handler; handler
	 * ignores any other code.
	 */
	private static final int UPDATE_VERSION =5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Location starts here only when both coarse and fine location are already granted; if
		// not, nothing is started in this method.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//已有定位权限时初始化定位
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
			&& ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
			// MAP_TPEY equal to 1 picks the Wzwl location calls, any other value picks the plain
			// ones; both are initialised with MessageType.GET_LOCATION.
			if(LMAppConfig.MAP_TPEY ==1){
				//初始化定位
				ProvinceCtrl.getInstance().initWzwlLocation(getActivity(),MessageType.GET_LOCATION);
				ProvinceCtrl.getInstance().startWzwlLocation();
			}else {
				//初始化定位
				ProvinceCtrl.getInstance().initLocation(getActivity(),MessageType.GET_LOCATION);
				ProvinceCtrl.getInstance().startLocation();
			}
		}
	}

	@Override
	protected void initViews() {
		firstPageIv=findViewById(R.id.firstPageIv);
		myPageIv=findViewById(R.id.myPageIv);
		messPageTv=findViewById(R.id.messPageTv);
		messPageIv=findViewById(R.id.messPageIv);
		rzPageIv=findViewById(R.id.rzPageIv);
		firstPageTv=findViewById(R.id.firstPageTv);
		rzPageTv=findViewById(R.id.rzPageTv);
		unreadTv=findViewById(R.id.unreadTv);
		myPageTv=findViewById(R.id.myPageTv);
		viewPager = findViewById(R.id.viewPager);

		findViewById(R.id.firstLl).setOnClickListener(this);
		findViewById(R.id.rzLl).setOnClickListener(this);
		findViewById(R.id.myLl).setOnClickListener(this);
		findViewById(R.id.messageLl).setOnClickListener(this);
		// Both fragments are created once and kept in fragments, so the pager always works with
		// these same instances.
		firstPagefragment = new FirstPageFragment();
		fragments.add(firstPagefragment);

		myPageFragment = new MyPageFragment();
		fragments.add(myPageFragment);
		// The adapter reads fragments on every call, so adding or removing entries there changes
		// the page count without a new adapter.
		viewPager.setAdapter(pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int i) {
				// Returns the stored instance rather than a new one and calls its onResume
				// directly before handing it to the pager.
				Fragment f = fragments.get(i);
				f.onResume();
				return f;
			}

			//刷新时重建所有页面
			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

		});
		viewPager.setCurrentItem(0);
		showFirstPage();
		LogUtils.d("initview");

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// With two pages the reported position is 0 or 1. Position 0 highlights the first
				// item; any other position up to 2 highlights my page and posts UPDATE_MENU.
				// Because this fires on every scroll step, UPDATE_MENU can be posted many times
				// during one swipe.
				if(position > 2) {
					return;
				}
				if(position == 0) {
					showFirstPage();
				}else {
					EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_MENU));
					showMyPage();
				}
				}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});


		//targetSdk版本和Android版本都高于28时重新设置需申请的权限
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P&& getApplicationContext().getApplicationInfo().targetSdkVersion> Build.VERSION_CODES.P){
			needPermissions = new String[]{
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			};
		}

		//校验安卓权限
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
			|| ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
			// The permission dialog is rate limited through the stored isPermissionTime timestamp.
			// With no stored time (0), the current time is saved and no dialog appears. When a
			// later launch finds the gap above 86,400,000 ms (24 hours), the dialog is shown and
			// the timestamp is reset. For example, a gap of 90,000,000 ms shows it, and a gap of
			// 80,000,000 ms does not.
			long time = System.currentTimeMillis();
			long preTime= SharedPreferencesUtil.get("isPermissionTime",0L);
			long changeTime =time - preTime;
			boolean flag = changeTime> (24* 60* 60 * 1000);
			Log.d("ljy","gapTime:"+changeTime+",24hour:" + flag);
			if (preTime <=0) {
				SharedPreferencesUtil.put("isPermissionTime", System.currentTimeMillis());
			} else{
				if (flag) {
					DialogUtils.showPermissionDialog(this, "当前界面需要用到定位功能进行定位查询；并且当前界面语音识别功能和后台日志保存功能需要用到文件读写权限，请授权", new PermissionDialog.OnConfirmLister() {
						@Override
						public void onConfirm() {
							appRequestPermissions(needPermissions, "定位需要请求相关权限", 0);
						}
					});
					SharedPreferencesUtil.put("isPermissionTime", System.currentTimeMillis());
				}
			}
		}
		//获取临时Token并检查版本更新
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a new thread so the token request and update check stay off the main
				// thread.
				DataManager.getInstance().getFromList(null);
				// Both fixed strings go to AppInfoUtils as they stand, and the results are passed
				// to getTempToken.
				String keyid= AppInfoUtils.getIntellSpeckerKeyData("ZMDZur9Mk9wTVT+2Qhl3g9x9mphS9ZU7X+zxN5U7/qk=");
				String keyToken=AppInfoUtils.getIntellSpeckerKeyData("HqK9Uv6XyAXk7t/APYVgmal0L92WuJQGlFdeo2WUAhc=");
				GetSpeckerTokenUtils.getTempToken(keyid,keyToken);
				DataManager.getInstance().getUpdateVersion(new OnDataListener() {
					@Override
					public void callBack(HttpStatus httpStatus) {
						if(httpStatus.success){
							UpdateModel updateModel = (UpdateModel)httpStatus.obj;
							// An update is offered only when the server's version code is greater
							// than 180343. For example, 180344 sends UPDATE_VERSION, while 180343
							// or a null model sends nothing.
							if(updateModel!=null && 180343<updateModel.getVersionCode()){
								// The model travels in the message so that handler, not this
								// thread, creates the dialog.
								Message message =new Message();
								message.what =UPDATE_VERSION;
								message.obj = updateModel;
								handler.sendMessage(message);
							}
						}
					}
				});
			}
		}).start();
		// 初始化省市县
		if(ProvinceCtrl.getInstance().getOptions1Items() == null
				|| ProvinceCtrl.getInstance().getOptions1Items().size() <= 0){
			// Region data is loaded on its own thread only when the options1 list is null or
			// empty; otherwise it is only logged.
			new Thread(new Runnable() {
				@Override
				public void run() {
					ProvinceCtrl.getInstance().initJsonData();
				}
			}).start();
		}else{
			XLog.d("无须初始化省市数据");
		}

		// The departure-city result is only logged here, whether or not the request succeeds.
		DataManager.getInstance().getDepartureCity(new OnDataListener() {
			@Override
			public void callBack(HttpStatus httpStatus) {
				if(httpStatus.success){
					XLog.d("获取出发城市成功："+httpStatus.msg);
				}else{
					XLog.d("获取出发城市失败："+httpStatus.msg);
				}
			}
		});

		// The coupon check runs only while isFirstOpen is true.
		if(isFirstOpen){
			showCouponView();
			isFirstOpen=false;
		}
		//获取隐私政策
		DataManager.getInstance().getYinsiPolicy(null);

	}
	//获取优惠券列表
	private void showCouponView(){
		DataManager.getInstance().getCompanyConpouList(0, 1, new OnDataListener() {
			@Override
			public void callBack(HttpStatus httpStatus) {
				if(httpStatus.success){
					ConpouResModel dat=(ConpouResModel)httpStatus.obj;
					// A dialog appears only on success with a non-null model and a non-empty
					// couponTemplateVOS list; failures and empty lists show nothing.
					if(dat!=null&&dat.couponTemplateVOS!=null&&dat.couponTemplateVOS.size()>0){
						new ShowCouponDialog(getActivity(),dat.couponTemplateVOS).show();
					}
				}
			}
		});
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		super.onPermissionsGranted(requestCode, perms);
		if (requestCode == REQUEST_LOC_PER) {
			//所有定位都授权之后开始定位
			EventBus.getDefault().post(new BaseMessage(MessageType.GET_LOCATION_PER));
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		super.onPermissionsDenied(requestCode, perms);
	}

	/**
	 * Each show*Page method highlights one bar item (bold text, bg_text_main colour) and resets
	 * the other three to normal text in current_time_text. The first item's icon is pic_house when
	 * highlighted and pic_select_house otherwise.
	 */
	private void showFirstPage(){
		firstPageIv.setImageResource(R.mipmap.pic_house);
		rzPageIv.setImageResource(R.mipmap.pic_rz_icon);
		messPageIv.setImageResource(R.mipmap.pic_mess);
		myPageIv.setImageResource(R.mipmap.pic_my);
		firstPageTv.setTextColor(getResources().getColor(R.color.bg_text_main));
		rzPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		myPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		messPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		firstPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		rzPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		myPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		messPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}
	private void showRzPage(){
		firstPageIv.setImageResource(R.mipmap.pic_select_house);
		myPageIv.setImageResource(R.mipmap.pic_my);
		rzPageIv.setImageResource(R.mipmap.pic_rz_select_icon);
		messPageIv.setImageResource(R.mipmap.pic_mess);
		firstPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		rzPageTv.setTextColor(getResources().getColor(R.color.bg_text_main));
		myPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		messPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		rzPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		firstPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		myPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		messPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}
	private void showMessPage(){
		firstPageIv.setImageResource(R.mipmap.pic_select_house);
		myPageIv.setImageResource(R.mipmap.pic_my);
		rzPageIv.setImageResource(R.mipmap.pic_rz_icon);
		messPageIv.setImageResource(R.mipmap.pic_select_mess);
		firstPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		rzPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		myPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		messPageTv.setTextColor(getResources().getColor(R.color.bg_text_main));
		rzPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		firstPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		myPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		messPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}
	private void showMyPage(){
		firstPageIv.setImageResource(R.mipmap.pic_select_house);
		myPageIv.setImageResource(R.mipmap.pic_select_my);
		rzPageIv.setImageResource(R.mipmap.pic_rz_icon);
		messPageIv.setImageResource(R.mipmap.pic_mess);
		firstPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		rzPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		messPageTv.setTextColor(getResources().getColor(R.color.current_time_text));
		myPageTv.setTextColor(getResources().getColor(R.color.bg_text_main));
		myPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		rzPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		firstPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		messPageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	@Override
	public void onClick(View v){
		// Taps that ClickUtils.isFastDoubleClick reports as a repeat are dropped before any branch
		// runs.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.firstLl:
				// Only firstLl and myLl move the pager. rzLl and messageLl start other activities
				// and leave the pager where it is.
				viewPager.setCurrentItem(0);
				break;
			case R.id.rzLl:
				startActivity(RzPageActivity.class,-1);
				break;
			case R.id.messageLl:
				// Logged-out users are sent to login; a logged-in user gets the notices.
				if(LoginCtrl.getInstance().isLogin()==false) {
					toast("登录/注册");
					startActivity(WxLoginActivity.class);
					return;
				}
				startActivity(NoticeActivity.class);
				break;
			case R.id.myLl:
				viewPager.setCurrentItem(1);
				break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Each resume posts these four messages so other screens can refresh; this activity does
		// not handle them in onEventMainThread.
		EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_RED));
		EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_ACCOUNT));
		EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH_COUNT));
		EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_ICON));
		getAppUreadCount();
		unreadTv.setVisibility(View.GONE);
		toastPolicy();
	}

	/** The unread notices' count on the "消息" item, once logged in. */
	@Override
	public void getAppUreadCount() {
		// When logged out, no request is made and the badge is left as it is.
		if(!LoginCtrl.getInstance().isLogin()) {
			return;
		}
		DataManager.getInstance().getUnReadCount(new OnDataListener() {
			@Override
			public void callBack(HttpStatus httpStatus) {
				// The count is compared as text, so an obj of 3 shows "3", while "0", a null obj
				// or a failure leaves the badge unchanged.
				if(httpStatus.success && httpStatus.obj != null && !"0".equals(httpStatus.obj.toString())){
					unreadTv.setText(httpStatus.obj.toString());
					unreadTv.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	//隐私策略
	private void toastPolicy(){
		//hardcode：首次运行时弹出隐私策略说明
		boolean b_first = SharedPreferencesUtil.get("FIRST_RUN", true);
		// FIRST_RUN defaults to true when nothing is stored, so this branch runs on every resume
		// until that key is set to false.
		if(b_first){
			// A stored non-empty SCRECT_URL is used directly. Otherwise the policy is fetched, and
			// after a successful fetch SCRECT_URL is read from preferences again instead of from
			// the response.
			String url =SharedPreferencesUtil.get("SCRECT_URL","");
           if(!TextUtils.isEmpty(url)){
			   toSecretActivity(url);
		   }else{
			   DataManager.getInstance().getYinsiPolicy(new OnDataListener(){
				   @Override
				   public void callBack(HttpStatus httpStatus) {
					   if (httpStatus.success) {
						   toSecretActivity(SharedPreferencesUtil.get("SCRECT_URL",""));
					   }
				   }
			   });
		   }
		}
	}
	/**
	 * The WebViewActivity gets the URL, an EXTRA_FLAG of "POLICY" and a fixed title.
	 */
	private void toSecretActivity(String url){
		toast("请阅读隐私协议并确认同意");
		Intent intent  =new Intent(this,WebViewActivity.class);
		intent.putExtra("web_url",url);
		intent.putExtra("EXTRA_FLAG","POLICY");
		intent.putExtra("web_title","示例物流隐私政策");
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		//清除glide的磁盘缓存
		GlideHelp.clearDiskCache();
		// The Glide disk cache is cleared before super.onDestroy; location is stopped and then
		// destroyed after it.
		super.onDestroy();
		ProvinceCtrl.getInstance().stopLocation();
		ProvinceCtrl.getInstance().destroyLocation();
	}

	private void logoutHx() {
		XLog.d("start logouthx");
	}

	//处理事件
	@Override
	public void onEventMainThread(BaseMessage message) {
		// 1010 disables swiping between pages and 1011 enables it again. 1029 hides the unread
		// badge. An expired session (1014) opens the login. Other codes are ignored here.
		if (message.what == MessageType.STOP_VIEWPAGE) {
			XLog.d("停止滑动");
			viewPager.setPagingEnabled(false);
		} else if (message.what == MessageType.RESUME_VIEWPAGE) {
			XLog.d("恢复滑动");
			viewPager.setPagingEnabled(true);
		}else if(message.what == MessageType.IM_TOTAL_COUNT){
			unreadTv.setVisibility(View.GONE);
		}else if(message.what == MessageType.TOKEN){
			handleTokenMsg(message);
		}
	}

	/**
	 * Synchronized on the activity. An event is dropped when ClickUtils.isFastDoubleClick(2000)
	 * reports a repeat, so bursts of TOKEN messages open the login screen at most once.
	 */
	private  synchronized void handleTokenMsg(BaseMessage baseMessage) {
		// 处理重复事件：过滤
		if (ClickUtils.isFastDoubleClick(2000)) {
			XLog.i(" TokenMessage-过滤2秒内事件，防止频繁跳转登录页");
			return;
		}
		// The cast assumes every TOKEN message is a TokenMessage. Only isAvailable false opens the
		// login screen; true does nothing.
		TokenMessage msg = (TokenMessage) baseMessage;
		if(!msg.isAvailable){
			startActivity(WxLoginActivity.class);
		}
	}
	@Override
	protected boolean onBackAction() {
		// Shows the exit prompt and returns false to BaseActivity.
		onExitPrompt();
		return false;
	}

	/**
	 * Created during activity construction on the main thread, so its messages are handled on the
	 * main looper. That is why the update dialog is built here and not in the network callback.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case UPDATE_VERSION:
					UpdateModel dat  = (UpdateModel) msg.obj;
					new UpdateVersionDialog(MainActivity.this,dat).show();
					break;
			}
		}
	};
}
