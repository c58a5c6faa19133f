/*
 * Collects the vehicle, driver and unloading-site details for one order and submits them as a
 * departure request. The order id and company id come from intent extras. The plate is typed on a
 * popup plate keyboard whose changes are mirrored into carNumberEt. Driver fields can be filled by
 * picking a vehicle in DeliverBookActivity, which comes back as a SET_DELIVER message. The site is
 * picked from a dialog and kept in pickSite. Submission checks all four inputs, calls
 * departureCar, and on success removes the order detail screen, posts UPDATE_SH and finishes.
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
import com.valbetec.app.bean.CompanySiteBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.SitePickDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.DeliverMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.DeliverWayResp;
import com.valbetec.app.model.DepartureCarReq;
import com.valbetec.app.utils.AppInfoUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackCarActivity extends BaseActivity {

    private TextView orderIdTv;
    private String orderId;
    /**
     * Falls back to 0 when the extra is absent; it is sent as text to the site lookup and as an
     * int to the vehicle picker.
     */
    private int companyId;
    private EditText pickCarEt;
    private InputView input_view;
    private EditText driverNameEt;
    private EditText driverPhoneEt;
    private EditText carNumberEt;
    private EditText siteEt;
    /**
     * Set only by the site dialog callback; while it is null, submission stops at the site check.
     */
    private CompanySiteBean pickSite;
    private PopupKeyboard popupKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_car);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("装车信息录入");
        // Here "_index" carries the order id as a String, while this screen sends companyId under
        // the same key as an int to DeliverBookActivity.
        orderId = getIntent().getStringExtra("_index");
        companyId = getIntent().getIntExtra("companyId",0);
        orderIdTv = findViewById(R.id.orderIdTv);
        orderIdTv.setText(orderId);
        findViewById(R.id.goCarBtn).setOnClickListener(this);
        findViewById(R.id.siteEt).setOnClickListener(this);
        carNumberEt = findViewById(R.id.carNumberEt);
        input_view = findViewById(R.id.input_view);
        driverNameEt = findViewById(R.id.driverNameEt);
        driverPhoneEt = findViewById(R.id.driverPhoneEt);
        siteEt = findViewById(R.id.siteEt);
        pickCarEt = findViewById(R.id.pickCarEt);
        pickCarEt.setOnClickListener(this);
        carNumberEt.setOnClickListener(this);
        // The keyboard edits input_view, and its listener copies every change into carNumberEt, so
        // carNumberEt's text is what gets validated and submitted.
        popupKeyboard = new PopupKeyboard(this);
        // 绑定车牌输入视图
        popupKeyboard.attach(input_view, this);
        // 设置输入框输入监听
        popupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            // Fires on each key press with the partial plate; once isCompleted is true the popup
            // closes without waiting for onCompleted.
            public void onChanged(String number, boolean isCompleted) {
                XLog.d("number:" + number + ",isComplete:" + isCompleted);
                carNumberEt.setText(number);
                if (isCompleted) {
                    popupKeyboard.dismiss(PackCarActivity.this);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                popupKeyboard.dismiss(PackCarActivity.this);
                XLog.d("onCompleted number:" + number + ",isComplete:" + isAutoCompleted);
            }
        });

        // Focusing either driver field closes the plate popup, so it does not stay open while the
        // system keyboard is used.
        driverNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (null != popupKeyboard && popupKeyboard.isShown()) {
                        popupKeyboard.dismiss(PackCarActivity.this);
                    }
                }
            }
        });

        driverPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (null != popupKeyboard && popupKeyboard.isShown()) {
                        popupKeyboard.dismiss(PackCarActivity.this);
                    }
                }
            }
        });
    }

    @Override
    protected boolean onBackAction() {
        if(null != popupKeyboard && popupKeyboard.isShown()) {
            popupKeyboard.dismiss(PackCarActivity.this);
            return true;
        }
        return super.onBackAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carNumberEt:
                // Clears focus and hides the system keyboard on both driver fields, then loads the
                // current plate text into the keyboard controller, so editing resumes from what is
                // already there, including a plate filled by initCar.
                driverPhoneEt.clearFocus();
                driverNameEt.clearFocus();
                hideSoft(driverPhoneEt,this);
                hideSoft(driverNameEt,this);
                popupKeyboard.getController().updateNumber(carNumberEt.getText().toString());
                break;
            case R.id.pickCarEt:
                // 选择车辆
                if (null != popupKeyboard && popupKeyboard.isShown()) {
                    popupKeyboard.dismiss(PackCarActivity.this);
                }
                // The chosen vehicle is not returned as an activity result; it arrives later
                // through onEventMainThread as a SET_DELIVER message.
                Intent intent = new Intent(this, DeliverBookActivity.class);
                intent.putExtra("_index",companyId);
                intent.putExtra("selectType",1);
                startActivity(intent);
                break;
            case R.id.siteEt:
                // 选择网点数据
                if (null != popupKeyboard && popupKeyboard.isShown()) {
                    popupKeyboard.dismiss(PackCarActivity.this);
                }
                // Sites are fetched on every tap; companyId is turned into text, so 12 is sent as
                // "12".
                DataManager.getInstance().getLogisticalSite(companyId+"", new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            // The unchecked cast relies on a successful status carrying the site
                            // list in obj.
                            List<CompanySiteBean> sites = (List<CompanySiteBean>) status.obj;
                            // A null or empty list shows a toast instead of the dialog, and
                            // pickSite keeps its previous value.
                            if (null != sites && sites.size() > 0) {
                                // 网点选择弹窗
                                SitePickDialog dialog = new SitePickDialog(PackCarActivity.this, sites, new SitePickDialog.OnConfirmLister() {
                                    @Override
                                    public void onType(CompanySiteBean packBean) {
                                        pickSite = packBean;
                                        siteEt.setText(pickSite.siteName);
                                    }
                                });
                                dialog.show();
                            } else {
                                toast("暂无网点");
                            }
                        } else {
                            toast(status.msg);
                        }
                    }
                });

                break;
            case R.id.goCarBtn:
                // 发车信息提交

                String carNumber = carNumberEt.getText().toString();
                String driverName = driverNameEt.getText().toString();
                String driverPhone = driverPhoneEt.getText().toString();
                if (TextUtils.isEmpty(carNumber)) {
                    toast("车牌号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(driverName)) {
                    toast("司机名称不能为空");
                    return;
                }

                if (TextUtils.isEmpty(driverPhone)) {
                    toast("联系电话不能为空");
                    return;
                }

                if (null == pickSite) {
                    toast("请选择卸货网点");
                    return;
                }


                DepartureCarReq req = new DepartureCarReq();
                req.setDriverName(driverName);
                req.setOrderId(orderId);
                req.setPhone(driverPhone);
                req.setVehicleNo(carNumber);
                // Site details are copied from pickSite, and the numeric site id is converted to
                // text.
                req.setSiteAddress(pickSite.address);
                req.setSiteId(pickSite.logisticsCompanySiteId+"");
                req.setSiteName(pickSite.siteName);
                req.setSitePhone(pickSite.concatPhone);

                DataManager.getInstance().departureCar(req, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if(status.success) {
                            toast("发车成功");
                            // On success the order detail screen is removed from the activity
                            // stack before the list refresh is posted and this screen closes, so
                            // the user is not returned to an order that has already departed.
                            ActivityManager.getInstance().removeActivity(OrderDetailActivity.class);
                            // 发车成功操作 订单列表刷新
                            EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
                            PackCarActivity.this.finish();
                        }else {
                            toast(status.msg);
                        }
                    }
                });

                break;
            default:
        }
    }

    /**
     * Any exception from the input method service is caught and printed, so a failure to hide the
     * keyboard never aborts the click that called it.
     */
    public  void hideSoft(View v,Context context) {
        try { // 隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(BaseMessage message) {
        // 选择车辆后回填
        if (message.what == MessageType.SET_DELIVER) {
            initCar(((DeliverMessage) message).bean);
        }
    }

    /**
     * A null bean is ignored. Otherwise plate, name and phone are overwritten, and the picker
     * field is marked as selected. The keyboard controller is not updated here; the next tap on
     * carNumberEt syncs it.
     */
    private void initCar(DeliverWayResp bean) {
        if(null != bean) {
            carNumberEt.setText(bean.getVehicleNo());
            driverNameEt.setText(bean.getName());
            driverPhoneEt.setText(bean.getPhone());
            pickCarEt.setText("已选择");
        }
    }
}
