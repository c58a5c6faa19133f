/*
 * Holds the receiver and two address triples, destination and delivery, each as province, city and
 * area code plus name. Every field has a setter, but only the three destination names and the
 * detailed address have getters; no code and no delivery field can be read back from this object.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 收件人及目的地信息
 */
public class DestinationInfoReq implements Serializable {
    /**
     * Each code is set independently of its name, so nothing here keeps a code and its name
     * matching; a caller changing one should change the other.
     */
    private String destinationProvinceCode;//目的省code
    private String destinationProvinceName;//目的省name
    private String destinationCityCode;//目的市code
    private String destinationCityName;//目的市name
    private String destinationAreaCode;//目的区code
    private String destinationAreaName;//目的区name
    private String receiveAddress;//详细地址
    private String receiveName;//收件人
    private String receivePhone;//收件号码
    /**
     * The delivery triple is a separate set of fields from the destination triple, so filling one
     * leaves the other null.
     */
    private String deliveryProvinceCode;//派送省code
    private String deliveryProvinceName;//派送省name
    private String deliveryCityCode;//派送市code
    private String deliveryCityName;//派送市name
    private String deliveryAreaCode;//派送区code
    private String deliveryAreaName;//派送区name

    public void setDestinationProvinceCode(String destinationProvinceCode) {
        this.destinationProvinceCode = destinationProvinceCode;
    }

    /**
     * One of four getters in this class; the matching code has none, so it cannot be read back
     * from this object.
     */
    public String getDestinationProvinceName() {
        return destinationProvinceName;
    }

    public void setDestinationProvinceName(String destinationProvinceName) {
        this.destinationProvinceName = destinationProvinceName;
    }

    public void setDestinationCityCode(String destinationCityCode) {
        this.destinationCityCode = destinationCityCode;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public void setDestinationAreaCode(String destinationAreaCode) {
        this.destinationAreaCode = destinationAreaCode;
    }

    public String getDestinationAreaName() {
        return destinationAreaName;
    }

    public void setDestinationAreaName(String destinationAreaName) {
        this.destinationAreaName = destinationAreaName;
    }

    /**
     * The detailed address can be read back, unlike receiveName and receivePhone, which are
     * set-only.
     */
    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setDeliveryProvinceCode(String deliveryProvinceCode) {
        this.deliveryProvinceCode = deliveryProvinceCode;
    }

    public void setDeliveryProvinceName(String deliveryProvinceName) {
        this.deliveryProvinceName = deliveryProvinceName;
    }

    public void setDeliveryCityCode(String deliveryCityCode) {
        this.deliveryCityCode = deliveryCityCode;
    }

    public void setDeliveryCityName(String deliveryCityName) {
        this.deliveryCityName = deliveryCityName;
    }

    public void setDeliveryAreaCode(String deliveryAreaCode) {
        this.deliveryAreaCode = deliveryAreaCode;
    }

    public void setDeliveryAreaName(String deliveryAreaName) {
        this.deliveryAreaName = deliveryAreaName;
    }
}
