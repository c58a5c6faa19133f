/*
 * Serializable advert detail with read access to its name and its content configuration list;
 * either may be null when not set.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告详情: 广告名称及其内容配置列表
 */
public class AdvertDetailModel implements Serializable {
    private String advertName;
    private List<ContentConfigsModel> contentConfigs;

    public String getAdvertName() {
        return advertName;
    }

    public List<ContentConfigsModel> getContentConfigs() {
        return contentConfigs;
    }
}
