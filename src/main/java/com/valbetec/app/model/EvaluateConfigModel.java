/*
 * Wraps the list of EvaluateConfigVO entries; the getter hands back the stored list itself, so
 * changes to that list show in this model.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateConfigModel implements Serializable {
    List<EvaluateConfigVO> evaluateConfigVOList;

    public List<EvaluateConfigVO> getEvaluateConfigVOList() {
        return evaluateConfigVOList;
    }

    public void setEvaluateConfigVOList(List<EvaluateConfigVO> evaluateConfigVOList) {
        this.evaluateConfigVOList = evaluateConfigVOList;
    }
}
