/*
 * Holds the full detail of one order as read-only fields: ids, status, prices, display strings and
 * nested parts for departure, destination, goods, discount, attachments and the latest flow node.
 * Prices are longs, with totalPrice in cents. Request types such as DestinationInfoReq and
 * DiscountInfoReq are reused here as parts of this result.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 订单详情
 */
public class DetailOrderModel implements Serializable {
    private String id;
    private String orderId;
    private int userId;
    private int companyId;
    private String companyName;
    private String goodsName;
    private int status;//订单状态
    /**
     * isReceipt is an int flag, not a boolean.
     */
    private int isReceipt;//是否已上传回单
    private int payType;
    /**
     * E.g. totalPrice 12345 means 123.45. The fee fields below are separate longs; this class
     * neither adds them up nor checks that they match totalPrice.
     */
    private long totalPrice;//总价, 分
    private long logisticsPrice;//运费
    private long pickFee;//揽件费
    private long deliveryFee;//派送费
    private long discountFee;//优惠
    private long packageFee;//包装费
    private long depositPrice;//支付金额
    /**
     * The Str fields are ready-made display text, kept apart from the int payType above.
     */
    private String pickWayStr;//揽件方式
    private String deliveryWayStr;//派送方式
    private String packingWayStr;//包装方式
    private String payWayStr;//付款方式
    private String payTypeStr;//支付类型
    /**
     * This field ends in Vo while its neighbours end in VO, so its getter is getDepartureInfoVo.
     */
    private DepartureInfoReq departureInfoVo;
    /**
     * Each getter returns the nested reference as held, with no copy, and a part that was never
     * filled is null.
     */
    private DestinationInfoReq destinationInfoVO;
    private DetailInfoModel detailInfoVO;
    private DiscountInfoReq discountInfoVO;
    private OrderAttReq orderAttVO;
    private OrderFlowVO orderFlowVO;//最新物流节点
    private String huozainaUrl;//货物位置页面

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getUserId() {
        return userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getStatus() {
        return status;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public int getPayType() {
        return payType;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public long getLogisticsPrice() {
        return logisticsPrice;
    }

    public long getPickFee() {
        return pickFee;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public long getDiscountFee() {
        return discountFee;
    }

    public long getPackageFee() {
        return packageFee;
    }

    public long getDepositPrice() {
        return depositPrice;
    }

    public String getPickWayStr() {
        return pickWayStr;
    }

    public String getDeliveryWayStr() {
        return deliveryWayStr;
    }

    public String getPackingWayStr() {
        return packingWayStr;
    }

    public String getPayWayStr() {
        return payWayStr;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public DepartureInfoReq getDepartureInfoVo() {
        return departureInfoVo;
    }

    public DestinationInfoReq getDestinationInfoVO() {
        return destinationInfoVO;
    }

    public DetailInfoModel getDetailInfoVO() {
        return detailInfoVO;
    }

    public DiscountInfoReq getDiscountInfoVO() {
        return discountInfoVO;
    }

    public OrderAttReq getOrderAttVO() {
        return orderAttVO;
    }

    public OrderFlowVO getOrderFlowVO() {
        return orderFlowVO;
    }

    public String getHuozainaUrl() {
        return huozainaUrl;
    }
}
