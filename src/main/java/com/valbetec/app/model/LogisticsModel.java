/*
 * Holds one list of LogisticsBean entries behind a getter and setter; the setter keeps the
 * caller's list reference rather than a copy.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsModel implements Serializable {
    List<LogisticsBean> orderFlowVOS;
    
    public List<LogisticsBean> getOrderFlowVOS() {
        return orderFlowVOS;
    }
    
    public void setOrderFlowVOS(List<LogisticsBean> orderFlowVOS) {
        this.orderFlowVOS = orderFlowVOS;
    }
    
    
}
