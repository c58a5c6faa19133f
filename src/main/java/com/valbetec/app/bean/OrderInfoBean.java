/*
 * One order or waybill entry in a list, filled only by deserialization.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 订单/运单列表项
 */
public class OrderInfoBean implements Serializable {

    /**
     * Separate from orderId, and both are strings.
     */
    private String id;
    private String orderId;
    private int status;
    /**
     * 0 上传回执单，1 查看回执单
     */
    private int isReceipt;
    private String goodsName;
    /**
     * 单位：分
     */
    private long totalPrice;
    private long gmtCreate;
    private long cutDownTime;
    private String receiveAddress;
    private String receivePhone;
    private String senderUserAddress;
    private String driverPhone;
    private String siteName;
    private String huozainaUrl;
    /**
     * Paired with userImName, these names identify the two chat parties of the order.
     */
    private String companyImName;
    private String userImName;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getCutDownTime() {
        return cutDownTime;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getSenderUserAddress() {
        return senderUserAddress;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getHuozainaUrl() {
        return huozainaUrl;
    }

    public String getCompanyImName() {
        return companyImName;
    }

    public String getUserImName() {
        return userImName;
    }
}
