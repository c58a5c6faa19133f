/*
 * Serializable bean carrying the fields of an order to be created. It holds the company, the goods
 * name, sub-objects for departure, destination, detail, discount and attachments, several fees and
 * prices, and integer codes for delivery, packing, pick-up, payment, origin and receipt. Every
 * getter and setter reads or assigns its field directly, with no checks and no derived values.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class CreateOrderModel implements Serializable {
    int companyId;
    String companyName;
    /**
     * All amounts are longs. The class states no unit for them and ties none of them to another.
     */
    long deliveryFee;
    /**
     * deliveryWay, packingWay, pickWay, payType, payWay, orderFrom and receiptType are plain ints,
     * and this class defines none of their codes.
     */
    int deliveryWay;
    DepartureInfoReq departureInfoReq;
    DestinationInfoReq destinationInfoReq;
    long depositPrice;
    /**
     * Unlike the other sub-objects, this field is typed DetailInfoModel rather than a request
     * type, and its getter and setter use the same type.
     */
    DetailInfoModel detailInfoReq;
    DiscountInfoReq discountInfoReq;
    long discountFee;
    String goodsName;
    long logisticsPrice;
    OrderAttReq orderAttReq;
    int orderFrom;
    /**
     * pageToken is a string passed through unchanged; nothing here creates or checks it.
     */
    String pageToken;
    long packageFee;
    int packingWay;
    int payType;
    int payWay;
    long pickFee;
    int pickWay;
    /**
     * Nothing here computes totalPrice from logisticsPrice, the fees or discountFee. Changing any
     * of those leaves totalPrice at whatever was last set.
     */
    long totalPrice;
    int receiptType;

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(int deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public DepartureInfoReq getDepartureInfoReq() {
        return departureInfoReq;
    }

    /**
     * The sub-object setters store the given reference, so later edits to that object also change
     * what this order holds.
     */
    public void setDepartureInfoReq(DepartureInfoReq departureInfoReq) {
        this.departureInfoReq = departureInfoReq;
    }

    public DestinationInfoReq getDestinationInfoReq() {
        return destinationInfoReq;
    }

    public void setDestinationInfoReq(DestinationInfoReq destinationInfoReq) {
        this.destinationInfoReq = destinationInfoReq;
    }

    public long getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(long depositPrice) {
        this.depositPrice = depositPrice;
    }

    public DetailInfoModel getDetailInfoReq() {
        return detailInfoReq;
    }

    public void setDetailInfoReq(DetailInfoModel detailInfoReq) {
        this.detailInfoReq = detailInfoReq;
    }

    public DiscountInfoReq getDiscountInfoReq() {
        return discountInfoReq;
    }

    public void setDiscountInfoReq(DiscountInfoReq discountInfoReq) {
        this.discountInfoReq = discountInfoReq;
    }

    public long getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(long discountFee) {
        this.discountFee = discountFee;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getLogisticsPrice() {
        return logisticsPrice;
    }

    public void setLogisticsPrice(long logisticsPrice) {
        this.logisticsPrice = logisticsPrice;
    }

    public OrderAttReq getOrderAttReq() {
        return orderAttReq;
    }

    public void setOrderAttReq(OrderAttReq orderAttReq) {
        this.orderAttReq = orderAttReq;
    }

    public int getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }

    public long getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(long packageFee) {
        this.packageFee = packageFee;
    }

    public String getPageToken() {
        return pageToken;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public int getPackingWay() {
        return packingWay;
    }

    public void setPackingWay(int packingWay) {
        this.packingWay = packingWay;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public long getPickFee() {
        return pickFee;
    }

    public void setPickFee(long pickFee) {
        this.pickFee = pickFee;
    }

    public int getPickWay() {
        return pickWay;
    }

    public void setPickWay(int pickWay) {
        this.pickWay = pickWay;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }
}
