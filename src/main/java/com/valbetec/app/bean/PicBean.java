/*
 * A launch-screen image with its link target and title, all read-only.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 启动页图片
 */
public class PicBean implements Serializable {

    private String picture;
    private String linkUrl;
    private String title;

    public String getPicture() {
        return picture;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }
}
