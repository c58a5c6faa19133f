// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons. Templates are in the seed (couponTemplates); coupons users have
 * received are Store.userCoupons (one per template and user).
 */
final class CouponApi {
    static final int UNUSED = 1;
    static final int USED = 2;
    static final int EXPIRED = 3;

    private CouponApi() {
    }

    static void register(StubServer s) {
        s.route("coupon/getCouponCount", true, CouponApi::getCouponCount);
        s.route("coupon/getCouponTemplateList", false, CouponApi::getCouponTemplateList);
        s.route("coupon/receiveCouponList", true, CouponApi::receiveCouponList);
        s.route("coupon/receiveCoupon", true, CouponApi::receiveCoupon);
        s.route("coupon/getUserCoupon", true, CouponApi::getUserCoupon);
    }

    /** Gives the user one coupon of each listed template not received yet. */
    private static Object receiveCouponList(Req r) {
        JsonElement ids = r.raw("couponTemplateIdList");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError("缺少参数: couponTemplateIdList");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject t = template(r, id.getAsInt());
            if (t != null && !received(r, id.getAsInt())) {
                give(r, t);
            }
        }
        return null;
    }

    /**
     * Gives the user one coupon of the template couponTemplateId (GET); fails for an unknown
     * template ("优惠券不存在") or one the user has received already ("已领取").
     */
    private static Object receiveCoupon(Req r) {
        int id = r.needInt("couponTemplateId");
        JsonObject t = template(r, id);
        if (t == null) {
            throw new ApiError("优惠券不存在");
        }
        if (received(r, id)) {
            throw new ApiError("已领取");
        }
        give(r, t);
        return null;
    }

    /**
     * Stores a coupon of template t for the user: the template's fields, its own id, templateId,
     * userId, status unused, startDate now and endDate after the template's validDays.
     */
    private static void give(Req r, JsonObject t) {
        long now = r.store().now();
        JsonObject c = t.deepCopy();
        c.addProperty("id", r.store().nextId());
        c.addProperty("templateId", Json.num(t, "id"));
        c.addProperty("userId", r.user().userId);
        c.addProperty("status", UNUSED);
        c.addProperty("startDate", now);
        c.addProperty("endDate", now + Json.num(t, "validDays") * 24L * 3600 * 1000);
        r.store().userCoupons.add(c);
    }

    /**
     * The user's coupons in one state, newest first: status 1 unused, 2 used, 3 expired (an
     * unused one past its endDate); companyId (optional) keeps the platform's coupons and that
     * company's; maxAmount (optional, the order total in fen) keeps those whose threshold it
     * reaches. Entry ConpouResModel {usedCount, invalidCount, waitUseCount (over the same company
     * and amount filter, all states), userCouponVOList:[ConpouModel {id (the coupon's own id, sent
     * back as couponId with an order), templateId, companyId, title, desc, discountAmount,
     * maxAmount, startDate, endDate, status}] (one page)}; hasNext 0/1.
     */
    private static Object getUserCoupon(Req r) {
        int status = r.intOr("status", UNUSED);
        int companyId = r.intOr("companyId", 0);
        Long amount = r.longOrNull("maxAmount");
        long now = r.store().now();
        int[] counts = new int[4];
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = r.store().userCoupons;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (Json.num(c, "userId") != r.user().userId
                    || (companyId > 0 && Json.num(c, "companyId") != 0 && Json.num(c, "companyId") != companyId)
                    || (amount != null && amount > 0 && c.get("maxAmount").getAsLong() > amount)) {
                continue;
            }
            int state = Json.num(c, "status") == USED ? USED
                    : c.get("endDate").getAsLong() < now ? EXPIRED : UNUSED;
            counts[state]++;
            if (state == status) {
                JsonObject vo = new JsonObject();
                for (String key : new String[] {"id", "templateId", "companyId", "title", "desc", "discountAmount",
                        "maxAmount", "startDate", "endDate"}) {
                    vo.add(key, c.get(key));
                }
                vo.addProperty("status", state);
                items.add(vo);
            }
        }
        JsonObject entry = Json.obj("usedCount", counts[USED], "invalidCount", counts[EXPIRED],
                "waitUseCount", counts[UNUSED]);
        return Reply.page(entry, "userCouponVOList", items, r);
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
