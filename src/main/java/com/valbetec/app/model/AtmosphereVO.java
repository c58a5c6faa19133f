/*
 * Carries one company browse or call record: who (avatar, nick, phone), what (desc, source) and
 * when (createTime), all as read-only strings.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 公司浏览/拨打记录
 */
public class AtmosphereVO implements Serializable {
    private String avatar;
    private String nick;
    private String phone;
    private String desc;
    private String source;
    /**
     * Kept as text; any formatting or parsing is left to the caller.
     */
    private String createTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getDesc() {
        return desc;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }
}
