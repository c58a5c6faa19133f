/*
 * Base for the activities WeChat opens to return a result. onCreate builds the SDK handle and
 * passes it the launching intent, and onNewIntent does the same for a reused instance. The SDK
 * then calls back onReq or the subclass's onResp. An intent the SDK cannot handle closes the
 * screen at once, and so does any incoming request.
 */
package com.valbetec.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.utils.AppInfoUtils;

/**
 * 微信回调界面的公共部分：把微信带回的结果交给 SDK 解析，由子类在 onResp 中处理后关闭。
 */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppInfoUtils.getWxId(), true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this intent, not the one that first created
        // the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }
}
