/*
 * Public-field holder for a payment order: partner and prepay ids, timestamp, order id, nonce,
 * package string and signature.
 */
package com.valbetec.app.model;

import java.io.Serializable;

// wx支付model
public class WxOrderModel implements Serializable {
    public String partnerId;
    public String prePayId;
    public long timestamp;
    public String orderId;
    public String nonceStr;
    public String packageStr;
    public String signType;
    public String paySign;
}
