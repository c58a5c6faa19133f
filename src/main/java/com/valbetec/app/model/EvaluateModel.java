/*
 * Groups an evaluation count, a company id and a list of EvaluateVOSModel entries.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateModel implements Serializable {
    /**
     * The fields are public as well as having accessors, so outside code can change them without
     * the setters, and evaluateCount is not tied to the list's size.
     */
    public int evaluateCount;
    public int companyId;
    public List<EvaluateVOSModel> orderEvaluateVOS;

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public List<EvaluateVOSModel> getOrderEvaluateVOS() {
        return orderEvaluateVOS;
    }

    public void setOrderEvaluateVOS(List<EvaluateVOSModel> orderEvaluateVOS) {
        this.orderEvaluateVOS = orderEvaluateVOS;
    }
}
