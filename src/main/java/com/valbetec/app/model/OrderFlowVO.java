/*
 * Pairs a remark with a long gmtDate value, each behind a getter and setter; gmtDate defaults to 0
 * and remark to null.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class OrderFlowVO implements Serializable {
    String remark;
    
    long gmtDate;
    
    public long getGmtDate() {
        return gmtDate;
    }
    
    public void setGmtDate(long gmtDate) {
        this.gmtDate = gmtDate;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
