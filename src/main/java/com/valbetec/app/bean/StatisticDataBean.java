/*
 * Serializable counters for browses, collections, evaluations and shares. The good-evaluation rate
 * arrives as ready-formatted text.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * @description: 统计数据
 */
public class StatisticDataBean implements Serializable {
    public int browseCount;
    public int collectionCount;
    public int evaluateCount;
    public int shareCount;
    public String goodEvaluateRateStr;
}
