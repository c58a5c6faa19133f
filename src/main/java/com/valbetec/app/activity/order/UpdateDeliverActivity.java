/*
 * Adds or edits a driver (selectType 1) or a delivery person (any other value) for a company. A
 * PopupKeyboard handles licence-plate entry, and every change it makes is mirrored into
 * carNumberEt. Mode comes from two extras. With no resp and a non-zero companyId, confirm calls
 * addDeliver for that company. With a resp, it calls updateDeliver using the resp's deliverId and
 * driverId. Either success posts UPDATE_DELIVER on EventBus and finishes. Focus listeners, the
 * carNumberEt click and the back handler make sure the plate popup and the system keyboard never
 * both stay up.
 */
package com.valbetec.app.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.DeliverWayResp;
import com.valbetec.app.utils.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加派送员 编辑派送员
 */
public class UpdateDeliverActivity extends BaseActivity {

    private EditText carNumberEt;
    private EditText driverNameEt;
    private EditText driverPhoneEt;

    /**
     * 如果传过来的数据不是空，那么刷新这些数据
     */
    private DeliverWayResp resp;

    /**
     * 如果传过来的id不是0，需要创建数据
     */
    private int companyId;
    /**
     * The label above the name field, switched to a driver wording only when selectType is 1.
     */
    private TextView psyNameTv;

    /**
     * 入参1代表司机 其他代表派送员
     */
    private int selectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_deliver);
        AppInfoUtils.setTranslucentStatus(this);
    }


    @Override
    protected void initViews() {
        // A null resp means there is no existing record to prefill or update.
        resp = (DeliverWayResp) getModel();
        // Both extras default to 0 when absent, so a missing selectType gives the delivery-person
        // screen and a missing companyId rules out add mode.
        companyId = getIntent().getIntExtra("companyId", 0);
        selectType = getIntent().getIntExtra("selectType", 0);

        findViewById(R.id.goConfBtn).setOnClickListener(this);
        carNumberEt = findViewById(R.id.carNumberEt);
        driverNameEt = findViewById(R.id.driverNameEt);
        driverPhoneEt = findViewById(R.id.driverPhoneEt);
        psyNameTv = findViewById(R.id.psyNameTv);
        input_view = findViewById(R.id.input_view);

        carNumberEt.setOnClickListener(this);
        // Created before the listeners below are registered, because the callbacks, focus
        // handlers, onBackAction and onClick all use this instance.
        popupKeyboard = new PopupKeyboard(this);
        // 附加到Activity中，通过InputView来展示当前键盘的输入结果
        popupKeyboard.attach(input_view, this);
        // 监听器
        popupKeyboard.getController()
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isCompleted) {
                        // Runs on each keystroke, so carNumberEt always holds the keyboard's
                        // current buffer even before the plate is complete.
                        XLog.d("number:" + number + ",isComplete:" + isCompleted);
                        carNumberEt.setText(number);
                        if (isCompleted) {
                            // 当车牌录入完成，收起键盘。
                            popupKeyboard.dismiss(UpdateDeliverActivity.this);
                        }
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {
                        // 当车牌完成时，第一时间获得回调
                        popupKeyboard.dismiss(UpdateDeliverActivity.this);
                        XLog.d("onCompleted number:" + number + ",isComplete:" + isAutoCompleted);
                    }
                });
        // Title choice in both branches: companyId 5 with no resp shows an add title and empty
        // fields. A resp shows an edit title with its plate, name and phone. companyId 0 with no
        // resp also shows the edit title, but with empty fields.
        if (selectType == 1) {
            //传值过来是1，就是司机界面
            if (resp == null && companyId != 0) {
                setWhiteTitle("新增车辆");
            } else {
                setWhiteTitle("修改车辆信息");
                if (resp != null) {
                    carNumberEt.setText(resp.getVehicleNo());
                    driverNameEt.setText(resp.getName());
                    driverPhoneEt.setText(resp.getPhone());
                }
            }
            // Only driver mode relabels the name field and its hint; the delivery-person branch
            // keeps the layout's own wording.
            psyNameTv.setText("司机姓名");
            driverNameEt.setHint("请输入司机姓名");
        } else {
            if (resp == null && companyId != 0) {
                setWhiteTitle("新增派送员");
            } else {
                setWhiteTitle("修改派送员");
                if (resp != null) {
                    carNumberEt.setText(resp.getVehicleNo());
                    driverNameEt.setText(resp.getName());
                    driverPhoneEt.setText(resp.getPhone());
                }
            }
        }

        // Focusing the name field closes an open plate popup so it does not cover the system
        // keyboard.
        driverNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (popupKeyboard != null && popupKeyboard.isShown()) {
                        popupKeyboard.dismiss(UpdateDeliverActivity.this);
                    }
                }
            }
        });
        // The phone field gets the same handling, for the same reason.
        driverPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (popupKeyboard != null && popupKeyboard.isShown()) {
                        popupKeyboard.dismiss(UpdateDeliverActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected boolean onBackAction() {
        // The first back press only closes the plate popup and consumes the event by returning
        // true; a later press, with no popup shown, goes to the base behaviour.
        if (popupKeyboard != null && popupKeyboard.isShown()) {
            popupKeyboard.dismiss(this);
            return true;
        }
        return super.onBackAction();
    }

    /**
     * Declared here but assigned in initViews and then used by all the callbacks above.
     */
    private PopupKeyboard popupKeyboard;
    private InputView input_view;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.carNumberEt:
                // Focus is cleared from both text fields and their soft input is hidden before the
                // plate keyboard takes over, so the two keyboards do not overlap.
                driverPhoneEt.clearFocus();
                driverNameEt.clearFocus();

                hideSoft(driverPhoneEt, UpdateDeliverActivity.this);
                hideSoft(driverNameEt, UpdateDeliverActivity.this);
                // Seeds the plate keyboard with the current text, so editing continues from an
                // existing plate rather than starting empty.
                popupKeyboard.getController().updateNumber(carNumberEt.getText().toString());
                break;
            case R.id.goConfBtn:
                String carNumberStr = carNumberEt.getText().toString();
                String driverNameStr = driverNameEt.getText().toString();
                String driverPhoneStr = driverPhoneEt.getText().toString();

                // Checks run in this order, and the first empty field shows its toast and stops
                // the confirm.
                if (TextUtils.isEmpty(carNumberStr)) {
                    toast("车牌号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(driverNameStr)) {
                    toast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(driverPhoneStr)) {
                    toast("联系电话不能为空");
                    return;
                }

                // With resp null and companyId 0, neither branch runs: nothing is sent and the
                // screen stays open.
                if (resp == null && companyId != 0) {
                    DataManager.getInstance().addDeliver(companyId, driverNameStr, driverPhoneStr, carNumberStr, selectType, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                toast("新增成功");
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_DELIVER));
                                finish();
                            } else {
                                toast(status.msg);
                            }
                        }
                    });
                } else if (resp != null) {
                    // Edits are keyed by the ids carried in resp, not by companyId, so an edit
                    // works even when the companyId extra is absent.
                    DataManager.getInstance().updateDeliver(resp.getDeliverId(), resp.getDriverId(), driverNameStr, driverPhoneStr, carNumberStr, selectType, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                toast("修改成功");
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_DELIVER));
                                finish();
                            } else {
                                toast(status.msg);
                            }
                        }
                    });
                }
                break;
        }
    }


    //不让键盘弹出
    public void hideSoft(View view, Context context) {
        try {
            // Hides the input method for the window that holds the given view. HIDE_NOT_ALWAYS
            // leaves it visible if it was shown with SHOW_FORCED. Any exception is printed and
            // swallowed, so the plate keyboard still opens.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
