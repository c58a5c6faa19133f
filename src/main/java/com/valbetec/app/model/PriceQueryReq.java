/*
 * Collects the inputs of one price query. These are route codes at province, city and area level
 * for departure and destination, the goods name and count, three dimensions, volume and weight,
 * and int codes for company and for delivery, packing, pay and pick ways. The class only stores
 * these 18 values behind getters and setters. It applies no validation, and its only defaults are
 * Java's: 0 for numbers and null for strings.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class PriceQueryReq implements Serializable {
    /**
     * The int and long fields cannot express "unset", so a field that was never set cannot be told
     * apart from an explicit 0.
     */
    int companyId;
    int deliveryWay;
    /**
     * The route codes are strings, six in all with three per end of the route, and they stay null
     * until set.
     */
    String departureAreaCode;
    String departureCityCode;
    String departureProvinceCode;
    String destinationAreaCode;
    String destinationCityCode;
    String destinationProvinceCode;
    /**
     * The dimensions and count are int, while volume and weight are long; the class gives no unit
     * for any of them.
     */
    int goodsHeight;
    int goodsLength;
    String goodsName;
    int goodsNum;
    long goodsVolume;
    long goodsWeight;
    int goodsWidth;
    /**
     * These way fields are plain int codes; nothing here restricts them to a set of allowed
     * values.
     */
    int packingWay;
    int payWay;
    int pickWay;
    
    public int getPayWay() {
        return payWay;
    }
    
    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
    
    public int getCompanyId() {
        return companyId;
    }
    
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
    
    public int getDeliveryWay() {
        return deliveryWay;
    }
    
    public void setDeliveryWay(int deliveryWay) {
        this.deliveryWay = deliveryWay;
    }
    
    public String getDepartureAreaCode() {
        return departureAreaCode;
    }
    
    public void setDepartureAreaCode(String departureAreaCode) {
        this.departureAreaCode = departureAreaCode;
    }
    
    public String getDepartureCityCode() {
        return departureCityCode;
    }
    
    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }
    
    public String getDepartureProvinceCode() {
        return departureProvinceCode;
    }
    
    public void setDepartureProvinceCode(String departureProvinceCode) {
        this.departureProvinceCode = departureProvinceCode;
    }
    
    public String getDestinationAreaCode() {
        return destinationAreaCode;
    }
    
    public void setDestinationAreaCode(String destinationAreaCode) {
        this.destinationAreaCode = destinationAreaCode;
    }
    
    public String getDestinationCityCode() {
        return destinationCityCode;
    }
    
    public void setDestinationCityCode(String destinationCityCode) {
        this.destinationCityCode = destinationCityCode;
    }
    
    public String getDestinationProvinceCode() {
        return destinationProvinceCode;
    }
    
    public void setDestinationProvinceCode(String destinationProvinceCode) {
        this.destinationProvinceCode = destinationProvinceCode;
    }
    
    public int getGoodsHeight() {
        return goodsHeight;
    }
    
    public void setGoodsHeight(int goodsHeight) {
        this.goodsHeight = goodsHeight;
    }
    
    public int getGoodsLength() {
        return goodsLength;
    }
    
    public void setGoodsLength(int goodsLength) {
        this.goodsLength = goodsLength;
    }
    
    /**
     * goodsName is the only free-text field and may be null.
     */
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
    
    /**
     * goodsVolume is stored as given and never derived from length, width and height, so the
     * caller must keep them consistent.
     */
    public long getGoodsVolume() {
        return goodsVolume;
    }
    
    public void setGoodsVolume(long goodsVolume) {
        this.goodsVolume = goodsVolume;
    }
    
    public long getGoodsWeight() {
        return goodsWeight;
    }
    
    public void setGoodsWeight(long goodsWeight) {
        this.goodsWeight = goodsWeight;
    }
    
    public int getGoodsWidth() {
        return goodsWidth;
    }
    
    public void setGoodsWidth(int goodsWidth) {
        this.goodsWidth = goodsWidth;
    }
    
    public int getPackingWay() {
        return packingWay;
    }
    
    public void setPackingWay(int packingWay) {
        this.packingWay = packingWay;
    }
    
    public int getPickWay() {
        return pickWay;
    }
    
    public void setPickWay(int pickWay) {
        this.pickWay = pickWay;
    }
}
