/*
 * Lists the user's evaluations for one status, 1 or 2, using WaitEvaluteAdapter for 1 and
 * AlreadyEvaluateAdapter for 2. The status is read from the arguments in onCreate and then decides
 * in initView which anonymous LoadListViewPresent is built; each one fetches pages through
 * getMyEvaluteList and posts the results to the presenter's Handler. Pulling the
 * SmartRefreshLayout, an UPDATE_EVA event or refresh() re-runs the presenter's init. The EventBus
 * subscription runs from onCreate to onDestroy.
 */
package com.valbetec.app.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.elvishew.xlog.XLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valbetec.app.R;
import com.valbetec.app.adapter.AlreadyEvaluateAdapter;
import com.valbetec.app.adapter.WaitEvaluteAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.EvaluateDetailVO;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description: 评价列表（1 待评价，2 已评价）</p>
 *
 */
public class EvaluteBaseFragment extends BaseFragment {
	private LoadingListView infoListView;
	private LinearLayout inforLinearLayout;
	private WaitEvaluteAdapter adapter;
	private AlreadyEvaluateAdapter alAdapter;
	/**
	 * Null until initView runs, which is why the event handler and refresh check it: an UPDATE_EVA
	 * event can arrive after onCreate registers but before the view exists.
	 */
	private LoadListViewPresent<EvaluateDetailVO> present;
	private int requestStatus;
	private ProgressDialog loadingDialog;
	private SmartRefreshLayout refreshView;

	/**
	 * requestStatus must be 1 or 2, because initView builds a presenter only for these. It is also
	 * passed to getMyEvaluteList. It is kept in the arguments, so the fragment that the
	 * fragment manager re-creates through the empty constructor reads it back in onCreate.
	 */
	public EvaluteBaseFragment(int requestStatus) {
		super();
		Bundle args = new Bundle();
		args.putInt("requestStatus", requestStatus);
		setArguments(args);
	}

	public EvaluteBaseFragment() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		XLog.e(getClassName() + " onViewCreated()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XLog.e(getClassName() + " onDestroy()");
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if no arguments were set; a missing key yields 0, for which initView builds no
		// presenter.
		requestStatus = getArguments().getInt("requestStatus");
		// Registered for the whole fragment lifetime and paired with unregister in onDestroy;
		// EventBus throws if the same object registers twice.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onEventMainThread(BaseMessage messageEvent) {
		// Only UPDATE_EVA re-runs the presenter's init; all other messages are ignored.
		if (messageEvent.what == MessageType.UPDATE_EVA) {
			if (present != null) {
				present.init();
			}
		}
	}

	private String getClassName() {
		try {
			// The fallback name is used only in log lines.
			return getClass().getSimpleName();
		} catch (Exception e) {
			e.printStackTrace();
			return "BaseAndroidXFragment";
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		XLog.e(getClassName() + " onPause()");
	}

	private void showLoading() {
		XLog.e(getClassName() + " showLoading()");

		// The dialog is reused until dismissLoding clears the field, after which the next show
		// builds a new one.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(getActivity());
		}
		loadingDialog.show();
	}

	private void dismissLoding() {
		XLog.e(getClassName() + " dismissLoding()");

		// loadingDialog is null unless showLoading ran first, so this call must follow it.
		loadingDialog.dismiss();
		loadingDialog = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		XLog.e(getClassName() + " onDestroyView()");
	}

	@Override
	protected void initView() {
		infoListView = findViewById(R.id.infoListView);
		refreshView = findViewById(R.id.refreshView);
		inforLinearLayout = findViewById(R.id.inforLinearLayout);
		// 1 selects the wait-evaluation adapter and 2 the already-evaluated one; the two
		// presenters differ only in that adapter.
		if (requestStatus == 1) {
			adapter = new WaitEvaluteAdapter(getActivity());
			present = new LoadListViewPresent<EvaluateDetailVO>(infoListView, getActivity()) {

				@Override
				public void addAdapterList(List<EvaluateDetailVO> temp) {
					adapter.addList(temp);
				}

				@Override
				public void getHttpData(boolean first, int curentPageNo, int pageSize, final Handler handler) {
					DataManager.getInstance().getMyEvaluteList(requestStatus, curentPageNo, pageSize, new OnDataListener() {

						@Override
						public void callBack(HttpStatus baseModel) {
							// what 3 flags a result for the first request and 4 one for a later
							// page; sendMessage hands it to the presenter's Handler instead of
							// updating views inside the callback.
							Message message = new Message();
							if (first) {
								message.what = 3;
							} else {
								message.what = 4;
							}
							message.obj = baseModel;
							handler.sendMessage(message);
						}
					});
				}

				@Override
				public void setAdapterList(List<EvaluateDetailVO> list) {
					infoListView.setVisibility(View.VISIBLE);
					inforLinearLayout.setVisibility(View.GONE);
					adapter.setList(list);
					infoListView.setAdapter(adapter);
					// Ending both refresh and load-more stops whichever spinner is running; the
					// null check covers a layout without refreshView.
					if(refreshView != null) {
						refreshView.finishRefresh(true);
						refreshView.finishLoadMore(true);
					}
				}

				@Override
				public void hideListView() {
					if(refreshView != null) {
						refreshView.finishRefresh(true);
						refreshView.finishLoadMore(true);
					}
					// Swaps the list for the placeholder layout after the spinners are stopped.
					hideBottomView();
				}
			};
		} else if (requestStatus == 2) {
			alAdapter = new AlreadyEvaluateAdapter(getActivity());
			present = new LoadListViewPresent<EvaluateDetailVO>(infoListView, getActivity()) {

				@Override
				public void addAdapterList(List<EvaluateDetailVO> temp) {
					alAdapter.addList(temp);
				}

				@Override
				public void getHttpData(boolean first, int curentPageNo, int pageSize, final Handler handler) {
					DataManager.getInstance().getMyEvaluteList(requestStatus, curentPageNo, pageSize, new OnDataListener() {

						@Override
						public void callBack(HttpStatus baseModel) {
							// Same message codes as the status-1 presenter: 3 for the first
							// request, 4 for later pages.
							Message message = new Message();
							if (first) {
								message.what = 3;
							} else {
								message.what = 4;
							}
							message.obj = baseModel;
							handler.sendMessage(message);
						}
					});
				}

				@Override
				public void setAdapterList(List<EvaluateDetailVO> list) {
					infoListView.setVisibility(View.VISIBLE);
					inforLinearLayout.setVisibility(View.GONE);
					alAdapter.setList(list);
					infoListView.setAdapter(alAdapter);
					if(refreshView != null) {
						refreshView.finishRefresh(true);
						refreshView.finishLoadMore(true);
					}
				}

				@Override
				public void hideListView() {
					if(refreshView != null) {
						refreshView.finishRefresh(true);
						refreshView.finishLoadMore(true);
					}
					hideBottomView();
				}
			};
		}
		// refreshView is used unchecked from here on, so fragment_order_base must contain it; a
		// status other than 1 or 2 leaves present null and fails here.
		present.init();
		refreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Pull-to-refresh restarts the presenter through init rather than fetching a
				// further page.
				present.init();
			}
		});
		refreshView.setEnableRefresh(true);
		// The refresh layout's load-more gesture stays off, leaving pull-to-refresh as its only
		// gesture.
		refreshView.setEnableLoadMore(false);
	}

	private void hideBottomView() {
		infoListView.setVisibility(View.GONE);
		inforLinearLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected int contentViewId() {
		return R.layout.fragment_order_base;
	}

	/**
	 * Public reload for the host; does nothing before initView has built the presenter.
	 */
	public void refresh() {
		if (present != null) {
			present.init();
		}
	}
}
