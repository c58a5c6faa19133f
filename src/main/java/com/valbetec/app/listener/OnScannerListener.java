/*
 * Hands the text decoded by a scanner gun to the listener.
 */
package com.valbetec.app.listener;

/**
 * 扫码枪扫码结果回调
 */
public interface OnScannerListener {

    void onScannerResult(String result);
}
