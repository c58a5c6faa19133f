/*
 * Carries a coupon choice for an order: couponId and desc can be set, while discount is only read
 * and is a double, unlike the long amounts elsewhere.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 订单优惠信息
 */
public class DiscountInfoReq implements Serializable {
    private int couponId;//优惠券id
    private String desc;//优惠描述
    private double discount;//优惠金额

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getDiscount() {
        return discount;
    }
}
