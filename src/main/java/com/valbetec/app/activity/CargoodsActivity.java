/*
 * Runs the cargo details form, where the user enters a goods name, piece count, weight and volume
 * and picks a packaging type and a length option. initViews prefills the form from the model
 * handed to the screen, lists saved goods names from SQLite and fetches the packaging and length
 * options from the server asynchronously. onClick runs the plus/minus steppers, the expansion of
 * the packaging grid and the clearing of the name history. On confirm it validates the input,
 * builds a DetailInfoModel, saves the name to history, posts the model in a GoodsMessage and
 * closes. packList and lengthList are filled by the server callback, and the positions selected in
 * the two adapters index into them.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.adapter.CargoAdapter;
import com.valbetec.app.adapter.PackNewAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.manager.SqliteProductManager;
import com.valbetec.app.message.GoodsMessage;
import com.valbetec.app.model.CargosModel;
import com.valbetec.app.model.DetailInfoModel;
import com.valbetec.app.model.PackTypeModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.MoneyTextWatcher;
import com.valbetec.app.utils.StringHelp;
import com.valbetec.app.views.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 货物信息
 *
 */
public class CargoodsActivity extends BaseActivity {

    /**
     * Step sizes for the plus/minus buttons. The volume step is an int, but it is added to a
     * double parsed from volumeEt.
     */
    private static final int volumeGap = 1;
    private static final int weightGap = 100;
    private static final int pieceGap = 1;

    /**
     * adapter shows packaging types and lenAdapter shows length options; confirm reads their
     * selected positions (negative when nothing is picked).
     */
    private PackNewAdapter adapter, lenAdapter;
    private EditText cargoNameEt, pieceEt, volumeEt, weighEt;
    private TextView openTv;
    private ImageView rightIv;
    private GridViewForScrollView packListView;
    private GridViewForScrollView lenListView;

    /**
     * Full option lists from the server config; adapter may show only the first six entries of
     * packList until the user expands it.
     */
    private List<String> packList = new ArrayList<String>();
    private List<String> lengthList = new ArrayList<String>();
    /**
     * Model passed into the screen, used to prefill fields and preselect options; every use first
     * checks it for null.
     */
    private DetailInfoModel curDetailInfo;
    private String packBean, lengthBean;

    private GridViewForScrollView historyGridView;
    private CargoAdapter cargoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cargoods);

        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        // The screen's model is cast to DetailInfoModel here, so it must be that type or null.
        curDetailInfo = (DetailInfoModel) getModel();
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.confirmTv).setOnClickListener(this);
        findViewById(R.id.weighDecTv).setOnClickListener(this);
        findViewById(R.id.weighAddTv).setOnClickListener(this);
        findViewById(R.id.volumeAddTv).setOnClickListener(this);
        findViewById(R.id.volumeDecTv).setOnClickListener(this);
        findViewById(R.id.pieceAddTv).setOnClickListener(this);
        findViewById(R.id.pieceDecTv).setOnClickListener(this);
        findViewById(R.id.openTv).setOnClickListener(this);
        findViewById(R.id.rightIv).setOnClickListener(this);
        findViewById(R.id.deleteRl).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleTextV)).setText("货物信息");
        packListView = findViewById(R.id.packListView);
        lenListView = findViewById(R.id.lenListView);
        cargoNameEt = findViewById(R.id.cargoNameEt);
        weighEt = findViewById(R.id.weighEt);
        rightIv = findViewById(R.id.rightIv);
        openTv = findViewById(R.id.openTv);
        pieceEt = findViewById(R.id.pieceEt);
        volumeEt = findViewById(R.id.volumeEt);

        adapter = new PackNewAdapter(this);
        lenAdapter = new PackNewAdapter(this);

        packListView.setAdapter(adapter);
        lenListView.setAdapter(lenAdapter);

        historyGridView = findViewById(R.id.historyGridView);
        cargoAdapter = new CargoAdapter(this);
        historyGridView.setAdapter(cargoAdapter);
        // clist is captured by the click listener, and item positions index straight into it.
        final List<CargosModel> clist = SqliteProductManager.getInstance().getCargosList();
        cargoAdapter.setList(clist);
        historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XLog.d("position:" + position);
                cargoNameEt.setText(clist.get(position).getCargosName());
            }
        });

        // Asynchronous: the grids stay empty until this callback runs, and both lists are cleared
        // first so a repeated callback replaces rather than appends.
        DataManager.getInstance().getPackConfig(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    PackTypeModel obj = (PackTypeModel) status.obj;
                    if (obj != null) {
                        packList.clear();
                        lengthList.clear();

                        if (obj.getPackagingTypeList() != null && obj.getPackagingTypeList().size() > 0) {
                            packList.addAll(obj.getPackagingTypeList());
                            int nums = packList.size();
                            // With more than six types only the first six are shown, as a subList
                            // view of packList, so grid position i is still packList index i.
                            // Preselection only scans those six; with 9 types and a saved type at
                            // index 7, nothing is preselected until the grid is expanded.
                            if (packList.size() > 6) {
                                adapter.setList(packList.subList(0, 6));
                                nums = 6;
                            } else {
                                adapter.setList(packList);
                            }
                            if (curDetailInfo != null) {
                                for (int i = 0; i < nums; i++) {
                                    if (packList.get(i).equals(curDetailInfo.getPackagingType())) {
                                        packBean = packList.get(i);
                                        adapter.setSelectPostion(i);
                                        break;
                                    }
                                }
                            }
                        }

                        if (obj.getLengthList() != null && obj.getLengthList().size() > 0) {
                            lengthList.addAll(obj.getLengthList());
                            lenAdapter.setList(lengthList);
                            if (curDetailInfo != null) {
                                for (int i = 0; i < lengthList.size(); i++) {
                                    if (lengthList.get(i).equals(curDetailInfo.getLengthStr())) {
                                        lengthBean = lengthList.get(i);
                                        lenAdapter.setSelectPostion(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        TextView volTv = findViewById(R.id.volumeUnitTv);
        // Turns "m3" into m³: the character at index 1 (the "3") is drawn at half size as a
        // superscript.
        SpannableString ss = new SpannableString("m3");
        ss.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        volTv.setText(ss);

        if (curDetailInfo != null) {
            cargoNameEt.setText(curDetailInfo.getGoodsName());
            pieceEt.setText("" + curDetailInfo.getGoodsNum());
            // Weight is stored as the entered value times 1000 (see confirm), so it is divided
            // back for display.
            weighEt.setText("" + curDetailInfo.getGoodsWeight() / 1000);
            // StringHelp.volToDouble turns the stored volume back into the value shown; confirm
            // stores it through yuanToFen times 10000.
            volumeEt.setText("" + StringHelp.volToDouble(curDetailInfo.getGoodsVolume()));
        }

        // MoneyTextWatcher is attached to the volume field, so volume typing follows the same
        // input handling as that watcher.
        volumeEt.addTextChangedListener(new MoneyTextWatcher(volumeEt));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.deleteRl:
                // Clears every saved goods name, then reloads the history grid from the
                // now-emptied store.
                SqliteProductManager.getInstance().clearCargosAll();
                final List<CargosModel> clist = SqliteProductManager.getInstance().getCargosList();
                cargoAdapter.setList(clist);
                break;
            case R.id.confirmTv://提交
                // Checks run in order and the first failure shows a toast and returns: name,
                // packaging, weight (must parse as an int above 0), volume (must parse as a double
                // above 0), pieces (only checked for empty, so "0" passes), then length.
                String cargoName = cargoNameEt.getText().toString();
                String pieceNum = pieceEt.getText().toString();
                String weigh = weighEt.getText().toString();
                String volumSur = volumeEt.getText().toString();
                int paotion = adapter.getSelectPostion();
                int lenPostion = lenAdapter.getSelectPostion();
                if (TextUtils.isEmpty(cargoName)) {
                    toast("货物名称不能为空");
                    return;
                }
                if (paotion < 0) {
                    toast("请选择包装方式");
                    return;
                }
                if (TextUtils.isEmpty(weigh) || Integer.valueOf(weigh) <= 0) {
                    toast("请输入总重量");
                    return;
                }
                if (TextUtils.isEmpty(volumSur) || Double.valueOf(volumSur) <= 0) {
                    toast("请输入总体积");
                    return;
                }
                if (TextUtils.isEmpty(pieceNum)) {
                    toast("请输入总件数");
                    return;
                }
                if (lenPostion < 0) {
                    toast("请选择货物尺寸");
                    return;
                }
                DetailInfoModel infoModel = new DetailInfoModel();
                infoModel.setGoodsName(cargoName);
                infoModel.setGoodsNum(Integer.valueOf(pieceNum));
                if (!TextUtils.isEmpty(weigh)) {
                    // The entered weight is stored times 1000, e.g. "3" becomes 3000.
                    infoModel.setGoodsWeight(Integer.valueOf(weigh) * 1000);
                } else {
                    infoModel.setGoodsWeight(0);
                }
                // The volume text goes through StringHelp.yuanToFen, is parsed as a long and
                // multiplied by 10000.
                infoModel.setGoodsVolume(Long.valueOf(StringHelp.yuanToFen(volumSur)) * 10000);
                if (packList != null && packList.size() > 0) {
                    // Selected positions are valid indexes into the full lists, because the shown
                    // packaging grid is always a prefix of packList.
                    packBean = packList.get(paotion);
                    infoModel.setPackagingType(packBean);
                }
                if (lengthList != null && lengthList.size() > 0) {
                    lengthBean = lengthList.get(lenPostion);
                    infoModel.setLengthStr(lengthBean);
                }
                // Keeps the name history bounded: once 25 or more entries exist, one entry is
                // deleted through deleteLastCargos before the new name is saved.
                if (SqliteProductManager.getInstance().getCargosList() != null &&
                        SqliteProductManager.getInstance().getCargosList().size() >= 25) {
                    SqliteProductManager.getInstance().deleteLastCargos();
                }
                CargosModel cModel = new CargosModel();
                cModel.setCargosName(cargoNameEt.getText().toString());
                SqliteProductManager.getInstance().saveOrUpdateCargosModel(cModel);
                // Hands the finished model to EventBus subscribers and closes the screen; nothing
                // is returned through an activity result.
                EventBus.getDefault().post(new GoodsMessage(infoModel));
                finish();
                break;
            case R.id.pieceAddTv://增加件数
                pieceEt.clearFocus();
                try {
                    String num = pieceEt.getText().toString();
                    if (TextUtils.isEmpty(num)) {
                        // An empty field counts as 0, so the first tap gives 1.
                        num = "0";
                    }
                    int number = Integer.valueOf(num);
                    number += pieceGap;
                    pieceEt.setText("" + number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.pieceDecTv://减少件数
                pieceEt.clearFocus();
                try {
                    String num = pieceEt.getText().toString();
                    // Empty or "0" does nothing. Values at or below the step drop to 0, so the
                    // count never goes negative; e.g. 3 becomes 2 and 1 becomes 0.
                    if (TextUtils.isEmpty(num) || "0".equals(num)) {
                        return;
                    }
                    int number = Integer.valueOf(num);
                    if (number > (0 + pieceGap)) {
                        number -= pieceGap;
                    } else {
                        number = 0;
                    }
                    pieceEt.setText("" + number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rightIv:
            case R.id.openTv:
                // Expands the packaging grid to every type and repeats the preselection over the
                // whole list, so a saved type past the first six is found; both expand controls
                // are then hidden.
                adapter.setList(packList);
                if (curDetailInfo != null) {
                    for (int i = 0; i < packList.size(); i++) {
                        if (packList.get(i).equals(curDetailInfo.getPackagingType())) {
                            packBean = packList.get(i);
                            adapter.setSelectPostion(i);
                            break;
                        }
                    }
                }
                openTv.setVisibility(View.INVISIBLE);
                rightIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.volumeAddTv:
                volumeEt.clearFocus();
                try {
                    String num = volumeEt.getText().toString();
                    // Text that does not parse as a number lands in the catch and leaves the field
                    // unchanged; an empty field gives "1.0", because the double is printed with a
                    // decimal part.
                    if (TextUtils.isEmpty(num)) {
                        num = "0";
                    }
                    double number = Double.valueOf(num);
                    number += volumeGap;
                    volumeEt.setText("" + number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.volumeDecTv:
                volumeEt.clearFocus();
                try {
                    String num = volumeEt.getText().toString();
                    // Only the exact text "0" returns early. "0.0" falls through and gets
                    // rewritten as 0.0, and 2.5 becomes 1.5.
                    if (TextUtils.isEmpty(num) || "0".equals(num)) {
                        return;
                    }
                    double number = Double.valueOf(num);
                    if (number > (0 + volumeGap)) {
                        number -= volumeGap;
                    } else {
                        number = 0;
                    }
                    volumeEt.setText("" + number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.weighAddTv:
                weighEt.clearFocus();
                try {
                    String num = weighEt.getText().toString();
                    if (TextUtils.isEmpty(num)) {
                        num = "0";
                    }
                    int number = Integer.valueOf(num);
                    // Each tap adds 100, e.g. 50 becomes 150.
                    number += weightGap;
                    weighEt.setText("" + number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.weighDecTv:
                weighEt.clearFocus();
                try {
                    String num = weighEt.getText().toString();
                    if (TextUtils.isEmpty(num) || "0".equals(num)) {
                        return;
                    }
                    int number = Integer.valueOf(num);
                    // Values at or below 100 go straight to 0, e.g. 150 becomes 50 and 80 becomes
                    // 0; non-integer text is caught and ignored.
                    if (number > (0 + weightGap)) {
                        number -= weightGap;
                    } else {
                        number = 0;
                    }
                    weighEt.setText("" + number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
