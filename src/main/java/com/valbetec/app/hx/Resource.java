/*
 * Pairs a Status with its payload, error code and message; status, data and errorCode are public
 * mutable fields, while message is fixed by the constructor.
 */
package com.valbetec.app.hx;

/**
 * 带状态的数据：成功时 data 为结果，失败时 errorCode/message 为错误，加载中时 data 可为已有数据。
 */
public class Resource<T> {
    public Status status;
    public T data;
    public int errorCode;
    private String message;

    public Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
