/*
 * Serializable wrapper holding OrderInfoBean entries in wayBillVOList, with a plain getter and
 * setter.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.OrderInfoBean;

import java.io.Serializable;
import java.util.List;

public class WayOrderListModel implements Serializable {
    List<OrderInfoBean> wayBillVOList;

    public List<OrderInfoBean> getWayBillVOList() {
        return wayBillVOList;
    }

    public void setWayBillVOList(List<OrderInfoBean> wayBillVOList) {
        this.wayBillVOList = wayBillVOList;
    }
}
