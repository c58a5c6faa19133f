/*
 * Wraps one read-only string, the userName, and nothing else.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 公司客服的IM账号
 */
public class IMUserModel implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
