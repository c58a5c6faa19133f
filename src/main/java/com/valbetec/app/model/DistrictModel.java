/*
 * Stores a recently chosen city and its province as an ObjectBox entity through DBBaseModel; names
 * and codes are plain settable strings.
 */
package com.valbetec.app.model;

import io.objectbox.annotation.Id;

/**
 * 最近选择的城市. cityCode 在 MyObjectBox 中为唯一索引.
 */
public class DistrictModel extends DBBaseModel {
    /**
     * Left at 0 for a new object; ObjectBox assigns the id on the first put.
     */
    @Id
    public long id;
    private String cityName;//市name
    /**
     * Codes and names are set separately, so this class does not keep a code matched to its name.
     */
    private String cityCode;//市code
    private String provinceCode;//省code
    private String provinceName;//省name
    private String json;

    /**
     * ObjectBox uses this no-argument constructor to create objects when reading them.
     */
    public DistrictModel() {
    }

    @Override
    public long getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public String getJson() {
        return json;
    }
}
