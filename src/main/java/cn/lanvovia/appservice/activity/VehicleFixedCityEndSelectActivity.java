/*
 * Lets the user pick a trip end point by drilling through three linked lists: provinces from
 * MyApplication.GetEndCitys(), then the chosen province's cities, then the chosen city's
 * districts. Each list's click listener refills the next adapter from the nested children of
 * provinceBeens and calls updateCurrentSelected, which reads the three adapters' positions to
 * build a hyphen-joined label. The inner StringAdapter and EndPointViewHolder render a column of
 * initial letters whose clicks scroll the province list to the first matching province;
 * characterClick is shared between that jump and the province list's touch and scroll handlers.
 * The toolbar's right button confirms: processClick posts the deepest chosen bean on the RxBus and
 * leaves.
 */
package cn.lanvovia.appservice.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.adapter.EndPointAdapter;
import cn.lanvovia.appservice.bean.BaseCityBean;
import cn.lanvovia.appservice.bean.ProvinceBean;
import cn.lanvovia.appservice.utils.ChineseToHanYuPYTest;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleFixedCityEndSelectActivity extends BaseActivity {

    /**
     * One adapter per level, each built with its own int argument 0, 1 or 2; each adapter's
     * getmPosition() is read as that level's selection, with -1 treated as nothing chosen.
     */
    EndPointAdapter provinceAdapter;
    EndPointAdapter cityAdapter;
    EndPointAdapter districtAdapter;

    @BindView(R.id.recyclerViewProvince)
    RecyclerView recyclerViewProvince;
    @BindView(R.id.recyclerViewCity)
    RecyclerView recyclerViewCity;
    @BindView(R.id.recyclerViewDistrict)
    RecyclerView recyclerViewDistrict;
    @BindView(R.id.currentSelected)
    TextView currentSelected;
    /**
     * Letters for the initials column; reverScrollToUpcase indexes it with the clicked row's
     * position, so its order must match the rows upcaseAdapter binds.
     */
    ArrayList<Character> cityUpcase;
    @BindView(R.id.toolbar_rightTv)
    TextView toolbar_rightTv;
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_end_city, R.string.title_end_point,0);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The district column starts hidden and is only made visible once a city is clicked.
        recyclerViewDistrict.setVisibility(View.INVISIBLE);
        C(toolbar_rightTv);
        toolbar_rightTv.setText("确定");
    }

    /**
     * Each level is appended only when it and every level above it have a position other than -1,
     * so with province 2, city 0 and district -1 the label is province 2's name, a hyphen, then
     * city 0's name. An empty result hides the label instead of showing a blank row.
     */
    protected void updateCurrentSelected(){
        String content = "";

        int provincePos = provinceAdapter.getmPosition();
        int cityPos = cityAdapter.getmPosition();
        int districtPos = districtAdapter.getmPosition();

        if(provincePos != -1){
            content = provinceBeens.get(provincePos).getName();
        }
        if(provincePos != -1 && cityPos != -1){
            content = content + "-"
                    + provinceBeens.get(provincePos).getChildren().get(cityPos).getName();
        }
        if(provincePos != -1 && cityPos != -1 && districtPos != -1){
            content = content + "-"
                    + provinceBeens.get(provincePos).getChildren().get(cityPos).getChildren().get(districtPos).getName();
        }
        if(content.isEmpty() || content == ""){
            currentSelected.setVisibility(View.GONE);
        }else{
            currentSelected.setVisibility(View.VISIBLE);
        }
        currentSelected.setText(content);
    }

    /**
     * Whole province-city-district tree; every adapter position in this activity is used as an
     * index into it, so it must stay unchanged while the lists show it.
     */
    ArrayList<ProvinceBean> provinceBeens;
    @Override
    protected void initData() {
        provinceBeens = MyApplication.GetEndCitys();

        provinceAdapter = new EndPointAdapter(this,0);
        provinceAdapter.setmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row views carry their adapter position as an Integer tag, which this unboxing
                // cast turns into an index.
                int pos = (int) v.getTag();
                ProvinceBean bean = provinceBeens.get(pos);

                // Clearing before adding replaces the city list instead of appending the new
                // province's cities to the old ones; the district column is hidden because its
                // rows belong to the previously clicked city.
                cityAdapter.clearData();
                cityAdapter.addDatas(bean.getChildren());

                recyclerViewDistrict.setVisibility(View.INVISIBLE);
                recyclerViewCity.setVisibility(View.VISIBLE);

                updateCurrentSelected();
            }
        });
        provinceAdapter.addDatas(provinceBeens);
        final LinearLayoutManager provinceLayout = new LinearLayoutManager(MyApplication.getContext());
        recyclerViewProvince.setLayoutManager(provinceLayout);
        recyclerViewProvince.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProvince.setAdapter(provinceAdapter);

        recyclerViewProvince.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step reports the first visible province so the initials column can
                // follow; scrollToUpcase returns early while characterClick is set, so a jump
                // started from a letter does not feed back into the letter column.
                int pos = provinceLayout.findFirstVisibleItemPosition();
                scrollToUpcase(pos);
            }
        });
        recyclerViewProvince.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // a manual touch ends any scroll started from a letter click
                        characterClick = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and its rows still receive clicks.
                return false;
            }
        });

        cityAdapter = new EndPointAdapter(this,1);
        cityAdapter.setmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                districtAdapter.clearData();
                // Looks up the province through provinceAdapter's current position, so a city
                // click relies on a province already being selected; the district list is replaced
                // the same clear-then-add way.
                districtAdapter.addDatas(provinceBeens.get(provinceAdapter.getmPosition()).getChildren().get(pos).getChildren());

                recyclerViewDistrict.setVisibility(View.VISIBLE);
                updateCurrentSelected();

            }
        });
        final LinearLayoutManager cityLayout = new LinearLayoutManager(MyApplication.getContext());
        recyclerViewCity.setLayoutManager(cityLayout);
        recyclerViewCity.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCity.setAdapter(cityAdapter);

        districtAdapter = new EndPointAdapter(this,2);
        districtAdapter.setmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // District clicks only refresh the label; the district position itself is read
                // later by processClick.
                updateCurrentSelected();
            }
        });
        final LinearLayoutManager districtLayout = new LinearLayoutManager(MyApplication.getContext());
        recyclerViewDistrict.setLayoutManager(districtLayout);
        recyclerViewDistrict.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDistrict.setAdapter(districtAdapter);
    }

    /**
     * Row height for the initials column; EndPointViewHolder applies it only when nonzero,
     * otherwise the inflated layout height is kept.
     */
    int mHeight;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(mHeight == 0 && hasFocus){
        }
    }

    /**
     * Holds one initial-letter row. Clicking a row first jumps the province list to that letter
     * and then moves the highlight to it, both using the position stored as the view tag in
     * onBindViewHolder.
     */
    public class EndPointViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView textView;
        EndPointViewHolder(View itemView) {
            super(itemView);

            view = itemView;
            if(mHeight != 0){
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = mHeight;
                view.setLayoutParams(params);
            }
            textView = itemView.findViewById(R.id.cityName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reverScrollToUpcase((int)v.getTag());
                    upcaseAdapter.setSelectedPinyin((int)v.getTag());
                }
            });
        }
        /**
         * The text comes from concatenating the Character with an empty string, and the background
         * swaps between the selected and unselected border drawables.
         */
        public void refreshDataUI(Character bean,boolean isSelected){
            textView.setText(bean + "");
            if(isSelected){
                view.setBackgroundResource(R.drawable.shape_recycleview_border_selected);
            }else{
                view.setBackgroundResource(R.drawable.shape_recycleview_border_unselected);
            }
        }
        public void setTag(int tag){
            view.setTag(tag);
        }
    }

    public class StringAdapter extends RecyclerView.Adapter<EndPointViewHolder>{
        List<Character> mList;
        View.OnClickListener mOnClickListener;
        /**
         * Position of the highlighted letter; starting at 0 means the first letter is highlighted
         * before any click.
         */
        int selectedItem;

        StringAdapter(){
            mList = new ArrayList<>();
            selectedItem = 0;
        }

        @Override
        public EndPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.end_point_pinyin_layout, parent, false);//初始化布局
            return new EndPointViewHolder(v);
        }

        @Override
        public void onBindViewHolder(EndPointViewHolder endPointViewHolder, int position) {
            endPointViewHolder.setTag(position);
            endPointViewHolder.refreshDataUI(mList.get(position),selectedItem == position);
        }
        /**
         * Rebinds both the old and the new row so the highlight moves: going from 3 to 5 redraws
         * row 3 unselected and row 5 selected; picking the same row just rebinds it twice.
         */
        public void setSelectedPinyin(int pos) {
            int oldPos = selectedItem;
            selectedItem = pos;
            notifyItemChanged(oldPos);
            notifyItemChanged(selectedItem);
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }
        /**
         * Appends without clearing and without notifying the RecyclerView, so data must be added
         * before the adapter is attached or the caller must notify afterwards.
         */
        public void addDatas(List datas){
            mList.addAll(datas);
        }
    }

    StringAdapter upcaseAdapter;
    /**
     * Set when a letter click scrolls the province list, and cleared by the next touch-down on
     * that list.
     */
    boolean characterClick;
    protected void scrollToUpcase(int pos){
        if(characterClick){
            return;
        }
    }
    // scrolls the province list to the first province whose pinyin initial matches the letter at pos
    protected boolean reverScrollToUpcase(int pos){
        String upcaseChar = ""+String.valueOf(cityUpcase.get(pos));

        // Converts each province name to pinyin and compares its upper-cased first letter with the
        // clicked letter; the first match wins, so with provinces ordered by pinyin the list lands
        // on the start of that letter's group. With no match nothing scrolls and false is
        // returned.
        for(int i=0;i<provinceBeens.size();i++){
            String name = provinceBeens.get(i).getName();
            name = ChineseToHanYuPYTest.convertChineseToPinyin(name);
            String initial = "" + ChineseToHanYuPYTest.convertInitialToUpperCase(name).charAt(0);
                if(upcaseChar.equals(initial)){
                    characterClick = true;
                    recyclerViewProvince.scrollToPosition(i);
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);

        // A chosen city is the minimum the confirm button accepts; without one only a toast
        // appears and the screen stays open.
        if(cityAdapter.getmPosition() == -1){
            ToastUtils.toast(this,"请选择城市或地区");
        }else {
            if(districtAdapter.getmPosition() != -1){
                // With a district chosen the district bean is posted; otherwise the city itself is
                // posted under the same event key, so receivers must handle both levels.
                BaseCityBean bean = provinceBeens.get(provinceAdapter.getmPosition()).getChildren().get(cityAdapter.getmPosition()).getChildren().get(districtAdapter.getmPosition());
                RxBusProvider.get().post("EventType_SelectEndPoint", bean);
            }else{
                BaseCityBean bean = (BaseCityBean) provinceBeens.get(provinceAdapter.getmPosition()).getChildren().get(cityAdapter.getmPosition());
                RxBusProvider.get().post("EventType_SelectEndPoint", bean);
            }
            // Closing after posting returns to the previous screen, which receives the choice
            // through the RxBus event rather than an activity result.
            onBackPressed();
        }
    }
}
