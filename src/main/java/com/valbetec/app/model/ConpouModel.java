/*
 * Describes one coupon with amounts in cents and a validity window in milliseconds; only isHave
 * can be changed after the object is filled.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class ConpouModel implements Serializable {
    private int id;
    private String title;
    private String desc;
    private long discountAmount;//优惠金额, 分
    /**
     * E.g. maxAmount 5000 with discountAmount 500 means 5.00 off once the order reaches 50.00.
     */
    private long maxAmount;//满减门槛, 分
    private long startDate;//开始时间, 毫秒
    private long endDate;//结束时间, 毫秒
    private int isHave;//1:已领取

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getIsHave() {
        return isHave;
    }

    /**
     * Lets a caller flip the claimed flag in place, e.g. to 1, without reloading the coupon.
     */
    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }
}
