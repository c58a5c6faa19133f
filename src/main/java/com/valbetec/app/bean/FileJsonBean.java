/*
 * Holds one province from the bundled region data, nesting its cities and each city's areas.
 * Values arrive by deserialization, since there are getters only.
 */
package com.valbetec.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * city.txt 中的省份数据：省 -> 市 -> 区
 */
public class FileJsonBean implements Serializable {

    private String provinceCode;
    private String provinceName;
    private List<CityBean> cityList;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * 选择器第一列显示的文字
     */
    public String getPickerViewText() {
        return provinceName;
    }

    /**
     * One city of a province. Its areas form the third level of the hierarchy.
     */
    public static class CityBean implements Serializable {

        private String cityCode;
        private String cityName;
        private List<AreaBean> areaList;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }
    }

    /**
     * Unlike the other levels, the fields are public, and areaName has no getter, so callers read
     * the field directly.
     */
    public static class AreaBean implements Serializable {
        public String areaCode;
        public String areaName;

        public String getAreaCode() {
            return areaCode;
        }
    }
}
