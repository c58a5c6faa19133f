// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Order form choices, from the seed: packConfig (the quick
 * order's cargo screen) and packTypes (the order form and its cargo screen). order/createOrder
 * checks its choices against packTypes and stores their labels.
 */
final class PackApi {

    private PackApi() {
    }

    static void register(StubServer s) {
        s.route("logisticsConfig/getConfig", false, PackApi::getConfig);
        s.route("logisticsBill/getPackType", false, PackApi::getPackType);
    }

    /**
     * Packaging and truck lengths for the quick order's cargo screen (no params). Entry
     * {packagingTypeList:[String], lengthList:[String]} (read into PackTypeModel).
     */
    private static Object getConfig(Req r) {
        return r.store().seedObject("packConfig").deepCopy();
    }

    /**
     * The order form's choices (no params). Entry PackTypeModel {pickWayVOList, deliveryWayVOList,
     * payTypeVOList, payWayVOList, packageTypeVOList, receiptTypeList}, each a non-empty list of
     * PackBean {type, desc}; the first of each is the form's default. pick/delivery type 1 = the
     * customer brings / collects the goods himself (the form then hides that address), 2 = door.
     */
    private static Object getPackType(Req r) {
        return r.store().seedObject("packTypes").deepCopy();
    }

    /**
     * The label of a choice in the seed's packTypes list (e.g. "pickWayVOList"), or null if the
     * type is not in it.
     */
    static String label(Store store, String list, int type) {
        for (JsonElement e : store.seedObject("packTypes").getAsJsonArray(list)) {
            JsonObject b = e.getAsJsonObject();
            if (Json.num(b, "type") == type) {
                return Json.str(b, "desc");
            }
        }
        return null;
    }
}
