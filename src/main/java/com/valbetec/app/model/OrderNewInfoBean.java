/*
 * Holds one waybill as read-only fields: number, int status, order time, route names, cargo facts,
 * service choices as text, contact data and a list of TraceNewModel track steps.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一键询价生成的运单
 */
public class OrderNewInfoBean implements Serializable {
    private String thirdOrderNo;//运单号
    private int status;//运单状态
    private String orderTime;//下单时间
    private String departureCityName;
    private String departureAreaName;
    private String arrivalCityName;
    private String arrivalAreaName;
    private String cargoName;//货物名称
    private int cargoQuantity;//件数
    /**
     * Weight and volume are strings here, whereas QuickCreateModel sends them as a long in kg and
     * a double in m³, so a caller must parse them before any arithmetic.
     */
    private String cargoWeight;//重量
    private String cargoVolume;//体积
    private String packagingType;//包装类型
    /**
     * The four method fields are text, while QuickCreateModel sets the same choices as ints, so
     * they cannot be fed back into QuickCreateModel without mapping.
     */
    private String pickupMethod;//提货方式
    private String deliveryMethod;//送货方式
    private String paymentMethod;//付款方式
    private String receiptRequirement;//回单要求
    /**
     * Only the sender phone is kept, not a sender name, unlike QuickCreateModel, which sets both.
     */
    private String senderPhone;
    private String receiverName;
    private String receiverPhone;
    /**
     * Returned as held, not copied.
     */
    private List<TraceNewModel> tracks;//物流轨迹

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public String getDepartureAreaName() {
        return departureAreaName;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public String getArrivalAreaName() {
        return arrivalAreaName;
    }

    public String getCargoName() {
        return cargoName;
    }

    public int getCargoQuantity() {
        return cargoQuantity;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public String getPackagingType() {
        return packagingType;
    }

    public String getPickupMethod() {
        return pickupMethod;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getReceiptRequirement() {
        return receiptRequirement;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public List<TraceNewModel> getTracks() {
        return tracks;
    }
}
