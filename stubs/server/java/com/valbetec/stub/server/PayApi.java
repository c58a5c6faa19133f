// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * WeChat payment of an order, kept in Store.payOrders. The server never
 * pays by itself: only the payment service (played by tests) reports a pay order paid; until then
 * pay/queryWxOrderStatus answers "not paid yet".
 */
final class PayApi {
    static final int PENDING = 0;
    static final int PAID = 1;
    static final int FAILED = 3;
    static final int REFUNDED = 4;
    // a WeChat Pay merchant number of the right shape; no real account
    private static final String PARTNER_ID = "1900000109";
    private static final String PACKAGE = "Sign=WXPay";

    private PayApi() {
    }

    static void register(StubServer s) {
        s.route("pay/payOrder", true, PayApi::payOrder);
        s.route("pay/queryWxOrderStatus", true, PayApi::queryState);
    }

    /**
     * Starts a WeChat payment of the user's own order at 2 待支付: {orderId, payType, depositPrice
     * (fen; the app sends the order's totalPrice, which it must equal), orderFrom}. A pay order
     * {payOrderId "P…", refId = orderId, amount, status 0} is stored. Entry WxOrderModel {partnerId,
     * prePayId, timestamp (s), orderId (the payOrderId, which the app polls with), nonceStr,
     * packageStr "Sign=WXPay", signType "MD5", paySign (MD5 of the other fields, upper-case hex)}.
     */
    private static Object payOrder(Req r) {
        JsonObject o = OrderCentreApi.order(r);
        if (!OrderCentreApi.isSender(r, o)) {
            throw new ApiError(403, "只能支付自己的订单");
        }
        int status = Json.num(o, "status");
        if (status != OrderCentreApi.WAIT_PAY) {
            throw new ApiError(status == OrderCentreApi.WAIT_ACCEPT ? "物流公司尚未接单，暂不能支付"
                    : status == OrderCentreApi.CANCELLED ? "订单已取消" : "订单已支付");
        }
        long total = o.get("totalPrice").getAsLong();
        Long amount = r.longOrNull("depositPrice");
        if (amount != null && amount != total) {
            throw new ApiError("支付金额与订单金额不一致");
        }
        System.out.println("[stub server] 订单 " + Json.str(o, "id") + " 待支付 " + OrderCentreApi.yuan(total)
                + " 元，等待微信支付结果");
        return wxOrder(r, Json.obj("kind", "order", "refId", Json.str(o, "id"), "amount", total));
    }

    /**
     * Stores the pay order p ({kind, refId, amount, …}) of the user as pending, with a new payOrderId
     * "P…"; the WeChat Pay request for it (WxOrderModel, see payOrder).
     */
    static JsonObject wxOrder(Req r, JsonObject p) {
        Store store = r.store();
        long now = store.now();
        String payOrderId = store.serialNo("P" + now);
        String prePayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        long timestamp = now / 1000;
        p.addProperty("payOrderId", payOrderId);
        p.addProperty("userId", r.user().userId);
        p.addProperty("payType", r.intOr("payType", 1));
        p.addProperty("orderFrom", r.intOr("orderFrom", 2));
        p.addProperty("status", PENDING);
        p.addProperty("gmtCreate", now);
        store.payOrders.add(p);
        String sign = UserApi.md5Hex("appid=&noncestr=" + nonce + "&package=" + PACKAGE + "&partnerid=" + PARTNER_ID
                + "&prepayid=" + prePayId + "&timestamp=" + timestamp).toUpperCase();
        return Json.obj("partnerId", PARTNER_ID, "prePayId", prePayId, "timestamp", timestamp, "orderId", payOrderId,
                "nonceStr", nonce, "packageStr", PACKAGE, "signType", "MD5", "paySign", sign);
    }

    /**
     * The state of a payment: orderId (the payOrderId from pay/payOrder; an order id is taken as
     * its newest pay order). Only the payer. Entry QueryResultModel {status: 1 paid (or refunded
     * since), 3 failed (the order was cancelled), 0 not paid yet (PayQueryManager polls again); desc}.
     */
    private static Object queryState(Req r) {
        JsonObject p = r.store().payOrder(r.need("orderId"));
        if (p == null) {
            throw new ApiError("支付订单不存在");
        }
        if (Json.num(p, "userId") != r.user().userId) {
            throw new ApiError(403, "无权查询该支付订单");
        }
        int status = Json.num(p, "status");
        if (status == PAID || status == REFUNDED) {
            return Json.obj("status", PAID, "desc", "支付成功");
        }
        JsonObject o = r.store().order(Json.str(p, "refId"));
        if (o != null && Json.num(o, "status") == OrderCentreApi.CANCELLED) {
            return Json.obj("status", FAILED, "desc", "订单已取消");
        }
        return Json.obj("status", PENDING, "desc", "等待支付结果");
    }
}
