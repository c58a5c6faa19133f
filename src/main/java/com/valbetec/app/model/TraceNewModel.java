package com.valbetec.app.model;

import java.io.Serializable;

/**
 * @Description: 行为轨迹
 */
public class TraceNewModel implements Serializable {
    public int id;//ID
    public String thirdOrderNo;//订单号
    public String description;//内容描述
    public String arriveTime;//"到达时间"
    public String remark;//"备注"
    /**
     * Defaults to false when absent.
     */
    public boolean current;//"是否是当前进度"


}
