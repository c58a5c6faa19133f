/*
 * Wraps a list of OrderInfoBean; the setter keeps the caller's list reference, and the getter
 * returns it, or null if it was never set.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.OrderInfoBean;

import java.io.Serializable;
import java.util.List;

public class OrderVOListModel implements Serializable {
    
    List<OrderInfoBean> orderVOList;
    
    public List<OrderInfoBean> getOrderVOList() {
        return orderVOList;
    }
    
    public void setOrderVOList(List<OrderInfoBean> orderVOList) {
        this.orderVOList = orderVOList;
    }
}
