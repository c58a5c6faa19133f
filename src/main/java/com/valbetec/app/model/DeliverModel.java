/*
 * Carries the result of placing an order: the returned order id plus the total, the deposit and
 * the separate fee amounts, each held as a whole-number long.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class DeliverModel implements Serializable {
    /**
     * Fields are package-private, so classes in this package can read or set them without the
     * accessors.
     */
    String orderId;//下单返回订单id
    /**
     * No field is derived from another: totalPrice is stored as given and is not checked against
     * the fee fields, and the setters accept any value, including negative ones.
     */
    long totalPrice;//总价
    long deliveryFee;//配送费用
    long pickFee;//排号费用
    long packageFee;//搬运费用
    long depositPrice;//定金
    long logisticsPrice;//分摊费用
    long discountFee;//折扣费用

    public long getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(long discountFee) {
        this.discountFee = discountFee;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public long getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(long depositPrice) {
        this.depositPrice = depositPrice;
    }

    public long getLogisticsPrice() {
        return logisticsPrice;
    }

    public void setLogisticsPrice(long logisticsPrice) {
        this.logisticsPrice = logisticsPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(long packageFee) {
        this.packageFee = packageFee;
    }

    public long getPickFee() {
        return pickFee;
    }

    public void setPickFee(long pickFee) {
        this.pickFee = pickFee;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }
}
