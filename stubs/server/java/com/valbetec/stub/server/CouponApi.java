// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Coupons (server.md group H). Templates are in the seed (couponTemplates); coupons users have
 * received are Store.userCoupons.
 */
final class CouponApi {
    static final int UNUSED = 1;

    private CouponApi() {
    }

    static void register(StubServer s) {
        s.route("coupon/getCouponCount", true, CouponApi::getCouponCount);
        s.route("coupon/getCouponTemplateList", false, CouponApi::getCouponTemplateList);
        s.route("coupon/receiveCouponList", true, CouponApi::receiveCouponList);
    }

    /** Gives the user one coupon of each listed template not received yet. */
    private static Object receiveCouponList(Req r) {
        JsonElement ids = r.raw("couponTemplateIdList");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError("缺少参数: couponTemplateIdList");
        }
        long now = r.store().now();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject t = template(r, id.getAsInt());
            if (t == null || received(r, id.getAsInt())) {
                continue;
            }
            JsonObject c = t.deepCopy();
            c.addProperty("templateId", id.getAsInt());
            c.addProperty("userId", r.user().userId);
            c.addProperty("status", UNUSED);
            c.addProperty("startDate", now);
            c.addProperty("endDate", now + Json.num(t, "validDays") * 24L * 3600 * 1000);
            r.store().userCoupons.add(c);
        }
        return null;
    }

    private static JsonObject template(Req r, int id) {
        for (JsonElement e : r.store().seedArray("couponTemplates")) {
            if (Json.num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The templates offered in a scene (1 home pop-up, 2 a company's page), for one company or,
     * without companyId, the platform's; isHave = 1 for those the user has received already.
     */
    private static Object getCouponTemplateList(Req r) {
        int scene = r.intOr("scene", 0);
        int companyId = r.intOr("companyId", 0);
        long now = r.store().now();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store().seedArray("couponTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (Json.num(t, "scene") != scene || Json.num(t, "companyId") != companyId) {
                continue;
            }
            JsonObject vo = t.deepCopy();
            vo.addProperty("startDate", now);
            vo.addProperty("endDate", now + Json.num(t, "validDays") * 24L * 3600 * 1000);
            vo.addProperty("isHave", received(r, Json.num(t, "id")) ? 1 : 0);
            list.add(vo);
        }
        return Json.obj("couponTemplateVOS", list);
    }

    private static boolean received(Req r, int templateId) {
        if (r.user() == null) {
            return false;
        }
        for (JsonObject c : r.store().userCoupons) {
            if (Json.num(c, "userId") == r.user().userId && Json.num(c, "templateId") == templateId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user's unused, unexpired coupons; the entry is a bare integer (the app casts it to int).
     */
    private static Object getCouponCount(Req r) {
        int count = 0;
        for (JsonObject c : r.store().userCoupons) {
            if (Json.num(c, "userId") == r.user().userId && Json.num(c, "status") == UNUSED
                    && c.get("endDate").getAsLong() >= r.store().now()) {
                count++;
            }
        }
        return count;
    }
}
