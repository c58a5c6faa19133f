/*
 * Holds a user profile: address, region, avatar, company, ID card number, phone, position and real
 * name. The object is built either empty, for reflective filling, or with all eight values at
 * once. No setters exist, so it cannot be changed after construction.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.AreaBean;

import java.io.Serializable;

/**
 * 用户资料
 */
public class UserInfoModel implements Serializable {
    private String address;
    /**
     * Nested object, so Java serialization of this model also serializes the AreaBean. If a
     * non-null AreaBean does not implement Serializable, serialization fails with
     * NotSerializableException.
     */
    private AreaBean areaVO;
    private String avatar;
    private String companyName;
    private String idCardNo;
    private String phone;
    private String position;
    private String realName;

    public UserInfoModel() {
    }

    /**
     * Arguments follow the field order. Each value is stored as given, with no null checks and no
     * copy of areaVO.
     */
    public UserInfoModel(String address, AreaBean areaVO, String avatar, String companyName, String idCardNo, String phone, String position, String realName) {
        this.address = address;
        this.areaVO = areaVO;
        this.avatar = avatar;
        this.companyName = companyName;
        this.idCardNo = idCardNo;
        this.phone = phone;
        this.position = position;
        this.realName = realName;
    }

    public String getAddress() {
        return address;
    }

    public AreaBean getAreaVO() {
        return areaVO;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getRealName() {
        return realName;
    }
}
