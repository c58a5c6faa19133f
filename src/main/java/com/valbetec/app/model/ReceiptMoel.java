/*
 * Pairs an order id with a list of picture strings; the list can be set and read back, while the
 * id can only be set.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 回单: 订单号及回单图片
 */
public class ReceiptMoel implements Serializable {
    private String orderId;
    private List<String> pictureList;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}
