// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluations of companies (server.md group I, row 122), kept in Store.evaluations (seeded from
 * the seed's 'evaluations'): {id, companyId, companyType, userName, userAvatar, evaluateContent,
 * score 1-5, evaluateDate (ms), pictures:[url]}. They also give the company page's evaluateCount
 * and goodEvaluateRateStr.
 */
final class EvaluateApi {

    private EvaluateApi() {
    }

    static void register(StubServer s) {
        s.route("evaluate/getCompanyEvaluate", false, EvaluateApi::companyEvaluate);
    }

    /**
     * A company's evaluations, newest first: companyId, companyType (1 logistics, 2 general; 1 when
     * absent), pageNo, pageSize. Entry EvaluateModel {evaluateCount (all of them), companyId,
     * orderEvaluateVOS:[EvaluateVOSModel {userName, userAvatar, evaluateContent, evaluateDate (ms),
     * score, pictureVOs:[{url, type 1}]}] (one page)}; hasNext 0/1.
     */
    private static Object companyEvaluate(Req r) {
        int companyId = r.needInt("companyId");
        List<JsonObject> all = of(r.store(), companyId, r.intOr("companyType", CollectionApi.LOGISTICS));
        all.sort((a, b) -> Long.compare(b.get("evaluateDate").getAsLong(), a.get("evaluateDate").getAsLong()));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : all) {
            JsonArray pictures = new JsonArray();
            for (JsonElement p : e.getAsJsonArray("pictures")) {
                pictures.add(Json.obj("url", r.abs(p.getAsString()), "type", 1));
            }
            items.add(Json.obj("userName", Json.str(e, "userName"), "userAvatar", r.abs(Json.str(e, "userAvatar")),
                    "evaluateContent", Json.str(e, "evaluateContent"), "evaluateDate", e.get("evaluateDate"),
                    "score", Json.num(e, "score"), "pictureVOs", pictures));
        }
        return Reply.page(Json.obj("evaluateCount", all.size(), "companyId", companyId), "orderEvaluateVOS", items, r);
    }

    /**
     * The evaluations of one company, in store order.
     */
    static List<JsonObject> of(Store store, int companyId, int companyType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.evaluations) {
            int type = e.has("companyType") ? Json.num(e, "companyType") : CollectionApi.LOGISTICS;
            if (Json.num(e, "companyId") == companyId && type == companyType) {
                out.add(e);
            }
        }
        return out;
    }
}
