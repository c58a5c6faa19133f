/*
 * Serializable value object holding a list of AtmosphereVO entries together with a company's id
 * and name and its browse and call counts. Access goes through plain getters and setters that
 * store and return references unchanged.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class AtmosphereListVO implements Serializable {
    /**
     * The fields are package-private, so code in this package can read or change them without the
     * accessors.
     */
    List<AtmosphereVO> atmosphereVOS;
    int browseCount;
    String companyName;
    int companyId;
    int callCount;

    public List<AtmosphereVO> getAtmosphereVOS() {
        return atmosphereVOS;
    }

    public void setAtmosphereVOS(List<AtmosphereVO> atmosphereVOS) {
        this.atmosphereVOS = atmosphereVOS;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }
}
