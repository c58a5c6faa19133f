/*
 * The user profile returned from WeChat login, read-only.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 微信登录返回的用户信息
 */
public class UserBean implements Serializable {

    private String nickName;
    private String openId;
    private String unionId;
    private String userAvatar;

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
