/*
 * Receives a parsed Resource: subclasses must handle success, while error, loading and hideLoading
 * default to doing nothing.
 */
package com.valbetec.app.hx;

/**
 * BaseActivity.parseResource 的回调。hideErrorMsg 为 true 时不提示错误信息。
 */
public abstract class OnResourceParseCallback<T> {
    public boolean hideErrorMsg;

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
