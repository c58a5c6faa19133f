// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Evaluations of companies, kept in Store.evaluations (seeded
 * from the seed's 'evaluations'): {id, companyId, companyType, userName, userAvatar,
 * evaluateContent, score 1-5, evaluateDate (ms), pictures:[url]}; those the app publishes also
 * have orderId, userId, scores:[{scoreType, desc, score}] and, once followed up, followUp
 * {evaluateContent, evaluateDate, pictures}. They also give the company page's evaluateCount and
 * goodEvaluateRateStr. An order evaluated once keeps "evaluated" (also after a delete).
 */
final class EvaluateApi {
    // evaluate/evaluateOrder and getMyEvaluateList types
    static final int PUBLISH = 1;
    static final int FOLLOW_UP = 2;

    private EvaluateApi() {
    }

    static void register(StubServer s) {
        s.route("evaluate/getCompanyEvaluate", false, EvaluateApi::companyEvaluate);
        s.route("evaluate/getEvaluateConfig", false, EvaluateApi::config);
        s.route("evaluate/getMyEvaluateList", true, EvaluateApi::myList);
        s.route("evaluate/evaluateOrder", true, EvaluateApi::evaluateOrder);
        s.route("evaluate/delEvaluateById", true, EvaluateApi::delete);
    }

    /**
     * A company's evaluations, newest first: companyId, companyType (1 logistics, 2 general; 1 when
     * absent), pageNo, pageSize. Entry EvaluateModel {evaluateCount (all of them), companyId,
     * orderEvaluateVOS:[EvaluateVOSModel {userName, userAvatar, evaluateContent, evaluateDate (ms),
     * score, pictureVOs:[{url, type 1}]}] (one page)}; hasNext 0/1. A follow-up is shown after the
     * text ("追评：…") and its pictures after the others.
     */
    private static Object companyEvaluate(Req r) {
        int companyId = r.needInt("companyId");
        List<JsonObject> all = of(r.store(), companyId, r.intOr("companyType", CollectionApi.LOGISTICS));
        all.sort((a, b) -> Long.compare(b.get("evaluateDate").getAsLong(), a.get("evaluateDate").getAsLong()));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : all) {
            items.add(Json.obj("userName", Json.str(e, "userName"), "userAvatar", r.abs(Json.str(e, "userAvatar")),
                    "evaluateContent", content(e), "evaluateDate", e.get("evaluateDate"),
                    "score", Json.num(e, "score"), "pictureVOs", pictureVOs(r, e)));
        }
        return Reply.page(Json.obj("evaluateCount", all.size(), "companyId", companyId), "orderEvaluateVOS", items, r);
    }

    /**
     * The rating items of the publish screen, a row of stars each (score: how many stars). Entry
     * {evaluateConfigVOList:[{scoreType, desc, score}]} (the seed's 'evaluateConfig').
     */
    private static Object config(Req r) {
        return Json.obj("evaluateConfigVOList", r.store().seedArray("evaluateConfig").deepCopy());
    }

    /**
     * The user's evaluation centre, newest first, paged: evaluateType 1 (the user's own orders at
     * 5 已完成 not yet evaluated) or 2 (the user's evaluations). Entry {evaluateDetailVOList:
     * [EvaluateDetailVO {id (the evaluation's; 0 for an order), orderId, companyName, goodsName,
     * totalPrice, receiveAddress, senderUserAddress; type 2 also userName, userAvatar,
     * evaluateContent, score, pictureVOs, canZhuiPing (1 until followed up)}]}; hasNext 0/1.
     */
    private static Object myList(Req r) {
        Store store = r.store();
        List<JsonObject> items = new ArrayList<>();
        if (r.intOr("evaluateType", PUBLISH) == PUBLISH) {
            for (int i = store.orders.size() - 1; i >= 0; i--) {
                JsonObject o = store.orders.get(i);
                if (OrderCentreApi.isSender(r, o) && Json.num(o, "status") == WayBillApi.DONE && !o.has("evaluated")) {
                    items.add(orderVO(o, 0));
                }
            }
        } else {
            for (int i = store.evaluations.size() - 1; i >= 0; i--) {
                JsonObject e = store.evaluations.get(i);
                if (Json.num(e, "userId") == r.user().userId) {
                    JsonObject vo = orderVO(store.order(Json.str(e, "orderId")), Json.num(e, "id"));
                    vo.add("userName", e.get("userName"));
                    vo.addProperty("userAvatar", r.abs(Json.str(e, "userAvatar")));
                    vo.addProperty("evaluateContent", content(e));
                    vo.add("score", e.get("score"));
                    vo.add("pictureVOs", pictureVOs(r, e));
                    vo.addProperty("canZhuiPing", e.has("followUp") ? 0 : 1);
                    items.add(vo);
                }
            }
        }
        return Reply.page(new JsonObject(), "evaluateDetailVOList", items, r);
    }

    private static JsonObject orderVO(JsonObject o, int id) {
        JsonObject from = o.getAsJsonObject("departureInfoVo");
        JsonObject to = o.getAsJsonObject("destinationInfoVO");
        return Json.obj("id", id, "orderId", Json.str(o, "id"), "companyName", Json.str(o, "companyName"),
                "goodsName", Json.str(o, "goodsName"), "totalPrice", o.get("totalPrice"),
                "receiveAddress", OrderApi.place(to, "destination", "receiveAddress"),
                "senderUserAddress", OrderApi.place(from, "departure", "senderUserAddress"));
    }

    /**
     * Publishes (evaluateType 1) or follows up (2) the evaluation of an order: orderId,
     * evaluateContent (required), pictureReqList:[{type 1, url}], evaluateConfigReqList:
     * [{scoreType, desc, score 0-5}]. 1: the order's sender, once, at 5 已完成; at least one item
     * scored, the score is the average of the scored ones; the evaluation joins the company's
     * reviews. 2: once, on the user's evaluation of that order. Entry none.
     */
    private static Object evaluateOrder(Req r) {
        Store store = r.store();
        String orderId = r.need("orderId");
        String content = r.text("evaluateContent", "请输入评价");
        JsonArray pictures = new JsonArray();
        for (JsonElement p : r.array("pictureReqList")) {
            String url = p.isJsonObject() ? OrderApi.str(p.getAsJsonObject(), "url") : null;
            if (url != null) {
                pictures.add(url);
            }
        }
        if (r.intOr("evaluateType", PUBLISH) == FOLLOW_UP) {
            for (JsonObject e : store.evaluations) {
                if (Json.num(e, "userId") == r.user().userId && orderId.equals(Json.str(e, "orderId"))) {
                    if (e.has("followUp")) {
                        throw new ApiError("您已追评过该订单");
                    }
                    e.add("followUp", Json.obj("evaluateContent", content, "evaluateDate", store.now(),
                            "pictures", pictures));
                    return null;
                }
            }
            throw new ApiError("评价不存在");
        }
        JsonObject o = OrderCentreApi.order(r);
        if (!OrderCentreApi.isSender(r, o)) {
            throw new ApiError(403, "只能评价自己的订单");
        }
        if (Json.num(o, "status") != WayBillApi.DONE) {
            throw new ApiError("订单完成后才能评价");
        }
        if (o.has("evaluated")) {
            throw new ApiError("该订单已评价");
        }
        JsonArray scores = new JsonArray();
        int sum = 0;
        int scored = 0;
        for (JsonElement i : r.array("evaluateConfigReqList")) {
            JsonObject item = i.getAsJsonObject();
            long score = OrderApi.num(item, "score");
            if (score < 0 || score > 5) {
                throw new ApiError("评分不正确");
            }
            scores.add(Json.obj("scoreType", OrderApi.num(item, "scoreType"), "desc", OrderApi.str(item, "desc"),
                    "score", score));
            sum += score;
            scored += score > 0 ? 1 : 0;
        }
        if (scored == 0) {
            throw new ApiError("请为订单打分");
        }
        User u = r.user();
        String name = u.displayName();
        store.evaluations.add(Json.obj("id", store.nextId(), "orderId", orderId, "userId", u.userId,
                "companyId", Json.num(o, "companyId"), "companyType", CollectionApi.LOGISTICS, "userName", name,
                "userAvatar", u.avatar == null ? "" : u.avatar, "evaluateContent", content,
                "score", Math.round((float) sum / scored), "evaluateDate", store.now(), "pictures", pictures,
                "scores", scores));
        o.addProperty("evaluated", true);
        return null;
    }

    /**
     * Deletes the user's own evaluation: id. It leaves the company's reviews; its order does not
     * come back to the pending list. Entry none.
     */
    private static Object delete(Req r) {
        int id = r.needInt("id");
        for (Iterator<JsonObject> it = r.store().evaluations.iterator(); it.hasNext(); ) {
            JsonObject e = it.next();
            if (Json.num(e, "id") == id) {
                if (Json.num(e, "userId") != r.user().userId) {
                    throw new ApiError(403, "只能删除自己的评价");
                }
                it.remove();
                return null;
            }
        }
        throw new ApiError("评价不存在");
    }

    /**
     * The text of an evaluation, with its follow-up after it.
     */
    private static String content(JsonObject e) {
        JsonObject f = e.getAsJsonObject("followUp");
        return Json.str(e, "evaluateContent") + (f == null ? "" : "\n追评：" + Json.str(f, "evaluateContent"));
    }

    /**
     * The pictures of an evaluation and of its follow-up, as [{url, type 1}].
     */
    private static JsonArray pictureVOs(Req r, JsonObject e) {
        JsonArray out = new JsonArray();
        JsonArray all = e.getAsJsonArray("pictures").deepCopy();
        if (e.has("followUp")) {
            all.addAll(e.getAsJsonObject("followUp").getAsJsonArray("pictures"));
        }
        for (JsonElement p : all) {
            out.add(Json.obj("url", r.abs(p.getAsString()), "type", 1));
        }
        return out;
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
