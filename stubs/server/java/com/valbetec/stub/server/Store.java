// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * All state, in memory: the seed (seed.json, read-only), users, sessions (cookie -> user),
 * verification codes, served files, and the records later calls list, read and change.
 * Callers hold the Store's lock (StubServer runs each request synchronized on it).
 */
public final class Store {
    public static final String FILES = "files/";
    public static final String CITY_FILE = FILES + "city.json";
    private static final long CODE_TTL = 5 * 60 * 1000L;
    private static final DateTimeFormatter NO_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    public final JsonObject seed;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    // 账户 {userId, balance (分), truckQueryCount}，首次读取时创建
    public final Map<Integer, JsonObject> accounts = new HashMap<>();
    // 快速下单 (newOrder/add)：每条至少有 userId、status (0-6)
    public final List<JsonObject> newOrders = new ArrayList<>();
    // 订单 (order/createOrder)：id/orderId、userId、companyId、status (1-8)、费用 (分)、收发货与货物信息、pageToken；
    // 待发车起有运单 wayBill {id, 司机、网点、派送员}，派送后 deliveryPhone/deliveryName，signCode (签收码)，回单 isReceipt、pictureList
    public final List<JsonObject> orders = new ArrayList<>();
    // 地址簿 (address/addMyAddress)：SendAdrBean 字段 id、name、phone、省市区 code/name、address、type (1 发货 2 收货)、isDefault，另有 userId
    public final List<JsonObject> addresses = new ArrayList<>();
    // 用户领取的优惠券：userId、status (1 未使用 2 已使用 3 已过期)、endDate (毫秒)
    public final List<JsonObject> userCoupons = new ArrayList<>();
    // 收藏 (userCollection/addUserCollection)：userCollectionId、userId、collectionType (1 物流 2 泛物流)、collectionId、createTime
    public final List<JsonObject> collections = new ArrayList<>();
    // 用户行为 (userBehavior/addUserBehavior)：userId (未登录时没有)、contentType、contentId、userBehaviorType、createTime
    public final List<JsonObject> behaviors = new ArrayList<>();
    // 拨打电话 (base/sendShortMessage)：userId、companyType (1 物流 2 泛物流)、companyId、phone、createTime
    public final List<JsonObject> calls = new ArrayList<>();
    // 发出的短信 (base/sendMessage)：userId、type (1 邀请 2 快速下单通知)、phone、companyId、text、createTime
    public final List<JsonObject> messages = new ArrayList<>();
    // 站内通知 (order/sendMerchantReceiveOrderNotify 等)：userNoticeId、phone (收件人)、title、content、gmtCreate、status (0 未读)
    public final List<JsonObject> notices = new ArrayList<>();
    // 支付单 (pay/payOrder)：payOrderId、kind ("order")、refId (订单号)、userId、amount (分)、status (0 待支付 1 已支付 4 已退款)、gmtCreate
    public final List<JsonObject> payOrders = new ArrayList<>();
    // 司机/车辆 (driver/addMyDriver)：driverId、companyId、name、phone、vehicleNo、gmtCreate
    public final List<JsonObject> drivers = new ArrayList<>();
    // 派送员 (deliver/addMyDeliver)：deliverId、companyId、name、phone、vehicleNo、gmtCreate
    public final List<JsonObject> delivers = new ArrayList<>();
    // 公司评价：先是 seed 的 evaluations，{id, companyId, companyType, userName, userAvatar, evaluateContent, score (1-5), evaluateDate (毫秒), pictures:[url]}；
    // 用户发表的 (evaluate/evaluateOrder) 另有 orderId、userId、scores、追评 followUp
    public final List<JsonObject> evaluations = new ArrayList<>();
    // 帮助与反馈 (UserFeedback/addUserFeedback)：feedbackId、userId、textContent、pictureList (图片地址)、gmtCreate
    public final List<JsonObject> feedbacks = new ArrayList<>();
    // 泛物流公司：先是 seed 的 generalCompanies，再是用户发布的 (generalCompany/createGeneralCompany)；generalCompanyId、userId (发布者)、companyName、concatName、concatPhone、telephone、areaCode、address、mainBusiness、pictureUrlList，seed 的另有 introduction、latitude、longitude、vip
    public final List<JsonObject> generalCompanies = new ArrayList<>();
    /** The old app's API state (users, collections, praises...). */
    public final Legacy legacy;

    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    // 省/市/区编码 -> AreaBean 形状 {areaId, areaCode, areaName, provinceCode, provinceName, cityCode, cityName}
    private final Map<String, JsonObject> regions = new HashMap<>();
    // 市编码 -> seed 中的市 {cityCode, cityName, areaList}
    private final Map<String, JsonObject> cities = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private int nextRecordId = 1;

    public static final class StoredFile {
        public final String type;
        public final byte[] data;

        public StoredFile(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final class Code {
        final String code;
        final int type;
        final long expires;

        Code(String code, int type, long expires) {
            this.code = code;
            this.type = type;
            this.expires = expires;
        }
    }

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement p : provinces()) {
            JsonObject province = p.getAsJsonObject();
            JsonObject pv = Json.obj("provinceCode", Json.str(province, "provinceCode"),
                    "provinceName", Json.str(province, "provinceName"));
            regions.put(Json.str(province, "provinceCode"), pv);
            for (JsonElement c : province.getAsJsonArray("cityList")) {
                JsonObject city = c.getAsJsonObject();
                JsonObject cv = pv.deepCopy();
                cv.addProperty("cityCode", Json.str(city, "cityCode"));
                cv.addProperty("cityName", Json.str(city, "cityName"));
                regions.put(Json.str(city, "cityCode"), cv);
                cities.put(Json.str(city, "cityCode"), city);
                for (JsonElement a : city.getAsJsonArray("areaList")) {
                    JsonObject area = a.getAsJsonObject();
                    JsonObject av = cv.deepCopy();
                    av.addProperty("areaId", Integer.parseInt(Json.str(area, "areaCode")));
                    av.addProperty("areaCode", Json.str(area, "areaCode"));
                    av.addProperty("areaName", Json.str(area, "areaName"));
                    regions.put(Json.str(area, "areaCode"), av);
                }
            }
        }
        putFile(CITY_FILE, "application/json; charset=utf-8",
                Json.GSON.toJson(cityFile()).getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            byte[] data = f.has("base64") ? Base64.getDecoder().decode(Json.str(f, "base64"))
                    : Json.str(f, "text").getBytes(StandardCharsets.UTF_8);
            putFile(FILES + e.getKey(), Json.str(f, "type"), data);
        }
        for (JsonElement e : seed.getAsJsonArray("evaluations")) {
            evaluations.add(e.getAsJsonObject().deepCopy());
            nextRecordId = Math.max(nextRecordId, Json.num(e.getAsJsonObject(), "id") + 1);
        }
        legacy = new Legacy(seed.getAsJsonObject("legacy"));
        for (JsonElement e : seed.getAsJsonArray("generalCompanies")) {
            generalCompanies.add(e.getAsJsonObject().deepCopy());
            nextRecordId = Math.max(nextRecordId, Json.num(e.getAsJsonObject(), "generalCompanyId") + 1);
        }
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * The time in the zone of the machine the stand-in runs on, as the device beside it dates.
     */
    static ZonedDateTime local(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault());
    }

    /**
     * A new id for a stored record (collection, user coupon, evaluation...), unique across them.
     */
    public int nextId() {
        return nextRecordId++;
    }

    // ---- seed ----

    public JsonObject seedObject(String key) {
        return seed.getAsJsonObject(key);
    }

    public JsonArray seedArray(String key) {
        return seed.getAsJsonArray(key);
    }

    public JsonArray provinces() {
        return seedObject("regions").getAsJsonArray("provinces");
    }

    /**
     * AreaBean for a province, city or area code; an empty object (never null) when unknown.
     */
    public JsonObject areaVO(String code) {
        JsonObject o = code == null ? null : regions.get(code);
        return o == null ? new JsonObject() : o.deepCopy();
    }

    /**
     * The seed city {cityCode, cityName, areaList} for a city code, or null.
     */
    public JsonObject city(String cityCode) {
        return cities.get(cityCode);
    }

    /**
     * The downloaded city file (FileJsonBean list): [{provinceCode, provinceName, cityList:[{cityCode,
     * cityName, areaList:[AreaBean]}]}].
     */
    private JsonArray cityFile() {
        JsonArray out = new JsonArray();
        for (JsonElement p : provinces()) {
            JsonObject province = p.getAsJsonObject();
            JsonArray cityList = new JsonArray();
            for (JsonElement c : province.getAsJsonArray("cityList")) {
                JsonObject city = c.getAsJsonObject();
                JsonArray areaList = new JsonArray();
                for (JsonElement a : city.getAsJsonArray("areaList")) {
                    areaList.add(areaVO(Json.str(a.getAsJsonObject(), "areaCode")));
                }
                cityList.add(Json.obj("cityCode", Json.str(city, "cityCode"), "cityName", Json.str(city, "cityName"),
                        "areaList", areaList));
            }
            out.add(Json.obj("provinceCode", Json.str(province, "provinceCode"),
                    "provinceName", Json.str(province, "provinceName"), "cityList", cityList));
        }
        return out;
    }

    // ---- files ----

    public void putFile(String path, String type, byte[] data) {
        files.put(path, new StoredFile(type, data));
    }

    public StoredFile file(String path) {
        return files.get(path);
    }

    // ---- users and sessions ----

    public User newUser(String phone) {
        User u = new User();
        u.userId = nextUserId++;
        u.phone = phone;
        u.salt = "wdd" + now();
        u.imUserName = "wdd" + u.userId;
        u.imPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        users.put(u.userId, u);
        return u;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    public User userByImName(String imUserName) {
        for (User u : users.values()) {
            if (imUserName.equals(u.imUserName)) {
                return u;
            }
        }
        return null;
    }

    /**
     * A new session; the returned cookie comes back as the lanvovia-cookie header.
     */
    public String login(User u) {
        String cookie = UUID.randomUUID().toString().replace("-", "");
        sessions.put(cookie, u.userId);
        return cookie;
    }

    public void logout(String cookie) {
        sessions.remove(cookie);
    }

    public User userByCookie(String cookie) {
        Integer id = sessions.get(cookie);
        return id == null ? null : users.get(id);
    }

    // ---- verification codes ----

    /**
     * "Sends" a code: stored per phone (a new one replaces the old) and printed.
     * Types: 1 register, 2 login, 3 reset password, 4 bind phone.
     */
    public String sendCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(code, type, now() + CODE_TTL));
        System.out.println("[stub server] 验证码 " + phone + " (type " + type + "): " + code);
        return code;
    }

    public String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /**
     * Checks and uses up the code last sent to this phone for this purpose.
     */
    public void useCode(String phone, int type, String code) {
        Code c = codes.get(phone);
        if (c == null || c.type != type || !c.code.equals(code) || c.expires < now()) {
            throw new ApiError("验证码错误或已过期");
        }
        codes.remove(phone);
    }

    /**
     * Prints a text message "sent" to a phone, as verification codes are.
     */
    public void printMessage(String phone, String text) {
        System.out.println("[stub server] 短信 " + phone + ": " + text);
    }

    // ---- accounts ----

    public JsonObject account(int userId) {
        return accounts.computeIfAbsent(userId,
                id -> Json.obj("userId", id, "balance", 0L, "truckQueryCount", 0L));
    }

    // ---- orders: numbers, flows, notices, payments ----

    /**
     * A new order number: prefix, the time now (yyyyMMddHHmmss, this machine's zone) and four
     * digits of a new record id (order/createOrder "O…", newOrder/add "KY…").
     */
    public String orderNo(String prefix, long now) {
        return serialNo(prefix + NO_TIME.format(local(now)));
    }

    /**
     * A new serial number: prefix and four digits of a new record id (order numbers, pay orders
     * "P<ms>…", waybills "W<ms>…").
     */
    public String serialNo(String prefix) {
        return prefix + String.format("%04d", nextId() % 10000);
    }

    /**
     * The user's first record in records (orders, quick orders, pay orders) made with this
     * pageToken; null when none or pageToken is null.
     */
    public JsonObject byPageToken(List<JsonObject> records, int userId, String pageToken) {
        if (pageToken == null) {
            return null;
        }
        for (JsonObject o : records) {
            if (Json.num(o, "userId") == userId && pageToken.equals(Json.str(o, "pageToken"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The stored order (order/createOrder) with this id, or null.
     */
    public JsonObject order(String orderId) {
        for (JsonObject o : orders) {
            if (orderId != null && orderId.equals(Json.str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * Appends a state change {title, remark, gmtCreate (ms, as text)} to the order's flows
     * (wayBill/getLogisticsInfo) and makes it the detail's orderFlowVO {remark, gmtDate}.
     */
    public void addFlow(JsonObject order, String title, String remark) {
        if (!order.has("flows")) {
            order.add("flows", new JsonArray());
        }
        long now = now();
        order.getAsJsonArray("flows").add(Json.obj("title", title, "remark", remark, "gmtCreate", String.valueOf(now)));
        order.add("orderFlowVO", Json.obj("remark", remark, "gmtDate", now));
    }

    /**
     * Records a notice to a phone and prints it like a text message.
     */
    public void notice(String phone, String title, String content) {
        notices.add(Json.obj("userNoticeId", nextId(), "phone", phone, "title", title, "content", content,
                "gmtCreate", now(), "status", 0));
        printMessage(phone, title + "：" + content);
    }

    /**
     * The pay order with this payOrderId, else the newest pay order of the order with this id; null
     * if none.
     */
    public JsonObject payOrder(String id) {
        JsonObject byRef = null;
        for (JsonObject p : payOrders) {
            if (id.equals(Json.str(p, "payOrderId"))) {
                return p;
            }
            if (id.equals(Json.str(p, "refId"))) {
                byRef = p;
            }
        }
        return byRef;
    }
}
