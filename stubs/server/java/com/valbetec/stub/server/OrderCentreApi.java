// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The order centres of the original module: the
 * merchant's list, the detail, cancel / refuse, reminders, acceptance with the merchant's fees, and
 * the order's flow. Orders are OrderApi's (Store.orders); each state change appends a flow
 * (Store.addFlow). Payment is PayApi's; only the payment service (played by tests) reports an
 * order paid. The merchant of an order is a user whose phone is among its company's seed staffPhones
 * (MyCompanyApi.certified).
 */
final class OrderCentreApi {
    static final int WAIT_ACCEPT = 1;
    static final int WAIT_PAY = 2;
    static final int WAIT_DEPART = 3;
    static final int CANCELLED = 6;
    // detail / cancel types
    static final int SENDER = 1;
    static final int MERCHANT = 2;
    static final int DELIVERER = 3;
    // the 货在哪 page (OrderInfoBean.huozainaUrl); the app appends ?cookies=…&orderId=…
    static final String WHERE_PAGE = Store.FILES + "h5/huozaina.html";
    private static final String[] FEES = {"totalPrice", "logisticsPrice", "pickFee", "deliveryFee", "packageFee",
        "depositPrice", "discountFee"};
    // kept in the store only, not sent in the detail
    private static final String[] PRIVATE = {"pageToken", "flows", "signCode"};

    private OrderCentreApi() {
    }

    static void register(StubServer s) {
        s.route("order/getMerchantOrderList", true, OrderCentreApi::merchantList);
        s.route("order/getOrderDetailById", true, OrderCentreApi::detail);
        s.route("order/cancelOrder", true, OrderCentreApi::cancel);
        s.route("order/sendMerchantReceiveOrderNotify", true, OrderCentreApi::remindMerchant);
        s.route("order/sendUserPayOrderNotify", true, OrderCentreApi::remindPay);
        s.route("order/companyReceiveOrder", true, OrderCentreApi::accept);
        s.route("wayBill/getLogisticsInfo", true, OrderCentreApi::flows);
        s.store().putFile(WHERE_PAGE, "text/html; charset=utf-8", WHERE_HTML.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The merchant's order centre: orders placed with a company whose staffPhones hold one of the
     * user's phones, newest first, paged (pageNo, pageSize); queryStatus as order/getSendOrderList
     * (absent = all, 1, 2, 3 = 3/4/7/8, 5, 6). Entry {orderVOList:[OrderInfoBean]} (userImName is
     * the sender's); hasNext 0/1.
     */
    private static Object merchantList(Req r) {
        return OrderApi.orderList(r, o -> isMerchant(r, o));
    }

    /**
     * The order as OrderDetailActivity reads it: orderId, type (1 sender: only the order's creator;
     * 2 merchant: only the company's staff; 3 deliverer: only the user whose phone is the order's
     * deliveryPhone, or staff). Entry DetailOrderModel {id, orderId, userId, companyId, companyName,
     * goodsName, status, isReceipt, payType, totalPrice, logisticsPrice, pickFee, deliveryFee,
     * discountFee, packageFee, depositPrice (fen), pickWayStr, deliveryWayStr, packingWayStr,
     * payWayStr, payTypeStr, departureInfoVo, destinationInfoVO, detailInfoVO, discountInfoVO?,
     * orderAttVO, orderFlowVO {remark, gmtDate} (the latest flow), cutDownTime, gmtCreate,
     * huozainaUrl (the 货在哪 page)}. Type 3 sees an order at 8 派送中 as 4 (waiting for delivery).
     */
    private static Object detail(Req r) {
        JsonObject o = order(r);
        int type = r.intOr("type", SENDER);
        boolean allowed;
        if (type == SENDER) {
            allowed = isSender(r, o);
        } else if (type == MERCHANT) {
            allowed = isMerchant(r, o);
        } else if (type == DELIVERER) {
            allowed = isMerchant(r, o) || WayBillApi.isDeliverer(r.user(), o);
        } else {
            throw new ApiError("订单类型错误");
        }
        if (!allowed) {
            throw new ApiError(403, "无权查看该订单");
        }
        JsonObject m = detailOf(r, o);
        if (type == DELIVERER && Json.num(o, "status") == WayBillApi.DELIVERING) {
            // the deliverer's screens know 4 (waiting for delivery) and 5 only
            m.addProperty("status", WayBillApi.DELIVERER_WAITING);
        }
        return m;
    }

    /**
     * The stored order as DetailOrderModel (without the store-only keys), with huozainaUrl.
     */
    static JsonObject detailOf(Req r, JsonObject o) {
        JsonObject m = o.deepCopy();
        for (String k : PRIVATE) {
            m.remove(k);
        }
        m.addProperty("huozainaUrl", r.abs(WHERE_PAGE));
        return m;
    }

    /**
     * Cancels an order: {orderId, type}. type 1: the sender, while status is 1 待接单, 2 待支付 or
     * 3 待发车 (a paid order is refunded: its pay order goes to status 4); type 2: the company's
     * staff refuse an order at 1 待接单. The order goes to 6 已取消 (cutDownTime cleared), a coupon
     * it used goes back to unused, a flow is added and the other side is notified. Entry none.
     */
    private static Object cancel(Req r) {
        JsonObject o = order(r);
        int type = r.needInt("type");
        int status = Json.num(o, "status");
        Store store = r.store();
        String title;
        String remark;
        if (type == SENDER) {
            if (!isSender(r, o)) {
                throw new ApiError(403, "只能取消自己的订单");
            }
            if (status < WAIT_ACCEPT || status > WAIT_DEPART) {
                throw new ApiError(status == CANCELLED ? "订单已取消" : "订单已发车，不能取消");
            }
            title = "订单已取消";
            remark = "您已取消订单";
            if (status == WAIT_DEPART) {
                for (JsonObject p : store.payOrders) {
                    if (Json.str(o, "id").equals(Json.str(p, "refId")) && Json.num(p, "status") == PayApi.PAID) {
                        p.addProperty("status", PayApi.REFUNDED);
                    }
                }
                remark += "，已支付的 ¥" + yuan(o.get("totalPrice").getAsLong()) + " 将原路退回";
            }
        } else if (type == MERCHANT) {
            merchant(r, o);
            if (status != WAIT_ACCEPT) {
                throw new ApiError(status == CANCELLED ? "订单已取消" : "订单已接单，不能拒绝");
            }
            title = "物流公司已拒单";
            remark = "「" + Json.str(o, "companyName") + "」拒绝了您的订单";
        } else {
            throw new ApiError("取消类型错误");
        }
        o.addProperty("status", CANCELLED);
        o.addProperty("cutDownTime", 0L);
        for (JsonObject c : store.userCoupons) {
            if (Json.str(o, "id").equals(Json.str(c, "orderId"))) {
                c.addProperty("status", CouponApi.UNUSED);
                c.remove("orderId");
            }
        }
        store.addFlow(o, title, remark);
        if (type == SENDER) {
            notifyStaff(store, o, "订单已取消", "客户取消了订单 " + Json.str(o, "id"));
        } else {
            notifySender(store, o, title, remark + "，订单 " + Json.str(o, "id"));
        }
        return null;
    }

    /**
     * The sender reminds the company to accept: orderId (the sender's order at 1 待接单). A notice
     * goes to each of the company's staff phones (Store.notices, printed). Entry none.
     */
    private static Object remindMerchant(Req r) {
        JsonObject o = order(r);
        if (!isSender(r, o)) {
            throw new ApiError(403, "只能提醒自己的订单");
        }
        if (Json.num(o, "status") != WAIT_ACCEPT) {
            throw new ApiError("订单不是待接单状态");
        }
        notifyStaff(r.store(), o, "催单提醒", "客户提醒您尽快接单：" + Json.str(o, "goodsName") + "，订单 " + Json.str(o, "id"));
        return null;
    }

    /**
     * The company reminds the sender to pay: orderId (an order of the user's company at 2 待支付).
     * A notice goes to the sender's phone (Store.notices, printed). Entry none.
     */
    private static Object remindPay(Req r) {
        JsonObject o = order(r);
        merchant(r, o);
        if (Json.num(o, "status") != WAIT_PAY) {
            throw new ApiError("订单不是待支付状态");
        }
        notifySender(r.store(), o, "支付提醒", "「" + Json.str(o, "companyName") + "」已接单，请尽快支付 ¥"
                + yuan(o.get("totalPrice").getAsLong()) + "，订单 " + Json.str(o, "id"));
        return null;
    }

    /**
     * The company accepts an order, with its fees as the merchant may have changed them in
     * ModifyAmtDialog (DeliverModel): orderId, totalPrice, logisticsPrice, pickFee, deliveryFee,
     * packageFee, depositPrice, discountFee (fen; an absent fee keeps its value; none negative).
     * Only the company's staff, only at 1 待接单 and before cutDownTime. The order goes to 2 待支付
     * (cutDownTime cleared: the app refuses to open a row whose deadline passed), with a flow and a
     * notice to the sender. Entry none.
     */
    private static Object accept(Req r) {
        JsonObject o = order(r);
        merchant(r, o);
        if (Json.num(o, "status") != WAIT_ACCEPT) {
            throw new ApiError(Json.num(o, "status") == CANCELLED ? "订单已取消" : "订单已接单");
        }
        long deadline = o.has("cutDownTime") ? o.get("cutDownTime").getAsLong() : 0;
        if (deadline > 0 && deadline < r.store().now()) {
            throw new ApiError("订单已超过接单时间");
        }
        JsonObject fees = new JsonObject();
        for (String k : FEES) {
            long v = r.longOr(k, o.has(k) ? o.get(k).getAsLong() : 0);
            if (v < 0) {
                throw new ApiError("费用不能为负数");
            }
            fees.addProperty(k, v);
        }
        for (String k : FEES) {
            o.add(k, fees.get(k));
        }
        JsonElement d = o.get("discountInfoVO");
        if (d != null && d.isJsonObject()) {
            d.getAsJsonObject().addProperty("discount", fees.get("discountFee").getAsLong());
        }
        o.addProperty("status", WAIT_PAY);
        o.addProperty("cutDownTime", 0L);
        o.addProperty("gmtAccept", r.store().now());
        String remark = "「" + Json.str(o, "companyName") + "」已接单，运费合计 ¥" + yuan(fees.get("totalPrice").getAsLong())
                + "，请尽快支付";
        r.store().addFlow(o, "物流公司已接单", remark);
        notifySender(r.store(), o, "物流公司已接单", remark + "，订单 " + Json.str(o, "id"));
        return null;
    }

    /**
     * The order's history, newest first: orderId (the sender, the company's staff or the
     * deliverer). Entry {orderFlowVOS:[{title, remark, gmtCreate (ms, as text)}]}.
     */
    private static Object flows(Req r) {
        JsonObject o = viewable(r);
        JsonArray out = new JsonArray();
        JsonArray all = o.has("flows") ? o.getAsJsonArray("flows") : new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            out.add(all.get(i).deepCopy());
        }
        return Json.obj("orderFlowVOS", out);
    }

    /**
     * The stored order of the request's orderId; "订单不存在" when there is none.
     */
    static JsonObject order(Req r) {
        JsonObject o = r.store().order(r.need("orderId"));
        if (o == null) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    /**
     * The request's order (as order(r)) for its sender, the company's staff or its deliverer; others
     * get 403 "无权查看该订单".
     */
    static JsonObject viewable(Req r) {
        JsonObject o = order(r);
        if (!isSender(r, o) && !isMerchant(r, o) && !WayBillApi.isDeliverer(r.user(), o)) {
            throw new ApiError(403, "无权查看该订单");
        }
        return o;
    }

    static boolean isSender(Req r, JsonObject o) {
        return Json.num(o, "userId") == r.user().userId;
    }

    static boolean isMerchant(Req r, JsonObject o) {
        JsonObject company = CompanyApi.company(r.store(), Json.num(o, "companyId"));
        return company != null && MyCompanyApi.certified(r.user(), company);
    }

    /**
     * Refuses (403) a user who is not on the staff of the order's company.
     */
    static void merchant(Req r, JsonObject o) {
        if (!isMerchant(r, o)) {
            throw new ApiError(403, "您不是该物流公司的员工");
        }
    }

    private static void notifyStaff(Store store, JsonObject o, String title, String content) {
        JsonObject company = CompanyApi.company(store, Json.num(o, "companyId"));
        if (company == null || !company.has("staffPhones")) {
            return;
        }
        for (JsonElement e : company.getAsJsonArray("staffPhones")) {
            store.notice(e.getAsString(), title, content);
        }
    }

    static void notifySender(Store store, JsonObject o, String title, String content) {
        User sender = store.users.get(Json.num(o, "userId"));
        if (sender != null) {
            store.notice(sender.phone, title, content);
        }
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    // 货在哪: reads orderId and cookies from its query and lists wayBill/getLogisticsInfo
    private static final String WHERE_HTML = "<!DOCTYPE html>\n<html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>货物位置</title>"
            + "<style>body{font-family:sans-serif;margin:16px}li{margin:8px 0}.t{font-weight:bold}"
            + ".d{color:#888;font-size:12px}</style></head><body>\n<h3>货物位置</h3>\n"
            + "<p id=\"no\"></p><ul id=\"list\"><li>加载中…</li></ul>\n<script>\n"
            + "var q=new URLSearchParams(location.search);var id=q.get('orderId')||'';\n"
            + "document.getElementById('no').textContent='订单号：'+id;\n"
            + "var base=location.pathname.replace(/files\\/h5\\/huozaina\\.html$/,'');\n"
            + "fetch(base+'wayBill/getLogisticsInfo?orderId='+encodeURIComponent(id),"
            + "{headers:{'lanvovia-cookie':q.get('cookies')||''}}).then(function(r){return r.json();})"
            + ".then(function(b){var ul=document.getElementById('list');ul.innerHTML='';"
            + "if(!b.status){ul.innerHTML='<li>'+b.message+'</li>';return;}"
            + "b.entry.orderFlowVOS.forEach(function(f){var li=document.createElement('li');"
            + "li.innerHTML='<div class=\"t\"></div><div></div><div class=\"d\"></div>';"
            + "li.children[0].textContent=f.title;li.children[1].textContent=f.remark;"
            + "li.children[2].textContent=new Date(Number(f.gmtCreate)).toLocaleString('zh-CN');ul.appendChild(li);});})"
            + ".catch(function(){document.getElementById('list').innerHTML='<li>网络请求失败</li>';});\n"
            + "</script></body></html>\n";
}
