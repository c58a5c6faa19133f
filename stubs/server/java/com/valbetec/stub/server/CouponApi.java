// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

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
