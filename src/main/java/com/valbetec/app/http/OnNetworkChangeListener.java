package com.valbetec.app.http;

/**
 * 网络变化监听
 */
public interface OnNetworkChangeListener {

    /**
     * wifi 请求客户端已初始化
     */
    void onNetworkHttpWifi(boolean wifi);

    /**
     * 有线网络连接/断开
     */
    void onNetworkEthChange(boolean eth);

    /**
     * 网络变化
     */
    void onNetworkChange(boolean wifi, boolean eth);
}
