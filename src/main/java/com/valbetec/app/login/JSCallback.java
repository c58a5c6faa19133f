package com.valbetec.app.login;

/**
 * H5 页面通过 AndroidtoJs 回调到原生
 */
public interface JSCallback {
    /**
     * @param flag 动作，如 "onLogin"、"onRecharge"
     */
    void next(String flag, String data);

    /**
     * 图形验证通过后返回的 ticket 和 randstr
     */
    void verify(String ticket, String randstr);
}
