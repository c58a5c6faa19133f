/*
 * Holds the sender side of a shipment request as plain strings: the sender's name, phone and
 * detailed address, and two separate regions, departure and pick. Each region is given as
 * province, city and area, with a code and a name for each level. The accessors only read and
 * write fields, so nothing is validated, trimmed or defaulted, and unset fields stay null.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class DepartureInfoReq implements Serializable {
    /**
     * Each region level keeps its code and its name in separate fields that are set independently,
     * and nothing here keeps a code and its matching name in step; a caller that changes one
     * should set the other too.
     */
    String departureAreaCode;//始发区code
    String departureAreaName;//始发区name
    String departureCityCode;//始发市code
    String departureCityName;//始发市name
    String departureProvinceCode;//始发省code
    String departureProvinceName;//始发省name
    /**
     * The sender fields are free text, with no format check on the phone number or the address.
     */
    String senderUserAddress;//详细地址
    String senderUserName;//发送人
    String senderUserPhone;//发送号码

    /**
     * The pick region has the same three levels as the departure region but is stored apart from
     * it, so the two can differ, and copying one to the other has to be done field by field.
     */
    String pickAreaCode;//揽件区code
    String pickAreaName;//揽件区name
    String pickCityCode;//揽件市code
    String pickCityName;//揽件市name
    String pickProvinceCode;//揽件省code
    String pickProvinceName;//揽件省name

    public String getPickAreaCode() {
        return pickAreaCode;
    }

    public void setPickAreaCode(String pickAreaCode) {
        this.pickAreaCode = pickAreaCode;
    }

    public String getPickAreaName() {
        return pickAreaName;
    }

    public void setPickAreaName(String pickAreaName) {
        this.pickAreaName = pickAreaName;
    }

    public String getPickCityCode() {
        return pickCityCode;
    }

    public void setPickCityCode(String pickCityCode) {
        this.pickCityCode = pickCityCode;
    }

    public String getPickCityName() {
        return pickCityName;
    }

    public void setPickCityName(String pickCityName) {
        this.pickCityName = pickCityName;
    }

    public String getPickProvinceCode() {
        return pickProvinceCode;
    }

    public void setPickProvinceCode(String pickProvinceCode) {
        this.pickProvinceCode = pickProvinceCode;
    }

    public String getPickProvinceName() {
        return pickProvinceName;
    }

    public void setPickProvinceName(String pickProvinceName) {
        this.pickProvinceName = pickProvinceName;
    }

    public String getDepartureAreaCode() {
        return departureAreaCode;
    }

    public void setDepartureAreaCode(String departureAreaCode) {
        this.departureAreaCode = departureAreaCode;
    }

    public String getDepartureAreaName() {
        return departureAreaName;
    }

    public void setDepartureAreaName(String departureAreaName) {
        this.departureAreaName = departureAreaName;
    }

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }

    public String getDepartureProvinceCode() {
        return departureProvinceCode;
    }

    public void setDepartureProvinceCode(String departureProvinceCode) {
        this.departureProvinceCode = departureProvinceCode;
    }

    public String getDepartureProvinceName() {
        return departureProvinceName;
    }

    public void setDepartureProvinceName(String departureProvinceName) {
        this.departureProvinceName = departureProvinceName;
    }

    public String getSenderUserAddress() {
        return senderUserAddress;
    }

    public void setSenderUserAddress(String senderUserAddress) {
        this.senderUserAddress = senderUserAddress;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getSenderUserPhone() {
        return senderUserPhone;
    }

    public void setSenderUserPhone(String senderUserPhone) {
        this.senderUserPhone = senderUserPhone;
    }
}
