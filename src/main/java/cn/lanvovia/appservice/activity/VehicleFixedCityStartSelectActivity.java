/*
 * Shows the start points kept in MyApplication and returns the one the user taps. initData builds
 * the adapter with the activity as its click listener and fills it through GetCitys; processClick
 * turns the clicked view's tag into a row index, posts that row's item on the RxBus under the
 * start-point event key, and closes the screen.
 */
package cn.lanvovia.appservice.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.StartPointAdapter;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.utils.RxBusProvider;

import java.util.List;

public class VehicleFixedCityStartSelectActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    StartPointAdapter startPointAdapter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_start_city, R.string.title_start_point,0);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        startPointAdapter = new StartPointAdapter(this);
        // The activity itself is handed in as the row listener; processClick below reads the row
        // index from the clicked view's tag.
        startPointAdapter.setmListener(this);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MyApplication.getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(startPointAdapter);

        List<GetStartPointResultBean.StartPointResult> startPointResult = MyApplication.GetStartPointResults();
        GetCitys(startPointResult);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports that no menu item was handled here.
        return false;
    }

    /**
     * Clearing first makes a repeated call replace the rows rather than add to them.
     */
    public void GetCitys(List<GetStartPointResultBean.StartPointResult> list){
        startPointAdapter.clearData();
        startPointAdapter.addItems(list);
    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);
        // The tag must hold the row position as an Integer; the posted value is the adapter's item
        // at that position.
        RxBusProvider.get().post("EventType_SelectStartPoint", startPointAdapter.getItemData((int) view.getTag()));
        onBackPressed();
    }
}
