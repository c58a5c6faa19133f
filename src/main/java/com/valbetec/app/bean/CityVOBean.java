/*
 * City record that carries its areas in areaVOList. Unlike AreaBean, it is not Serializable.
 */
package com.valbetec.app.bean;

import java.util.List;

//{"cityName": "北京市", "areaVOList": []}

public class CityVOBean{
    public int cityId;
    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String provinceName;
    /**
     * May arrive empty, as the sample JSON above shows.
     */
    public List<AreaBean> areaVOList;

}
