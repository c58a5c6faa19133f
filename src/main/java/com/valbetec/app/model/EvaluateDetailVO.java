/*
 * Holds one order's review for display: order and company facts, both addresses, the reviewer, the
 * text, the score and the attached pictures as PictureEvaBean items. All fields are read-only.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.PictureEvaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评价详情
 */
public class EvaluateDetailVO implements Serializable {
    private int id;
    private String orderId;
    private String companyName;
    private String goodsName;
    /**
     * E.g. 9900 means 99.00.
     */
    private long totalPrice;//分
    private String receiveAddress;
    private String senderUserAddress;
    private String userName;
    private String userAvatar;
    private String evaluateContent;
    private int score;
    /**
     * An int flag, not a boolean; its accepted values are not defined here.
     */
    private int canZhuiPing;//能否追评
    /**
     * The getter returns this very list, so any change a caller makes to it is seen by this object
     * too.
     */
    private List<PictureEvaBean> pictureVOs;

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getSenderUserAddress() {
        return senderUserAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public int getScore() {
        return score;
    }

    public int getCanZhuiPing() {
        return canZhuiPing;
    }

    public List<PictureEvaBean> getPictureVOs() {
        return pictureVOs;
    }
}
