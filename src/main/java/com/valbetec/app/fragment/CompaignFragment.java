/*
 * Shows a paged list of InforModel items requested with content type 2, switching between the list
 * and an empty-state layout. initView builds an InforAdapter and an anonymous LoadListViewPresent
 * whose hooks fetch pages through DataManager and then fill, extend or hide the list.
 */
package com.valbetec.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetec.app.R;
import com.valbetec.app.adapter.InforAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.InforModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

/*
 * <p>Description: 公司动态</p>
 */
public class CompaignFragment extends BaseFragment {
	private LinearLayout inforLinearLayout;
	private LoadingListView infoListView;
	private InforAdapter inforAdapter;
	private LoadListViewPresent<InforModel> present;

	@Override
	protected void initView() {
		infoListView = findViewById(R.id.infoListView);
		inforLinearLayout = findViewById(R.id.inforLinearLayout);
		// The 2 passed here matches the content type requested from getContentList below.
		inforAdapter = new InforAdapter(getActivity(), 2);
		present = new LoadListViewPresent<InforModel>(infoListView, getActivity()) {

			@Override
			public void addAdapterList(List<InforModel> temp) {
				inforAdapter.addList(temp);
			}

			@Override
			public void getHttpData(boolean first, int curentPageNo, int pageSize, final Handler handler) {
				DataManager.getInstance().getContentList(2, curentPageNo, pageSize, new OnDataListener() {

					@Override
					public void callBack(HttpStatus baseModel) {
						// Code 3 marks a result for the first request and 4 one for a later page,
						// so the presenter's handler can tell the two apart; the HttpStatus
						// travels in obj.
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
			public void setAdapterList(List<InforModel> list) {
				inforLinearLayout.setVisibility(View.GONE);
				infoListView.setVisibility(View.VISIBLE);
				inforAdapter.setList(list);
				// The adapter is set again on each full load, so the view shows the new list from
				// the top.
				infoListView.setAdapter(inforAdapter);
			}

			@Override
			public void hideListView() {
				inforLinearLayout.setVisibility(View.VISIBLE);
				infoListView.setVisibility(View.GONE);
			}
		};
		// init is called only after the adapter and presenter exist, since the presenter's hooks
		// use both.
		present.init();
	}

	@Override
	protected int contentViewId() {
		return R.layout.fragment_information;
	}

}
