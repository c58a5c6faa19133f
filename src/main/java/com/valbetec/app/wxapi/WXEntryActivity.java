/*
 * Handles WeChat's reply to a login request. On success it posts the auth code on the default
 * EventBus for whichever screen subscribes, and it closes in every case.
 */
package com.valbetec.app.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valbetec.app.message.CodeMessage;
import com.valbetec.app.message.MessageType;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调界面：微信授权登录的结果由微信打开本页面带回，
 * 授权成功时把 code 以 CodeMessage(1008) 交给 WxLoginActivity 去服务器换取登录信息。
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        // The type is checked before the cast below, so only auth replies are cast to
        // SendAuth.Resp; failed or cancelled logins post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new CodeMessage(MessageType.GET_CODE, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
