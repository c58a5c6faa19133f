/*
 * Holds one entry of an advert detail: a logistics company's int id and its name, with the picture
 * shown for it, all read-only.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 广告详情中的单条内容配置
 */
public class ContentConfigsModel implements Serializable {
    private int logisticsCompanyId;
    private String logisticsCompanyName;
    private String pictureUrl;

    public int getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public String getLogisticsCompanyName() {
        return logisticsCompanyName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
