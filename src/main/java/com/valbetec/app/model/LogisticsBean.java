/*
 * Holds one tracking step as title, remark and gmtCreate, all read-only strings that callers
 * format themselves.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 物流跟踪节点
 */
public class LogisticsBean implements Serializable {
    private String title;
    private String remark;
    private String gmtCreate;//毫秒时间戳

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
