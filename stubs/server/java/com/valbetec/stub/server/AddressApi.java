// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's address book, kept in Store.addresses. Records are
 * SendAdrBean {id, name, phone, provinceCode/Name, cityCode/Name, areaCode/Name, address, type
 * (1 sender, 2 receiver), isDefault (0/1)} plus userId; at most one default per user and type.
 * Region names are taken from the seed's regions; the area may be empty ("不限").
 */
final class AddressApi {
    static final int SENDER = 1;
    static final int RECEIVER = 2;
    private static final String[] FIELDS = {"id", "name", "phone", "provinceCode", "provinceName", "cityCode",
        "cityName", "areaCode", "areaName", "address", "type", "isDefault"};

    private AddressApi() {
    }

    static void register(StubServer s) {
        s.route("address/getMyAddressList", true, AddressApi::list);
        s.route("address/addMyAddress", true, AddressApi::add);
        s.route("address/updateMyAddress", true, AddressApi::update);
        s.route("address/deleteMyAddress", true, AddressApi::delete);
        s.route("address/updateMyDefaultAddress", true, AddressApi::setDefault);
        s.route("address/searchMyAddressList", true, AddressApi::search);
    }

    /**
     * The user's addresses of one type (type 1 sender / 2 receiver), default first, then newest
     * first. Entry {senAddressList:[SendAdrBean]} (the key is spelled so in the app).
     */
    private static Object list(Req r) {
        int type = type(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine(r)) {
            if (Json.num(a, "type") == type) {
                out.add(vo(a));
            }
        }
        out.sort((a, b) -> Json.num(b, "isDefault") - Json.num(a, "isDefault"));
        return Json.obj("senAddressList", out);
    }

    /**
     * Adds an address: the SendAdrBean as Gson sends it (id and isDefault 0 from the app; an
     * isDefault of 1 makes it the default of its type). Required: name, phone, provinceCode,
     * cityCode (a known city), address, type 1/2. Entry: the stored SendAdrBean.
     */
    private static Object add(Req r) {
        JsonObject a = new JsonObject();
        a.addProperty("id", r.store().nextId());
        a.addProperty("userId", r.user().userId);
        fill(r, a);
        a.addProperty("isDefault", 0);
        r.store().addresses.add(a);
        if (r.intOr("isDefault", 0) == 1) {
            makeDefault(r, a);
        }
        return vo(a);
    }

    /**
     * Changes one of the user's addresses: the SendAdrBean with its id, the same fields and checks
     * as addMyAddress; the default mark is kept (it changes only through updateMyDefaultAddress).
     * Unknown id or another user's address: "地址不存在". Entry: the stored SendAdrBean.
     */
    private static Object update(Req r) {
        JsonObject a = own(r, r.needInt("id"));
        int type = Json.num(a, "type");
        fill(r, a);
        if (Json.num(a, "type") != type) {
            a.addProperty("isDefault", 0);
        }
        return vo(a);
    }

    /**
     * Deletes one of the user's addresses: addressId. Unknown or another user's: "地址不存在".
     */
    private static Object delete(Req r) {
        r.store().addresses.remove(own(r, r.needInt("addressId")));
        return null;
    }

    /**
     * Makes one of the user's addresses (addressId) the default of its type; the type's previous
     * default is no longer one.
     */
    private static Object setDefault(Req r) {
        makeDefault(r, own(r, r.needInt("addressId")));
        return null;
    }

    /**
     * The user's addresses of one type (type) whose name or phone contains searchWord (absent or
     * "" matches all), default first. Entry [SendAdrBean].
     */
    private static Object search(Req r) {
        int type = type(r);
        String word = r.str("searchWord");
        word = word == null ? "" : word.trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine(r)) {
            String name = Json.str(a, "name");
            String phone = Json.str(a, "phone");
            if (Json.num(a, "type") == type && (name.contains(word) || phone.contains(word))) {
                out.add(vo(a));
            }
        }
        out.sort((a, b) -> Json.num(b, "isDefault") - Json.num(a, "isDefault"));
        return out;
    }

    private static int type(Req r) {
        int type = r.intOr("type", 0);
        if (type != SENDER && type != RECEIVER) {
            throw new ApiError("地址类型错误");
        }
        return type;
    }

    /**
     * Checks the request's SendAdrBean fields and copies them into a; names come from the codes.
     */
    private static void fill(Req r, JsonObject a) {
        String name = trim(r.str("name"));
        String phone = trim(r.str("phone"));
        String address = trim(r.str("address"));
        if (name == null) {
            throw new ApiError("名称不能为空");
        }
        if (phone == null) {
            throw new ApiError("联系方式不能为空");
        }
        if (!phone.matches("[0-9+\\- ]{5,20}")) {
            throw new ApiError("联系方式格式不正确");
        }
        String provinceCode = r.str("provinceCode");
        String cityCode = r.str("cityCode");
        String areaCode = r.str("areaCode");
        if (provinceCode == null || cityCode == null) {
            throw new ApiError("地区不能为空");
        }
        JsonObject region = r.store().areaVO(areaCode != null ? areaCode : cityCode);
        if (!cityCode.equals(Json.str(region, "cityCode")) || !provinceCode.equals(Json.str(region, "provinceCode"))) {
            throw new ApiError("地区不正确，请重新选择");
        }
        if (address == null) {
            throw new ApiError("详细地址不能为空");
        }
        int type = type(r);
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("provinceCode", provinceCode);
        a.addProperty("provinceName", Json.str(region, "provinceName"));
        a.addProperty("cityCode", cityCode);
        a.addProperty("cityName", Json.str(region, "cityName"));
        a.addProperty("areaCode", areaCode != null ? areaCode : "");
        a.addProperty("areaName", areaCode != null ? Json.str(region, "areaName") : "");
        a.addProperty("address", address);
        a.addProperty("type", type);
    }

    private static String trim(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static void makeDefault(Req r, JsonObject a) {
        for (JsonObject o : mine(r)) {
            if (Json.num(o, "type") == Json.num(a, "type")) {
                o.addProperty("isDefault", o == a ? 1 : 0);
            }
        }
    }

    /**
     * The user's addresses, newest first.
     */
    private static List<JsonObject> mine(Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = r.store().addresses;
        for (int i = all.size() - 1; i >= 0; i--) {
            if (Json.num(all.get(i), "userId") == r.user().userId) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    private static JsonObject own(Req r, int id) {
        for (JsonObject a : mine(r)) {
            if (Json.num(a, "id") == id) {
                return a;
            }
        }
        throw new ApiError("地址不存在");
    }

    private static JsonObject vo(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : FIELDS) {
            o.add(k, a.get(k));
        }
        return o;
    }
}
