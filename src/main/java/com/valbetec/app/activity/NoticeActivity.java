/*
 * Shows the user's notices as a paged list, with an empty-state layout swapped in when there is
 * nothing to show. onCreate only sets the layout and status bar, and the views are wired later in
 * initViews. There, an anonymous LoadListViewPresent subclass supplies four callbacks: fetch a
 * page through DataManager, append a page to the shared NoticeAdapter, replace its whole list, and
 * hide the list. Results come back as Messages sent to the presenter's Handler.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetec.app.R;
import com.valbetec.app.adapter.NoticeAdapter;
import com.valbetec.app.bean.NoticeBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.presentation.LoadListViewPresent;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.views.LoadingListView;

import java.util.List;

/**
 * 消息中心：我的通知，分页；点开一条显示内容并标为已读（NoticeAdapter）。
 */
public class NoticeActivity extends BaseActivity {
    private LoadingListView noticeListView;
    private LinearLayout emptyLinearLayout;
    private NoticeAdapter adapter;
    private LoadListViewPresent<NoticeBean> present;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("消息");
        noticeListView = findViewById(R.id.evaListView);
        emptyLinearLayout = findViewById(R.id.evaLinearLayout);
        adapter = new NoticeAdapter(this);
        // The presenter owns the paging state and the Handler, and this subclass only adapts it to
        // the adapter, the list view and the empty layout. The adapter is created first because
        // the callbacks capture it.
        present = new LoadListViewPresent<NoticeBean>(noticeListView, this) {
            @Override
            public void addAdapterList(List<NoticeBean> temp) {
                adapter.addList(temp);
            }

            @Override
            public void getHttpData(final boolean first, int pageNo, int pageSize, final Handler handler) {
                // The status from the server is passed through unread in msg.obj.
                DataManager.getInstance().getMyNoticeList(0, pageNo, pageSize, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        Message msg = new Message();
                        // The what code tells the handler which request produced the result: 3
                        // when first is true (the initial load), 4 for each later page.
                        msg.what = first ? 3 : 4;
                        msg.obj = status;
                        handler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void setAdapterList(List<NoticeBean> list) {
                // Replacing the list makes both views consistent again. This undoes any earlier
                // hideListView, so a reload after an empty result shows the list.
                emptyLinearLayout.setVisibility(View.GONE);
                noticeListView.setVisibility(View.VISIBLE);
                adapter.setList(list);
                // The adapter is re-attached on every full replace, not only the first time.
                noticeListView.setAdapter(adapter);
            }

            @Override
            public void hideListView() {
                emptyLinearLayout.setVisibility(View.VISIBLE);
                noticeListView.setVisibility(View.GONE);
            }
        };
        // Called last, once the anonymous callbacks can reach the initialized views and adapter.
        present.init();
    }

    @Override
    public void onClick(View v) {
    }
}
