/*
 * Carries a delivery person or driver: two separate int ids, deliverId and driverId, plus name,
 * phone and plate number, all read-only.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 送货员/司机信息
 */
public class DeliverWayResp implements Serializable {
    private int deliverId;
    private int driverId;
    private String name;//姓名
    private String phone;//电话
    private String vehicleNo;//车牌号

    public int getDeliverId() {
        return deliverId;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }
}
