/*
 * Collects a shipper or receiver address, chosen by the "_index" extra (1 for shipper, anything
 * else for receiver). The "isAdd" extra switches the screen into a form for adding a new
 * address-book entry. sendAdrBean gathers the region from the province picker, or a whole record
 * picked from the autocomplete suggestions, and the text fields are copied into it only on
 * confirm. startAddress checks the fields and then either saves the address and posts
 * UPADTE_ADDRESS, or posts an AddressMessage back to the caller. In that second case, it also
 * saves the address to the book first when the isSelect option is on.
 */
package com.valbetec.app.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.adapter.FilterAdapter;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.AddressMessage;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址管理
 */
public class AddressActivity extends BaseActivity {
    /**
     * Passed on to the title texts, the suggestion adapter, the address book and the saved
     * record's type.
     */
    private int inputType = 1;//1-发货，2-收货

    /**
     * In add mode, the book selector, the suggestion box and the save-to-book option are hidden,
     * and confirm always saves to the server.
     */
    private boolean isAdd = false;
    private EditText nameEt;
    private AutoCompleteTextView beizhuEt;
    private EditText contactEt;
    private EditText zoneEt;
    private EditText adressEt;
    private LinearLayout selectLl;
    private TextView selectAdrTv;
    private LinearLayout selectAdrLl;
    private TextView shipperTipTv;
    private TextView shipperAdrTipTv;
    private ImageView selectAdrIv;
    private FilterAdapter filterAdapter;
    /**
     * Holds the region codes and names between picker selection and confirm. startAddress uses the
     * province code from this bean, not the zone text, to decide whether a region was chosen.
     */
    private SendAdrBean sendAdrBean;

    /**
     * Only read outside add mode; when true, confirm also saves the entered address to the address
     * book.
     */
    private boolean isSelect = true; //是否保存到地址簿

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        sendAdrBean = new SendAdrBean();
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        inputType = getIntent().getIntExtra("_index", 1);
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.clearTv).setOnClickListener(this);
        findViewById(R.id.selectAdrLl).setOnClickListener(this);
        findViewById(R.id.confirmTv).setOnClickListener(this);

        selectLl = findViewById(R.id.selectLl);
        selectAdrTv = findViewById(R.id.selectAdrTv);
        selectLl.setOnClickListener(this);

        TextView titleTextV = findViewById(R.id.titleTextV);
        adressEt = findViewById(R.id.adressEt);
        selectAdrIv = findViewById(R.id.selectAdrIv);
        nameEt = findViewById(R.id.nameEt);
        beizhuEt = findViewById(R.id.beizhuEt);
        contactEt = findViewById(R.id.contactEt);
        zoneEt = findViewById(R.id.zoneEt);
        zoneEt.setOnClickListener(this);
        shipperTipTv = findViewById(R.id.shipperTipTv);
        shipperAdrTipTv = findViewById(R.id.shipperAdrTipTv);
        selectAdrLl = findViewById(R.id.selectAdrLl);

        if (inputType == 1) {
            titleTextV.setText("填写发货信息");
            shipperTipTv.setText("发货人");
            shipperAdrTipTv.setText("发货地区");
        } else {
            titleTextV.setText("填写收货信息");
            shipperTipTv.setText("收货人");
            shipperAdrTipTv.setText("收货地区");
        }
        // Add mode replaces the title that was just set from inputType.
        if (isAdd) {
            titleTextV.setText("新增地址");
            selectLl.setVisibility(View.GONE);
            beizhuEt.setVisibility(View.GONE);
            selectAdrLl.setVisibility(View.GONE);
        }
        // Picking a suggestion fills every field from the record and clears the search box. The
        // zone text depends on which codes are present: with an area code it is
        // province/city/area, with only a city code it is province/city, and otherwise just the
        // province.
        filterAdapter = new FilterAdapter(this, R.layout.item_auto_complete_text, inputType
                , new FilterAdapter.OnItemClickLister() {
            @Override
            public void onPick(SendAdrBean tempAdressBean) {
                beizhuEt.setText("");
                if (tempAdressBean != null) {
                    nameEt.setText(tempAdressBean.getName());
                    contactEt.setText(tempAdressBean.getPhone());
                    adressEt.setText(tempAdressBean.getAddress());
                    // The picked record becomes the working bean, so a later region pick or
                    // confirm changes that same object.
                    sendAdrBean = tempAdressBean;
                    String value = "";
                    if (!TextUtils.isEmpty(tempAdressBean.getAreaCode())) {
                        value = tempAdressBean.getProvinceName() + "/" +
                                tempAdressBean.getCityName() + "/" + tempAdressBean.getAreaName();
                    } else if (TextUtils.isEmpty(tempAdressBean.getAreaCode()) &&
                            !TextUtils.isEmpty(tempAdressBean.getCityCode())) {
                        value = tempAdressBean.getProvinceName() + "/" +
                                tempAdressBean.getCityName();
                    } else {
                        value = tempAdressBean.getProvinceName();
                    }
                    zoneEt.setText(value);
                    // Picking a suggestion turns the save-to-book option off, since the entry came
                    // from an existing record.
                    isSelect = false;
                    selectAdrIv.setImageResource(R.mipmap.pic_no_select);
                }
            }
        });
        // Suggestions start after one typed character.
        beizhuEt.setThreshold(1);
        beizhuEt.setAdapter(filterAdapter);
        // The save-to-book option always starts off when the screen opens.
        isSelect = false;
        selectAdrIv.setImageResource(R.mipmap.pic_no_select);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.clearTv:
                zoneEt.setText("");
                nameEt.setText("");
                adressEt.setText("");
                contactEt.setText("");
                // Clearing replaces the bean with an empty one, so its region codes are reset as
                // well as the visible fields.
                sendAdrBean = null;
                sendAdrBean = new SendAdrBean();
                break;
            case R.id.selectAdrLl:
                // In add mode, saving is implied, so the option cannot be toggled.
                if (isAdd) return;
                if (isSelect) {
                    isSelect = false;
                    selectAdrIv.setImageResource(R.mipmap.pic_no_select);
                } else {
                    isSelect = true;
                    selectAdrIv.setImageResource(R.mipmap.pic_select_yellow);
                }
                break;
            case R.id.selectLl:
                // 选择地址簿
                startActivity(AddressBookActivity.class, inputType);
                break;
            case R.id.confirmTv:
                startAddress();
                break;
            case R.id.zoneEt:
                // The picker writes all three levels into sendAdrBean. The area fields may be
                // empty, or may be the "不限" entry.
                ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, AddressActivity.this,
                        new OnPositionSelectListener() {
                            @Override
                            public void onPosotionSelect(String option1, String option1Code, String option2,
                                                         String option2Code, String option3, String option3Code) {
                                // 至少要选择到城市
                                if (TextUtils.isEmpty(option2Code)) {
                                    toast("请选择具体的市、区");
                                    return;
                                }
                                sendAdrBean.setProvinceName(option1);
                                sendAdrBean.setProvinceCode(option1Code);
                                sendAdrBean.setCityCode(option2Code);
                                sendAdrBean.setCityName(option2);
                                sendAdrBean.setAreaCode(option3Code);
                                sendAdrBean.setAreaName(option3);
                                String value = "";
                                // An empty area, or the "不限" entry, shortens the display. For
                                // example, province A, city B and area "不限" shows "A/B", while
                                // area C shows "A/B/C".
                                if (TextUtils.isEmpty(option3Code) || TextUtils.isEmpty(option3) || "不限".equals(option3)) {
                                    if (TextUtils.isEmpty(option2Code)) {
                                        value = option1;
                                    } else {
                                        value = option1 + "/" + option2;
                                    }
                                } else {
                                    value = option1 + "/" + option2 + "/" + option3;
                                }
                                zoneEt.setText(value);
                            }
                        });
                break;
        }
    }

    /**
     * Checks are made in order (name, contact, region, detailed address), and only the first
     * failure is shown. The typed values are copied into the bean only after every check passes.
     */
    private void startAddress() {
        String name = nameEt.getText().toString();
        String contact = contactEt.getText().toString();
        String adressDet = adressEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            toast("联系方式不能为空");
            return;
        }
        if (TextUtils.isEmpty(sendAdrBean.getProvinceCode())) {
            toast("地区不能为空");
            return;
        }
        if (TextUtils.isEmpty(adressDet)) {
            toast("详细地址不能为空");
            return;
        }
        sendAdrBean.setAddress(adressDet);
        sendAdrBean.setName(name);
        sendAdrBean.setPhone(contact);
        sendAdrBean.setType(inputType);
        if (isAdd) {
            DataManager.getInstance().addAddress(sendAdrBean, new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    if (httpStatus.success) {
                        EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_ADDRESS));
                        finish();
                    } else {
                        toast(httpStatus.msg);
                    }
                }
            });
        } else {
            // The save-to-book request runs without waiting: its reply is ignored, and the address
            // is posted and the screen closed straight away.
            if (isSelect) {
                DataManager.getInstance().addAddress(sendAdrBean, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                    }
                });
            }
            // Listeners receive the bean together with the type, so they can tell a shipper
            // address from a receiver address.
            EventBus.getDefault().post(new AddressMessage(sendAdrBean, inputType));
            finish();
        }
    }

}
