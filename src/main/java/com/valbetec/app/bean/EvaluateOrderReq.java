/*
 * Request body for publishing an order evaluation. It has setters only, so fields are filled one
 * by one and read back only by serialization. Unset fields keep their defaults: null for the
 * strings and lists, and 0 for evaluateType.
 */
package com.valbetec.app.bean;

import com.valbetec.app.model.EvaluateConfigVO;

import java.io.Serializable;
import java.util.List;

/**
 * 发布评价请求，经 HttpParams.put(Object) 转成 JSON，字段名即请求参数名
 */
public class EvaluateOrderReq implements Serializable {

    private String orderId;
    private String evaluateContent;
    private int evaluateType;
    /**
     * Picture entries carry only a url and a type (see PictureEvaBean).
     */
    private List<PictureEvaBean> pictureReqList;
    /**
     * Each configured evaluation item is sent in this list.
     */
    private List<EvaluateConfigVO> evaluateConfigReqList;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setPictureReqList(List<PictureEvaBean> pictureReqList) {
        this.pictureReqList = pictureReqList;
    }

    public void setEvaluateConfigReqList(List<EvaluateConfigVO> evaluateConfigReqList) {
        this.evaluateConfigReqList = evaluateConfigReqList;
    }
}
