// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Account: balance (fen) and truck query count per user;
 * the truck query packages (seed truckCombos), bought with WeChat Pay (PayApi.wxOrder, a pay order
 * of kind "recharge"; paid only when the payment service reports it), and the
 * records of what the user paid.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        // AccountModel {userId, balance, truckQueryCount}
        s.route("account/getUserAccountInfo", true, r -> r.store().account(r.user().userId));
        // {truckComboVOList:[{id, title, subTitle, color, price, originalPrice, queryCount}]}
        s.route("account/getTruckCombo", true, r -> Json.obj("truckComboVOList", r.store().seedArray("truckCombos")));
        s.route("account/recharge", true, AccountApi::recharge);
        s.route("account/getTruckSerial", true, r -> serial(r, true));
        s.route("account/getTradeSerial", true, r -> serial(r, false));
    }

    /**
     * Buys a package: comboId, price (fen; must be the package's), payType, orderFrom, pageToken (the
     * same token again, by the same user, is refused: "请勿重复提交", paid or not).
     * Entry WxOrderModel as pay/payOrder's.
     */
    private static Object recharge(Req r) {
        int comboId = r.needInt("comboId");
        JsonObject combo = null;
        for (JsonElement e : r.store().seedArray("truckCombos")) {
            if (Json.num(e.getAsJsonObject(), "id") == comboId) {
                combo = e.getAsJsonObject();
            }
        }
        if (combo == null) {
            throw new ApiError("套餐不存在");
        }
        long price = combo.get("price").getAsLong();
        Long sent = r.longOrNull("price");
        if (sent == null || sent != price) {
            throw new ApiError("支付金额与套餐价格不一致");
        }
        String pageToken = r.str("pageToken");
        if (r.store().byPageToken(r.store().payOrders, r.user().userId, pageToken) != null) {
            throw new ApiError("请勿重复提交");
        }
        System.out.println("[stub server] 购买" + Json.str(combo, "title") + " 待支付 " + OrderCentreApi.yuan(price)
                + " 元，等待微信支付结果");
        return PayApi.wxOrder(r, Json.obj("kind", "recharge", "refId", String.valueOf(Json.num(combo, "id")),
                "title", Json.str(combo, "title"), "queryCount", combo.get("queryCount").getAsLong(), "amount", price,
                "pageToken", pageToken));
    }

    /**
     * The user's paid payments, newest first, paged: the truck query records (packages bought:
     * count = the queries added) or the account records (every payment: balance = the amount, fen).
     * Entry {tradeSerialVOList:[TraceModel {title, gmtCreat, balance, count}]}; hasNext 0/1.
     */
    private static Object serial(Req r, boolean truck) {
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = r.store().payOrders;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i);
            boolean recharge = "recharge".equals(Json.str(p, "kind"));
            if (Json.num(p, "userId") != r.user().userId || Json.num(p, "status") == PayApi.PENDING
                    || (truck && !recharge)) {
                continue;
            }
            String title = recharge ? "购买" + Json.str(p, "title") : "支付订单 " + Json.str(p, "refId");
            items.add(Json.obj("title", title, "gmtCreat", p.get("gmtPaid"), "balance", p.get("amount"),
                    "count", recharge ? p.get("queryCount").getAsLong() : 0));
        }
        return Reply.page(new JsonObject(), "tradeSerialVOList", items, r);
    }
}
