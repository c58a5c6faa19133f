/*
 * Carries four int counters that default to 0 until set, exposed through plain getters and
 * setters; nothing ties them together or checks their values.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class MerchntCountModel implements Serializable {
    
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * without the setters.
     */
    int waitDepartureCount;
    
    int inTransitCount;
    
    int waitConfirmCount;

    int waitPayCount;

    public int getWaitDepartureCount() {
        return waitDepartureCount;
    }

    public void setWaitDepartureCount(int waitDepartureCount) {
        this.waitDepartureCount = waitDepartureCount;
    }

    public int getInTransitCount() {
        return inTransitCount;
    }

    public void setInTransitCount(int inTransitCount) {
        this.inTransitCount = inTransitCount;
    }

    public int getWaitConfirmCount() {
        return waitConfirmCount;
    }

    public void setWaitConfirmCount(int waitConfirmCount) {
        this.waitConfirmCount = waitConfirmCount;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }
}
