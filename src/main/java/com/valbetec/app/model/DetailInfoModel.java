/*
 * Describes the goods of an order with fixed-unit integers, weight in grams and volume in
 * millionths of a cubic metre, next to count, dimensions and packing. Every field has both a
 * getter and a setter, so the same object serves for reading and for editing.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 货物信息
 */
public class DetailInfoModel implements Serializable {
    private String goodsName;//货物名称
    private int goodsNum;//件数
    /**
     * E.g. 2.5 kg is stored as 2500; an int holds up to 2147483647 g, about 2147 tonnes.
     */
    private int goodsWeight;//重量, g
    /**
     * E.g. 1.5 m³ is stored as 1500000; kept as a long, unlike the int weight.
     */
    private long goodsVolume;//体积, m³ x 1000000
    /**
     * Length, width and height are stored apart from goodsVolume; nothing in this class derives
     * one from the others.
     */
    private int goodsLength;//长
    private int goodsWidth;//宽
    private int goodsHeight;//高
    private String packagingType;//包装类型
    private String lengthStr;//车长
    /**
     * packingWay is an int code while packagingType is free text; the two are independent fields.
     */
    private int packingWay;//包装方式

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(int goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public long getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(long goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public int getGoodsLength() {
        return goodsLength;
    }

    public void setGoodsLength(int goodsLength) {
        this.goodsLength = goodsLength;
    }

    public int getGoodsWidth() {
        return goodsWidth;
    }

    public void setGoodsWidth(int goodsWidth) {
        this.goodsWidth = goodsWidth;
    }

    public int getGoodsHeight() {
        return goodsHeight;
    }

    public void setGoodsHeight(int goodsHeight) {
        this.goodsHeight = goodsHeight;
    }

    public String getPackagingType() {
        return packagingType;
    }

    public void setPackagingType(String packagingType) {
        this.packagingType = packagingType;
    }

    public String getLengthStr() {
        return lengthStr;
    }

    public void setLengthStr(String lengthStr) {
        this.lengthStr = lengthStr;
    }

    public int getPackingWay() {
        return packingWay;
    }

    public void setPackingWay(int packingWay) {
        this.packingWay = packingWay;
    }
}
