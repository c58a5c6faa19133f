/*
 * Callback that receives a typed data result together with an integer code.
 */
package com.valbetec.app.data;

public interface SqlDataCallback<T> {
    void callback(T data, int code);
}
