/*
 * Drives a fixed-route vehicle query screen: the user picks a departure city and an arrival city,
 * either by tapping the two pickers or by speaking a phrase such as "北京到上海", and then opens the
 * line list. Picker screens send their choices back over RxBus into selectStartCity and
 * selectEndCity, and currentChooseCityData produces the current pair for other subscribers. Voice
 * input runs through the speech SDK's RecognizerDialog; partial results are buffered in
 * mIatResults and parsed in printResult. A horizontal ad carousel is filled by the presenter's
 * getLineAds callback and auto-advanced by a timer that runs only between onResume and onPause.
 */
package cn.lanvovia.appservice.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.LineImgAdapter;
import cn.lanvovia.appservice.bean.AddressComponent;
import cn.lanvovia.appservice.bean.BaseCityBean;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.bean.ProvinceBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.VehicleFixedPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleFixedActivity;
import cn.lanvovia.appservice.utils.CustomSnapHelper;
import cn.lanvovia.appservice.utils.JsonParser;
import cn.lanvovia.appservice.utils.LogUtil;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.ToastUtils;

import com.hwangjr.rxbus.annotation.Produce;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements IVehicleFixedActivity so VehicleFixedPresenterImpl can call back into it; only
 * getLineAds does any work here.
 */
public class VehicleFixedQueryActivity extends BaseActivity implements IVehicleFixedActivity {


	@BindView(R.id.startPoint)
	TextView startPoint;
	@BindView(R.id.endPoint)
	TextView endPoint;
	@BindView(R.id.query)
	Button query;
	@BindView(R.id.voiceQuery)
	Button voiceQuery;
	@BindView(R.id.ad_holder)
	ImageView ad_holder;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.focusimgPoints)
	RadioGroup radioGroup;

	VehicleFixedPresenterImpl vehicleFixedPresenter;
	/**
	 * Arrival selection, null until a picker or voice match sets it; the query button refuses to
	 * navigate while it is null.
	 */
	BaseCityBean curEndPointData;
	/**
	 * Departure selection, null until set; read by the query button and by currentChooseCityData.
	 */
	GetStartPointResultBean.StartPointResult curStartPointData;
	/**
	 * Valid departure cities cached in MyApplication; while null, located preselection and voice
	 * matching are both skipped.
	 */
	List<GetStartPointResultBean.StartPointResult> startPointResult;
	LineImgAdapter homeImgAdapter;
	// 缓存
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	// 听写UI
	RecognizerDialog mDialog;
	/**
	 * Stays null when the SDK returns no recognizer, so onDestroy must check it first.
	 */
	SpeechRecognizer mAsr;
	// 地区信息
	ArrayList<ProvinceBean> provinceBeens;

	/**
	 * Subscription of the ad auto-scroll timer; it is replaced on each resume and disposed on
	 * pause.
	 */
	Disposable mDisposable;


	@Override
	protected void setUpContentView() {

		setContentView(R.layout.activity_vehicle_fixed_query, R.string.title_fixed_vehicle, 0);
		ButterKnife.bind(this);
		// Registering makes the @Subscribe methods receive picker results and lets RxBus call the
		// @Produce method; onDestroy unregisters.
		RxBusProvider.get().register(this);
	}

	@Override
	protected void initView() {

		setClick(startPoint);
		setClick(endPoint);
		setClick(query);
		setClick(voiceQuery);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		RxBusProvider.get().unregister(this);
		// The recognizer is cancelled before it is destroyed so that no listening session outlives
		// the screen.
		if (mAsr != null) {
			mAsr.cancel();
			mAsr.destroy();
		}
		LogUtil.print("Queryactivity onDestroy");
	}

	@Override
	protected void initData() {

		recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.HORIZONTAL, false));
		vehicleFixedPresenter = new VehicleFixedPresenterImpl(this, this);
		// Without a located address the ad request is sent with an empty city code; the ads arrive
		// later in getLineAds.
		AddressComponent add = MyApplication.getAddressComponent();
		String cityCode = "";
		if (add != null) {
			cityCode = add.getAdcode();
		}
		vehicleFixedPresenter.getLineAds(cityCode);

		provinceBeens = MyApplication.GetEndCitys();
		// The dialog must exist before the voice button is used, because showSdrDialog calls it
		// without a null check.
		initSdr();
		initSpeechRecognizer();

		homeImgAdapter = new LineImgAdapter(MyApplication.getContext());
		recyclerView.setAdapter(homeImgAdapter);
		recyclerView.setHasFixedSize(true);


		CustomSnapHelper mMySnapHelper = new CustomSnapHelper();
		// 绑定到RecyclerView
		mMySnapHelper.attachToRecyclerView(recyclerView);
		// The snapped index selects the radio button at the same position, which relies on
		// setIndicator having created exactly one button per adapter item.
		mMySnapHelper.setSnapListner(new CustomSnapHelper.SnapViewChangeListner() {
			@Override
			public void snapViewIndexChange(int index) {
				radioGroup.check(radioGroup.getChildAt(index).getId());
			}
		});

		trySetStartCity();
	}

	/**
	 * Rebuilds the page dots with one RadioButton per ad and checks the first; with zero ads the
	 * group is left empty.
	 */
	private void setIndicator() {
		radioGroup.removeAllViews();
		for (int i = 0; i < homeImgAdapter.getItemCount(); i++) {
			RadioButton tempButton = new RadioButton(MyApplication.getContext());
			tempButton.setButtonDrawable(R.drawable.selector_radiobutton_gallery);
			radioGroup.addView(tempButton);
			if (i == 0)
				radioGroup.check(radioGroup.getChildAt(0).getId());
		}

	}

	/**
	 * Preselects a departure only when a cached start point's name exactly equals the located city
	 * name; the first match wins.
	 */
	private void trySetStartCity() {
		startPointResult = MyApplication.GetStartPointResults();
		if (startPointResult != null) {
			AddressComponent addr = MyApplication.getAddressComponent();
			if (addr != null) {
				String cityName = addr.getCity();
				for (GetStartPointResultBean.StartPointResult city : startPointResult) {
					if (city.getCityName().equals(cityName)) {
						selectStartCity(city);
						break;
					}
				}
			}


		}
	}


	private void tryGetCity() {

	}

	/**
	 * Joins the buffered partial texts with the final one and strips trailing punctuation and
	 * whitespace, so "北京到" plus "上海。" becomes "北京到上海". The buffer is then cleared for the next
	 * session.
	 */
	private void printResult(RecognizerResult results) {
		StringBuilder sb = new StringBuilder();
		for (String part : mIatResults.values()) {
			sb.append(part);
		}
		sb.append(JsonParser.parseIatResult(results.getResultString()));
		// The last result carries the sentence's closing punctuation, which would stick to the
		// end city.
		String text = sb.toString().replaceAll("[\\p{P}\\s]+$", "");


		mIatResults.clear();
		boolean bStart = false;
		boolean bEnd = false;
		// "北京到上海" splits into ["北京","上海"]. A phrase that does not give exactly two parts is
		// retried with "至", so "北京至上海" also works. A trailing separator yields one part, because
		// split drops trailing empty strings.
		String[] voiceCitys = text.split("到");
		if (voiceCitys.length != 2 || provinceBeens == null) {
			voiceCitys = text.split("至");
		}

		if (voiceCitys.length != 2 || provinceBeens == null || startPointResult == null)
			ToastUtils.toast(VehicleFixedQueryActivity.this, "识别错误！");
		else {
			String startCity = voiceCitys[0];
			String endCity = voiceCitys[1];

			// A match by substring in either direction selects the point but keeps scanning, so a
			// later partial match overrides an earlier one. An exact name match selects it and
			// stops. For example, "长沙" selects "长沙市".
			for (GetStartPointResultBean.StartPointResult point : startPointResult) {

				if (point.getCityName().contains(startCity) || startCity.contains(point.getCityName())) {
					selectStartCity(point);
					bStart = true;
				}
				if (point.getCityName().equals(startCity)) {
					selectStartCity(point);
					bStart = true;
					break;
				}

			}
			// Searches province, then city, then district. Partial matches select but continue,
			// and the last one wins. An exact match at city or district level sets findEqual,
			// which ends both loops.
			boolean findEqual = false;
			A:
			for (ProvinceBean provinceBean : provinceBeens) {
				if (findEqual) {
					break A;
				}
				List<ProvinceBean.CityBean> citys = provinceBean.getChildren();
				B:
				for (ProvinceBean.CityBean cityBean : citys) {

					if (!findEqual) {
						// An exact city match breaks before that city's districts are checked.
						if (cityBean.getName().equals(endCity)) {
							selectEndCity(cityBean);
							bEnd = true;
							findEqual = true;
							break B;
						}
						if (cityBean.getName().contains(endCity) || endCity.contains(cityBean.getName())) {
							selectEndCity(cityBean);
							bEnd = true;
						}

						// Districts are tested for a partial match before an exact one, so an
						// exact district match still overrides any earlier partial selection.
						List<BaseCityBean> baseCityBeanList = cityBean.getChildren();
						for (BaseCityBean baseCityBean : baseCityBeanList) {
							if (baseCityBean.getName().contains(endCity) || endCity.contains(baseCityBean.getName())) {
								selectEndCity(baseCityBean);
								bEnd = true;
							}
							if (baseCityBean.getName().equals(endCity)) {
								selectEndCity(baseCityBean);
								bEnd = true;
								findEqual = true;
								break B;
							}

						}
					} else {
						break B;
					}
				}
			}
			// Navigation happens only when both ends were matched in this pass; otherwise the
			// toast below reports the two spoken names.
			if (bStart && bEnd) {
				if (curEndPointData != null && curStartPointData != null) {
					Navigator.CallVehicleFixedListActivity(this);
				}
			}
			if (!bStart || !bEnd || curEndPointData == null || curStartPointData == null) {
				ToastUtils.toast(this, "未能找到：" + voiceCitys[0] + "-" + voiceCitys[1]);
			}
		}

	}

	/**
	 * Only passed to startListening in initSpeechRecognizer; nothing from it drives a query, since
	 * voice queries come through mRecognizerDialogListener.
	 */
	RecognizerListener listener = new RecognizerListener() {
		@Override
		public void onVolumeChanged(int volume, byte[] bytes) {

		}

		@Override
		public void onBeginOfSpeech() {

		}

		@Override
		public void onEndOfSpeech() {

		}

		@Override
		public void onResult(RecognizerResult result, boolean b) {

		}

		@Override
		public void onError(SpeechError speechError) {

		}

		@Override
		public void onEvent(int i, int i1, int i2, Bundle bundle) {

		}
	};

	InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int i) {

		}
	};
	private void initSdr() {
		// 初始化听写Dialog
		mDialog = new RecognizerDialog(this, mInitListener);
		mDialog.setListener(mRecognizerDialogListener);
	}

	/**
	 * Clears leftovers of a cancelled session so they do not prefix the next phrase.
	 */
	private void showSdrDialog() {
		mIatResults.clear();
		mDialog.show();
	}

	RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		/**
		 * @param results
		 * @param isLast  是否说完了
		 */
		public void onResult(RecognizerResult results, boolean isLast) {
			if (isLast) {
				printResult(results);
			} else {
				// Keys are the buffer size at insertion time ("0", "1", …), so each is unique, and
				// the LinkedHashMap returns the fragments in arrival order.
				mIatResults.put(String.valueOf(mIatResults.size()), JsonParser.parseIatResult(results.getResultString()));
			}
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
		}

	};

	/**
	 * Resets the cloud grammar, subject and engine mode to defaults, then starts listening with
	 * the callbacks above.
	 */
	private void initSpeechRecognizer() {
		// 获取识别对象
		mAsr = SpeechRecognizer.getRecognizer();
		if (mAsr != null) {

			// 空参数表示使用默认设置
			mAsr.setParameter("cloud_grammar", null);

			// 清空参数表示不设置资源
			mAsr.setParameter("subject", null);

			mAsr.setParameter("engine_mode", null);
			mAsr.startListening(listener);

		}


	}

	@Override
	protected void processClick(View v) {

		super.processClick(v);
		switch (v.getId()) {
			case R.id.startPoint:
				Navigator.CallVehicleFixedCityStartSelectActivity(this);
				break;
			case R.id.endPoint:
				Navigator.CallVehicleFixedCityEndSelectActivity(this);
				break;
			case R.id.query:

				// Both ends are required, whether they came from a picker, the located
				// preselection or voice.
				if (curStartPointData == null || curEndPointData == null) {
					ToastUtils.toast(this, "请选择出发到达城市！");
				} else {
					Navigator.CallVehicleFixedListActivity(this);

				}
				break;
			case R.id.voiceQuery:


				showSdrDialog();
				break;
		}
	}


	/**
	 * RxBus calls this for new subscribers to the tag and hands them the current pair; either
	 * field may still be null.
	 */
	@Produce(tags = {@Tag("EventType_ChooseCityData")})
	public ChooseCityData currentChooseCityData() {

		ChooseCityData cityData = new ChooseCityData();
		cityData.setBaseCityBean(curEndPointData);
		cityData.setStartCity(curStartPointData);
		return cityData;
	}

	/**
	 * 选择出发地城市
	 */
	@Subscribe(tags = @Tag("EventType_SelectStartPoint"), thread = EventThread.MAIN_THREAD)
	public void selectStartCity(GetStartPointResultBean.StartPointResult data) {
		// Called by RxBus on the main thread and directly by trySetStartCity and printResult, so
		// all three paths update the same state and label.
		curStartPointData = data;
		startPoint.setText(data.getCityName());
	}

	/**
	 * 选择到达城市
	 */

	@Subscribe(tags = @Tag("EventType_SelectEndPoint"), thread = EventThread.MAIN_THREAD)
	public void selectEndCity(BaseCityBean bean) {
		// City-level CityBean entries are passed here as well as districts, so a whole city can be
		// the arrival point.
		curEndPointData = bean;
		endPoint.setText(curEndPointData.getName());
	}


	@Override
	public void showProgressDialog() {

	}

	@Override
	public void hidProgressDialog() {

	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void getLineListResult(VehicleFixedResultBean result) {

	}

	@Override
	public void getStartPointResult(GetStartPointResultBean result) {

	}

	@Override
	public void getLineDetailResult(VehicycleFixedDetailResultBean result) {

	}

	@Override
	public void getLineAds(HomeImgBean homeImgBean) {

		// The adapter is cleared on every response, so a repeated callback replaces the ads rather
		// than appending to them.
		homeImgAdapter.loadingfinish();
		homeImgAdapter.clearData();
		// A missing result, a null list or an empty list shows the placeholder image in place of
		// the carousel.
		if (homeImgBean.getResult() == null || homeImgBean.getResult().getAttachPictureList() == null || homeImgBean.getResult().getAttachPictureList().size() <= 0) {
			ad_holder.setVisibility(View.VISIBLE);
		} else {
			homeImgAdapter.addItems(homeImgBean.getResult().getAttachPictureList());
			setIndicator();
			ad_holder.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * Every 3 seconds scrolls to the item after the first visible one and wraps at the end. With 3
	 * ads, position 2 goes to 0 and position 0 goes to 1.
	 */
	private void changeAds() {

		mDisposable = Observable.interval(3, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						if (homeImgAdapter != null && homeImgAdapter.getItemCount() > 0) {
							LinearLayoutManager lmg = (LinearLayoutManager) recyclerView.getLayoutManager();
							int cur = lmg.findFirstVisibleItemPosition();
							int total = lmg.getItemCount();
							if (cur >= (total - 1)) {
								cur = 0;
							} else {
								cur = cur + 1;
							}
							recyclerView.smoothScrollToPosition(cur);
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any earlier timer is disposed before a new one starts, so only one auto-scroll runs at a
		// time.
		if (mDisposable != null)
			mDisposable.dispose();
		changeAds();
		LogUtil.print("Queryactivity onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the auto-scroll while the screen is not in the foreground.
		if (mDisposable != null)
			mDisposable.dispose();
		LogUtil.print("Queryactivity onpause");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.print("Queryactivity oncreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.print("Queryactivity onStart");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.print("Queryactivity restart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.print("Queryactivity onstop");
	}

	/**
	 * Value object carried by the produced RxBus event, holding the departure point and the
	 * arrival bean.
	 */
	static class ChooseCityData {

		GetStartPointResultBean.StartPointResult startCity;
		BaseCityBean baseCityBean;

		public GetStartPointResultBean.StartPointResult getStartCity() {

			return startCity;
		}

		public void setStartCity(GetStartPointResultBean.StartPointResult startCity) {

			this.startCity = startCity;
		}

		public BaseCityBean getBaseCityBean() {

			return baseCityBean;
		}

		public void setBaseCityBean(BaseCityBean baseCityBean) {

			this.baseCityBean = baseCityBean;
		}
	}

}
