// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Quick orders, kept in Store.newOrders; status 0-6 as AppConst.OrderType
 * (0 待接单 … 6 已取消). A record holds the QuickCreateModel's fields as sent, plus thirdOrderNo,
 * userId, companyId/companyName, status, createTime (ms), orderTime ("yyyy-MM-dd HH:mm:ss"),
 * sourceType 2 (ordered by a customer) and tracks [TraceNewModel].
 */
final class QuickOrderApi {
    static final int WAIT_ACCEPT = 0;
    static final int SOURCE_CUSTOMER = 2;
    // the quick order form's own choices (QuickOrderActivity), by type
    static final String[] PICKUP = {"送到网点", "上门接货"};
    static final String[] DELIVERY = {"网点自提", "送货上门"};
    static final String[] PAYMENT = {"现付", "到付", "月结", "回单付"};
    static final String[] RECEIPT = {"签回单", "无回单", "打收条"};
    // AppConst.OrderType by status 0-6
    static final String[] STATUS_NAMES = {"待接单", "待装车", "运输中", "已到站", "派送中", "已签收", "已取消"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] KEPT = {"departureCityCode", "departureCityName", "departureAreaCode",
        "departureAreaName", "arrivalCityCode", "arrivalCityName", "arrivalAreaCode", "arrivalAreaName", "senderName",
        "senderPhone", "receiverName", "receiverPhone", "pickupMethod", "pickupAddress", "deliveryMethod",
        "deliveryAddress", "paymentMethod", "receiptRequirement", "cargoName", "cargoQuantity", "cargoWeight",
        "cargoVolume", "packagingType", "lengthStr", "insurance", "remarks", "pictures"};

    private QuickOrderApi() {
    }

    static void register(StubServer s) {
        s.route("newOrder/myOrderCount", true, QuickOrderApi::myOrderCount);
        s.route("newOrder/add", true, QuickOrderApi::add);
        s.route("newOrder/list", true, QuickOrderApi::list);
        s.route("newOrder/getOrderByWayBillNo", true, QuickOrderApi::detail);
        s.route("newOrder/wayBillTrack", true, QuickOrderApi::tracks);
    }

    /**
     * The user's quick orders counted by status: {"0":n, …, "6":n}; the app reads "1","2","3","5".
     */
    private static Object myOrderCount(Req r) {
        int[] counts = new int[STATUS_NAMES.length];
        for (JsonObject o : r.store().newOrders) {
            int status = Json.num(o, "status");
            if (Json.num(o, "userId") == r.user().userId && status >= 0 && status < counts.length) {
                counts[status]++;
            }
        }
        JsonObject out = new JsonObject();
        for (int i = 0; i < counts.length; i++) {
            out.addProperty(String.valueOf(i), counts[i]);
        }
        return out;
    }

    /**
     * A quick order from the QuickCreateModel as Gson sends it: logisticsCompanyId (a company that
     * takes orders), departure/arrival City/Area Code+Name (a city required), senderName/Phone,
     * receiverName/Phone, pickupMethod (0 送到网点, 1 上门接货 + pickupAddress), deliveryMethod (0
     * 网点自提, 1 送货上门 + deliveryAddress), paymentMethod (0 现付 … 3 回单付), receiptRequirement
     * (0 签回单, 1 无回单, 2 打收条), cargoName, cargoQuantity, cargoWeight (kg), cargoVolume (m³),
     * packagingType, lengthStr, insurance 0/1, remarks, pictures[]?, pageToken (the same token
     * again returns the first order). Stored with status 0 (待接单) and a first track. Entry
     * {thirdOrderNo, status}.
     */
    private static Object add(Req r) {
        Store store = r.store();
        String pageToken = r.str("pageToken");
        JsonObject first = store.byPageToken(store.newOrders, r.user().userId, pageToken);
        if (first != null) {
            return entry(first);
        }
        JsonObject company = CompanyApi.company(store, r.intOr("logisticsCompanyId", 0));
        if (company == null) {
            throw new ApiError("物流公司不存在");
        }
        if (Json.num(company, "isTrade") != 1) {
            throw new ApiError("该公司暂未开通在线下单");
        }
        String from = CompanyApi.city(r, "departureCityCode", "departureAreaCode");
        if (from == null || from.isEmpty()) {
            throw new ApiError("请先选择发站地址");
        }
        String to = CompanyApi.city(r, "arrivalCityCode", "arrivalAreaCode");
        if (to == null || to.isEmpty()) {
            throw new ApiError("请先选择到站地址");
        }
        r.text("senderName", "请输入发货人");
        r.text("senderPhone", "请输入发货人电话");
        r.text("receiverName", "请输入收货人");
        r.text("receiverPhone", "请输入收货人电话");
        r.text("cargoName", "货物信息不能为空");
        int pickup = choice(r, "pickupMethod", PICKUP, "提货方式");
        int delivery = choice(r, "deliveryMethod", DELIVERY, "送货方式");
        choice(r, "paymentMethod", PAYMENT, "付款方式");
        choice(r, "receiptRequirement", RECEIPT, "回单要求");
        if (pickup == 1) {
            r.text("pickupAddress", "请选择接货地址");
        }
        if (delivery == 1) {
            r.text("deliveryAddress", "请选择送货地址");
        }
        if (r.longOr("cargoQuantity", 0) < 0 || r.longOr("cargoWeight", 0) < 0 || volume(r) < 0) {
            throw new ApiError("货物件数、重量或体积不正确");
        }

        long now = store.now();
        JsonObject o = new JsonObject();
        for (String k : KEPT) {
            JsonElement e = r.raw(k);
            if (e != null) {
                o.add(k, e.deepCopy());
            }
        }
        String no = store.orderNo("KY", now);
        o.addProperty("thirdOrderNo", no);
        o.addProperty("userId", r.user().userId);
        o.addProperty("companyId", Json.num(company, "logisticsCompanyId"));
        o.addProperty("companyName", Json.str(company, "companyName"));
        o.addProperty("status", WAIT_ACCEPT);
        o.addProperty("sourceType", SOURCE_CUSTOMER);
        o.addProperty("pageToken", pageToken);
        o.addProperty("createTime", now);
        o.addProperty("orderTime", TIME.format(Store.local(now)));
        JsonArray tracks = new JsonArray();
        tracks.add(Json.obj("id", store.nextId(), "thirdOrderNo", no, "description",
                "您已向「" + Json.str(company, "companyName") + "」下单，等待物流公司接单",
                "arriveTime", TIME.format(Store.local(now)), "remark", "", "current", true));
        o.add("tracks", tracks);
        store.newOrders.add(o);
        return entry(o);
    }

    /**
     * The user's quick orders, newest first, one page (pageNo, pageSize), filtered by: status
     * (0-6; absent or 7 = all), logisticsCompanyName (part of the company's name), startTime /
     * endTime ("yyyy-MM-dd", inclusive, "" = open), sourceType (absent = any), newWayBillNo (part
     * of thirdOrderNo), phone (one of the user's phones: then the orders with it as sender or
     * receiver phone, whoever placed them). Entry [OrderNewInfoBean {thirdOrderNo, status,
     * orderTime, departure/arrival City/Area Name, cargoName, cargoQuantity, cargoWeight (t, as
     * text), cargoVolume (m³, as text), packagingType, pickupMethod, deliveryMethod, paymentMethod,
     * receiptRequirement (labels), senderPhone, receiverName, receiverPhone, tracks}]; hasNext 0/1.
     */
    private static Object list(Req r) {
        int status = r.intOr("status", 7);
        String company = r.str("logisticsCompanyName");
        LocalDate start = date(r, "startTime");
        LocalDate end = date(r, "endTime");
        Long sourceType = r.longOrNull("sourceType");
        String no = r.str("newWayBillNo");
        String phone = r.str("phone");
        User u = r.user();
        if (phone != null && !u.hasPhone(phone)) {
            throw new ApiError("只能查询本人的手机号");
        }
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = r.store().newOrders;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            LocalDate day = Store.local(o.get("createTime").getAsLong()).toLocalDate();
            boolean mine = phone == null ? Json.num(o, "userId") == u.userId
                    : phone.equals(Json.str(o, "senderPhone")) || phone.equals(Json.str(o, "receiverPhone"));
            if (mine && (status < 0 || status > 6 || Json.num(o, "status") == status)
                    && (company == null || Json.str(o, "companyName").contains(company.trim()))
                    && (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end))
                    && (sourceType == null || Json.num(o, "sourceType") == sourceType)
                    && (no == null || Json.str(o, "thirdOrderNo").contains(no.trim()))) {
                items.add(infoBean(o));
            }
        }
        return Reply.page(items, r);
    }

    /**
     * OrderNewInfoBean of a stored quick order (also for a detail endpoint).
     */
    static JsonObject infoBean(JsonObject o) {
        JsonObject vo = new JsonObject();
        for (String k : new String[] {"thirdOrderNo", "status", "orderTime", "departureCityName", "departureAreaName",
                "arrivalCityName", "arrivalAreaName", "cargoName", "cargoQuantity", "packagingType", "senderPhone",
                "receiverName", "receiverPhone", "tracks"}) {
            if (o.has(k)) {
                vo.add(k, o.get(k));
            }
        }
        // the app sends kilograms and shows this field in tons (吨)
        vo.addProperty("cargoWeight", number(o, "cargoWeight", 3));
        vo.addProperty("cargoVolume", number(o, "cargoVolume", 0));
        vo.addProperty("pickupMethod", label(PICKUP, o, "pickupMethod"));
        vo.addProperty("deliveryMethod", label(DELIVERY, o, "deliveryMethod"));
        vo.addProperty("paymentMethod", label(PAYMENT, o, "paymentMethod"));
        vo.addProperty("receiptRequirement", label(RECEIPT, o, "receiptRequirement"));
        return vo;
    }

    private static JsonObject entry(JsonObject o) {
        return Json.obj("thirdOrderNo", Json.str(o, "thirdOrderNo"), "status", Json.num(o, "status"));
    }

    private static int choice(Req r, String key, String[] labels, String what) {
        int v = r.intOr(key, -1);
        if (v < 0 || v >= labels.length) {
            throw new ApiError("请选择" + what);
        }
        return v;
    }

    private static double volume(Req r) {
        try {
            return r.str("cargoVolume") == null ? 0 : Double.parseDouble(r.str("cargoVolume"));
        } catch (NumberFormatException e) {
            throw new ApiError("参数格式错误: cargoVolume");
        }
    }

    private static LocalDate date(Req r, String key) {
        String v = r.str(key);
        if (v == null) {
            return null;
        }
        try {
            return LocalDate.parse(v.trim());
        } catch (DateTimeParseException e) {
            throw new ApiError("日期格式错误: " + key);
        }
    }

    private static String label(String[] labels, JsonObject o, String key) {
        int v = (int) OrderApi.num(o, key);
        return v >= 0 && v < labels.length ? labels[v] : "";
    }

    // 5 -> "5", 1.50 -> "1.5", absent -> "0"; its decimal point moved pointsLeft places (300 kg, 3 -> "0.3" t)
    private static String number(JsonObject o, String key, int pointsLeft) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            return "0";
        }
        try {
            return new BigDecimal(e.getAsString().trim()).movePointLeft(pointsLeft).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException ex) {
            return e.getAsString().trim();
        }
    }

    /**
     * The user's latest quick order with this company, or null (for the share card).
     */
    static JsonObject latest(Store store, int userId, int companyId) {
        for (int i = store.newOrders.size() - 1; i >= 0; i--) {
            JsonObject o = store.newOrders.get(i);
            if (Json.num(o, "userId") == userId && Json.num(o, "companyId") == companyId) {
                return o;
            }
        }
        return null;
    }

    /**
     * One quick order by its waybill number: newWayBillNo (= thirdOrderNo, assigned "KY…" by
     * newOrder/add). Visible to its creator, to a user one of whose phones is its sender or receiver
     * phone, and to the company's staff. Entry OrderNewInfoBean as newOrder/list, incl. tracks.
     */
    private static Object detail(Req r) {
        return infoBean(visible(r, "newWayBillNo", "无权查看该运单"));
    }

    /**
     * The tracks of a quick order, oldest first, the last one current: newWayBillNo (as
     * getOrderByWayBillNo). Entry [TraceNewModel {id, thirdOrderNo, description, arriveTime
     * ("yyyy-MM-dd HH:mm:ss"), remark, current}].
     */
    private static Object tracks(Req r) {
        JsonObject o = visible(r, "newWayBillNo", "无权查看该运单");
        return o.has("tracks") ? o.getAsJsonArray("tracks").deepCopy() : new JsonArray();
    }

    /**
     * The quick order with this waybill number (newWayBillNo or thirdOrderNo), or null.
     */
    static JsonObject byWayBillNo(Store store, String no) {
        for (JsonObject o : store.newOrders) {
            if (no != null && no.trim().equals(Json.str(o, "thirdOrderNo"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The quick order whose waybill number is the param key, for who may see it (canSee; login
     * routes only): "运单不存在" when there is none, 403 denied for others.
     */
    static JsonObject visible(Req r, String key, String denied) {
        JsonObject o = byWayBillNo(r.store(), r.need(key));
        if (o == null) {
            throw new ApiError("运单不存在");
        }
        if (!canSee(r, o)) {
            throw new ApiError(403, denied);
        }
        return o;
    }

    private static boolean canSee(Req r, JsonObject o) {
        User u = r.user();
        if (Json.num(o, "userId") == u.userId) {
            return true;
        }
        for (String k : new String[] {"senderPhone", "receiverPhone"}) {
            if (u.hasPhone(Json.str(o, k))) {
                return true;
            }
        }
        return OrderCentreApi.isMerchant(r, o);
    }
}
