/*
 * Holds the logged-in user's state: session cookie, user id, role, phone, IM account and password,
 * avatar URL and nickname. Most fields have setters only. cookie, userId and phone are the only
 * fields with getters here.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 登录用户信息，由 LoginCtrl 持有并整体保存为 JSON。
 * cookie 为空时请求不带 lanvovia-cookie 头。
 */
public class UserModel implements Serializable {
    private String cookie;
    /**
     * An int, so a model whose id was never set reads as 0.
     */
    private int userId;
    private int roleType;
    private String phone;
    private String hxUserId;
    private String hxPwd;
    private String headimgurl;
    private String nickname;

    /**
     * Allows building an empty object and filling fields one by one after login, or reflective
     * filling when parsing JSON.
     */
    public UserModel() {
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
