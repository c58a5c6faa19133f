/*
 * Holds one news or event item: title, text, picture, page address, creation time and three
 * counters, all read-only.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 资讯/活动
 */
public class InforModel implements Serializable {
    private int id;
    private String title;
    private String description;
    private String pictureUrl;
    private String pageUrl;//详情页地址
    /**
     * Text holding milliseconds, so it needs parsing to a long before any date use.
     */
    private String gmtCreate;//毫秒时间戳
    /**
     * The counts are ints fixed when the object is filled; nothing here updates them.
     */
    private int browseCount;
    private int likeCount;
    private int shareCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }
}
