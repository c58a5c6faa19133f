/*
 * Shows one order's details and, depending on the viewer role passed as orderType and the order's
 * status, offers up to two action buttons plus a receipt button. initViews fills every view from
 * the DetailOrderModel and picks button labels and visibility; onClick then routes to
 * handLeftStutus, handStutus or handReceipt, which read the same model and status again. Most
 * actions call DataManager, and on success post an EventBus refresh message and finish the screen.
 * The pay action hands a server-built request to the WXAPI and then polls through the shared
 * PayQueryManager until success, failure or cancel. onDestroy takes the manager out of its query
 * state.
 */
package com.valbetec.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.LoadDialog;
import com.valbetec.app.dialog.ModifyAmtDialog;
import com.valbetec.app.dialog.SignCodeDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.manager.PayQueryManager;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.CancelOrderReq;
import com.valbetec.app.model.DeliverModel;
import com.valbetec.app.model.DepartureInfoReq;
import com.valbetec.app.model.DestinationInfoReq;
import com.valbetec.app.model.DetailInfoModel;
import com.valbetec.app.model.DetailOrderModel;
import com.valbetec.app.model.DiscountInfoReq;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.OrderAttReq;
import com.valbetec.app.model.OrderFlowVO;
import com.valbetec.app.model.PayOrderReq;
import com.valbetec.app.model.SignOrderReq;
import com.valbetec.app.model.WxOrderModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.DateFormatCacher;
import com.valbetec.app.utils.StringHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity {
	private TextView hwxxEt,thfsEt,shfsEt;
	private EditText payEt,payTypeEt,beizhuEt;
	private TextView thFeeTv,wlFeeTv,shFeeTv,yhFeeTv,totalFeeTv,packagefsEt;
	private TextView rightButTv;
	private TextView leftButTv,disountFeeTv,packFeeTv,yzfFeeTv,receiptTv;
	private TextView statusTimeTv,line8Tv,payTypeTipTv;
	private TextView startTt,endTv,startAdrTv,endAdrTv,statussTv,wlgsTv;
	/**
	 * Read once in initViews and used by every handler afterwards. Actions do not update it; on
	 * success they finish the activity instead, so a stale status never drives a second click.
	 */
	private DetailOrderModel createOrderModel;
	/**订单标记 1 货主  2 商家  3 配送员 4 第三方物流*/
	private String orderType;
	/**
	 * Singleton, so each startQuery replaces its order number and listener; onDestroy calls
	 * exitQueryState on it.
	 */
	private PayQueryManager payQueryManager;
	private RelativeLayout wlgsRl,discountRl;
	/**
	 * Bottom bar that the status switches hide when no action applies; the receipt block can make
	 * it visible again.
	 */
	private LinearLayout botLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		AppInfoUtils.setTranslucentStatus(this);
	}

	@Override
	protected void initViews() {
		setWhiteTitle("订单详情");
		payQueryManager = PayQueryManager.getInstance();
		// The model comes from the base activity's getModel and is cast to DetailOrderModel.
		createOrderModel = (DetailOrderModel) getModel();
		orderType = getIntent().getStringExtra("orderType");
		// Returning before any findViewById or setOnClickListener means no click listener exists,
		// so onClick can never run with a null model.
		if(createOrderModel == null) {
			return;
		}

		botLl = findViewById(R.id.botLl);
		discountRl = findViewById(R.id.discountRl);
		payTypeTipTv = findViewById(R.id.payTypeTipTv);
		line8Tv = findViewById(R.id.line8Tv);
		receiptTv = findViewById(R.id.receiptTv);
		wlgsRl = findViewById(R.id.wlgsRl);
		wlgsRl.setOnClickListener(this);
		wlgsTv = findViewById(R.id.wlgsTv);
		packagefsEt = findViewById(R.id.packagefsEt);
		statussTv = findViewById(R.id.statussTv);
		endAdrTv = findViewById(R.id.endAdrTv);
		endTv = findViewById(R.id.endTv);
		startAdrTv = findViewById(R.id.startAdrTv);
		startTt = findViewById(R.id.startTt);
		leftButTv = findViewById(R.id.leftTv);
		rightButTv = findViewById(R.id.rightTv);
		statusTimeTv = findViewById(R.id.statusTimeTv);

		hwxxEt = findViewById(R.id.hwxxEt);
		thfsEt = findViewById(R.id.thfsEt);
		yzfFeeTv = findViewById(R.id.yzfFeeTv);
		packFeeTv = findViewById(R.id.packFeeTv);
		shfsEt = findViewById(R.id.shfsEt);
		disountFeeTv = findViewById(R.id.disountFeeTv);
		beizhuEt = findViewById(R.id.beizhuEt);
		payEt = findViewById(R.id.payEt);
		payTypeEt = findViewById(R.id.payTypeEt);

		wlFeeTv = findViewById(R.id.wlFeeTv);
		thFeeTv = findViewById(R.id.thFeeTv);
		shFeeTv = findViewById(R.id.shFeeTv);
		yhFeeTv = findViewById(R.id.yhFeeTv);
		totalFeeTv = findViewById(R.id.totalFeeTv);

		leftButTv.setOnClickListener(this);
		rightButTv.setOnClickListener(this);
		// The receipt button starts hidden; only the receipt block at the end of this method can
		// show it.
		receiptTv.setVisibility(View.GONE);
		receiptTv.setOnClickListener(this);
		// Status codes that have no case below keep the labels and visibility the layout gives
		// them.
		int status = createOrderModel.getStatus();
		// For orderType 1, statuses 1 to 3 keep a cancel button on the left; from status 4 onward
		// the bottom bar is hidden.
		if("1".equals(orderType)){
			switch (status) {
				case 1:
					statussTv.setText("待接单");
					leftButTv.setText("取消订单");
					rightButTv.setText("提醒商家");
					break;
				case 2:
					statussTv.setText("待支付");
					leftButTv.setText("取消订单");
					rightButTv.setText("支付");
					statusTimeTv.setVisibility(View.VISIBLE);
					break;
				case 3:
					statussTv.setText("待发车");
					leftButTv.setText("取消订单");
					rightButTv.setVisibility(View.GONE);
					break;
				case 4:
					statussTv.setText("运输中");
					rightButTv.setText("货在哪");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
				case 5:
					statussTv.setText("已完成");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setText("评价");
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
				case 6:
					statussTv.setText("已取消");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
				case 7:
					statussTv.setText("待派送");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
				case 8:
					statussTv.setText("派送中");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;

			}
		} else if("2".equals(orderType)){
			// For orderType 2 there is no case 4, so status 4 keeps the layout defaults unless the
			// owner check further down hides the buttons.
			switch (status) {
				case 1:
					statussTv.setText("待接单");
					leftButTv.setText("拒绝接单");
					rightButTv.setText("接单");
					break;
				case 2:
					statussTv.setText("待支付");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setText("提醒用户支付");
					break;
				case 3:
					statussTv.setText("待发车");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setText("发车");
					break;
				case 5:
					statussTv.setText("已完成");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
				case 6:
					statussTv.setText("已取消");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
			}
		} else if("3".equals(orderType)){
			// For orderType 3 only statuses 4 and 5 change the view; any other status keeps the
			// layout defaults.
			switch (status) {
				case 4:
					statussTv.setText("待派送");
					leftButTv.setText("代签收");
					rightButTv.setText("用户签收");
					break;
				case 5:
					statussTv.setText("已完成");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
			}
		} else if("4".equals(orderType)){
			// For orderType 4, status 2 keeps only the left button visible, while statuses 3 and 4
			// keep only the right one.
			switch (status) {
				case 2:
					statussTv.setText("运输中");
					leftButTv.setText("到达下一站");
					rightButTv.setText("货在哪");
					rightButTv.setVisibility(View.GONE);
					break;
				case 3:
					statussTv.setText("待派送");
					rightButTv.setText("分配派送员");
					leftButTv.setVisibility(View.GONE);
					break;
				case 4:
					statussTv.setText("待签收");
					rightButTv.setText("公司签收");
					leftButTv.setVisibility(View.GONE);
					break;
				case 5:
					statussTv.setText("已完成");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					rightButTv.setText("评价");
					break;
				case 6:
					statussTv.setText("已取消");
					leftButTv.setVisibility(View.GONE);
					rightButTv.setVisibility(View.GONE);
					botLl.setVisibility(View.GONE);
					break;
			}
			// These lines hide the pay-way and pay-type rows and the discount row for orderType 4
			// in every status, not just the ones the switch lists.
			line8Tv.setVisibility(View.GONE);
			payTypeTipTv.setVisibility(View.GONE);
			discountRl.setVisibility(View.GONE);
			payTypeEt.setVisibility(View.GONE);
		}

		// Each address line is province plus city plus area name, joined with no separator. The
		// detail-address views are hidden whenever the info object exists.
		DepartureInfoReq departureInfoVo = createOrderModel.getDepartureInfoVo();
		if(departureInfoVo != null){
			startTt.setText(departureInfoVo.getDepartureProvinceName()+departureInfoVo.getDepartureCityName()+departureInfoVo.getDepartureAreaName());
			startAdrTv.setVisibility(View.GONE);
		}
		DestinationInfoReq destinationInfoVO = createOrderModel.getDestinationInfoVO();
		if(destinationInfoVO != null){
			endTv.setText(destinationInfoVO.getDestinationProvinceName()+destinationInfoVO.getDestinationCityName()+destinationInfoVO.getDestinationAreaName());
			endAdrTv.setVisibility(View.GONE);
		}
		DetailInfoModel detailInfoVO = createOrderModel.getDetailInfoVO();
		if(detailInfoVO != null){
			// Builds the goods line as name, then weight divided by 1000 labelled kg, then volume
			// converted by StringHelp.volToDouble and labelled as cubic metres.
			hwxxEt.setText(detailInfoVO.getGoodsName()+","+detailInfoVO.getGoodsWeight()/1000+"kg/"+ StringHelp.volToDouble(detailInfoVO.getGoodsVolume())+"立方米");
		}
		thfsEt.setText(createOrderModel.getPickWayStr());
		shfsEt.setText(createOrderModel.getDeliveryWayStr());
		packagefsEt.setText(createOrderModel.getPackingWayStr());
		DiscountInfoReq discountInfoVO = createOrderModel.getDiscountInfoVO();
		if(discountInfoVO != null){
			// A discount above zero shows its description; zero or a negative value shows the text
			// for none. A null discount object leaves the view untouched.
			if(discountInfoVO.getDiscount() > 0.0d){
				disountFeeTv.setText(discountInfoVO.getDesc());
			} else {
				disountFeeTv.setText("无");
			}
		}
		discountRl.setVisibility(View.GONE);

		OrderAttReq orderAttVO = createOrderModel.getOrderAttVO();
		if(orderAttVO != null){
			// An empty or null remark hides the remark view. A null attribute object leaves it as
			// the layout set it.
			if(!TextUtils.isEmpty(orderAttVO.getRemark())){
				beizhuEt.setText("备注："+orderAttVO.getRemark());
			} else {
				beizhuEt.setVisibility(View.GONE);
			}
		}
		payEt.setText(createOrderModel.getPayWayStr());
		payTypeEt.setText(createOrderModel.getPayTypeStr());

		// Each amount is formatted by StringHelp.formatMoneyFen and prefixed with the currency
		// sign. The discount gets an extra minus sign, so the stored discount is expected to be
		// non-negative.
		wlFeeTv.setText("￥"+StringHelp.formatMoneyFen(createOrderModel.getLogisticsPrice()));
		thFeeTv.setText("￥"+StringHelp.formatMoneyFen(createOrderModel.getPickFee()));
		shFeeTv.setText("￥"+StringHelp.formatMoneyFen(createOrderModel.getDeliveryFee()));
		yhFeeTv.setText("￥-"+StringHelp.formatMoneyFen(createOrderModel.getDiscountFee()));
		packFeeTv.setText("￥"+StringHelp.formatMoneyFen(createOrderModel.getPackageFee()));
		yzfFeeTv.setText("￥"+StringHelp.formatMoneyFen(createOrderModel.getDepositPrice()));
		totalFeeTv.setText("￥"+StringHelp.formatMoneyFen(createOrderModel.getTotalPrice()));

		// The company row is shown only when a name is present; clicking it loads the company by
		// id in onClick.
		if(!TextUtils.isEmpty(createOrderModel.getCompanyName())){
			wlgsRl.setVisibility(View.VISIBLE);
			wlgsTv.setText(createOrderModel.getCompanyName());
		} else {
			wlgsRl.setVisibility(View.GONE);
		}

		OrderFlowVO orderFlowVO = createOrderModel.getOrderFlowVO();
		if(orderFlowVO!= null){
			try {
				// If formatting or concatenation throws, the catch only logs it. The status row
				// then gets no click listener and its time text is not set here.
				String ds = DateFormatCacher.getYYYY_MM_dd_HHmmss().format(orderFlowVO.getGmtDate());
				statusTimeTv.setText(ds+"\n"+orderFlowVO.getRemark());
				statusTimeTv.setVisibility(View.VISIBLE);

				// orderType 4 opens the logistics info with getOrderId, while every other role
				// passes getId. The same split appears in startH5Page calls and in company
				// signing.
				findViewById(R.id.statusRl).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if("4".equals(orderType)){
							startActivity(LogistInfoActivity.class,createOrderModel.getOrderId());
						} else {
							startActivity(LogistInfoActivity.class,createOrderModel.getId());
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// For orderType 2 past status 3, a viewer whose user id differs from the order's user id
		// sees no action buttons. This runs after the switch so it overrides it.
		if(status > 3 && LoginCtrl.getInstance().getUserModel().getUserId() != createOrderModel.getUserId() && "2".equals(orderType)){
			leftButTv.setVisibility(View.GONE);
			rightButTv.setVisibility(View.GONE);
			botLl.setVisibility(View.GONE);
		}

		//回执相关  1货主2商家3配送员4第三方物流
		if("1".equals(orderType) && status == 5){
			if(createOrderModel.getIsReceipt() == 1){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText("查看回执单");
				botLl.setVisibility(View.VISIBLE);
			}
		} else if("2".equals(orderType) && status == 5){
			if(createOrderModel.getIsReceipt() == 1){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText("查看回执单");
				botLl.setVisibility(View.VISIBLE);
			} else if(createOrderModel.getIsReceipt() == 0){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText("上传回执单");
				botLl.setVisibility(View.VISIBLE);
			}
		} else if("3".equals(orderType) && status == 5){
			if(createOrderModel.getIsReceipt() == 1){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText("查看回执单");
				botLl.setVisibility(View.VISIBLE);
			} else if(createOrderModel.getIsReceipt() == 0){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText("上传回执单");
				botLl.setVisibility(View.VISIBLE);
			}
		} else if("4".equals(orderType) && status == 5){
			if(createOrderModel.getIsReceipt() == 1){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText("查看回执单");
				botLl.setVisibility(View.VISIBLE);
			} else if(createOrderModel.getIsReceipt() == 0){
				receiptTv.setVisibility(View.VISIBLE);
				receiptTv.setText("上传回执单");
				botLl.setVisibility(View.VISIBLE);
			}
		}


	}

	/**
	 * 右侧按钮的操作
	 * @param flag 订单标记
	 * @param status 当前状态
	 */
	private void handStutus(String flag,int status) {
		// Handles the right button, branching on role and then status; statuses with no branch do
		// nothing.
		if("2".equals(flag)){
			if(status == 1){//接单
				// Both dialog outcomes send the DeliverModel the dialog built to the same
				// merchntDeliverOrder call. On success they post UPDATE_SH and close this screen;
				// on failure they show the server message.
				new ModifyAmtDialog(this,createOrderModel,new ModifyAmtDialog.AmountConfirmListener() {
					@Override
					public void onOriginPrice(final DeliverModel deliverModel) {
						DataManager.getInstance().merchntDeliverOrder(deliverModel,new OnDataListener() {
							@Override
							public void callBack(HttpStatus t) {
								if(t.success){
									EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
									AppInfoUtils.toast("接单成功");
									finish();
								} else {
									AppInfoUtils.toast(t.msg);
								}
							}
						});
					}

					@Override
					public void onNewPrice(final DeliverModel deliverModel) {
						DataManager.getInstance().merchntDeliverOrder(deliverModel,new OnDataListener() {
							@Override
							public void callBack(HttpStatus t) {
								if(t.success){
									EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
									AppInfoUtils.toast("接单成功");
									finish();
								} else {
									AppInfoUtils.toast(t.msg);
								}
							}
						});
					}
				}).show();
			} else if(status == 3){//发车
				// The departure screen receives the company id and this order's id under the key
				// _index.
				Intent intent = new Intent(this,PackCarActivity.class);
				intent.putExtra("companyId",createOrderModel.getCompanyId());
				intent.putExtra("_index",createOrderModel.getId());
				startActivity(intent);
			} else if(status == 2){//通知用户支付
				// The first argument matches the sender's orderType: 2 here, where the merchant
				// notifies the user, and 1 in the orderType 1 branch, which notifies the merchant.
				DataManager.getInstance().notifyOrder(2,createOrderModel.getId(), new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							toast("通知成功，请稍后");
						} else {
							toast(t.msg);
						}
					}
				});
			}
		} else if("1".equals(flag)){
			if(status == 2){//支付
				// The deposit field carries the order's total price, and the order source is fixed
				// at 2.
				PayOrderReq dReq = new PayOrderReq();
				dReq.setOrderId(createOrderModel.getId());
				dReq.setPayType(createOrderModel.getPayType());
				dReq.setDepositPrice(createOrderModel.getTotalPrice());
				dReq.setOrderFrom(2);
				DataManager.getInstance().payOrder(dReq, new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							WxOrderModel wxOrderModel = (WxOrderModel) t.obj;
							// The payment is sent only when the response parses to a model with
							// both a prepay id and a nonce; otherwise a data-error toast is shown.
							if(wxOrderModel != null && !TextUtils.isEmpty(wxOrderModel.prePayId) && !TextUtils.isEmpty(wxOrderModel.nonceStr)){
								PayReq req = new PayReq();
								// The same app id is used for the PayReq and for createWXAPI, and
								// the numeric timestamp is turned into a string for the request.
								req.appId			= AppInfoUtils.getWxId();
								req.partnerId		= wxOrderModel.partnerId;
								req.prepayId		= wxOrderModel.prePayId;
								req.nonceStr		= wxOrderModel.nonceStr;
								req.timeStamp		= wxOrderModel.timestamp+"";
								req.packageValue	= wxOrderModel.packageStr;
								req.sign			= wxOrderModel.paySign;
								req.signType		= wxOrderModel.signType;


								IWXAPI api = WXAPIFactory.createWXAPI(OrderDetailActivity.this, AppInfoUtils.getWxId(),true);
								api.sendReq(req);
								// Polling uses the order id from the payment response, not an id
								// from createOrderModel.
								startQuery(wxOrderModel.orderId);
							} else {
								toast("返回订单数据有误");
							}
						} else {
							toast(t.msg);
						}
					}
				});
			} else if(status == 4){//货在哪
				startH5Page(createOrderModel.getId());
			} else if(status == 1){//提醒商家
				DataManager.getInstance().notifyOrder(1,createOrderModel.getId(), new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							toast("通知成功，请稍后");
						} else {
							toast(t.msg);
						}
					}
				});
			}
		} else if("4".equals(flag)){
			if(status == 2){//货在哪
				startH5Page(createOrderModel.getOrderId());
			} else if(status == 3){//分配派送员
				// The dispatcher-assignment screen receives this order's id as _index along with
				// the company id.
				Intent intent = new Intent(this,DeliverActivity.class);
				intent.putExtra("_index",createOrderModel.getId());
				intent.putExtra("companyId",createOrderModel.getCompanyId());
				startActivity(intent);
			} else if(status == 4){//公司签收
				// Company signing uses getOrderId and sign type 3; the courier's proxy sign in
				// handLeftStutus uses getId and type 2.
				SignOrderReq dReq = new SignOrderReq();
				dReq.setOrderId(createOrderModel.getOrderId());
				dReq.setType(3);
				DataManager.getInstance().signOrder(dReq,new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							toast("公司签收成功");
							EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
							finish();
						} else {
							toast(t.msg);
						}
					}
				});
			}
		} else if("3".equals(flag)){
			if(status == 4){//用户签收
				// A successful call must return a non-empty URL string, which is shown as a code
				// in SignCodeDialog for the recipient to scan.
				DataManager.getInstance().getQrCode(createOrderModel.getId(),new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							String qrUrl = (String) t.obj;
							if(!TextUtils.isEmpty(qrUrl)){
								new SignCodeDialog(OrderDetailActivity.this,qrUrl).show();
							} else {
								toast("返回数据为空");
							}
						} else {
							toast(t.msg);
						}
					}
				});
			}
		}
	}

	/**
	 * Opens the web page at the model's getHuozainaUrl address and passes the order number as a
	 * separate extra.
	 */
	private void startH5Page(String orderNo){
		Intent intent = new Intent(this,WebViewActivity.class);
		intent.putExtra("web_title","物流信息");
		intent.putExtra("web_url", createOrderModel.getHuozainaUrl());
		intent.putExtra("web_orderid", orderNo);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Repeated fast taps are dropped so one tap cannot start two network calls or two screens.
		if(ClickUtils.isFastDoubleClick()) return;
		switch (v.getId()) {
			case R.id.leftTv:
				// Both buttons read the status from the model at click time, so they act on the
				// same value initViews used for their labels.
				handLeftStutus(orderType,createOrderModel.getStatus());
				break;
			case R.id.rightTv:
				handStutus(orderType,createOrderModel.getStatus());
				break;
			case R.id.wlgsRl:
				// The numeric company id is converted to a string by concatenating it with an
				// empty string.
				DataManager.getInstance().selectCompanyById(""+createOrderModel.getCompanyId(), new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							LogisticsCompanyModel collectionModel = (LogisticsCompanyModel) t.obj;
							if(collectionModel != null){
								Intent intent = new Intent(OrderDetailActivity.this,CompanyDetailsActivity.class);
								intent.putExtra("collectionModel",collectionModel);
								intent.putExtra("flag",1);
								startActivity(intent);
							} else {
								Toast.makeText(OrderDetailActivity.this,"解析数据错误",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(OrderDetailActivity.this,t.msg,Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;

			case R.id.receiptTv:
				handReceipt();
				break;

			default:
				break;
		}
	}

	/**
	 * 左侧按钮的操作
	 * @param orderTypes 订单标记
	 * @param status 当前状态
	 */
	private void handLeftStutus(String orderTypes,int status) {
		// Handles the left button; as with the right button, unmatched role and status pairs do
		// nothing.
		if("4".equals(orderTypes)){
			if(status == 2){//4第三方物流运输 到达下一站
				DataManager.getInstance().arriveSite(createOrderModel.getId(), new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							toast("到达下一站成功");
							EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
							finish();
						} else {
							toast(t.msg);
						}
					}
				});
			}
		} else if("3".equals(orderTypes)){
			if(status == 4){//代签收
				SignOrderReq dReq = new SignOrderReq();
				dReq.setOrderId(createOrderModel.getId());
				dReq.setType(2);
				DataManager.getInstance().signOrder(dReq, new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							toast("代签收成功");
							EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_PS));
							finish();
						} else {
							toast(t.msg);
						}
					}
				});
			}
		} else if("1".equals(orderTypes)){
			// The owner may cancel in statuses 1 to 3 with cancel type 1. The merchant's refusal
			// below uses type 2, and each posts the refresh message for its own list.
			if(status == 1 || status == 2 || status == 3){//取消订单
				CancelOrderReq req = new CancelOrderReq();
				req.setOrderId(createOrderModel.getId());
				req.setType(1);
				DataManager.getInstance().cancelOrder(req,new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							toast("取消订单成功");
							EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
							finish();
						} else {
							toast(t.msg);
						}
					}
				});
			}
		} else if("2".equals(orderTypes)){
			if(status == 1){//拒绝接单
				CancelOrderReq req = new CancelOrderReq();
				req.setOrderId(createOrderModel.getId());
				req.setType(2);
				DataManager.getInstance().cancelOrder(req,new OnDataListener() {
					@Override
					public void callBack(HttpStatus t) {
						if(t.success){
							toast("拒绝接单成功");
							EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
							finish();
						} else {
							toast(t.msg);
						}
					}
				});
			}
		}
	}

	/**
	 * Shows a cancellable loading dialog and then sets up the shared PayQueryManager. The order
	 * number and listener must be set before startQuery, since the manager is a singleton that
	 * still holds any earlier order's listener.
	 */
	private void startQuery(String orderNo){//检查订单支付状态
		// Cancelling the dialog stops polling but leaves the payment itself as it is.
		ActivityManager.getInstance().showDialog("正在支付中，请稍后",new LoadDialog.OnCancelListener() {
			@Override
			public void onCancel() {
				toast("取消查询");
				ActivityManager.getInstance().dismissDialog();
				payQueryManager.stopQuery();
			}
		});
		payQueryManager.setModel(orderNo);
		payQueryManager.setOnPayQueryListener(new PayQueryManager.OnPayQueryListener() {
			@Override
			public void onSendQueryRsp(boolean isSuccess, String errMsg) {

			}
			@Override
			public void onPaySuccess(String orderId) {
				// On success the dialog is closed and polling is stopped before the refresh is
				// posted and the screen finishes.
				toast("支付成功");
				ActivityManager.getInstance().dismissDialog();
				payQueryManager.stopQuery();
				EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
				finish();
			}

			@Override
			public void onPayFail(String orderId, int status,String errMsg) {
				ActivityManager.getInstance().dismissDialog();
				payQueryManager.stopQuery();
				toast(errMsg);
			}
		});
		payQueryManager.startQuery();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseMessage msg) {
		// A CANCEL_PAY message ends the wait the same way the dialog's cancel does. Any other
		// message type is ignored.
		switch (msg.what) {
			case MessageType.CANCEL_PAY:
				toast("支付取消");
				ActivityManager.getInstance().dismissDialog();
				payQueryManager.stopQuery();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// The manager is null only if initViews never ran.
		if(payQueryManager != null){
			payQueryManager.exitQueryState();
		}
		super.onDestroy();
	}

	private void handReceipt(){
		// The receipt screen receives the whole model, the receipt flag under the key _index, the
		// role, and a flag marking that it was opened from this screen.
		Intent intent = new Intent(this,UploadRecieptActivity.class);
		intent.putExtra("_model",createOrderModel);
		intent.putExtra("_index",createOrderModel.getIsReceipt());
		intent.putExtra("orderType",orderType);
		intent.putExtra("fromDetail",true);
		startActivity(intent);
	}

}
