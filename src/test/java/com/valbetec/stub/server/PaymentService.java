package com.valbetec.stub.server;

import com.google.gson.JsonObject;

/** Plays the WeChat payment service for tests: the stand-in server never pays by itself. */
public final class PaymentService {

    private PaymentService() {
    }

    /**
     * The payment service reports success. id is the payOrderId of pay/payOrder
     * (WxOrderModel.orderId) or the order's id. The pay order goes to 1 (pay/queryWxOrderStatus
     * answers paid) and an order at 2 待支付 to 3 待发车, with a flow; a package bought (AccountApi)
     * adds its queries to the buyer's account. Returns false when there is nothing to pay: no
     * pending pay order, or the order is not at 2.
     */
    public static boolean markPaid(StubServer server, String id) {
        Store store = server.store();
        synchronized (store) {
            JsonObject pay = store.payOrder(id);
            if (pay != null && Json.num(pay, "status") != PayApi.PENDING) {
                return false;
            }
            boolean recharge = pay != null && "recharge".equals(Json.str(pay, "kind"));
            JsonObject order = recharge ? null : store.order(pay != null ? Json.str(pay, "refId") : id);
            if (!recharge && (order == null || Json.num(order, "status") != OrderCentreApi.WAIT_PAY)) {
                return false;
            }
            if (pay != null) {
                pay.addProperty("status", PayApi.PAID);
                pay.addProperty("gmtPaid", store.now());
            }
            if (recharge) {
                JsonObject account = store.account(Json.num(pay, "userId"));
                account.addProperty("truckQueryCount", account.get("truckQueryCount").getAsLong() + pay.get("queryCount").getAsLong());
                return true;
            }
            order.addProperty("status", OrderCentreApi.WAIT_DEPART);
            order.addProperty("payStatus", PayApi.PAID);
            order.addProperty("gmtPaid", store.now());
            store.addFlow(order, "已支付", "订单已支付 ¥" + OrderCentreApi.yuan(Json.num(order, "totalPrice")) + "，等待物流公司发车");
            return true;
        }
    }
}
