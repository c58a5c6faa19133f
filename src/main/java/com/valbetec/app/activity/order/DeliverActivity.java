/*
 * Collects the courier's vehicle plate, name and phone for one waybill and submits them as a
 * delivery request. The plate is typed on a popup plate keyboard bound to input_view, and every
 * change is copied into carNumberEt; name and phone use the system keyboard. Focusing either of
 * those fields, pressing back or tapping a button closes the popup first. Tapping the picker field
 * opens DeliverBookActivity for this company, and a later SET_DELIVER event fills all three fields
 * from the chosen entry. A successful submission removes the order detail screen, broadcasts
 * UPDATE_YS and finishes.
 */
package com.valbetec.app.activity.order;

import android.content.Context;
import android.content.Intent;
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
import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.DeliverMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.DeliverWayResp;
import com.valbetec.app.model.DeliveryWayBillReq;
import com.valbetec.app.utils.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

public class DeliverActivity extends BaseActivity {
    private TextView orderIdTv;
    private EditText carNumberEt,selectPsyEt,driverNameEt,driverPhoneEt;
    /**
     * Waybill id read from the "_index" extra. It is shown in orderIdTv and sent as the request's
     * waybill id.
     */
    private String orderId;
    /**
     * Company id from the "companyId" extra, 0 when the extra is absent. It is passed on to the
     * picker screen so that its list is scoped to this company.
     */
    private int companyId;
    /**
     * Created in initViews. The null checks elsewhere cover calls that arrive before it exists.
     */
    private PopupKeyboard popupKeyboard;
    private InputView input_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("派送员信息录入");
        orderId = getIntent().getStringExtra("_index");
        companyId = getIntent().getIntExtra("companyId",0);
        orderIdTv = findViewById(R.id.orderIdTv);
        orderIdTv.setText(orderId);

        findViewById(R.id.goPSBtn).setOnClickListener(this);
        carNumberEt = findViewById(R.id.carNumberEt);
        selectPsyEt = findViewById(R.id.selectPsyEt);
        driverNameEt = findViewById(R.id.driverNameEt);
        driverPhoneEt = findViewById(R.id.driverPhoneEt);
        input_view = findViewById(R.id.input_view);
        selectPsyEt.setOnClickListener(this);
        carNumberEt.setOnClickListener(this);

        // The popup is attached to input_view, and its controller's listener mirrors each partial
        // plate into carNumberEt, so carNumberEt holds the value that gets submitted.
        popupKeyboard = new PopupKeyboard(this);
        popupKeyboard.attach(input_view,this);
        popupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(final String number, final boolean isCompleted) {
                XLog.d("number:"+number+",isComplete:"+isCompleted);
                carNumberEt.setText(number);
                if (isCompleted){
                    popupKeyboard.dismiss(DeliverActivity.this);
                }
            }

            @Override
            public void onCompleted(final String number, final boolean isAutoCompleted) {
                popupKeyboard.dismiss(DeliverActivity.this);
                XLog.d("onCompleted number:"+number+",isComplete:"+isAutoCompleted);
            }
        });
        // Name and phone use the system keyboard, so the plate popup is closed when either field
        // gains focus; otherwise both keyboards would be open at once.
        driverNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (popupKeyboard!=null&&popupKeyboard.isShown()){
                        popupKeyboard.dismiss(DeliverActivity.this);
                    }
                }
            }
        });
        driverPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (popupKeyboard!=null&&popupKeyboard.isShown()){
                        popupKeyboard.dismiss(DeliverActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected boolean onBackAction() {
        if (popupKeyboard!=null&&popupKeyboard.isShown()){
            popupKeyboard.dismiss(this);
            return true;
        }
        return super.onBackAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goPSBtn:
                if (popupKeyboard!=null&&popupKeyboard.isShown()){
                    popupKeyboard.dismiss(DeliverActivity.this);
                }
                // Fields are checked in the order plate, name, phone. The first empty one shows
                // its own toast and stops before any request is built. A value of only spaces is
                // not empty for TextUtils.isEmpty, so it passes.
                String carNumber = carNumberEt.getText().toString();
                String driverName = driverNameEt.getText().toString();
                String driverPhone = driverPhoneEt.getText().toString();
                if (TextUtils.isEmpty(carNumber)){
                    toast("车牌号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(driverName)){
                    toast("派送员姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(driverPhone)){
                    toast("联系电话不能为空");
                    return;
                }
                DeliveryWayBillReq req = new DeliveryWayBillReq();
                req.setDeliveryName(driverName);
                req.setWayBillId(orderId);
                req.setDeliveryPhone(driverPhone);
                req.setVehicleNo(carNumber);
                // On success the order detail activity is removed through ActivityManager,
                // UPDATE_YS is posted so that listeners refresh, and this screen finishes. On
                // failure the server's message is toasted and the form stays filled for a retry.
                DataManager.getInstance().deliverOrder(req, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success){
                            toast("派送成功");
                            ActivityManager.getInstance().removeActivity(OrderDetailActivity.class);
                            EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                            finish();
                        } else {
                            toast(status.msg);
                        }
                    }
                });
                break;
            case R.id.selectPsyEt:
                if (popupKeyboard!=null&&popupKeyboard.isShown()){
                    popupKeyboard.dismiss(DeliverActivity.this);
                }
                // The company id goes under "_index" and selectType is 0, which
                // DeliverBookActivity reads to list delivery persons rather than vehicles. The
                // chosen entry comes back through onEventMainThread, not as an activity result.
                Intent intent = new Intent(this,DeliverBookActivity.class);
                intent.putExtra("_index",companyId);
                intent.putExtra("selectType",0);
                startActivity(intent);
                break;
            case R.id.carNumberEt:
                // Focus is cleared and the soft keyboard hidden for both text fields. The plate
                // controller is then seeded with the text already in carNumberEt, so editing
                // continues from what is shown.
                driverPhoneEt.clearFocus();
                driverNameEt.clearFocus();
                hideSoft(driverPhoneEt,this);
                hideSoft(driverNameEt,this);
                popupKeyboard.getController().updateNumber(carNumberEt.getText().toString());
                break;
        }
    }

    /**
     * Asks the input method service to hide the soft keyboard for v's window. Any exception is
     * printed and swallowed, so a click never fails because of it.
     */
    public void hideSoft(View v,Context context) {
        try{
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onEventMainThread(BaseMessage message) {
        if (message.what==MessageType.SET_DELIVER){
            DeliverMessage deliverMessage = (DeliverMessage)message;
            initDeliver(deliverMessage.bean);
        }
    }

    /**
     * A null bean leaves every field as it is. Otherwise all three fields are overwritten,
     * replacing any plate already typed, and the picker field is marked as selected.
     */
    private void initDeliver(DeliverWayResp bean){
        if (bean!=null){
            carNumberEt.setText(bean.getVehicleNo());
            driverNameEt.setText(bean.getName());
            driverPhoneEt.setText(bean.getPhone());
            selectPsyEt.setText("已选择");
        }
    }
}
