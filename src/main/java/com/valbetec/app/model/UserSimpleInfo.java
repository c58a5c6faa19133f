/*
 * Holds a short user record that includes an IM login name and password, plus avatar, nickname and
 * phone. It has getters only, so it is filled reflectively.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 用户简要信息(含IM账号)
 */
public class UserSimpleInfo implements Serializable {
    private String imUserName;
    private String password;
    private String avatar;
    private String nick;
    private String phone;

    public String getImUserName() {
        return imUserName;
    }

    public String getPassword() {
        return password;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }
}
