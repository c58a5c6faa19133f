/*
 * Wraps a list of DiscountInfoReq entries; the getter returns the stored list itself, or null when
 * none was set.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class DiscountResp implements Serializable {
    List<DiscountInfoReq> discountVOList;

    public List<DiscountInfoReq> getDiscountVOList() {
        return discountVOList;
    }

    public void setDiscountVOList(List<DiscountInfoReq> discountVOList) {
        this.discountVOList = discountVOList;
    }
}
