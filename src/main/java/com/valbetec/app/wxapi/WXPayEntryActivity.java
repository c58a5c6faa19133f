/*
 * Handles WeChat's reply to a payment. Only a user cancel is posted on the default EventBus;
 * success and errors post nothing, and the screen closes either way.
 */
package com.valbetec.app.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调界面：支付结果由微信打开本页面带回。用户取消支付时发出 CANCEL_PAY(1015)，
 * 其它结果以服务器查询（QUERY_STATE 轮询）为准。
 */
public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            EventBus.getDefault().post(new BaseMessage(MessageType.CANCEL_PAY));
        }
        finish();
    }
}
