// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders of the original module, kept in Store.orders. Fees are
 * recomputed with FeeApi.quote from the company's line prices; the prices the app sends are not
 * trusted. Status 1 待接单, 2 待支付, 3 待发车, 4 运输中, 5 已完成, 6 已取消, 7 待派送, 8 派送中
 * (as FaOrderInfoAdapter shows them).
 */
final class OrderApi {
    // the company has this long to accept a new order (cutDownTime)
    static final long ACCEPT_MILLIS = 30 * 60 * 1000L;
    // pickWay / deliveryWay 1: the customer brings / collects the goods at the branch
    static final int SELF = 1;

    private OrderApi() {
    }

    static void register(StubServer s) {
        s.route("order/createOrder", true, OrderApi::createOrder);
        s.route("order/getSendOrderList", true, OrderApi::getSendOrderList);
    }

    /**
     * Creates an order from the CreateOrderModel as Gson sends it: companyId, pageToken, pickWay,
     * deliveryWay, payWay, payType, receiptType (types of logisticsBill/getPackType), packingWay,
     * departureInfoReq {departure{Province,City,Area}{Code,Name}, senderUserName/Phone/Address,
     * pick…}, destinationInfoReq {destination…, receiveName/Phone/Address, delivery…},
     * detailInfoReq (DetailInfoModel: goodsName, goodsNum, goodsWeight g, goodsVolume m³×10^6,
     * packingWay, …), discountInfoReq? {couponId (a coupon id of coupon/getUserCoupon), desc},
     * orderAttReq {remark}, orderFrom. The same pageToken again returns the first order and
     * creates none. Fees: FeeApi.quote with the cargo and choices but no packing, as the form's
     * quote; a coupon must be the user's, unused, unexpired, of the platform or this company, and
     * the total must reach its maxAmount; it becomes used (status 2), discountFee = its
     * discountAmount, totalPrice and depositPrice drop by it (not below 0). Sender / receiver name
     * and phone are required only with door pick-up / delivery (type ≠ 1: the form hides and clears
     * them for type 1). The order: status 1, gmtCreate, cutDownTime (+30 min), fees, choices and
     * their labels, the request's parts as departureInfoVo / destinationInfoVO / detailInfoVO /
     * discountInfoVO / orderAttVO.
     * Entry {id, orderId, totalPrice} (the app reads nothing).
     */
    private static Object createOrder(Req r) {
        Store store = r.store();
        String pageToken = r.str("pageToken");
        JsonObject first = store.byPageToken(store.orders, r.user().userId, pageToken);
        if (first != null) {
            return entry(first);
        }

        JsonObject company = CompanyApi.company(store, r.intOr("companyId", 0));
        if (company == null) {
            throw new ApiError("物流公司不存在");
        }
        JsonObject from = part(r, "departureInfoReq", "发货人信息不能为空");
        JsonObject to = part(r, "destinationInfoReq", "收货人信息不能为空");
        JsonObject cargo = part(r, "detailInfoReq", "货物信息不能为空");
        String fromCity = CompanyApi.city(store, str(from, "departureCityCode"), str(from, "departureAreaCode"));
        String toCity = CompanyApi.city(store, str(to, "destinationCityCode"), str(to, "destinationAreaCode"));
        if (fromCity == null || fromCity.isEmpty()) {
            throw new ApiError("请选择发货地");
        }
        if (toCity == null || toCity.isEmpty()) {
            throw new ApiError("请选择收货地");
        }

        int pickWay = choice(r, "pickWay", "pickWayVOList", "提货方式");
        int deliveryWay = choice(r, "deliveryWay", "deliveryWayVOList", "送货方式");
        int payWay = choice(r, "payWay", "payWayVOList", "付款方式");
        int payType = choice(r, "payType", "payTypeVOList", "支付方式");
        int receiptType = choice(r, "receiptType", "receiptTypeList", "回单要求");
        if (pickWay != SELF && (str(from, "senderUserName") == null || str(from, "senderUserPhone") == null
                || str(from, "senderUserAddress") == null)) {
            throw new ApiError("上门提货请选择发货人地址");
        }
        if (deliveryWay != SELF && (str(to, "receiveName") == null || str(to, "receivePhone") == null
                || str(to, "receiveAddress") == null)) {
            throw new ApiError("送货上门请选择收货人地址");
        }

        String goodsName = str(cargo, "goodsName");
        long goodsNum = num(cargo, "goodsNum");
        long grams = num(cargo, "goodsWeight");
        long volume = num(cargo, "goodsVolume");
        if (goodsName == null) {
            throw new ApiError("货物名称不能为空");
        }
        if (goodsNum <= 0) {
            throw new ApiError("请选择件数");
        }
        if (grams < 0 || volume < 0 || (grams == 0 && volume == 0)) {
            throw new ApiError("重量或体积必须输入一个");
        }
        // the form sends the cargo screen's packing choice both in the cargo and at the top
        int packingWay = (int) num(cargo, "packingWay");
        if (packingWay == 0) {
            packingWay = r.intOr("packingWay", 0);
        }
        String packingWayStr = packingWay == 0 ? "" : PackApi.label(store, "packageTypeVOList", packingWay);
        if (packingWayStr == null) {
            throw new ApiError("包装方式不正确");
        }

        // priced as the form's quote (logisticsBill/calculateFee), which sends no packingWay
        JsonObject fee = FeeApi.quote(store, Json.num(company, "logisticsCompanyId"), fromCity, toCity, grams,
                volume, (int) goodsNum, 0, pickWay, deliveryWay, payWay);
        long total = fee.get("totalPrice").getAsLong();
        long deposit = fee.get("depositPrice").getAsLong();
        long discount = 0;
        JsonObject coupon = null;
        JsonObject discountInfo = r.raw("discountInfoReq") != null && r.raw("discountInfoReq").isJsonObject()
                ? r.raw("discountInfoReq").getAsJsonObject() : null;
        long couponId = discountInfo == null ? 0 : num(discountInfo, "couponId");
        if (couponId > 0) {
            coupon = coupon(r, couponId, Json.num(company, "logisticsCompanyId"), total);
            discount = coupon.get("discountAmount").getAsLong();
        }

        long now = store.now();
        String no = store.orderNo("O", now);
        JsonObject o = new JsonObject();
        o.addProperty("id", no);
        o.addProperty("orderId", no);
        o.addProperty("userId", r.user().userId);
        o.addProperty("companyId", Json.num(company, "logisticsCompanyId"));
        o.addProperty("companyName", Json.str(company, "companyName"));
        o.addProperty("goodsName", goodsName);
        o.addProperty("status", OrderCentreApi.WAIT_ACCEPT);
        o.addProperty("isReceipt", 0);
        o.addProperty("orderFrom", r.intOr("orderFrom", 2));
        o.addProperty("pageToken", pageToken);
        o.addProperty("gmtCreate", now);
        o.addProperty("cutDownTime", now + ACCEPT_MILLIS);
        o.addProperty("logisticsPrice", fee.get("logisticsFee").getAsLong());
        o.add("pickFee", fee.get("pickFee"));
        o.add("deliveryFee", fee.get("deliveryFee"));
        o.add("packageFee", fee.get("packageFee"));
        o.addProperty("discountFee", discount);
        o.addProperty("totalPrice", Math.max(0, total - discount));
        o.addProperty("depositPrice", Math.max(0, deposit - discount));
        o.addProperty("pickWay", pickWay);
        o.addProperty("deliveryWay", deliveryWay);
        o.addProperty("payWay", payWay);
        o.addProperty("payType", payType);
        o.addProperty("receiptType", receiptType);
        o.addProperty("packingWay", packingWay);
        o.addProperty("pickWayStr", PackApi.label(store, "pickWayVOList", pickWay));
        o.addProperty("deliveryWayStr", PackApi.label(store, "deliveryWayVOList", deliveryWay));
        o.addProperty("payWayStr", PackApi.label(store, "payWayVOList", payWay));
        o.addProperty("payTypeStr", PackApi.label(store, "payTypeVOList", payType));
        o.addProperty("receiptTypeStr", PackApi.label(store, "receiptTypeList", receiptType));
        o.addProperty("packingWayStr", packingWayStr);
        o.add("departureInfoVo", from.deepCopy());
        o.add("destinationInfoVO", to.deepCopy());
        JsonObject detail = cargo.deepCopy();
        detail.addProperty("packingWay", packingWay);
        o.add("detailInfoVO", detail);
        if (coupon != null) {
            o.add("discountInfoVO", Json.obj("couponId", couponId, "desc", Json.str(coupon, "title"),
                    "discount", discount));
            coupon.addProperty("status", CouponApi.USED);
            coupon.addProperty("orderId", no);
        }
        JsonElement att = r.raw("orderAttReq");
        String remark = att != null && att.isJsonObject() ? str(att.getAsJsonObject(), "remark") : null;
        o.add("orderAttVO", Json.obj("remark", remark == null ? "" : remark));
        store.addFlow(o, "订单已提交", "您的订单已提交，等待「" + Json.str(company, "companyName") + "」接单");
        store.orders.add(o);
        return entry(o);
    }

    /**
     * The user's own orders, newest first, one page (pageNo, pageSize): queryStatus absent = all,
     * 1 待接单, 2 待支付, 3 待收货 (statuses 3, 4, 7, 8), 5 已完成, 6 已取消. Entry {orderVOList:
     * [OrderInfoBean {id, orderId, status, isReceipt, goodsName, totalPrice, gmtCreate,
     * cutDownTime, senderUserAddress, receiveAddress (city, area and street; the region alone when
     * the street is empty), receivePhone, companyImName (the company's first registered staff),
     * userImName (the sender's), huozainaUrl (the 货在哪 page)}]}; hasNext 0/1.
     */
    private static Object getSendOrderList(Req r) {
        return orderList(r, o -> OrderCentreApi.isSender(r, o));
    }

    /**
     * One page of the orders that pass mine and the request's queryStatus (absent = all, 3 = the
     * statuses 3, 4, 7, 8), newest first, as {orderVOList:[OrderInfoBean]}; shared by the sender's
     * and the merchant's order centre.
     */
    static Reply orderList(Req r, java.util.function.Predicate<JsonObject> mine) {
        int query = r.intOr("queryStatus", 0);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = r.store().orders;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            int status = Json.num(o, "status");
            boolean match = query == 0 || status == query
                    || (query == OrderCentreApi.WAIT_DEPART && (status == WayBillApi.IN_TRANSIT
                            || status == WayBillApi.WAIT_DELIVER || status == WayBillApi.DELIVERING));
            if (match && mine.test(o)) {
                items.add(listItem(r, o));
            }
        }
        return Reply.page(new JsonObject(), "orderVOList", items, r);
    }

    static JsonObject listItem(Req r, JsonObject o) {
        JsonObject vo = new JsonObject();
        for (String k : new String[] {"id", "orderId", "status", "isReceipt", "goodsName", "totalPrice", "gmtCreate",
                "cutDownTime"}) {
            vo.add(k, o.get(k));
        }
        JsonObject from = o.getAsJsonObject("departureInfoVo");
        JsonObject to = o.getAsJsonObject("destinationInfoVO");
        vo.addProperty("senderUserAddress", place(from, "departure", "senderUserAddress"));
        vo.addProperty("receiveAddress", place(to, "destination", "receiveAddress"));
        vo.addProperty("receivePhone", str(to, "receivePhone") == null ? "" : str(to, "receivePhone"));
        User sender = r.store().users.get(Json.num(o, "userId"));
        if (sender != null) {
            vo.addProperty("userImName", sender.imUserName);
        }
        // the 货在哪 page FaOrderInfoAdapter opens for an order in transit (WebViewActivity adds
        // ?cookies=…&orderId=…)
        vo.addProperty("huozainaUrl", r.abs(OrderCentreApi.WHERE_PAGE));
        JsonObject company = CompanyApi.company(r.store(), Json.num(o, "companyId"));
        User staff = company == null ? null : CompanyApi.customer(r.store(), company);
        if (staff != null) {
            vo.addProperty("companyImName", staff.imUserName);
        }
        return vo;
    }

    /**
     * An end of the order as the lists show it: city, area (unless 不限) and the street of
     * streetKey, from the order's departureInfoVo (prefix "departure") or destinationInfoVO
     * ("destination").
     */
    static String place(JsonObject info, String prefix, String streetKey) {
        String city = str(info, prefix + "CityName");
        String area = str(info, prefix + "AreaName");
        String street = str(info, streetKey);
        return (city == null ? "" : city) + (area == null || "不限".equals(area) ? "" : area)
                + (street == null ? "" : street);
    }

    private static JsonObject entry(JsonObject o) {
        return Json.obj("id", Json.str(o, "id"), "orderId", Json.str(o, "orderId"), "totalPrice",
                o.get("totalPrice"));
    }

    /**
     * The user's coupon couponId, checked for use on an order of this company and total (fen).
     */
    private static JsonObject coupon(Req r, long couponId, int companyId, long total) {
        for (JsonObject c : r.store().userCoupons) {
            if (Json.num(c, "id") != couponId || Json.num(c, "userId") != r.user().userId) {
                continue;
            }
            if (Json.num(c, "status") == CouponApi.USED) {
                throw new ApiError("优惠券已使用");
            }
            if (c.get("endDate").getAsLong() < r.store().now()) {
                throw new ApiError("优惠券已过期");
            }
            if (Json.num(c, "companyId") != 0 && Json.num(c, "companyId") != companyId) {
                throw new ApiError("该优惠券不能用于此物流公司");
            }
            if (total < c.get("maxAmount").getAsLong()) {
                throw new ApiError("订单金额未达到优惠券使用门槛");
            }
            return c;
        }
        throw new ApiError("优惠券不存在");
    }

    /**
     * A choice of the form (an int param) that must be a type of the seed's packTypes list.
     */
    private static int choice(Req r, String key, String list, String what) {
        int type = r.intOr(key, 0);
        if (PackApi.label(r.store(), list, type) == null) {
            throw new ApiError("请选择" + what);
        }
        return type;
    }

    private static JsonObject part(Req r, String key, String missing) {
        JsonElement e = r.raw(key);
        if (e == null || !e.isJsonObject()) {
            throw new ApiError(missing);
        }
        return e.getAsJsonObject();
    }

    /**
     * A string field of a nested object: null when absent, JSON null or blank.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty()) {
            return null;
        }
        return e.getAsString().trim();
    }

    /**
     * A number of a nested object, as a number or numeric string ("3", 3, 3.0); 0 when absent.
     */
    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? 0 : Req.number(s, key);
    }
}
