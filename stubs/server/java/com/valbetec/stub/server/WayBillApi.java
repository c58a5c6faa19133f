// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The carrier's side of an order: company sites,
 * waybills, departure, arrival at the next site, delivery, sign-off, the sign QR code and
 * receipts. The carrier is the staff of the order's company (OrderCentreApi.isMerchant); the
 * deliverer is the user owning the order's deliveryPhone (login phone or a bound one). A waybill
 * is kept in its order as wayBill {id "W…", driverName, driverPhone, vehicleNo, siteId, siteName,
 * siteAddress, sitePhone, deliveryName, deliveryPhone, deliveryVehicleNo}, made when first needed
 * for an order at 3 or later and not cancelled. Its status follows from the order's: 3 → 1 待发车,
 * 4 → 2 运输中, 7 → 3 待派送, 8 → 4 待签收, 5 → 5 已完成, 6 → 6 已取消. Each change adds a flow
 * and a notice to the sender.
 */
final class WayBillApi {
    static final int IN_TRANSIT = 4;
    static final int DONE = 5;
    static final int WAIT_DELIVER = 7;
    static final int DELIVERING = 8;
    // the waybill's status by the order's (index); 0: no waybill
    private static final int[] STATUS = {0, 0, 0, 1, 2, 5, 6, 3, 4};
    // the deliverer's statuses: an order at 8 派送中, and one signed
    static final int DELIVERER_WAITING = 4;
    static final int DELIVERER_DONE = 5;
    // wayBill/signForOrder types
    private static final int DELIVERER_SIGNS = 2;
    private static final int COMPANY_SIGNS = 3;
    private static final int QR_SIZE = 300;

    private WayBillApi() {
    }

    static void register(StubServer s) {
        s.route("logisticsCompany/getLogisticsCompanySite", false, WayBillApi::sites);
        s.route("order/getWayBillList", true, WayBillApi::list);
        s.route("order/getWayBillDetail", true, WayBillApi::detail);
        s.route("wayBill/departureCar", true, WayBillApi::departure);
        s.route("wayBill/arrivalSite", true, WayBillApi::arrival);
        s.route("wayBill/deliveryOrder", true, WayBillApi::delivery);
        s.route("order/getDeliveryOrderList", true, WayBillApi::deliveryList);
        s.route("wayBill/signForOrder", true, WayBillApi::sign);
        s.route("wayBill/getSignQrCode", true, WayBillApi::signQrCode);
        s.route("order/uploadReceipt", true, WayBillApi::uploadReceipt);
        s.route("order/getReceipt", true, WayBillApi::receipt);
    }

    /**
     * The company's seed sites: logisticsCompanyId. Entry [CompanySiteBean {logisticsCompanySiteId,
     * siteName, address, telephone, concatName, concatPhone, latitude, longitude}].
     */
    private static Object sites(Req r) {
        JsonObject c = CompanyApi.company(r.store(), r.intOr("logisticsCompanyId", 0));
        if (c == null) {
            throw new ApiError("物流公司不存在");
        }
        return c.has("sites") ? c.getAsJsonArray("sites").deepCopy() : new JsonArray();
    }

    /**
     * The waybills of the user's companies, newest first, paged: queryStatus absent/0 = all (not
     * cancelled), else a waybill status (2, 3, 4, 5). Entry {wayBillVOList:[OrderInfoBean as the
     * order lists send it, but id = the waybill id, orderId = the order id, status = the waybill's,
     * siteName (the next site), driverPhone]}; hasNext 0/1.
     */
    private static Object list(Req r) {
        int query = r.intOr("queryStatus", 0);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = r.store().orders;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            int status = status(o);
            if (status == 0 || Json.num(o, "status") == OrderCentreApi.CANCELLED || (query != 0 && status != query)
                    || !OrderCentreApi.isMerchant(r, o)) {
                continue;
            }
            JsonObject w = bill(r.store(), o);
            JsonObject vo = OrderApi.listItem(r, o);
            vo.addProperty("id", Json.str(w, "id"));
            vo.addProperty("orderId", Json.str(o, "id"));
            vo.addProperty("status", status);
            vo.addProperty("siteName", Json.str(w, "siteName"));
            vo.addProperty("driverPhone", Json.str(w, "driverPhone"));
            items.add(vo);
        }
        return Reply.page(new JsonObject(), "wayBillVOList", items, r);
    }

    /**
     * A waybill for OrderDetailActivity type 4: wayBillId (the company's staff only). Entry
     * DetailOrderModel as order/getOrderDetailById's, with id = the waybill id, orderId = the order
     * id, status = the waybill's.
     */
    private static Object detail(Req r) {
        JsonObject o = byBill(r);
        JsonObject m = OrderCentreApi.detailOf(r, o);
        m.addProperty("id", Json.str(bill(r.store(), o), "id"));
        m.addProperty("orderId", Json.str(o, "id"));
        m.addProperty("status", status(o));
        return m;
    }

    /**
     * The company loads and sends off an order (DepartureCarReq): orderId (at 3 待发车), driverName,
     * phone, vehicleNo (all required), siteId (one of the company's sites: the next stop; its name,
     * address and contact phone are the seed's). The order goes to 4 运输中, the waybill to 2.
     */
    private static Object departure(Req r) {
        JsonObject o = OrderCentreApi.order(r);
        OrderCentreApi.merchant(r, o);
        int status = Json.num(o, "status");
        if (status != OrderCentreApi.WAIT_DEPART) {
            throw new ApiError(status == OrderCentreApi.CANCELLED ? "订单已取消" : "订单不是待发车状态");
        }
        String driver = r.text("driverName", "司机姓名不能为空");
        String phone = r.text("phone", "司机电话不能为空");
        String vehicle = r.text("vehicleNo", "车牌号不能为空");
        String siteId = r.text("siteId", "请选择卸货网点");
        JsonObject site = null;
        JsonObject company = CompanyApi.company(r.store(), Json.num(o, "companyId"));
        if (company != null && company.has("sites")) {
            for (JsonElement e : company.getAsJsonArray("sites")) {
                if (siteId.equals(Json.str(e.getAsJsonObject(), "logisticsCompanySiteId"))) {
                    site = e.getAsJsonObject();
                }
            }
        }
        if (site == null) {
            throw new ApiError("网点不存在");
        }
        JsonObject w = bill(r.store(), o);
        w.addProperty("driverName", driver);
        w.addProperty("driverPhone", phone);
        w.addProperty("vehicleNo", vehicle);
        w.addProperty("siteId", siteId);
        w.addProperty("siteName", Json.str(site, "siteName"));
        w.addProperty("siteAddress", Json.str(site, "address"));
        w.addProperty("sitePhone", Json.str(site, "concatPhone"));
        w.addProperty("gmtDeparture", r.store().now());
        o.addProperty("status", IN_TRANSIT);
        change(r.store(), o, "已发车", "「" + Json.str(o, "companyName") + "」已发车，司机 " + driver + "（" + phone
                + "），车牌 " + vehicle + "，下一站：" + Json.str(site, "siteName"));
        return null;
    }

    /**
     * The goods reached the next site: wayBillId (the company's staff; waybill at 2 运输中). The
     * waybill goes to 3 待派送, the order to 7 待派送.
     */
    private static Object arrival(Req r) {
        JsonObject o = byBill(r);
        if (status(o) != 2) {
            throw new ApiError("运单不是运输中状态");
        }
        JsonObject w = bill(r.store(), o);
        w.addProperty("gmtArrival", r.store().now());
        o.addProperty("status", WAIT_DELIVER);
        change(r.store(), o, "已到站", "货物已到达「" + Json.str(w, "siteName") + "」，等待派送");
        return null;
    }

    /**
     * The company hands the order to a deliverer (DeliveryWayBillReq): wayBillId (waybill at 3
     * 待派送), deliveryName, deliveryPhone, vehicleNo (all required). The waybill goes to 4 待签收,
     * the order to 8 派送中 with deliveryPhone / deliveryName (the deliverer now sees it), and the
     * deliverer's phone gets a notice.
     */
    private static Object delivery(Req r) {
        JsonObject o = byBill(r);
        if (status(o) != 3) {
            throw new ApiError("运单不是待派送状态");
        }
        String name = r.text("deliveryName", "派送员姓名不能为空");
        String phone = r.text("deliveryPhone", "联系电话不能为空");
        String vehicle = r.text("vehicleNo", "车牌号不能为空");
        JsonObject w = bill(r.store(), o);
        w.addProperty("deliveryName", name);
        w.addProperty("deliveryPhone", phone);
        w.addProperty("deliveryVehicleNo", vehicle);
        w.addProperty("gmtDelivery", r.store().now());
        o.addProperty("status", DELIVERING);
        o.addProperty("deliveryName", name);
        o.addProperty("deliveryPhone", phone);
        change(r.store(), o, "派送中", "派送员 " + name + "（" + phone + "）正在为您派送");
        r.store().notice(phone, "派送任务", "「" + Json.str(o, "companyName") + "」请您派送订单 " + Json.str(o, "id")
                + "：" + Json.str(o, "goodsName"));
        return null;
    }

    /**
     * The deliverer's orders (deliveryPhone is one of the user's phones), newest first, paged:
     * queryStatus 4 (order at 8 派送中), 5 (signed), absent = both. Entry {orderVOList:
     * [OrderInfoBean with status 4 or 5]}; hasNext 0/1.
     */
    private static Object deliveryList(Req r) {
        int query = r.intOr("queryStatus", 0);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = r.store().orders;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            int status = Json.num(o, "status");
            int shown = status == DELIVERING ? DELIVERER_WAITING : status == DONE ? DELIVERER_DONE : 0;
            if (shown == 0 || (query != 0 && shown != query) || !isDeliverer(r.user(), o)) {
                continue;
            }
            JsonObject vo = OrderApi.listItem(r, o);
            vo.addProperty("status", shown);
            items.add(vo);
        }
        return Reply.page(new JsonObject(), "orderVOList", items, r);
    }

    /**
     * Signs for an order at 8 派送中 (SignOrderReq): orderId (the order's id), type 3 the company
     * signs (its staff), 2 the deliverer signs for the consignee. The order goes to 5 已完成, the
     * waybill to 5.
     */
    private static Object sign(Req r) {
        JsonObject o = OrderCentreApi.order(r);
        int type = r.needInt("type");
        String remark;
        if (type == COMPANY_SIGNS) {
            OrderCentreApi.merchant(r, o);
            remark = "「" + Json.str(o, "companyName") + "」已确认签收";
        } else if (type == DELIVERER_SIGNS) {
            if (!isDeliverer(r.user(), o)) {
                throw new ApiError(403, "您不是该订单的派送员");
            }
            remark = "派送员 " + Json.str(o, "deliveryName") + " 已代收货人签收";
        } else {
            throw new ApiError("签收类型错误");
        }
        int status = Json.num(o, "status");
        if (status != DELIVERING) {
            throw new ApiError(status == DONE ? "订单已签收" : "订单不是待签收状态");
        }
        signed(r.store(), o, remark);
        return null;
    }

    /**
     * The code the consignee scans to sign: orderId (at 8 派送中; its deliverer or the company's
     * staff). A QR code PNG of "sign:<orderId>:<code>" (the code is made once and kept on the
     * order) is served from files/qr/. Entry {signQrCode: its absolute URL}.
     */
    private static Object signQrCode(Req r) {
        JsonObject o = OrderCentreApi.order(r);
        if (!isDeliverer(r.user(), o) && !OrderCentreApi.isMerchant(r, o)) {
            throw new ApiError(403, "无权查看该订单");
        }
        if (Json.num(o, "status") != DELIVERING) {
            throw new ApiError("订单不是待签收状态");
        }
        String code = Json.str(o, "signCode");
        if (code == null) {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            o.addProperty("signCode", code);
        }
        String path = Store.FILES + "qr/sign-" + Json.str(o, "id") + "-" + code + ".png";
        if (r.store().file(path) == null) {
            r.store().putFile(path, "image/png", qrPng("sign:" + Json.str(o, "id") + ":" + code));
        }
        return Json.obj("signQrCode", r.abs(path));
    }

    /**
     * The signed receipt's pictures (ReceiptMoel): orderId (at 5 已完成; the company's staff or the
     * deliverer), pictureList (1-3 URLs, e.g. from upload/fileUpload). The order gets isReceipt 1
     * and the pictures (a new upload replaces them).
     */
    private static Object uploadReceipt(Req r) {
        JsonObject o = OrderCentreApi.order(r);
        boolean merchant = OrderCentreApi.isMerchant(r, o);
        if (!merchant && !isDeliverer(r.user(), o)) {
            throw new ApiError(403, "无权上传该订单的回单");
        }
        if (Json.num(o, "status") != DONE) {
            throw new ApiError("订单未完成，不能上传回单");
        }
        JsonElement e = r.raw("pictureList");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 1 || e.getAsJsonArray().size() > 3) {
            throw new ApiError("请上传1-3张回单图片");
        }
        for (JsonElement p : e.getAsJsonArray()) {
            if (!p.isJsonPrimitive() || p.getAsString().trim().isEmpty()) {
                throw new ApiError("回单图片地址错误");
            }
        }
        o.addProperty("isReceipt", 1);
        o.add("pictureList", e.deepCopy());
        change(r.store(), o, "已上传回单", (merchant ? "「" + Json.str(o, "companyName") + "」" : "派送员 "
                + Json.str(o, "deliveryName") + " ") + "已上传签收回单（" + e.getAsJsonArray().size() + " 张）");
        return null;
    }

    /**
     * The receipt's pictures: orderId (the sender, the company's staff or the deliverer). Entry
     * ReceiptMoel {pictureList:[url]} ([] before an upload).
     */
    private static Object receipt(Req r) {
        JsonObject o = OrderCentreApi.viewable(r);
        JsonElement pictures = o.get("pictureList");
        return Json.obj("pictureList", pictures != null && pictures.isJsonArray() ? pictures.deepCopy() : new JsonArray());
    }

    // ---- shared ----

    /**
     * The order's waybill, made on first use for an order at 3 or later that is not cancelled;
     * null when it has none.
     */
    static JsonObject bill(Store store, JsonObject o) {
        JsonElement e = o.get("wayBill");
        if (e != null && e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        int status = Json.num(o, "status");
        if (status < OrderCentreApi.WAIT_DEPART || status == OrderCentreApi.CANCELLED) {
            return null;
        }
        JsonObject w = Json.obj("id", store.serialNo("W" + store.now()));
        o.add("wayBill", w);
        return w;
    }

    /**
     * The waybill status of an order (0 before 3 待发车).
     */
    static int status(JsonObject o) {
        int s = Json.num(o, "status");
        return s >= 0 && s < STATUS.length ? STATUS[s] : 0;
    }

    /**
     * Whether the order's deliveryPhone is one of the user's phones.
     */
    static boolean isDeliverer(User u, JsonObject o) {
        return u.hasPhone(Json.str(o, "deliveryPhone"));
    }

    /**
     * The order whose waybill is wayBillId; only for the company's staff.
     */
    private static JsonObject byBill(Req r) {
        String id = r.need("wayBillId");
        for (JsonObject o : r.store().orders) {
            JsonElement w = o.get("wayBill");
            if (w != null && w.isJsonObject() && id.equals(Json.str(w.getAsJsonObject(), "id"))) {
                OrderCentreApi.merchant(r, o);
                return o;
            }
        }
        throw new ApiError("运单不存在");
    }

    private static void signed(Store store, JsonObject o, String remark) {
        o.addProperty("status", DONE);
        o.addProperty("gmtSign", store.now());
        change(store, o, "已签收", remark);
    }

    private static void change(Store store, JsonObject o, String title, String remark) {
        store.addFlow(o, title, remark);
        OrderCentreApi.notifySender(store, o, "订单" + title, remark + "，订单 " + Json.str(o, "id"));
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                    Map.of(EncodeHintType.MARGIN, 2));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
