/*
 * Province with its cities for the departure-city list, exposed as public fields.
 */
package com.valbetec.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出发城市列表中的省份（城市项见 CityVOBean）
 */
public class ProvinceBean implements Serializable {

    public String provinceCode;
    public String provinceName;
    public List<CityVOBean> cityVOList;

}
