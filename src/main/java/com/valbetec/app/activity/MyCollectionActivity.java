/*
 * Shows the user's collected logistics companies in a paged list, and shows an empty-state layout
 * in its place when the list is hidden. An anonymous LoadListViewPresent subclass fetches each
 * page through DataManager and forwards the HttpStatus to the presenter's handler. Its set, add
 * and hide methods update the shared adapter or swap in the empty layout.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.LogisticCompanyAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

public class MyCollectionActivity extends BaseActivity {
	private LoadingListView  collectListView;
	private LinearLayout collectLinearLayout;
	private LogisticCompanyAdapter  adapter;
	private LoadListViewPresent<LogisticsCompanyModel> present;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.backRelativeLayout).setOnClickListener(this);
		collectListView=findViewById(R.id.collectListView);
		collectLinearLayout=findViewById(R.id.collectLinearLayout);
		((TextView)findViewById(R.id.titleTextView)).setText(getResources().getString(R.string.wdsc));
		adapter=new LogisticCompanyAdapter(this);
		// The adapter is created first so the overrides below can use it, and present.init() must
		// come after this assignment.
		present =new LoadListViewPresent<LogisticsCompanyModel>(collectListView,this) {
			@Override
			public void addAdapterList(List<LogisticsCompanyModel> list) {
				adapter.addList(list);
			}
			@Override
			public void getHttpData(final boolean isFirst,int pageIndex, int pageSize, final Handler handler) {
				DataManager.getInstance().getUserCollection(pageIndex, pageSize, new OnDataListener() {
					@Override
					public void callBack(HttpStatus httpStatus) {
						Message msg =new Message();
						// 3：首次加载设置列表，4：追加列表
						if(isFirst){
							msg.what =3;
						}else{
							msg.what =4;
						}
						msg.obj =httpStatus;
						handler.sendMessage(msg);
					}
				});
			}
			@Override
			public void setAdapterList(List<LogisticsCompanyModel> list) {
				// Replaces the adapter's list and reattaches the adapter while hiding the empty
				// layout. addAdapterList, by contrast, only appends and does not reattach.
				collectLinearLayout.setVisibility(View.GONE);
				collectListView.setVisibility(View.VISIBLE);
				adapter.setList(list);
				collectListView.setAdapter(adapter);
			}
			@Override
			public void hideListView() {
				// Reverses setAdapterList's visibility so only the empty layout shows.
				collectListView.setVisibility(View.GONE);
				collectLinearLayout.setVisibility(View.VISIBLE);
			}
		};
		present.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backRelativeLayout:
				finish();
				break;
		}
	}

}
