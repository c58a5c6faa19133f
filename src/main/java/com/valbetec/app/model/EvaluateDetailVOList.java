/*
 * Holds a list of EvaluateDetailVO entries in a field named like the class; the setter stores the
 * given list without copying it.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetailVOList implements Serializable {
    List<EvaluateDetailVO> evaluateDetailVOList;

    public List<EvaluateDetailVO> getEvaluateDetailVOList() {
        return evaluateDetailVOList;
    }

    public void setEvaluateDetailVOList(List<EvaluateDetailVO> evaluateDetailVOList) {
        this.evaluateDetailVOList = evaluateDetailVOList;
    }
}
