/*
 * Wraps the user's notice list as NoticeBean items; the getter returns the list itself, not a
 * copy.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.NoticeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息列表
 */
public class NoticeModel implements Serializable {
    private List<NoticeBean> userNoticeVOS;

    public List<NoticeBean> getUserNoticeVOS() {
        return userNoticeVOS;
    }
}
