/*
 * Builds a waybill dispatch request naming who delivers and with which vehicle; all four fields
 * are set-only strings, and any left unset stay null.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 派送运单请求
 */
public class DeliveryWayBillReq implements Serializable {
    private String wayBillId;//运单id
    private String deliveryName;//送货人
    private String deliveryPhone;//送货人电话
    private String vehicleNo;//车牌号

    public void setWayBillId(String wayBillId) {
        this.wayBillId = wayBillId;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
