/*
 * Collects one consignment's description (name, piece count, weight, volume, dimensions and
 * packing type) and hands it back as a GoodsMessage on the EventBus before closing. initViews
 * wires the buttons and fills the fields from the DetailInfoModel returned by getModel() when
 * there is one. It also requests the packing types and preselects one in the grid. onClick runs
 * the step buttons and the name picker dialog. It also runs the confirm button, which checks the
 * input, builds a fresh DetailInfoModel and posts it. The packing list fetched in initViews is
 * kept in a field so that onClick can turn the adapter's selected position back into a packing
 * type.
 */
package com.valbetec.app.activity.order;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.PackCateAdapter;
import com.valbetec.app.bean.PackBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.CargosDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.GoodsMessage;
import com.valbetec.app.model.DetailInfoModel;
import com.valbetec.app.model.PackTypeModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.MoneyTextWatcher;
import com.valbetec.app.utils.StringHelp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CargoInfoActivity extends BaseActivity {

    private GridView packListView;
    private PackCateAdapter adapter;
    private EditText cargoNameEt, weighEt, pieceEt, volumeEt, longEt, widthEt, heightEt;
    /**
     * Step sizes for the plus and minus buttons: weight moves by 100, pieces by 1 and volume by
     * 1.0.
     */
    private static final int weightGap = 100, pieceGap = 1, volumeGap = 1;
    /**
     * Packing types from the last successful request; stays null when the request fails, and
     * confirm then sets no packing way.
     */
    private List<PackBean> list;
    /**
     * Cargo passed in through getModel(); when it is null the fields and the packing selection
     * keep their defaults.
     */
    private DetailInfoModel curDetailInfo;
    private PackBean packBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        curDetailInfo = (DetailInfoModel) getModel();
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.confirmTv).setOnClickListener(this);
        findViewById(R.id.weighDecTv).setOnClickListener(this);
        findViewById(R.id.weighAddTv).setOnClickListener(this);
        findViewById(R.id.volumeAddTv).setOnClickListener(this);
        findViewById(R.id.volumeDecTv).setOnClickListener(this);
        findViewById(R.id.pieceAddTv).setOnClickListener(this);
        findViewById(R.id.pieceDecTv).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleTextV)).setText("货物信息");

        packListView = findViewById(R.id.packListView);
        cargoNameEt = findViewById(R.id.cargoNameEt);
        cargoNameEt.setOnClickListener(this);
        weighEt = findViewById(R.id.weighEt);
        pieceEt = findViewById(R.id.pieceEt);
        longEt = findViewById(R.id.longEt);
        widthEt = findViewById(R.id.widthEt);
        heightEt = findViewById(R.id.heightEt);
        volumeEt = findViewById(R.id.volumeEt);

        adapter = new PackCateAdapter(this);
        packListView.setAdapter(adapter);

        // Selection starts on the first packing type and moves to the first one whose type equals
        // the model's packing way, so a model whose way matches the entry at index 2 reopens with
        // index 2 selected; an empty list, a null model or a failed request hides the grid
        // instead.
        DataManager.getInstance().getPackType(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    PackTypeModel model = (PackTypeModel) status.obj;
                    if (model != null) {
                        list = model.getPackageTypeVOList();
                        if (list != null && list.size() > 0) {
                            adapter.setList(list);
                            packListView.setVisibility(View.VISIBLE);
                            packBean = list.get(0);
                            adapter.setSelectPostion(0);
                            if (curDetailInfo != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getType() == curDetailInfo.getPackingWay()) {
                                        packBean = list.get(i);
                                        adapter.setSelectPostion(i);
                                        break;
                                    }
                                }
                            }
                            // Returning here skips the hide below, which every case without a
                            // usable list falls through to.
                            return;
                        }
                    }
                }
                packListView.setVisibility(View.GONE);
            }
        });

        TextView volumeUnitTv = findViewById(R.id.volumeUnitTv);
        // Index 1 is the digit, shrunk to half size and raised, so the label reads as m with a
        // superscript 3.
        SpannableString volumeUnit = new SpannableString("m3");
        volumeUnit.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        volumeUnit.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        volumeUnitTv.setText(volumeUnit);

        if (curDetailInfo != null) {
            cargoNameEt.setText(curDetailInfo.getGoodsName());
            pieceEt.setText("" + curDetailInfo.getGoodsNum());
            // Weight is stored at 1000 times the entered figure (confirm multiplies by 1000), so
            // 3000 stored is shown as 3.
            weighEt.setText("" + (curDetailInfo.getGoodsWeight() / 1000));
            volumeEt.setText("" + StringHelp.volToDouble(curDetailInfo.getGoodsVolume()));
            longEt.setText("" + curDetailInfo.getGoodsLength());
            widthEt.setText("" + curDetailInfo.getGoodsWidth());
            heightEt.setText("" + curDetailInfo.getGoodsHeight());
        }

        // Added after the prefill above, so the loaded volume text does not pass through the
        // watcher; only later edits do.
        volumeEt.addTextChangedListener(new MoneyTextWatcher(volumeEt));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the name field opens CargosDialog, and the chosen name replaces the field
            // text.
            case R.id.cargoNameEt:
                new CargosDialog(CargoInfoActivity.this, new CargosDialog.OnSelectNameListener() {
                    @Override
                    public void getName(String name) {
                        cargoNameEt.setText(name);
                    }
                }).show();
                break;
            case R.id.confirmTv:
                String cargoName = cargoNameEt.getText().toString();
                String pieceS = pieceEt.getText().toString();
                String weighS = weighEt.getText().toString();
                String volumeS = volumeEt.getText().toString();
                String longS = longEt.getText().toString();
                String widthS = widthEt.getText().toString();
                String heightS = heightEt.getText().toString();

                // Checks run in order and stop at the first failure with a toast: name, then piece
                // count, then weight or volume.
                if (TextUtils.isEmpty(cargoName)) {
                    toast("货物名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pieceS)) {
                    toast("请选择件数");
                    return;
                }
                // at least one of weight or volume must be positive
                if (!(!TextUtils.isEmpty(weighS) && Integer.valueOf(weighS) > 0
                        || !TextUtils.isEmpty(volumeS) && !(Double.valueOf(volumeS) <= 0))) {
                    // Example: an empty weight with volume "0" reaches this toast, while weight
                    // "0" with volume "0.5" passes because the volume is above zero.
                    toast("重量或体积必须输入一个");
                    return;
                }
                // A new model is built rather than editing curDetailInfo; an empty weight and
                // empty dimensions become 0.
                DetailInfoModel detailInfoModel = new DetailInfoModel();
                detailInfoModel.setGoodsName(cargoName);
                detailInfoModel.setGoodsNum(Integer.valueOf(pieceS));
                if(!TextUtils.isEmpty(weighS)){
                    detailInfoModel.setGoodsWeight(Integer.valueOf(weighS) * 1000);
                }else{
                    detailInfoModel.setGoodsWeight(0);
                }
                // The volume text goes through StringHelp.yuanToFen before scaling; initViews
                // shows a stored volume through StringHelp.volToDouble.
                detailInfoModel.setGoodsVolume(Long.valueOf(StringHelp.yuanToFen(volumeS)) * 10000L);
                detailInfoModel.setGoodsLength(TextUtils.isEmpty(longS) ? 0:Integer.valueOf(longS));
                detailInfoModel.setGoodsWidth(TextUtils.isEmpty(widthS) ? 0:Integer.valueOf(widthS));
                detailInfoModel.setGoodsHeight(TextUtils.isEmpty(heightS) ? 0:Integer.valueOf(heightS));
                // The packing way comes from the adapter's current selection, which the user may
                // have changed since the callback set packBean; with no loaded list the model
                // keeps its default packing way.
                int curPostion = adapter.getSelectPostion();
                if (list != null && list.size() > 0) {
                    packBean = list.get(curPostion);
                    detailInfoModel.setPackingWay(packBean.getType());
                }
                // The cargo reaches whoever subscribes to GoodsMessage; the screen then closes
                // without setting an activity result.
                EventBus.getDefault().post(new GoodsMessage(detailInfoModel));
                CargoInfoActivity.this.finish();
                break;
            // An empty field counts as 0, so the first tap on an empty weight shows 100; text that
            // cannot be parsed is logged and left unchanged.
            case R.id.weighAddTv:
                weighEt.clearFocus();
                try {
                    String value = weighEt.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        value = "0";
                    }
                    int cur = Integer.valueOf(value) + weightGap;
                    weighEt.setText("" + cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Subtracting stops at 0: 250 becomes 150 and 60 becomes 0; an empty or "0" field
            // returns early with no change.
            case R.id.weighDecTv:
                weighEt.clearFocus();
                try {
                    String value = weighEt.getText().toString();
                    if (TextUtils.isEmpty(value) || "0".equals(value)) {
                        return;
                    }
                    int cur = 0;
                    int valueI = Integer.valueOf(value);
                    if (valueI > weightGap) {
                        cur = valueI - weightGap;
                    } else {
                        cur = 0;
                    }
                    weighEt.setText("" + cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Pieces step like weight but by 1: an empty field becomes 1, and 1 minus one gives 0.
            case R.id.pieceAddTv:
                pieceEt.clearFocus();
                try {
                    String value = pieceEt.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        value = "0";
                    }
                    int cur = Integer.valueOf(value) + pieceGap;
                    pieceEt.setText("" + cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.pieceDecTv:
                pieceEt.clearFocus();
                try {
                    String value = pieceEt.getText().toString();
                    if (TextUtils.isEmpty(value) || "0".equals(value)) {
                        return;
                    }
                    int cur = 0;
                    int valueI = Integer.valueOf(value);
                    if (valueI > pieceGap) {
                        cur = valueI - pieceGap;
                    } else {
                        cur = 0;
                    }
                    pieceEt.setText("" + cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Volume steps in doubles, so the text is written back with a decimal point; an empty
            // field plus one gives 1.0.
            case R.id.volumeAddTv:
                volumeEt.clearFocus();
                try {
                    String value = volumeEt.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        value = "0";
                    }
                    double cur = Double.valueOf(value) + volumeGap;
                    volumeEt.setText("" + cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.volumeDecTv:
                volumeEt.clearFocus();
                try {
                    String value = volumeEt.getText().toString();
                    // Only the exact text "0" returns early; "0.0" goes through the arithmetic and
                    // is written back as 0.0.
                    if (TextUtils.isEmpty(value) || "0".equals(value)) {
                        return;
                    }
                    double cur = 0;
                    double valueI = Double.valueOf(value);
                    if (valueI > volumeGap) {
                        cur = valueI - volumeGap;
                    } else {
                        cur = 0;
                    }
                    volumeEt.setText("" + cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.blackBackIv:
                finish();
                break;
        }
    }
}
