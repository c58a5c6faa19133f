/*
 * Carries an order id and an int type for a sign-order request. It has setters only, so its values
 * leave the object only through serialization.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 签收订单请求
 */
public class SignOrderReq implements Serializable {
    private String orderId;
    private int type;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
