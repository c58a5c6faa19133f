/*
 * Returns the picked province, city and district as name and code pairs.
 */
package com.valbetec.app.listener;

/**
 * 省市区选择回调
 */
public interface OnPositionSelectListener {

    void onPosotionSelect(String provinceName, String provinceCode, String cityName, String cityCode, String areaName, String areaCode);
}
