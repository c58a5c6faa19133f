/*
 * Serializable record of one area, with the codes and names of its province and city.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

public class AreaBean implements Serializable{

    public int areaId;
    public String areaCode;
    public String areaName;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;


}
