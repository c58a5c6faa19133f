/*
 * Lets the user edit a sender or receiver address held in a SendAdrBean that arrives in the intent
 * extra "_model", while "_index" picks which side's labels are shown. initViews fills the form
 * from the bean. The region picker writes province, city and area codes and names straight into
 * that same bean. On confirm, the typed fields are checked, copied into the bean and sent through
 * DataManager.updateAddress. On success an UPADTE_ADDRESS event is posted on EventBus and the
 * screen closes; on failure the server message is shown as a toast.
 */
package com.valbetec.app.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;

public class UpdateAddressActivity extends BaseActivity {

    private EditText adressEt;
    private EditText nameEt;
    private EditText contactEt;
    private EditText zoneEt;
    private TextView shipperTipTv;
    private TextView shipperAdrTipTv;

    /**
     * Shared by the whole screen: initViews reads it, the region picker writes its codes and
     * names, and startAddress fills in the typed text and sends it.
     */
    private SendAdrBean sendAdrBean;

    /**
     * 入参1代表发货 其他代表收货
     */
    private int inputType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        sendAdrBean = (SendAdrBean) getIntent().getSerializableExtra("_model");
        // Defaults to 1 when the extra is absent, so a caller that omits "_index" gets the shipper
        // labels and a type of 1 in the request.
        inputType = getIntent().getIntExtra("_index", 1);

        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.confirmTv).setOnClickListener(this);
        TextView tv = findViewById(R.id.titleTextV);
        adressEt = findViewById(R.id.adressEt);
        nameEt = findViewById(R.id.nameEt);
        contactEt = findViewById(R.id.contactEt);
        zoneEt = findViewById(R.id.zoneEt);
        shipperTipTv = findViewById(R.id.shipperTipTv);
        shipperAdrTipTv = findViewById(R.id.shipperAdrTipTv);

        zoneEt.setOnClickListener(this);
        tv.setText("编辑地址");


        //1是发货方数据 其他代表收货方数据
        if (inputType == 1) {
            shipperTipTv.setText("发货人");
            shipperAdrTipTv.setText("发货地区");
        } else {
            shipperTipTv.setText("收货人");
            shipperAdrTipTv.setText("收货地区");
        }


        if (sendAdrBean != null) {
            nameEt.setText(sendAdrBean.getName());
            contactEt.setText(sendAdrBean.getPhone());
            adressEt.setText(sendAdrBean.getAddress());
            // The region text shows only as many levels as the most specific non-empty code. For
            // example, an empty area code with city code set gives "Province/City", and empty area
            // and city codes give the province name alone.
            if (!TextUtils.isEmpty(sendAdrBean.getAreaCode())) {
                zoneEt.setText(sendAdrBean.getProvinceName() + "/" + sendAdrBean.getCityName() + "/" + sendAdrBean.getAreaName());
            } else if (!TextUtils.isEmpty(sendAdrBean.getCityCode())) {
                zoneEt.setText(sendAdrBean.getProvinceName() + "/" + sendAdrBean.getCityName());
            } else {
                zoneEt.setText(sendAdrBean.getProvinceName());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastDoubleClick reports as too quick are dropped for every button here, so
        // confirm cannot fire two requests from a double tap.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.confirmTv:
                startAddress();
                break;
            case R.id.zoneEt:
                ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, this
                        , new OnPositionSelectListener() {
                            @Override
                            public void onPosotionSelect(String opt1Text, String opt1Code, String opt2Text, String opt2Code, String opt3Text, String opt3Code) {
                                // A pick with no city code is refused and leaves the bean
                                // unchanged, so the picker never stores a province-only region.
                                if (TextUtils.isEmpty(opt2Code)) {
                                    toast("请选择具体的市、区");
                                    return;
                                }
                                // All six fields are overwritten together, so an area stored
                                // earlier is cleared when the new pick has an empty third level.
                                sendAdrBean.setProvinceName(opt1Text);
                                sendAdrBean.setProvinceCode(opt1Code);
                                sendAdrBean.setCityCode(opt2Code);
                                sendAdrBean.setCityName(opt2Text);
                                sendAdrBean.setAreaCode(opt3Code);
                                sendAdrBean.setAreaName(opt3Text);
                                String addr = opt1Text;
                                // The area is shown only when its code and text are non-empty and
                                // the text is not the literal "不限". If opt3Text is "不限" with a
                                // code set, the label reads "Province/City", yet that code is
                                // still stored in the bean.
                                if (!TextUtils.isEmpty(opt3Code) && !TextUtils.isEmpty(opt3Text) && !"不限".equals(opt3Text)) {
                                    addr += "/" + opt2Text + "/" + opt3Text;
                                } else if (!TextUtils.isEmpty(opt2Code)) {
                                    addr += "/" + opt2Text;
                                }
                                zoneEt.setText(addr);

                            }
                        });
                break;

        }
    }

    private void startAddress() {
        String name = nameEt.getText().toString();
        String phone = contactEt.getText().toString();
        String address = adressEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            toast("联系方式不能为空");
            return;
        }
        // The region is checked through the bean's province code rather than zoneEt, because
        // zoneEt only displays what the picker or the incoming bean supplied.
        if (TextUtils.isEmpty(sendAdrBean.getProvinceCode())) {
            toast("地区不能为空");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            toast("详细地址不能为空");
            return;
        }

        // The bean is changed only after all four checks pass, so a rejected confirm leaves its
        // name, phone and address as they were.
        sendAdrBean.setAddress(address);
        sendAdrBean.setName(name);
        sendAdrBean.setPhone(phone);
        // The type sent is the same inputType that chose the labels, either 1 or whatever "_index"
        // carried.
        sendAdrBean.setType(inputType);
        DataManager.getInstance().updateAddress(sendAdrBean, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                // A failure keeps the screen open with the toast, so the user can correct the
                // input and confirm again.
                if (status.success) {
                    EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_ADDRESS));
                    finish();
                } else {
                    toast(status.msg);
                }
            }
        });


    }

}
