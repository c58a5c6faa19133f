/*
 * An address-book entry, used both to read addresses and to submit them. Each region level keeps
 * its code and name together and needs both set when edited.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 地址簿地址，经 HttpParams.put(Object) 提交时字段名即请求参数名
 */
public class SendAdrBean implements Serializable {

    /**
     * The id is read-only here, so it stays 0 on newly built entries.
     */
    private int id;
    private String name;
    private String phone;
    /**
     * Each code is set alongside its name at the same level: province, city and area.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String address;
    /**
     * 1 发货地址，2 收货地址
     */
    private int type;
    /**
     * Read-only: there is no setter, so it is taken from the server.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
