/*
 * Shows a bottom-anchored picker with three linked columns for province, city and district. The
 * columns are fed through setData, which must run before the first show because onCreate reads the
 * first entries of the city and district lists. Taps on the columns keep the three index fields in
 * step, and submit() turns those indexes into names and codes for the listener. submit() also
 * stores the chosen province and city as history in SQLite. The dialog also shows up to three
 * recent history entries and a current-location row, and a search box can swap the picker for a
 * result list.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.adapter.EditResultAdapter;
import com.valbetec.app.adapter.PickAdapter;
import com.valbetec.app.bean.FileJsonBean;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.manager.SqliteProductManager;
import com.valbetec.app.model.DistrictModel;
import com.valbetec.app.model.SearchRetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */

public class PickDistrictDialog extends Dialog {

    /**
     * Theme constructor; the three-argument public constructor chains here with R.style.Dialog.
     * The stored context is used to inflate the layout and to reach the input method service.
     */
    public PickDistrictDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PickDistrictDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Column views: options1 lists provinces, options2 cities and options3 districts; they are
     * bound in onCreate, so they are null before the first show.
     */
    ListView options1;
    ListView options2;
    ListView options3;
    private PickAdapter provinceAdapter;
    private PickAdapter cityAdapter;
    private PickAdapter districtAdapter;
    /**
     * Parallel data: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the district names of city c of that province. The column
     * handlers and submit() index all three lists with the same numbers, so their order must
     * match.
     */
    private List<FileJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Lists the adapters show; each tap clears and refills them in place rather than creating new
     * lists.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();
    /**
     * Stay -1 until initView sets them; at level 2 districtIndex stays -1 throughout.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int districtIndex = -1;
    private int showLevel = 3;
    private OnPositionSelectListener listener;
    public Context context;
    /**
     * Newest, second and third history entries for the three history labels; each stays null when
     * history has fewer entries.
     */
    private DistrictModel dModel1, dModel2, dModel3;
    /**
     * When true, the current-location row is hidden and the section is titled as history only.
     */
    private boolean isDestination = false;
    private List<DistrictModel> districtModels;

    /**
     * Level 2 hides the district column and keeps districtIndex at -1. Only 3 makes the column handlers
     * and submit() fill in a district.
     */
    public PickDistrictDialog(Context mContext, int level, OnPositionSelectListener listener) {
        this(mContext, R.style.Dialog);
        this.showLevel = level;
        this.listener = listener;
    }

    /**
     * The outer lists are cleared and refilled, so later changes to the caller's outer lists do
     * not reach the dialog, but the inner lists are shared objects. Call before the first show,
     * since onCreate reads this data.
     */
    public void setData(List<FileJsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean isDestination) {
        this.options1Items.clear();
        this.options2Items.clear();
        this.options3Items.clear();

        this.options1Items.addAll(options1Items);
        this.options2Items.addAll(options2Items);
        this.options3Items.addAll(options3Items);

        this.isDestination = isDestination;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen; show() later stretches it to full width.
        getWindow().setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.dialog_pick_distric, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        options3 = findViewById(R.id.options3);
        options2 = findViewById(R.id.options2);
        options1 = findViewById(R.id.options1);
        // One adapter per column; each is given the name list and a selected position through
        // setList.
        provinceAdapter = new PickAdapter(context, 1);
        cityAdapter = new PickAdapter(context, 2);
        districtAdapter = new PickAdapter(context, 3);
        options1.setAdapter(provinceAdapter);
        options2.setAdapter(cityAdapter);
        options3.setAdapter(districtAdapter);

        initView(view);

    }


    /**
     * Starts with province 0 and city 0 selected and fills the district list from that city. An
     * empty options2Items or options3Items makes get(0) throw here, so setData must supply at
     * least one province with one city.
     */
    private void initView(View v) {
        provinceNames.clear();
        for (FileJsonBean item : options1Items) {
            provinceNames.add(item.getProvinceName());
        }
        provinceAdapter.setList(provinceNames, 0);
        provinceIndex = 0;

        cityNames.clear();
        cityNames.addAll(options2Items.get(0));
        cityAdapter.setList(cityNames, 0);
        cityIndex = 0;
        districtNames.clear();
        // The district list is filled even at level 2; the column is only hidden below.
        districtNames.addAll(options3Items.get(0).get(0));
        districtAdapter.setList(districtNames, 0);

        if (showLevel == 2) {
            districtIndex = -1;
            options3.setVisibility(View.GONE);
        } else {
            districtIndex = 0;
            options3.setVisibility(View.VISIBLE);
        }

        options1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new province resets city and, at level 3, district to the first entry.
                // Otherwise cityIndex or districtIndex could point past the new province's lists.
                provinceIndex = position;
                provinceAdapter.setClickIndex(position);
                cityNames.clear();
                cityNames.addAll(options2Items.get(position));
                cityAdapter.setList(cityNames, 0);
                cityIndex = 0;
                // Scrolls the city column back to the top so the reset first entry is in view.
                options2.setSelection(0);
                if (showLevel == 3) {
                    districtNames.clear();
                    districtNames.addAll(options3Items.get(provinceIndex).get(0));
                    districtAdapter.setList(districtNames, 0);
                    districtIndex = 0;
                    options3.setSelection(0);
                }

            }
        });

        options2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses provinceIndex from the last province tap.
                cityIndex = position;
                cityAdapter.setClickIndex(position);
                if (showLevel == 3) {
                    districtNames.clear();
                    // The tapped position is used directly, which is the same value just stored in
                    // cityIndex.
                    districtNames.addAll(options3Items.get(provinceIndex).get(position));
                    districtAdapter.setList(districtNames, 0);
                    options3.setSelection(0);
                    districtIndex = 0;
                }
            }
        });

        options3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                districtIndex = position;
                districtAdapter.setClickIndex(position);
                // At level 3, a district tap submits at once. An exception from submit() is only
                // printed, so if it throws before dismiss() the dialog stays open.
                try {
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        TextView tv_finish = v.findViewById(R.id.tv_finish);
        TextView iv_cancel = v.findViewById(R.id.iv_cancel);
        TextView locTv = v.findViewById(R.id.locTv);
        final TextView curHisTv = v.findViewById(R.id.curHisTv);
        final TextView locTv2 = v.findViewById(R.id.locTv2);
        TextView locTv3 = v.findViewById(R.id.locTv3);
        TextView locTv4 = v.findViewById(R.id.locTv4);
        RelativeLayout deleteRl = v.findViewById(R.id.deleteRl);
        final ListView editListView = v.findViewById(R.id.editListView);
        final EditText locEditTxet = v.findViewById(R.id.locEditTxet);
        RelativeLayout clearRl = v.findViewById(R.id.clearRl);
        LinearLayout locLl = v.findViewById(R.id.locLl);
        final RelativeLayout curRl = v.findViewById(R.id.curRl);
        final RelativeLayout curRl2 = v.findViewById(R.id.curRl2);
        final LinearLayout optionspicker = v.findViewById(R.id.optionspicker);

        // History is read once per onCreate; the code treats the last element as the newest entry.
        districtModels = SqliteProductManager.getInstance().getDistricList();
        final EditResultAdapter adapter = new EditResultAdapter(context);
        editListView.setAdapter(adapter);

        // A search result tap restores the picker views, reports the result's names and codes,
        // clears the search text, hides the keyboard and closes the dialog. Unlike submit(), it
        // writes nothing to history.
        adapter.setListener(new EditResultAdapter.SearchListener() {
            @Override
            public void getData(SearchRetModel model) {
                XLog.d("getData:" + model.toString());
                editListView.setVisibility(View.GONE);
                optionspicker.setVisibility(View.VISIBLE);
                curRl.setVisibility(View.VISIBLE);
                curRl2.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onPosotionSelect(model.getOption1(), model.getCode1(), model.getOption2(), model.getCode2(), model.getOption3(), model.getCode3());
                }
                locEditTxet.setText("");
                locEditTxet.clearFocus();
                hideSoft(locEditTxet, context);
                dismiss();
            }
        });


        String newestCity = "";
        String secondCity = "";
        String thirdCity = "";


        // Takes up to three entries from the end of the list. Example: with 5 entries, indexes 4,
        // 3 and 2 become newest, second and third.
        if (districtModels != null && districtModels.size() == 1) {
            newestCity = districtModels.get(0).getCityName();
            dModel1 = districtModels.get(0);

        } else if (districtModels != null && districtModels.size() == 2) {
            newestCity = districtModels.get(districtModels.size() - 1).getCityName();
            secondCity = districtModels.get(districtModels.size() - 2).getCityName();
            dModel1 = districtModels.get(districtModels.size() - 1);
            dModel2 = districtModels.get(districtModels.size() - 2);

        } else if (districtModels != null && districtModels.size() >= 3) {
            int index = districtModels.size() - 1;
            newestCity = districtModels.get(index).getCityName();
            secondCity = districtModels.get(index - 1).getCityName();
            thirdCity = districtModels.get(index - 2).getCityName();
            dModel1 = districtModels.get(index);
            dModel2 = districtModels.get(index - 1);
            dModel3 = districtModels.get(index - 2);
        }

        // Origin mode: shows the current-location row when LMAppConfig.CURRENT_LOC resolves to a
        // known city.
        if (!isDestination) {//不是目的地选择
            locTv4.setVisibility(View.GONE);
            locLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(LMAppConfig.CURRENT_LOC)) {
                try {
                    // option[0] is a province index and option[1] a city index; -1 in option[0]
                    // means no match. A match deletes that city from stored history, but
                    // districtModels was already read above, so this dialog still shows it.
                    int[] option = ProvinceCtrl.getInstance().getSelectOptions(LMAppConfig.CURRENT_LOC, options2Items);
                    int i = option[0];
                    if (i != -1) {
                        int j = option[1];
                        FileJsonBean.CityBean item = options1Items.get(i)
                                .getCityList().get(j);
                        String cityCode = item.getCityCode();
                        SqliteProductManager.getInstance().deleteDstricByCode(cityCode);
                        locTv.setText(LMAppConfig.CURRENT_LOC);
                    } else {
                        locLl.setVisibility(View.GONE);
                        locTv4.setVisibility(View.VISIBLE);
                        curHisTv.setText("历史");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            locLl.setVisibility(View.GONE);
            locTv4.setVisibility(View.VISIBLE);
            curHisTv.setText("历史");


        }

        // These run after the branch above, so thirdCity alone decides whether locTv4 ends up visible.
        if (TextUtils.isEmpty(newestCity)) {
            locTv2.setVisibility(View.GONE);
        } else {
            locTv2.setVisibility(View.VISIBLE);
            locTv2.setText(newestCity);
        }
        if (TextUtils.isEmpty(secondCity)) {
            locTv3.setVisibility(View.GONE);
        } else {
            locTv3.setVisibility(View.VISIBLE);
            locTv3.setText(secondCity);
        }
        if (TextUtils.isEmpty(thirdCity)) {
            locTv4.setVisibility(View.GONE);
        } else {
            locTv4.setVisibility(View.VISIBLE);
            locTv4.setText(thirdCity);
        }


        // Clears all stored history and hides the three labels; dModel1 to dModel3 keep their old
        // entries.
        deleteRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SqliteProductManager.getInstance().clearDistricAll();
                locTv2.setVisibility(View.GONE);
                locTv3.setVisibility(View.GONE);
                locTv4.setVisibility(View.GONE);
            }
        });

        clearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                locEditTxet.setText("");
                locEditTxet.clearFocus();
                editListView.setVisibility(View.GONE);
                optionspicker.setVisibility(View.VISIBLE);
                curRl.setVisibility(View.VISIBLE);
                curRl2.setVisibility(View.VISIBLE);
                hideSoft(locEditTxet, context);

            }
        });

        // Searches on every edit. Empty text changes no views, so deleting the text does not bring
        // the picker back; the clear button does that.
        locEditTxet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    // Non-empty matches replace the picker and header rows with the result list;
                    // no matches show the picker again.
                    List<SearchRetModel> list = ProvinceCtrl.getInstance().initEditListView(text, options1Items);
                    if (list != null && list.size() > 0) {
                        editListView.setVisibility(View.VISIBLE);
                        optionspicker.setVisibility(View.GONE);
                        curRl.setVisibility(View.GONE);
                        curRl2.setVisibility(View.GONE);
                        adapter.setList(list);
                    } else {
                        editListView.setVisibility(View.GONE);
                        optionspicker.setVisibility(View.VISIBLE);
                        curRl.setVisibility(View.VISIBLE);
                        curRl2.setVisibility(View.VISIBLE);

                    }
                }
            }


        });


        // The finish button submits whatever the three indexes hold at that moment.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Resolves the shown location text again and reports its province and city with an empty
        // district. It closes the dialog even when nothing matches, and writes no history.
        locLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tx = locTv.getText().toString();

                int[] option = ProvinceCtrl.getInstance().getSelectOptions(tx, options2Items);
                if (option[0] != -1) {
                    String opt1tx = options1Items.size() > 0 ? options1Items.get(option[0]).getPickerViewText() : "";
                    String opt2tx = options2Items.size() > 0
                            && options2Items.get(option[0]).size() > 0 ? options2Items.get(option[0]).get(option[1]) : "";
                    String opt3tx = "";

                    String provinceCode = options1Items.get(option[0]).getProvinceCode();
                    String cityCode = options1Items.get(option[0]).getCityList().get(option[1]).getCityCode();
                    String districtCode = "";
                    if (listener != null) {
                        listener.onPosotionSelect(opt1tx, provinceCode, opt2tx, cityCode, opt3tx, districtCode);
                    }

                }
                dismiss();

            }
        });
        // Each history label reports its entry. A label is visible only when its entry's city name
        // is non-empty, so its dModel is set whenever it can be tapped.
        locTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHistory(dModel1, listener);
            }
        });
        locTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHistory(dModel2, listener);
            }
        });
        locTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHistory(dModel3, listener);
            }
        });


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reports the entry's province and city with empty district name and code, then closes; stored
     * history is not changed.
     */
    private void selectHistory(DistrictModel entry, OnPositionSelectListener listener) {

        if (listener != null) {
            listener.onPosotionSelect(entry.getProvinceName(), entry.getProvinceCode(), entry.getCityName(), entry.getCityCode(), "", "");
        }
        dismiss();
    }

    /**
     * Builds names from the name lists and codes from the nested FileJsonBean lists. Example:
     * provinceIndex 1, cityIndex 2, districtIndex 0 gives city name options2Items.get(1).get(2)
     * and city code options1Items.get(1).getCityList().get(2).
     */
    private void submit() {

        String tx;
        String tx1 = options1Items.size() > 0 ? options1Items.get(provinceIndex).getPickerViewText() : "";
        String tx2 = options2Items.size() > 0
                && options2Items.get(provinceIndex).size() > 0 ? options2Items.get(provinceIndex).get(cityIndex) : "";
        // At level 2 the district name is empty and districtIndex, still -1, is never used.
        String tx3 = (showLevel == 3)
                ? (options2Items.size() > 0 && options3Items.get(provinceIndex).size() > 0
                && options3Items.get(provinceIndex).get(cityIndex).size() > 0 ? options3Items.get(provinceIndex).get(cityIndex).get(districtIndex) : "") : "";

        // The joined name is used only for the log line.
        tx = tx1 + tx2 + tx3;
        XLog.d("tx:" + tx);


        String code1 = options1Items.get(provinceIndex).getProvinceCode();
        String code2 = options1Items.get(provinceIndex).getCityList().get(cityIndex).getCityCode();
        String code3 = "";
        // Wrapped so that a failed district code lookup leaves code3 empty and the listener is
        // still called.
        try {

            code3 = showLevel == 3 ? options1Items.get(provinceIndex).getCityList().get(cityIndex).getAreaList().get(districtIndex).getAreaCode() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        XLog.d("code1:" + code1 + "," + "code2: " + code2 + ",code3:" + code3);

        if (listener != null) {
            listener.onPosotionSelect(tx1, code1, tx2, code2, tx3, code3);
        }
        // Saves only province and city as history, without the district.
        DistrictModel dModel = new DistrictModel();
        dModel.setCityName(tx2);
        dModel.setCityCode(code2);
        dModel.setProvinceCode(code1);
        dModel.setProvinceName(tx1);
        SqliteProductManager.getInstance().saveOrUpdateDistricModel(dModel);
        List<DistrictModel> dList = SqliteProductManager.getInstance().getDistricList();
        // Keeps at most about 20 entries: above 20, the entry at index 0, the oldest by the order
        // used above, is deleted by city code. Only one entry is removed per submit.
        if (dList != null && dList.size() > 20){
            SqliteProductManager.getInstance().deleteDstricByCode(dList.get(0).getCityCode());
        }
        dismiss();
    }

    /**
     * An exception from super.show() is printed and not rethrown; the window width is still set to
     * MATCH_PARENT afterwards.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }


    /**
     * Hides the keyboard attached to the given view's window; any failure is only printed.
     */
    public void hideSoft(View v, Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
