/*
 * Collects the fields of a quick order: company, route codes and names, sender and receiver,
 * pickup, delivery, payment and receipt choices, cargo facts, insurance, remarks, pictures and a
 * page token. Every field is set-only, so a caller fills it here and cannot read it back from this
 * object.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一键下单请求
 */
public class QuickCreateModel implements Serializable {
    /**
     * An int left unset stays 0, and 0 cannot be told apart from a value set to 0; the same holds
     * for the method codes and insurance.
     */
    private int logisticsCompanyId;//物流公司id
    /**
     * Each place is given as a code and a name set separately; nothing here keeps a code and its
     * name matching.
     */
    private String departureCityCode;
    private String departureCityName;
    private String departureAreaCode;
    private String departureAreaName;
    private String arrivalCityCode;
    private String arrivalCityName;
    private String arrivalAreaCode;
    private String arrivalAreaName;
    private String senderName;
    private String senderPhone;
    private String receiverName;
    private String receiverPhone;
    /**
     * Pickup, delivery, payment and receipt are int codes, while OrderNewInfoBean returns the same
     * choices as text.
     */
    private int pickupMethod;//提货方式
    /**
     * pickupAddress and deliveryAddress are free text beside the method codes; this class does not
     * tie an address to a method.
     */
    private String pickupAddress;//提货地址
    private int deliveryMethod;//送货方式
    private String deliveryAddress;//送货地址
    private int paymentMethod;//付款方式
    private int receiptRequirement;//回单要求
    private String cargoName;//货物名称
    private int cargoQuantity;//件数
    /**
     * Whole kilograms only, as a long, unlike DetailInfoModel, which keeps grams; e.g. 2.5 kg must
     * be rounded to 2 or 3 here but is 2500 there.
     */
    private long cargoWeight;//重量, kg
    /**
     * A double in m³, e.g. 1.5, where DetailInfoModel would hold 1500000.
     */
    private double cargoVolume;//体积, m³
    private String packagingType;//包装类型
    private String lengthStr;//车长
    private int insurance;//保险 0/1
    private String remarks;//备注
    /**
     * setPictures keeps the caller's list itself, not a copy, so later changes to that list change
     * this request.
     */
    private List<String> pictures;//图片
    private String pageToken;//防重复提交

    public void setLogisticsCompanyId(int logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }

    public void setDepartureAreaCode(String departureAreaCode) {
        this.departureAreaCode = departureAreaCode;
    }

    public void setDepartureAreaName(String departureAreaName) {
        this.departureAreaName = departureAreaName;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
    }

    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public void setArrivalAreaCode(String arrivalAreaCode) {
        this.arrivalAreaCode = arrivalAreaCode;
    }

    public void setArrivalAreaName(String arrivalAreaName) {
        this.arrivalAreaName = arrivalAreaName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setPickupMethod(int pickupMethod) {
        this.pickupMethod = pickupMethod;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setReceiptRequirement(int receiptRequirement) {
        this.receiptRequirement = receiptRequirement;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setCargoQuantity(int cargoQuantity) {
        this.cargoQuantity = cargoQuantity;
    }

    public void setCargoWeight(long cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public void setCargoVolume(double cargoVolume) {
        this.cargoVolume = cargoVolume;
    }

    public void setPackagingType(String packagingType) {
        this.packagingType = packagingType;
    }

    public void setLengthStr(String lengthStr) {
        this.lengthStr = lengthStr;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }
}
