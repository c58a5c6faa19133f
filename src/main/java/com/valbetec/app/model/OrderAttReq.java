/*
 * Wraps a single remark string for a request; it stays null until setRemark is called.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class OrderAttReq implements Serializable {
    String remark;
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
