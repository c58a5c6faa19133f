// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A logistics company's drivers (vehicles, for departure) and deliverers,
 * kept in Store.drivers / Store.delivers as {driverId | deliverId, companyId, name, phone,
 * vehicleNo, gmtCreate}. Only the company's staff (MyCompanyApi.certified) list or change them; a
 * phone appears once per company in each list. One instance per list.
 */
final class DriverApi {
    private final String idKey;
    private final String what;
    private final Function<Store, List<JsonObject>> records;

    private DriverApi(String idKey, String what, Function<Store, List<JsonObject>> records) {
        this.idKey = idKey;
        this.what = what;
        this.records = records;
    }

    static void register(StubServer s) {
        DriverApi drivers = new DriverApi("driverId", "司机", st -> st.drivers);
        s.route("driver/getMyDriverList", true, drivers::list);
        s.route("driver/addMyDriver", true, drivers::add);
        s.route("driver/updateMyDriver", true, drivers::update);
        s.route("driver/deleteMyDriver", true, drivers::delete);
        DriverApi delivers = new DriverApi("deliverId", "派送员", st -> st.delivers);
        s.route("deliver/getMyDeliverList", true, delivers::list);
        s.route("deliver/addMyDeliver", true, delivers::add);
        s.route("deliver/updateMyDeliver", true, delivers::update);
        s.route("deliver/deleteMyDeliver", true, delivers::delete);
    }

    /**
     * The company's entries, newest first, paged: companyId, searchWord? (part of the name or
     * phone), pageNo, pageSize. Entry [DeliverWayResp {driverId | deliverId, name, phone,
     * vehicleNo}]; hasNext 0/1.
     */
    private Object list(Req r) {
        int companyId = staff(r, r.intOr("companyId", 0));
        String word = r.str("searchWord") == null ? "" : r.str("searchWord").trim();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = records.apply(r.store());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject d = all.get(i);
            if (Json.num(d, "companyId") == companyId
                    && (Json.str(d, "name").contains(word) || Json.str(d, "phone").contains(word))) {
                out.add(Json.obj(idKey, d.get(idKey), "name", d.get("name"), "phone", d.get("phone"),
                        "vehicleNo", d.get("vehicleNo")));
            }
        }
        return Reply.page(out, r);
    }

    /**
     * Adds one: companyId, name, phone, vehicleNo (all required). Entry none.
     */
    private Object add(Req r) {
        int companyId = staff(r, r.intOr("companyId", 0));
        JsonObject d = Json.obj(idKey, r.store().nextId(), "companyId", companyId, "gmtCreate", r.store().now());
        fill(r, d);
        records.apply(r.store()).add(d);
        return null;
    }

    /**
     * Changes one: driverId | deliverId, name, phone, vehicleNo (all required). Entry none.
     */
    private Object update(Req r) {
        fill(r, record(r));
        return null;
    }

    /**
     * Removes one: driverId | deliverId (GET). Entry none.
     */
    private Object delete(Req r) {
        records.apply(r.store()).remove(record(r));
        return null;
    }

    private void fill(Req r, JsonObject d) {
        String name = r.text("name", what + "姓名不能为空");
        String phone = r.text("phone", "联系电话不能为空");
        String vehicle = r.text("vehicleNo", "车牌号不能为空");
        for (JsonObject other : records.apply(r.store())) {
            if (other != d && Json.num(other, "companyId") == Json.num(d, "companyId")
                    && phone.equals(Json.str(other, "phone"))) {
                throw new ApiError("该" + what + "手机号已存在");
            }
        }
        d.addProperty("name", name);
        d.addProperty("phone", phone);
        d.addProperty("vehicleNo", vehicle);
    }

    /**
     * The entry with the request's id, checked to be of one of the user's companies.
     */
    private JsonObject record(Req r) {
        int id = r.needInt(idKey);
        for (JsonObject d : records.apply(r.store())) {
            if (Json.num(d, idKey) == id) {
                staff(r, Json.num(d, "companyId"));
                return d;
            }
        }
        throw new ApiError(what + "不存在");
    }

    private static int staff(Req r, int companyId) {
        JsonObject company = CompanyApi.company(r.store(), companyId);
        if (company == null) {
            throw new ApiError("物流公司不存在");
        }
        if (!MyCompanyApi.certified(r.user(), company)) {
            throw new ApiError(403, "您不是该物流公司的员工");
        }
        return companyId;
    }
}
