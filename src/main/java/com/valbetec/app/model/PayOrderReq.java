/*
 * Builds a set-only payment request for an order: the order id, a pay type, the amount and an
 * orderFrom code.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 支付订单请求
 */
public class PayOrderReq implements Serializable {
    private String orderId;
    /**
     * payType and orderFrom stay 0 unless their setters are called.
     */
    private int payType;
    /**
     * E.g. 2000 pays 20.00.
     */
    private long depositPrice;//支付金额, 分
    private int orderFrom;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setDepositPrice(long depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }
}
