// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

/**
 * Quick orders (server.md group G), kept in Store.newOrders; status 0-6 as AppConst.OrderType.
 */
final class QuickOrderApi {

    private QuickOrderApi() {
    }

    static void register(StubServer s) {
        s.route("newOrder/myOrderCount", true, QuickOrderApi::myOrderCount);
    }

    /**
     * The user's quick orders counted by status: {"0":n, …, "6":n}; the app reads "1","2","3","5".
     */
    private static Object myOrderCount(Req r) {
        int[] counts = new int[7];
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
}
