/*
 * Callback contract that returns a typed HttpStatus result after a data request.
 */
package com.valbetec.app.data;

import com.valbetec.app.http.HttpStatus;

/**
 * 数据请求后，回调接口
 */
public interface OnDataListener<T> {
    void callBack(HttpStatus<T> status);
}
