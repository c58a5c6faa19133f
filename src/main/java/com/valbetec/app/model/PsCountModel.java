/*
 * Holds two int counts, one for completed items and one for items waiting for delivery, each 0
 * until set and exposed through a getter and setter.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class PsCountModel implements Serializable {
    
    /**
     * The fields are package-private, so they are reachable without the setters.
     */
    int completeCount;
    int waitDeliverCount;
    
    public int getCompleteCount() {
        return completeCount;
    }
    
    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }
    
    public int getWaitDeliverCount() {
        return waitDeliverCount;
    }
    
    public void setWaitDeliverCount(int waitDeliverCount) {
        this.waitDeliverCount = waitDeliverCount;
    }
}
