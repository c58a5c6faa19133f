/*
 * Collects what is needed to place a freight order with one logistics company and submits it.
 * initViews takes the departure zone from the company's service area. It loads the pick, delivery,
 * payment, pay-way, package and receipt options and starts each choice at the first entry. Changes
 * of zone, pick or delivery way, pay way or cargo call initFeeView, which requests a price quote
 * and then checks for usable coupons. The quote in feeModel, with the unchanged amounts in
 * srcTotalAmt and srcDiscountAmt, feeds the coupon dialog and startCreatOrder. Address and cargo
 * choices come back as onEventMainThread messages.
 */
package com.valbetec.app.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.adapter.TshuoAdatper;
import com.valbetec.app.bean.PackBean;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DiscountQuanDialog;
import com.valbetec.app.dialog.TihuoTypeDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.AddressMessage;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.GoodsMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.ConpouModel;
import com.valbetec.app.model.ConpouResModel;
import com.valbetec.app.model.CreateOrderModel;
import com.valbetec.app.model.DepartureInfoReq;
import com.valbetec.app.model.DestinationInfoReq;
import com.valbetec.app.model.DetailInfoModel;
import com.valbetec.app.model.DiscountInfoReq;
import com.valbetec.app.model.FeeModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.OrderAttReq;
import com.valbetec.app.model.PackTypeModel;
import com.valbetec.app.model.PriceQueryReq;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.valbetec.app.utils.StringHelp;

import java.util.List;
import java.util.UUID;

//填写订单
public class InputOrderMsgActivity extends BaseActivity {

    /**
     * Company the order is placed with, taken from getModel(). Its logistics company id goes into
     * the price query, both coupon lookups and the order, and its name goes into the order.
     */
    private LogisticsCompanyModel companyModel;
    /**
     * Most of these fields are tap targets that open a picker, dialog or screen instead of taking
     * typed text; beizhuEt is the exception and is read as the order remark.
     */
    private EditText endEt, beizhuEt, hwxxEt, thfsEt, shfsEt, packagefsEt;
    private EditText startEt;
    /**
     * Departure zone: province, city and area codes and names, plus sender name, phone and street
     * once an address is chosen. It is created in initViews, and initFeeView sends no quote while
     * its province code is empty.
     */
    private SendAdrBean fhZoneBean;
    /**
     * Destination zone, filled by the endEt picker and by type 2 address messages. Until a
     * destination is picked its province code is empty, so no quote is requested.
     */
    private SendAdrBean shZoneBean;
    /**
     * Sender address picked from the address book. It is set to null when the pick way is type 1,
     * and while it is null no pick region goes into the order.
     */
    private SendAdrBean fhAdrBean;
    /**
     * Consignee address picked from the address book. It is set to null when the delivery way is
     * type 1, and while it is null no delivery region goes into the order.
     */
    private SendAdrBean shAdrBean;
    private TextView btAdrTv, bsAdrTv, disountFeeTv, shFeeTv, wlFeeTv, totalFeeTv, yzfFeeTv, packFeeTv, yhFeeTv,
            thFeeTv;
    private RecyclerView tihuoRecycleView, shuoRecycleView, zhifuRecycleView, huidanRecycleView, fukRecycleView;
    /**
     * Option lists from getPackType. They stay null until that request succeeds, which is why the
     * dialog cases in onClick return early when their list is null.
     */
    private List<PackBean> thList;
    private List<PackBean> shList;
    private List<PackBean> payList;
    private List<PackBean> fkList;
    private List<PackBean> huidanList;
    private List<PackBean> packageList;
    /**
     * Current choice in each option list. Each starts at index 0 of its list when the options load
     * and is replaced by adapter taps or dialog confirms.
     */
    private PackBean thPackBean;
    private PackBean shPackBean;
    private PackBean payPackBean;
    private PackBean fkPackBean;

    private PackBean huidanPackBean;
    private PackBean packagePackBean;
    /**
     * Cargo details from the intent extra, replaced by each SET_GOODS message. Both the price
     * quote and the order need it.
     */
    private DetailInfoModel curDetailInfo;

    private RelativeLayout bsRelativeLayout;
    private RelativeLayout btRelativeLayout;
    private RelativeLayout discountRl;
    /**
     * Last successful quote. Picking a coupon rewrites its total and discount in place, so
     * startCreatOrder sends the amounts after any coupon.
     */
    private FeeModel feeModel;
    /**
     * Coupon chosen in the dialog. Each new quote sets it back to null because the amounts it was
     * applied to have changed.
     */
    private DiscountInfoReq pickDiscount;
    private ImageView selectIv;
    /**
     * Agreement checkbox state, toggled through xyLl. The order button refuses to submit while it
     * is false.
     */
    private boolean isAgree = true;
    /**
     * Random token for this screen instance, sent with every order submitted from it.
     */
    private String pageToken = "";

    private long srcTotalAmt = 0; //不变的总费用
    private long srcDiscountAmt = 0;//不变的优惠费用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_order);
        AppInfoUtils.setTranslucentStatus(this);
        // A fresh UUID each time onCreate runs, so every order tap on one screen instance carries
        // the same token.
        pageToken = UUID.randomUUID().toString();

    }

    @Override
    protected void initViews() {
        // The cast requires that whatever getModel() returns is either null or a
        // LogisticsCompanyModel.
        companyModel = (LogisticsCompanyModel) getModel();
        curDetailInfo = (DetailInfoModel) getIntent().getSerializableExtra("detailInfoModel");
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.rightNext1Iv).setOnClickListener(this);
        findViewById(R.id.rightNext2Iv).setOnClickListener(this);
        // Both zone beans are created here, before the service-area block and the click and
        // message handlers write into them.
        fhZoneBean = new SendAdrBean();
        shZoneBean = new SendAdrBean();
        // The order button has its own listener instead of the shared onClick. A second tap within
        // 2000 ms is ignored, and ordering is refused while the agreement box is unticked.
        findViewById(R.id.rightOrderTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(2000)) return;
                if (!isAgree) {
                    toast("请阅读《快运宝零担运输协议》并确认同意");
                    return;
                }
                //下单
                startCreatOrder();
            }
        });
        findViewById(R.id.talkTv).setOnClickListener(this);
        btRelativeLayout = findViewById(R.id.btRelativeLayout);
        huidanRecycleView = findViewById(R.id.huidanRecycleView);
        fukRecycleView = findViewById(R.id.fukRecycleView);
        zhifuRecycleView = findViewById(R.id.zhifuRecycleView);

        btAdrTv = findViewById(R.id.btAdrTv);
        bsAdrTv = findViewById(R.id.bsAdrTv);
        discountRl = findViewById(R.id.discountRl);
        discountRl.setOnClickListener(this);
        bsRelativeLayout = findViewById(R.id.bsRelativeLayout);
        disountFeeTv = findViewById(R.id.disountFeeTv);
        tihuoRecycleView = findViewById(R.id.tihuoRecycleView);
        shuoRecycleView = findViewById(R.id.shuoRecycleView);
        shFeeTv = findViewById(R.id.shFeeTv);
        wlFeeTv = findViewById(R.id.wlFeeTv);
        packagefsEt = findViewById(R.id.packagefsEt);
        totalFeeTv = findViewById(R.id.totalFeeTv);
        yzfFeeTv = findViewById(R.id.yzfFeeTv);
        packFeeTv = findViewById(R.id.packFeeTv);
        yhFeeTv = findViewById(R.id.yhFeeTv);
        thFeeTv = findViewById(R.id.thFeeTv);

        startEt = findViewById(R.id.startEt);
        startEt.setOnClickListener(this);
        // When the company has a service area, that area becomes the default departure zone. An
        // area named "不限" is left out of the shown text but is still stored, with its code, in
        // fhZoneBean.
        if (companyModel != null && companyModel.getAreaVO() != null) {
            //服务省市区
            if ("不限".equals(companyModel.getAreaVO().areaName)) {
                startEt.setText(companyModel.getAreaVO().provinceName + companyModel.getAreaVO().cityName);
            } else {
                startEt.setText(companyModel.getAreaVO().provinceName + companyModel.getAreaVO().cityName + companyModel.getAreaVO().areaName);
            }
            fhZoneBean.setProvinceCode(companyModel.getAreaVO().provinceCode);
            fhZoneBean.setProvinceName(companyModel.getAreaVO().provinceName);
            fhZoneBean.setCityName(companyModel.getAreaVO().cityName);
            fhZoneBean.setCityCode(companyModel.getAreaVO().cityCode);
            fhZoneBean.setAreaName(companyModel.getAreaVO().areaName);
            fhZoneBean.setAreaCode(companyModel.getAreaVO().areaCode);
        }
        endEt = findViewById(R.id.endEt);
        //备注
        beizhuEt = findViewById(R.id.beizhuEt);

        endEt.setOnClickListener(this);
        bsAdrTv.setOnClickListener(this);
        btAdrTv.setOnClickListener(this);
        packagefsEt.setOnClickListener(this);
        TextView titleTextV = findViewById(R.id.titleTextV);
        hwxxEt = findViewById(R.id.hwxxEt);
        hwxxEt.setOnClickListener(this);
        thfsEt = findViewById(R.id.thfsEt);
        thfsEt.setOnClickListener(this);
        shfsEt = findViewById(R.id.shfsEt);
        shfsEt.setOnClickListener(this);
        titleTextV.setText("填写订单");
        //获取提货、送货、支付、包装、回单等方式
        DataManager.getInstance().getPackType(new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    PackTypeModel packTypeModel = (PackTypeModel) httpStatus.obj;
                    if (packTypeModel != null) {
                        // Any exception in this block, such as get(0) on an empty or null list, is
                        // printed and skips everything after it, so later defaults and adapters
                        // are left unset.
                        try {

                            thList = packTypeModel.getPickWayVOList();
                            shList = packTypeModel.getDeliveryWayVOList();
                            payList = packTypeModel.getPayTypeVOList();
                            fkList = packTypeModel.getPayWayVOList();
                            packageList = packTypeModel.getPackageTypeVOList();
                            huidanList = packTypeModel.getReceiptTypeList();

                            // Each choice starts at the first option. The pick-way adapter below
                            // is marked at position 0 to match.
                            thPackBean = thList.get(0);
                            shPackBean = shList.get(0);
                            payPackBean = payList.get(0);
                            fkPackBean = fkList.get(0);
                            huidanPackBean = huidanList.get(0);
                            packagePackBean = packageList.get(0);
                            thfsEt.setText(thPackBean.getDesc());
                            shfsEt.setText(shPackBean.getDesc());
                            packagefsEt.setText(packagePackBean.getDesc());
                            // Applies to the default choices the same rule that choosePickWay and
                            // chooseDeliveryWay apply to later ones: a type 1 way hides its
                            // address row and blanks the matching contact details.
                            if (thPackBean.getType() == 1) {
                                btRelativeLayout.setVisibility(View.GONE);
                                fhZoneBean.setAddress("");
                                fhZoneBean.setName("");
                                fhZoneBean.setPhone("");
                                fhAdrBean = null;
                            } else {
                                btRelativeLayout.setVisibility(View.VISIBLE);
                            }
                            if (shPackBean.getType() == 1) {
                                bsRelativeLayout.setVisibility(View.GONE);
                                shZoneBean.setAddress("");
                                shZoneBean.setName("");
                                shZoneBean.setPhone("");
                                shAdrBean = null;
                            } else {
                                bsRelativeLayout.setVisibility(View.VISIBLE);
                            }
                            if (thList != null && thList.size() > 0) {
                                tihuoRecycleView.setVisibility(View.VISIBLE);
                                TshuoAdatper adatper = new TshuoAdatper(thList);
                                adatper.setTagPos(0);
                                adatper.setOnItemClickListener(new TshuoAdatper.OnItemClickListener() {
                                    @Override
                                    public void itemClick(PackBean model) {
                                        XLog.d("model:" + model.getDesc() + ",type:" + model.getType());
                                        // Routing the tap through choosePickWay keeps row
                                        // visibility and the fee quote consistent with the thfsEt
                                        // dialog path.
                                        choosePickWay(model);
                                    }
                                });
                                LinearLayoutManager layoutManager = new LinearLayoutManager(InputOrderMsgActivity.this);
                                tihuoRecycleView.setLayoutManager(layoutManager);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                tihuoRecycleView.setAdapter(adatper);
                            } else {
                                tihuoRecycleView.setVisibility(View.GONE);
                            }

                            if (shList != null && shList.size() > 0) {
                                shuoRecycleView.setVisibility(View.VISIBLE);
                                TshuoAdatper adatper = new TshuoAdatper(shList);
                                adatper.setOnItemClickListener(new TshuoAdatper.OnItemClickListener() {
                                    @Override
                                    public void itemClick(PackBean model) {
                                        XLog.d("sh model:" + model.getDesc() + ",type:" + model.getType());
                                        // Same for delivery: chooseDeliveryWay updates the row
                                        // visibility and requests a new quote.
                                        chooseDeliveryWay(model);
                                    }
                                });
                                LinearLayoutManager layoutManager = new LinearLayoutManager(InputOrderMsgActivity.this);
                                shuoRecycleView.setLayoutManager(layoutManager);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                shuoRecycleView.setAdapter(adatper);
                            } else {
                                shuoRecycleView.setVisibility(View.GONE);
                            }
                            //付款方式
                            if (fkList != null && fkList.size() > 0) {
                                fukRecycleView.setVisibility(View.VISIBLE);
                                TshuoAdatper adatper = new TshuoAdatper(fkList);
                                adatper.setOnItemClickListener(new TshuoAdatper.OnItemClickListener() {
                                    @Override
                                    public void itemClick(PackBean model) {
                                        // Pay way is part of the price query, so changing it
                                        // requests a new quote.
                                        fkPackBean = model;
                                        XLog.d("fkList model:" + model.getDesc() + ",type:" + model.getType());
                                        initFeeView();
                                    }
                                });
                                LinearLayoutManager layoutManager = new LinearLayoutManager(InputOrderMsgActivity.this);
                                fukRecycleView.setLayoutManager(layoutManager);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                fukRecycleView.setAdapter(adatper);
                            } else {
                                fukRecycleView.setVisibility(View.GONE);
                            }

                            //支付方式
                            if (payList != null && payList.size() > 0) {
                                zhifuRecycleView.setVisibility(View.VISIBLE);
                                TshuoAdatper adatper = new TshuoAdatper(payList);
                                adatper.setOnItemClickListener(new TshuoAdatper.OnItemClickListener() {
                                    @Override
                                    public void itemClick(PackBean model) {
                                        // Pay type only goes into the order body, so this tap does
                                        // not request a new quote.
                                        payPackBean = model;
                                        XLog.d("payList model:" + model.getDesc() + ",type:" + model.getType());
                                    }
                                });
                                LinearLayoutManager layoutManager = new LinearLayoutManager(InputOrderMsgActivity.this);
                                zhifuRecycleView.setLayoutManager(layoutManager);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                zhifuRecycleView.setAdapter(adatper);
                            } else {
                                zhifuRecycleView.setVisibility(View.GONE);
                            }

                            //回单框
                            if (huidanList != null && huidanList.size() > 0) {
                                huidanRecycleView.setVisibility(View.VISIBLE);
                                TshuoAdatper adatper = new TshuoAdatper(huidanList);
                                adatper.setOnItemClickListener(new TshuoAdatper.OnItemClickListener() {
                                    @Override
                                    public void itemClick(PackBean model) {
                                        // Receipt type is read only by startCreatOrder. There it
                                        // must not be null, which holds once the option load has
                                        // set the default.
                                        huidanPackBean = model;
                                        XLog.d("huidanList model:" + model.getDesc() + ",type:" + model.getType());
                                    }
                                });
                                LinearLayoutManager layoutManager = new LinearLayoutManager(InputOrderMsgActivity.this);
                                huidanRecycleView.setLayoutManager(layoutManager);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                huidanRecycleView.setAdapter(adatper);
                            } else {
                                huidanRecycleView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        // The coupon row starts as unavailable. A quote with a positive logistics fee later lets
        // initDiscountView enable it.
        disountFeeTv.setText("无可用");

        // Runs at once, but it returns without a request when there is no destination yet or the
        // option lists have not arrived, because fkPackBean is still null.
        initFeeView();
        if (curDetailInfo != null) {
            // Weight is divided by 1000 to show kg and volume is converted to decimal cubic metres.
            // For example, 25000 shows as 25kg.
            hwxxEt.setText(curDetailInfo.getGoodsName() + "," + curDetailInfo.getGoodsWeight() / 1000 + "kg/" + StringHelp.volToDouble(curDetailInfo.getGoodsVolume()) + "立方米");
        }
        selectIv = findViewById(R.id.selectIv);
        // The agreement starts ticked each time the views are initialised, and the icon is set to
        // match.
        isAgree = true;
        selectIv.setImageResource(R.mipmap.pic_select);

        findViewById(R.id.wddSecretTextView).setOnClickListener(this);
        findViewById(R.id.xyLl).setOnClickListener(this);
    }


    /**
     * Asks the server for this company's coupons, passing the quoted logistics fee. The coupon row
     * is enabled and reads "请选择" only when waitUseCount is positive.
     */
    private void initDiscountView(long totalFee) {
        DataManager.getInstance().getConpouList(companyModel.getLogisticsCompanyId(), 1, 100, totalFee, 1, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                // Starts false so that a failed call, a null body or a zero count all fall through
                // to the disabled state below.
                boolean hasUse = false;
                if (httpStatus.success) {
                    ConpouResModel conpouResModel = (ConpouResModel) httpStatus.obj;
                    if (conpouResModel != null) {
                        if (conpouResModel.waitUseCount > 0) {
                            hasUse = true;
                            discountRl.setEnabled(true);
                            discountRl.setClickable(true);
                            disountFeeTv.setText("请选择");
                        }
                    }
                }
                if (!hasUse) {
                    discountRl.setEnabled(false);
                    disountFeeTv.setText("无可用");
                    discountRl.setClickable(false);
                }
            }
        });
    }

    /**
     * 初始化费用计算
     */
    private void initFeeView() {
        // A quote needs, in this order, a departure province code, a destination province code,
        // cargo details and a pay way. If any is missing the method returns without a request, and
        // the fee texts from the last quote stay on screen.
        PriceQueryReq priceQueryReq = new PriceQueryReq();
        if (fhZoneBean == null || TextUtils.isEmpty(fhZoneBean.getProvinceCode()))  return;
        priceQueryReq.setDepartureProvinceCode(fhZoneBean.getProvinceCode());
        priceQueryReq.setDepartureCityCode(fhZoneBean.getCityCode());
        priceQueryReq.setDepartureAreaCode(fhZoneBean.getAreaCode());
        if (shZoneBean != null && !TextUtils.isEmpty(shZoneBean.getProvinceCode())) {
            priceQueryReq.setDestinationProvinceCode(shZoneBean.getProvinceCode());
            priceQueryReq.setDestinationCityCode(shZoneBean.getCityCode());
            priceQueryReq.setDestinationAreaCode(shZoneBean.getAreaCode());
        }else{
            return;
        }
        // Cargo details can be missing when the screen was opened without a detailInfoModel extra
        // and no SET_GOODS message has arrived yet.
        if (curDetailInfo == null) return;
        // fkPackBean is null until the option load sets it. The option load sets thPackBean and
        // shPackBean before it, so the two way types read below are already assigned.
        if (fkPackBean == null) return;
        priceQueryReq.setCompanyId(companyModel.getLogisticsCompanyId());
        priceQueryReq.setGoodsName(curDetailInfo.getGoodsName());
        priceQueryReq.setGoodsNum(curDetailInfo.getGoodsNum());
        priceQueryReq.setGoodsWeight(curDetailInfo.getGoodsWeight());
        priceQueryReq.setGoodsVolume(curDetailInfo.getGoodsVolume());
        priceQueryReq.setGoodsLength(curDetailInfo.getGoodsLength());
        priceQueryReq.setGoodsWidth(curDetailInfo.getGoodsWidth());
        priceQueryReq.setGoodsHeight(curDetailInfo.getGoodsHeight());
        priceQueryReq.setPayWay(fkPackBean.getType());
        priceQueryReq.setPickWay(thPackBean.getType());
        priceQueryReq.setDeliveryWay(shPackBean.getType());

        // The answer arrives asynchronously. If several changes fire in a row, each sends its own
        // request, and every successful callback overwrites feeModel and the fee texts.
        DataManager.getInstance().calculateFee(priceQueryReq, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    feeModel = (FeeModel) (httpStatus.obj);
                    if (feeModel != null) {
                        // Each fee is shown with a ￥ prefix, and the discount also gets a minus
                        // sign, all formatted through StringHelp.formatMoneyFen.
                        wlFeeTv.setText("￥" + StringHelp.formatMoneyFen(feeModel.getLogisticsFee()));
                        thFeeTv.setText("￥" + StringHelp.formatMoneyFen(feeModel.getPickFee()));
                        shFeeTv.setText("￥" + StringHelp.formatMoneyFen(feeModel.getDeliveryFee()));
                        yhFeeTv.setText("￥-" + StringHelp.formatMoneyFen(feeModel.getDiscountFee()));
                        totalFeeTv.setText("￥" + StringHelp.formatMoneyFen(feeModel.getTotalPrice()));
                        yzfFeeTv.setText("￥" + StringHelp.formatMoneyFen(feeModel.getDepositPrice()));
                        packFeeTv.setText("￥" + StringHelp.formatMoneyFen(feeModel.getPackageFee()));

                        // A new quote drops any coupon already picked and saves the total and
                        // discount before coupons. The coupon dialog subtracts from these saved
                        // amounts and restores them when no coupon is chosen.
                        pickDiscount = null;
                        srcTotalAmt = feeModel.getTotalPrice();
                        srcDiscountAmt = feeModel.getDiscountFee();
                        // Coupons are looked up only for a positive logistics fee. A fee of zero
                        // or less disables the coupon row straight away without a request.
                        if (feeModel.getLogisticsFee() > 0) {
                            initDiscountView(feeModel.getLogisticsFee());
                        } else {
                            disountFeeTv.setText("无可用");
                            discountRl.setEnabled(false);
                            discountRl.setClickable(false);
                        }

                    }

                } else {
                    // A failed quote only shows the server message. feeModel keeps its earlier
                    // value, which may be null.
                    toast(httpStatus.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Uses the shared double-click check with its default window, unlike the order button's
        // 2000 ms window.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.rightNext1Iv:
            case R.id.btAdrTv:
                // Passes 1, the same value onEventMainThread treats as the sender side of an
                // AddressMessage.
                startActivity(AddressBookActivity.class, 1);
                break;
            case R.id.discountRl:
                // Nothing to discount until a quote with a positive total has been saved.
                if (srcTotalAmt <= 0) {
                    return;
                }
                // Unlike initDiscountView, this lookup passes 0 where the fee goes. The total the
                // dialog works with is srcTotalAmt, passed to it directly.
                DataManager.getInstance().getConpouList(companyModel.getLogisticsCompanyId(), 1, 100, 0, 1, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        boolean hasUse = false;
                        if (httpStatus.success) {
                            ConpouResModel conpouResModel = (ConpouResModel) httpStatus.obj;
                            if (conpouResModel != null) {
                                if (conpouResModel.waitUseCount > 0) {
                                    hasUse = true;
                                    discountRl.setEnabled(true);
                                    discountRl.setClickable(true);
                                    disountFeeTv.setText("请选择");
                                    List<ConpouModel> conpouModles = conpouResModel.userCouponVOList;
                                    // The dialog gets the coupon list and the total before any
                                    // coupon. Its callback returns a coupon, or null to mean no
                                    // coupon.
                                    new DiscountQuanDialog(InputOrderMsgActivity.this, conpouModles, srcTotalAmt, new DiscountQuanDialog.OnSelectListener() {
                                        @Override
                                        public void getConpou(ConpouModel conpouModel) {
                                            if (conpouModel != null) {
                                                pickDiscount = new DiscountInfoReq();
                                                pickDiscount.setCouponId(conpouModel.getId());
                                                pickDiscount.setDesc(conpouModel.getTitle());
                                                XLog.d("conpouModel:" + conpouModel.getTitle());
                                                // The coupon is applied to the saved amounts, not to
                                                // feeModel's current ones, so switching coupons
                                                // never stacks. Example: srcTotalAmt 5000,
                                                // srcDiscountAmt 300 and a coupon of 800 give total
                                                // 4200 and discount 1100.
                                                long totalFee = srcTotalAmt - conpouModel.getDiscountAmount();
                                                long discountFee = srcDiscountAmt + conpouModel.getDiscountAmount();
                                                // A coupon larger than the total is clamped here.
                                                // With a total of 5000 and a coupon of 6000, the
                                                // total becomes 0 instead of -1000.
                                                if (totalFee < 0) totalFee = 0;
                                                feeModel.setTotalPrice(totalFee);
                                                feeModel.setDiscountFee(discountFee);
                                                disountFeeTv.setText(conpouModel.getDesc());
                                                totalFeeTv.setText("￥" + StringHelp.formatMoneyFen(totalFee));
                                                yhFeeTv.setText("￥-" + StringHelp.formatMoneyFen(discountFee));
                                            } else {
                                                // Choosing no coupon restores the saved quote
                                                // amounts in both feeModel and the shown texts.
                                                disountFeeTv.setText("不使用");
                                                pickDiscount = null;
                                                feeModel.setTotalPrice(srcTotalAmt);
                                                feeModel.setDiscountFee(srcDiscountAmt);
                                                totalFeeTv.setText("￥" + StringHelp.formatMoneyFen(srcTotalAmt));
                                                yhFeeTv.setText("￥-" + StringHelp.formatMoneyFen(srcDiscountAmt));
                                            }
                                        }
                                    }).show();
                                }

                            }
                        }
                        // When no coupon is usable, the row is disabled and the server message is
                        // shown, even if the call itself succeeded.
                        if (!hasUse) {
                            discountRl.setEnabled(false);
                            disountFeeTv.setText("无可用");
                            discountRl.setClickable(false);
                            toast(httpStatus.msg);
                        }
                    }
                });

                //获取优惠券
                break;
            case R.id.rightNext2Iv:
            case R.id.bsAdrTv:
                // Passes 2, the value onEventMainThread treats as the consignee side of an
                // AddressMessage.
                startActivity(AddressBookActivity.class, 2);
                break;
            case R.id.endEt:
                // The picker's values are stored as they arrive: qu and quCode as province, shi
                // and shiCode as city, sheng and shengCode as area.
                ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, this, new OnPositionSelectListener() {
                    @Override
                    public void onPosotionSelect(String qu, String quCode, String shi, String shiCode, String sheng, String shengCode) {
                        // A city code is required. A pick without one is rejected and the
                        // destination zone stays as it was.
                        if (TextUtils.isEmpty(shiCode)) {
                            toast("请选择具体的市、区");
                            return;
                        }

                        //省
                        shZoneBean.setProvinceName(qu);
                        shZoneBean.setProvinceCode(quCode);
                        //市
                        shZoneBean.setCityCode(shiCode);
                        shZoneBean.setCityName(shi);
                        //区
                        shZoneBean.setAreaCode(shengCode);
                        shZoneBean.setAreaName(sheng);
                        // With an area code and an area name that is not "不限", the text reads
                        // province/city/area; otherwise it reads province/city. The else-if branch
                        // always runs in that case, because an empty city code has already
                        // returned.
                        String name = qu;
                        if (!TextUtils.isEmpty(shengCode) && !TextUtils.isEmpty(sheng) && !"不限".equals(sheng)) {
                            name += "/" + shi + "/" + sheng;
                        } else if (!TextUtils.isEmpty(shiCode)) {
                            name += "/" + shi;
                        }
                        endEt.setText(name);
                        // A new destination changes the route, so a new quote is requested.
                        initFeeView();
                    }
                });
                break;
            case R.id.startEt:
                // Replaces the departure region that initViews took from the company's service
                // area. Sender name, phone and street already in fhZoneBean are kept.
                ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, this, new OnPositionSelectListener() {
                    @Override
                    public void onPosotionSelect(String qu, String quCode, String shi, String shiCode, String sheng, String shengCode) {
                        // Same city-code rule as for the destination: without one the departure
                        // zone is left unchanged.
                        if (TextUtils.isEmpty(shiCode)) {
                            toast("请选择具体的市、区");
                            return;
                        }
                        //省
                        fhZoneBean.setProvinceName(qu);
                        fhZoneBean.setProvinceCode(quCode);
                        //市
                        fhZoneBean.setCityCode(shiCode);
                        fhZoneBean.setCityName(shi);
                        //区
                        fhZoneBean.setAreaCode(shengCode);
                        fhZoneBean.setAreaName(sheng);
                        // Same display rule as the destination: province/city/area when a real
                        // area is picked, otherwise province/city.
                        String name = qu;
                        if (!TextUtils.isEmpty(shengCode) && !TextUtils.isEmpty(sheng) && !"不限".equals(sheng)) {
                            name += "/" + shi + "/" + sheng;
                        } else if (!TextUtils.isEmpty(shiCode)) {
                            name += "/" + shi;
                        }
                        startEt.setText(name);
                        initFeeView();
                    }
                });
                break;
            case R.id.thfsEt:
                // The list is null until getPackType succeeds, so tapping before then does
                // nothing.
                if (thList == null) return;
                TihuoTypeDialog thDialog = new TihuoTypeDialog(InputOrderMsgActivity.this, 0, thList, new TihuoTypeDialog.OnConfirmLister() {
                    @Override
                    public void onType(PackBean model) {
                        XLog.d("des:" + model.getDesc());
                        thfsEt.setText(model.getDesc());
                        // Only this dialog path rewrites thfsEt. choosePickWay itself leaves that
                        // text alone.
                        choosePickWay(model);
                    }
                });
                thDialog.show();
                break;
            case R.id.packagefsEt:
                //包装方式
                if (packageList == null) return;
                TihuoTypeDialog packageDialog = new TihuoTypeDialog(InputOrderMsgActivity.this, 3, packageList, new TihuoTypeDialog.OnConfirmLister() {
                    @Override
                    public void onType(PackBean model) {
                        XLog.d("des5:" + model.getDesc());
                        // Updates the package choice and its text only. Package way does not take
                        // part in the price query, so no new quote is requested.
                        packagePackBean = model;
                        packagefsEt.setText(model.getDesc());
                    }
                });
                packageDialog.show();
                break;
            case R.id.shfsEt:
                //送货方式
                if (shList == null) return;
                TihuoTypeDialog shDialog = new TihuoTypeDialog(InputOrderMsgActivity.this, 1, shList, new TihuoTypeDialog.OnConfirmLister() {
                    @Override
                    public void onType(PackBean model) {
                        XLog.d("des2:" + model.getDesc());
                        shfsEt.setText(model.getDesc());
                        // As with pick way, the dialog sets shfsEt's text and then leaves
                        // visibility and the new quote to chooseDeliveryWay.
                        chooseDeliveryWay(model);
                    }
                });
                shDialog.show();
                break;
            case R.id.hwxxEt:
                //货物信息
                startActivity(CargoInfoActivity.class, curDetailInfo);
                break;
            case R.id.talkTv:
                //客服联系
                if (companyModel == null || companyModel.getCustomer() == null || TextUtils.isEmpty(companyModel.getCustomer().getUserName())) {
                    toast("客服联系ID为空，请联系公司客服");
                    return;
                }
                break;
            case R.id.xyLl:
                // Flips the agreement flag and its icon. The order button checks the flag on every
                // tap.
                if (isAgree) {
                    isAgree = false;
                    selectIv.setImageResource(R.mipmap.pic_no_select);
                } else {
                    isAgree = true;
                    selectIv.setImageResource(R.mipmap.pic_select);
                }
                break;
            case R.id.wddSecretTextView:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The agreement URL is read from shared preferences under RECHARGE_TXT_URL, with
                // an empty string as the default.
                intent.putExtra("web_url", SharedPreferencesUtil.get("RECHARGE_TXT_URL", ""));
                intent.putExtra("web_title", "快运宝零担运输协议");
                startActivity(intent);
                break;
            case R.id.blackBackIv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The chosen pick way: a way of type 1 needs no sender address, so its row is hidden and
     * cleared. Pick way is part of the price query, so a change recalculates fees; coupon state
     * resets as a result.
     */
    private void choosePickWay(PackBean model) {
        thPackBean = model;
        if (model.getType() == 1) {
            btRelativeLayout.setVisibility(View.GONE);
            fhZoneBean.setAddress("");
            fhZoneBean.setName("");
            fhZoneBean.setPhone("");
            // Clears the shown address too, so the hidden row holds no old address when a later
            // choice makes it visible again.
            btAdrTv.setText("");
            fhAdrBean = null;
        } else {
            btRelativeLayout.setVisibility(View.VISIBLE);
        }
        // Pick way is in the price query, so a new quote follows, and the coupon choice resets
        // when it arrives.
        initFeeView();
    }

    /**
     * The chosen delivery way: a way of type 1 needs no consignee address, so its row is hidden
     * and cleared; fees are recalculated.
     */
    private void chooseDeliveryWay(PackBean model) {
        shPackBean = model;
        if (model.getType() == 1) {
            bsRelativeLayout.setVisibility(View.GONE);
            shZoneBean.setAddress("");
            shZoneBean.setName("");
            shZoneBean.setPhone("");
            // Clears the shown consignee address for the same reason as the sender row in
            // choosePickWay.
            bsAdrTv.setText("");
            shAdrBean = null;
        } else {
            bsRelativeLayout.setVisibility(View.VISIBLE);
        }
        // Delivery way is in the price query, so a new quote follows.
        initFeeView();
    }

    /**
     * 开始下单
     */
    private void startCreatOrder() {
        // An order needs cargo info, a fee result and a receipt type. feeModel already holds any
        // coupon-adjusted total and discount.
        if (curDetailInfo == null) {
            toast("货物信息不能为空");
            return;
        }
        if (feeModel == null) {
            toast("金额计算为空，请填写正确信息");
            return;
        }
        if (huidanPackBean == null) {
            toast("回单方式为空，请稍后重试");
            return;
        }
        // All PackBean choices are read here without null checks. They are set by the option load,
        // which has run if feeModel is non-null, since a quote needs fkPackBean.
        CreateOrderModel createOrderModel = new CreateOrderModel();
        createOrderModel.setCompanyId(companyModel.getLogisticsCompanyId());
        createOrderModel.setCompanyName(companyModel.getCompanyName());
        createOrderModel.setDeliveryFee(feeModel.getDeliveryFee());
        createOrderModel.setDeliveryWay(shPackBean.getType());
        //出发省市区
        DepartureInfoReq departureInfoReq = new DepartureInfoReq();
        // The departure block combines the zone's codes and names with sender contact details.
        // After a type 1 pick way, those contact fields are the empty strings set when it was
        // chosen.
        departureInfoReq.setDepartureAreaCode(fhZoneBean.getAreaCode());
        departureInfoReq.setDepartureAreaName(fhZoneBean.getAreaName());
        departureInfoReq.setDepartureCityCode(fhZoneBean.getCityCode());
        departureInfoReq.setDepartureCityName(fhZoneBean.getCityName());
        departureInfoReq.setDepartureProvinceCode(fhZoneBean.getProvinceCode());
        departureInfoReq.setDepartureProvinceName(fhZoneBean.getProvinceName());
        departureInfoReq.setSenderUserAddress(fhZoneBean.getAddress());
        departureInfoReq.setSenderUserName(fhZoneBean.getName());
        departureInfoReq.setSenderUserPhone(fhZoneBean.getPhone());

        // The pick region comes only from an address-book sender address. It can differ from the
        // priced departure zone, because address messages never change the zone's codes.
        if (fhAdrBean != null) {
            //提货省市区
            departureInfoReq.setPickProvinceCode(fhAdrBean.getProvinceCode());
            departureInfoReq.setPickProvinceName(fhAdrBean.getProvinceName());
            departureInfoReq.setPickCityCode(fhAdrBean.getCityCode());
            departureInfoReq.setPickCityName(fhAdrBean.getCityName());
            departureInfoReq.setPickAreaCode(fhAdrBean.getAreaCode());
            departureInfoReq.setPickAreaName(fhAdrBean.getAreaName());
        }
        createOrderModel.setDepartureInfoReq(departureInfoReq);
        //目的省市区
        DestinationInfoReq destinationInfoReq = new DestinationInfoReq();
        // Destination codes and names come from the priced zone, and receiver contact details come
        // from the last type 2 address message.
        destinationInfoReq.setDestinationAreaCode(shZoneBean.getAreaCode());
        destinationInfoReq.setDestinationAreaName(shZoneBean.getAreaName());
        destinationInfoReq.setDestinationCityCode(shZoneBean.getCityCode());
        destinationInfoReq.setDestinationCityName(shZoneBean.getCityName());
        destinationInfoReq.setDestinationProvinceCode(shZoneBean.getProvinceCode());
        destinationInfoReq.setDestinationProvinceName(shZoneBean.getProvinceName());
        destinationInfoReq.setReceiveAddress(shZoneBean.getAddress());
        destinationInfoReq.setReceiveName(shZoneBean.getName());
        destinationInfoReq.setReceivePhone(shZoneBean.getPhone());

        // The delivery region is filled only while a consignee address from the address book is
        // held.
        if (shAdrBean != null) {
            destinationInfoReq.setDeliveryProvinceCode(shAdrBean.getProvinceCode());
            destinationInfoReq.setDeliveryProvinceName(shAdrBean.getProvinceName());
            destinationInfoReq.setDeliveryCityCode(shAdrBean.getCityCode());
            destinationInfoReq.setDeliveryCityName(shAdrBean.getCityName());
            destinationInfoReq.setDeliveryAreaCode(shAdrBean.getAreaCode());
            destinationInfoReq.setDeliveryAreaName(shAdrBean.getAreaName());
        }
        createOrderModel.setDestinationInfoReq(destinationInfoReq);
        //货物信息
        createOrderModel.setDetailInfoReq(curDetailInfo);

        //优惠
        if (pickDiscount != null) {
            // Sent only when a coupon was picked after the latest quote, because every quote
            // clears pickDiscount.
            createOrderModel.setDiscountInfoReq(pickDiscount);
        }
        //优惠金额
        createOrderModel.setDiscountFee(feeModel.getDiscountFee());

        createOrderModel.setGoodsName(curDetailInfo.getGoodsName());
        //物流金额
        createOrderModel.setLogisticsPrice(feeModel.getLogisticsFee());
        //备注
        OrderAttReq orderAttReq = new OrderAttReq();
        orderAttReq.setRemark(beizhuEt.getText().toString());
        createOrderModel.setOrderAttReq(orderAttReq);

        createOrderModel.setOrderFrom(2);
        //包装费
        createOrderModel.setPackageFee(feeModel.getPackageFee());
        // The packing way sent comes from the cargo details, not from packagePackBean.
        createOrderModel.setPackingWay(curDetailInfo.getPackingWay());
        // The same token goes with every submit from this screen instance, including a retry after
        // a failed create.
        createOrderModel.setPageToken(pageToken);
        createOrderModel.setPayType(payPackBean.getType());
        createOrderModel.setReceiptType(huidanPackBean.getType());
        createOrderModel.setPayWay(fkPackBean.getType());
        createOrderModel.setPickFee(feeModel.getPickFee());
        createOrderModel.setPickWay(thPackBean.getType());
        createOrderModel.setTotalPrice(feeModel.getTotalPrice());
        DataManager.getInstance().createOrder(createOrderModel, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    toast("创建订单成功");
                    // On success, opens the order center with 1, removes InquiryActivity through
                    // ActivityManager, and closes this screen.
                    startActivity(OrderCenterActivity.class, 1);
                    ActivityManager.getInstance().removeActivity(InquiryActivity.class);
                    finish();
                } else {
                    // On failure the screen stays open with every entry kept, so the user can tap
                    // order again.
                    toast(httpStatus.msg);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(BaseMessage msg) {
        XLog.d("AddressActivity onEventMainThread");
        switch (msg.what) {
            case MessageType.SET_ADDRESS:
                //地址选择
                AddressMessage addressMessage = (AddressMessage) msg;
                SendAdrBean model = addressMessage.bean;
                int type = addressMessage.type;
                // Type 1 fills the sender side. Only street, phone and name are copied into
                // fhZoneBean, so the region codes used for pricing stay as picked in startEt, and
                // no new quote is requested.
                if (type == 1) {
                    fhAdrBean = model;
                    //发货地址
                    fhZoneBean.setAddress(model.getAddress());
                    fhZoneBean.setPhone(model.getPhone());
                    fhZoneBean.setName(model.getName());
                    btAdrTv.setText(model.getName() + "  " + model.getPhone() + "  " + model.getProvinceName() + model.getCityName() + model.getAreaName() + model.getAddress());
                } else if (type == 2) {
                    // Type 2 fills the consignee side the same way: contact details only, with the
                    // destination region codes left unchanged.
                    shAdrBean = model;
                    shZoneBean.setAddress(model.getAddress());
                    shZoneBean.setPhone(model.getPhone());
                    shZoneBean.setName(model.getName());
                    bsAdrTv.setText(model.getName() + "  " + model.getPhone() + "  " + model.getProvinceName() + model.getCityName() + model.getAreaName() + model.getAddress());
                }
                break;
            case MessageType.SET_GOODS:
                // This local variable hides the field of the same name until the next line assigns
                // it back.
                DetailInfoModel curDetailInfo = ((GoodsMessage) msg).bean;
                this.curDetailInfo = curDetailInfo;
                // The text depends on which of weight and volume are positive. Both give name,
                // weight and volume; weight alone leaves out the volume; volume alone leaves out
                // the weight; neither leaves only the goods name.
                if (curDetailInfo.getGoodsWeight() > 0) {
                    if (curDetailInfo.getGoodsVolume() > 0) {
                        hwxxEt.setText(curDetailInfo.getGoodsName() + "," + curDetailInfo.getGoodsWeight() / 1000 + "kg/" + StringHelp.volToDouble(curDetailInfo.getGoodsVolume()) + "立方米");
                    } else {
                        hwxxEt.setText(curDetailInfo.getGoodsName() + "," + curDetailInfo.getGoodsWeight() / 1000 + "kg");
                    }
                } else {
                    if (curDetailInfo.getGoodsVolume() > 0) {
                        hwxxEt.setText(curDetailInfo.getGoodsName() + "," + StringHelp.volToDouble(curDetailInfo.getGoodsVolume()) + "立方米");
                    } else {
                        hwxxEt.setText(curDetailInfo.getGoodsName());
                    }
                }
                // New cargo changes the weight and volume in the price query, so a new quote is
                // requested.
                initFeeView();
                break;
        }
    }

    /**
     * Sets the field to two lines, name then desc. Only the name line is styled: colour #333333,
     * 14dp text and bold, since every span covers the range from 0 to name.length().
     */
    private void setSpanner(EditText wInputET, String name, String desc) {
        SpannableString ssb = new SpannableString(name + "\n" + desc);
        /**
         * 设置第一行字体颜色、大小
         */
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(14, true), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体：加粗
        wInputET.setText(ssb);
    }
}
