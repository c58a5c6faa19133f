/*
 * Builds a load-and-depart request for an order: driver, phone and plate number, plus the id,
 * name, address and phone of a site. All fields are set-only strings, so each unset field remains
 * null.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 装车发车请求
 */
public class DepartureCarReq implements Serializable {
    private String orderId;
    private String driverName;//司机
    private String phone;//司机电话
    private String vehicleNo;//车牌号
    private String siteAddress;//网点地址
    /**
     * siteId is a String here, not an int like the company ids in other models.
     */
    private String siteId;//网点id
    private String siteName;//网点名称
    private String sitePhone;//网点电话

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSitePhone(String sitePhone) {
        this.sitePhone = sitePhone;
    }
}
