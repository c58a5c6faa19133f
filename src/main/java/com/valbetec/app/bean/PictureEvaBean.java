/*
 * One evaluation picture. Fields are set before sending, and only url can be read back.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 评价图片
 */
public class PictureEvaBean implements Serializable {

    private String url;
    /**
     * Write-only: there is a setter but no getter.
     */
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
