/*
 * Lets the user pick a recharge package, pay for it through the WeChat SDK, then poll the order
 * status until it settles. The adapter's selection callback stores the chosen package in
 * ruckComblModel. The pay button reads it together with the isAgree flag. The server's order reply
 * becomes a PayReq, and startQuery then hands the order id to the PayQueryManager. Success,
 * failure, cancelling the wait dialog and a CANCEL_PAY event each dismiss the dialog and stop
 * polling; onDestroy leaves the query state.
 */
package com.valbetec.app.activity.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.adapter.RechargeAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.LoadDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.manager.PayQueryManager;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.RuckComblModel;
import com.valbetec.app.model.RuckComboListModel;
import com.valbetec.app.model.WxOrderModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {
    /**
     * Whether the recharge terms are accepted. The xyLl row toggles it, and the pay button checks
     * it. It starts true and initViews sets it to true again.
     */
    private boolean isAgree = true;
    private ImageView selectIv;
    /**
     * Tab chosen from the "_index" extra: 1 opens the VIP list, and any other value, including a
     * missing extra, opens the balance list.
     */
    private int type = 0;
    TextView balanceTx, vipTx, balancelineTx, viplineTx;
    LinearLayout rechargeSelectLl;
    private ListView rechargeListView, rechargeVipListView;
    private RechargeAdapter adapter;
    /**
     * Package last chosen in the adapter. It stays null until a selection is made, and while it is
     * null the pay button sends nothing.
     */
    private RuckComblModel ruckComblModel;
    /**
     * Assigned in initViews from PayQueryManager.getInstance(), and only there, which is why
     * onDestroy null-checks it.
     */
    private PayQueryManager payQueryManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        payQueryManager = PayQueryManager.getInstance();
        findViewById(R.id.goPayBtn).setOnClickListener(this);
        rechargeSelectLl = findViewById(R.id.rechargeSelectLl);
        rechargeListView = findViewById(R.id.rechargeListView);
        rechargeVipListView = findViewById(R.id.rechargeVipListView);
        findViewById(R.id.vipRl).setOnClickListener(this);
        findViewById(R.id.balanceRl).setOnClickListener(this);
        balanceTx = findViewById(R.id.balanceTx);
        balancelineTx = findViewById(R.id.balancelineTx);
        viplineTx = findViewById(R.id.viplineTx);
        vipTx = findViewById(R.id.vipTx);
        setWhiteTitle("充值类型");
        // Example: an intent carrying "_index" = 1 opens the VIP tab, while 0 or 2 opens the
        // balance tab.
        type = getIntent().getIntExtra("_index", 0);
        if (type == 1) {
            showPage(true, false);
        } else {
            showPage(false, true);
        }
        // Each selection overwrites ruckComblModel, so the last package tapped is the one paid
        // for.
        adapter = new RechargeAdapter(this, new RechargeAdapter.OnSelectListener() {
            @Override
            public void onSelect(RuckComblModel model) {
                ruckComblModel = model;
            }
        });
        rechargeListView.setAdapter(adapter);
        // Loads the packages asynchronously. A null model or null list leaves the adapter
        // unchanged, and a failed request shows the server message.
        DataManager.getInstance().getGJTC(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    RuckComboListModel model = (RuckComboListModel) status.obj;
                    if (model != null && model.truckComboVOList != null) {
                        adapter.setList(model.truckComboVOList);
                    }
                } else {
                    toast(status.msg);
                }
            }
        });
        selectIv = findViewById(R.id.selectIv);
        isAgree = true;
        selectIv.setImageResource(R.mipmap.pic_select);
        findViewById(R.id.wddSecretTextView).setOnClickListener(this);
        findViewById(R.id.xyLl).setOnClickListener(this);
        rechargeSelectLl.setVisibility(View.GONE);
    }

    /**
     * Highlights a tab (blue, bold, underline shown) and shows its list, and greys the other tab
     * and hides its list. Every caller passes the two flags as opposites.
     */
    private void showPage(boolean isVip, boolean isBanlance) {
        if (isVip) {
            vipTx.setTextColor(getResources().getColor(R.color.home_blue));
            vipTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viplineTx.setVisibility(View.VISIBLE);
            rechargeVipListView.setVisibility(View.VISIBLE);
        } else {
            vipTx.setTextColor(getResources().getColor(R.color.color_c4));
            vipTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viplineTx.setVisibility(View.GONE);
            rechargeVipListView.setVisibility(View.GONE);
        }
        if (isBanlance) {
            balanceTx.setTextColor(getResources().getColor(R.color.home_blue));
            balanceTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            balancelineTx.setVisibility(View.VISIBLE);
            rechargeListView.setVisibility(View.VISIBLE);
        } else {
            balanceTx.setTextColor(getResources().getColor(R.color.color_c4));
            balanceTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            balancelineTx.setVisibility(View.GONE);
            rechargeListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils reports as a fast repeat is dropped, so a double tap on the pay
        // button sends one order request instead of two.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.balanceRl: {
                showPage(false, true);
                break;
            }
            case R.id.vipRl: {
                showPage(true, false);
                break;
            }
            case R.id.xyLl: {
                if (isAgree) {
                    isAgree = false;
                    selectIv.setImageResource(R.mipmap.pic_no_select);
                } else {
                    isAgree = true;
                    selectIv.setImageResource(R.mipmap.pic_select);
                }
                break;
            }
            case R.id.wddSecretTextView: {
                //充值协议
                Intent intent = new Intent(this, WebViewActivity.class);
                // The terms page URL is read from SharedPreferences under RECHARGE_TXT_URL on
                // every tap, so a stored change takes effect without restarting the screen.
                intent.putExtra("web_url", SharedPreferencesUtil.get("RECHARGE_TXT_URL", ""));
                intent.putExtra("web_title", "充值说明");
                startActivity(intent);
                break;
            }
            case R.id.goPayBtn: {
                // Agreement is checked before anything else; without it no order request is sent.
                if (!isAgree) {
                    toast("请阅读充值说明并确认同意");
                    return;
                }
                if (ruckComblModel != null) {
                    XLog.d("select pos:" + ruckComblModel.price);
                    // A new random UUID is generated for each tap and sent along with the package
                    // id and price.
                    String uuid = UUID.randomUUID().toString();
                    DataManager.getInstance().resourceRecharge(ruckComblModel.id, 1, ruckComblModel.price, uuid, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                String wxId = AppInfoUtils.getWxId();
                                WxOrderModel model = (WxOrderModel) status.obj;
                                // Both prePayId and nonceStr must be non-empty. Otherwise the
                                // reply is treated as bad order data and WeChat is never called.
                                if (model != null && !TextUtils.isEmpty(model.prePayId) && !TextUtils.isEmpty(model.nonceStr)) {
                                    PayReq request = new PayReq();
                                    request.appId = wxId;
                                    request.partnerId = model.partnerId;
                                    request.prepayId = model.prePayId;
                                    request.nonceStr = model.nonceStr;
                                    // PayReq takes the timestamp as a string, so the number is
                                    // concatenated with "", for example 1700000000 becomes
                                    // "1700000000".
                                    request.timeStamp = model.timestamp + "";
                                    request.packageValue = model.packageStr;
                                    request.sign = model.paySign;
                                    request.signType = model.signType;
                                    // Polling starts right after sendReq returns, without waiting
                                    // for WeChat to report back.
                                    WXAPIFactory.createWXAPI(RechargeActivity.this, AppInfoUtils.getWxId(), true).sendReq(request);
                                    startQuery(model.orderId);
                                } else {
                                    toast("返回订单数据有误");
                                }
                            } else {
                                toast(status.msg);
                            }
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows a cancellable wait dialog, points the query manager at orderId and installs the result
     * listener. Only then does it start polling, so a result cannot arrive before a listener
     * exists. Cancelling the dialog stops polling without reporting any outcome for the order.
     */
    private void startQuery(String orderId) {
        ActivityManager.getInstance().showDialog("正在支付中，请稍后", new LoadDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                toast("取消查询");
                ActivityManager.getInstance().dismissDialog();
                payQueryManager.stopQuery();
            }
        });
        payQueryManager.setModel(orderId);
        payQueryManager.setOnPayQueryListener(new PayQueryManager.OnPayQueryListener() {
            @Override
            public void onSendQueryRsp(boolean suc, String msg) {
            }

            @Override
            public void onPaySuccess(String orderId) {
                toast("支付成功");
                ActivityManager.getInstance().dismissDialog();
                payQueryManager.stopQuery();
                // Posts UPADTE_ACCOUNT so subscribers can refresh account data before this screen
                // finishes.
                EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_ACCOUNT));
                finish();
            }

            @Override
            public void onPayFail(String orderId, int errCode, String msg) {
                ActivityManager.getInstance().dismissDialog();
                payQueryManager.stopQuery();
                toast(msg);
            }
        });
        payQueryManager.startQuery();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(BaseMessage message) {
        // CANCEL_PAY is delivered on the main thread and ends the wait the same way cancelling the
        // dialog does.
        if (message.what == MessageType.CANCEL_PAY) {
            toast("支付取消");
            ActivityManager.getInstance().dismissDialog();
            payQueryManager.stopQuery();
        }
    }

    @Override
    protected void onDestroy() {
        if(payQueryManager!=null){
            // Called before super.onDestroy so the query manager leaves its query state while the
            // activity is still alive.
            payQueryManager.exitQueryState();
        }
        super.onDestroy();
    }
}
