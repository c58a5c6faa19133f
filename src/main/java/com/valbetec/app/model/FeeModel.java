/*
 * Holds an order's price breakdown as long amounts: total, deposit, logistics, package, pick,
 * delivery and discount.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class FeeModel implements Serializable {
    /**
     * No amount is computed here, and totalPrice is not checked against the fees.
     */
    long totalPrice;//总价
    long depositPrice;//定金
    /**
     * This field is named logisticsFee where DeliverModel uses logisticsPrice, and this class has
     * no orderId, so copying between the two classes by field name leaves this value unset.
     */
    long logisticsFee;//物流费
    long packageFee;//搬运费用
    long pickFee;//排号费用
    long deliveryFee;//配送费
    long discountFee;//折扣费用

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(long depositPrice) {
        this.depositPrice = depositPrice;
    }

    public long getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(long logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public long getPickFee() {
        return pickFee;
    }

    public void setPickFee(long pickFee) {
        this.pickFee = pickFee;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public long getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(long discountFee) {
        this.discountFee = discountFee;
    }

    public long getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(long packageFee) {
        this.packageFee = packageFee;
    }
}
