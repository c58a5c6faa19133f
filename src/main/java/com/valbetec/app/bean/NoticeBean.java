/*
 * A single user notice as delivered by the server.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 消息通知
 */
public class NoticeBean implements Serializable {

    private int userNoticeId;
    private String title;
    private String content;
    private String gmtCreate;
    /**
     * 0 未读，1 已读
     */
    private int status;
    private String userAvatar;

    public int getUserNoticeId() {
        return userNoticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, so the read flag can change locally without a reload.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
