/*
 * Groups eight lists: six of PackBean option entries and two of plain strings, each stored and
 * returned by reference through its own getter and setter. Every list is null until set, so
 * callers must check before iterating; the class neither checks nor fills any of them.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.PackBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if each non-null list and its elements are
 * themselves serializable.
 */
public class PackTypeModel implements Serializable {
    List<PackBean> receiptTypeList;
    
    List<PackBean> payWayVOList;
    
    List<PackBean> deliveryWayVOList;
    
    List<PackBean> packageTypeVOList;
    
    List<PackBean> payTypeVOList;
    
    List<PackBean> pickWayVOList;
    
    /**
     * Unlike the lists above, these two hold bare strings rather than PackBean entries.
     */
    List<String> packagingTypeList;
    
    List<String> lengthList;
    
    /**
     * The getters hand out the stored list itself, so changes a caller makes show up in this
     * object.
     */
    public List<PackBean> getReceiptTypeList() {
        return receiptTypeList;
    }
    
    public void setReceiptTypeList(List<PackBean> receiptTypeList) {
        this.receiptTypeList = receiptTypeList;
    }
    
    public List<PackBean> getPayWayVOList() {
        return payWayVOList;
    }
    
    public void setPayWayVOList(List<PackBean> payWayVOList) {
        this.payWayVOList = payWayVOList;
    }
    
    public List<PackBean> getDeliveryWayVOList() {
        return deliveryWayVOList;
    }
    
    public void setDeliveryWayVOList(List<PackBean> deliveryWayVOList) {
        this.deliveryWayVOList = deliveryWayVOList;
    }
    
    public List<PackBean> getPackageTypeVOList() {
        return packageTypeVOList;
    }
    
    public void setPackageTypeVOList(List<PackBean> packageTypeVOList) {
        this.packageTypeVOList = packageTypeVOList;
    }
    
    public List<PackBean> getPayTypeVOList() {
        return payTypeVOList;
    }
    
    public void setPayTypeVOList(List<PackBean> payTypeVOList) {
        this.payTypeVOList = payTypeVOList;
    }
    
    public List<PackBean> getPickWayVOList() {
        return pickWayVOList;
    }
    
    public void setPickWayVOList(List<PackBean> pickWayVOList) {
        this.pickWayVOList = pickWayVOList;
    }
    
    public List<String> getPackagingTypeList() {
        return packagingTypeList;
    }
    
    public void setPackagingTypeList(List<String> packagingTypeList) {
        this.packagingTypeList = packagingTypeList;
    }
    
    public List<String> getLengthList() {
        return lengthList;
    }
    
    public void setLengthList(List<String> lengthList) {
        this.lengthList = lengthList;
    }
}
