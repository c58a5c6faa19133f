// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * User behaviour on companies and contents: shares, views, likes
 * and collects (Store.behaviors) and, with the calls of {@link MessageApi} (Store.calls), the
 * company page's statistics, its "atmosphere" danmaku and a certified company's statistics page.
 */
final class BehaviorApi {
    static final int SHARE = 1;
    static final int VIEW = 2;
    static final int LIKE = 3;
    static final int COLLECT = 4;
    // getStaticsDataByType: the list of calls (Store.calls) instead of a behaviour type
    static final int CALL = 7;
    // the contentType of a content (ContentApi); 1 and 2 are CollectionApi's LOGISTICS and GENERAL
    static final int CONTENT = 3;
    // the atmosphere shows at most this many recent events
    private static final int ATMOSPHERE_SIZE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private BehaviorApi() {
    }

    static void register(StubServer s) {
        s.route("userBehavior/addUserBehavior", false, BehaviorApi::add);
        s.route("userBehavior/getAtmosphereByType", false, BehaviorApi::atmosphere);
        s.route("userBehavior/getStaticsDataByType", true, BehaviorApi::statics);
    }

    /**
     * Records one behaviour: contentId, contentType (1 logistics company, must be listed; 2 general
     * company and 3 content, must exist), userBehaviorType (1 share, 2 view, 3 like, 4 collect). Not
     * login-only (the company page reports a view for anyone); a logged-in user is recorded with it.
     */
    private static Object add(Req r) {
        int id = r.needInt("contentId");
        int contentType = r.needInt("contentType");
        int type = r.needInt("userBehaviorType");
        if (type < SHARE || type > COLLECT) {
            throw new ApiError("行为类型错误");
        }
        if (contentType == CollectionApi.LOGISTICS) {
            if (CompanyApi.company(r.store(), id) == null) {
                throw new ApiError("物流公司不存在");
            }
        } else if (contentType == CONTENT) {
            if (ContentApi.content(r.store(), id) == null) {
                throw new ApiError("内容不存在");
            }
        } else if (contentType == CollectionApi.GENERAL && GeneralCompanyApi.company(r.store(), id) == null) {
            throw new ApiError("公司不存在");
        } else if (contentType != CollectionApi.GENERAL) {
            throw new ApiError("内容类型错误");
        }
        JsonObject b = Json.obj("contentType", contentType, "contentId", id, "userBehaviorType", type,
                "createTime", r.store().now());
        if (r.user() != null) {
            b.addProperty("userId", r.user().userId);
        }
        r.store().behaviors.add(b);
        return null;
    }

    /**
     * The danmaku of a company page: resourceId, resourceType (1 logistics, 2 general company).
     * Entry AtmosphereListVO {companyId, atmosphereVOS:[{phone (masked, 138****0000), desc (e.g.
     * "刚刚浏览了该公司", "5分钟前拨打了电话"), avatar}]}: the last 20 shares, views, likes,
     * collects and calls on it by logged-in users, newest first ([] when none).
     */
    private static Object atmosphere(Req r) {
        int id = r.needInt("resourceId");
        int type = r.needInt("resourceType");
        long now = r.store().now();
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject b : r.store().behaviors) {
            if (Json.num(b, "contentType") == type && Json.num(b, "contentId") == id && b.has("userId")) {
                events.add(b);
            }
        }
        events.addAll(calls(r.store(), type, id));
        events.sort(Comparator.comparingLong((JsonObject e) -> -e.get("createTime").getAsLong()));

        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events) {
            User u = r.store().users.get(Json.num(e, "userId"));
            if (u == null) {
                continue;
            }
            String what = e.has("userBehaviorType") ? verb(Json.num(e, "userBehaviorType")) + "了该公司" : "拨打了电话";
            list.add(Json.obj("phone", mask(u.phone), "desc", ago(now - e.get("createTime").getAsLong()) + what,
                    "avatar", r.abs(u.avatar)));
            if (list.size() == ATMOSPHERE_SIZE) {
                break;
            }
        }
        return Json.obj("companyId", id, "atmosphereVOS", list);
    }

    /**
     * The statistics page of a company the user is certified for (its staffPhones hold one of the
     * user's phones; else "无权查看该公司数据") or of a general company the user published (the app
     * sends resourceType 1 for it too): resourceId, resourceType 1, userBehaviorType 2
     * (views) or 7 (calls), pageNo, pageSize. Entry AtmosphereListVO {companyId, companyName,
     * browseCount (all views, also anonymous ones), callCount, atmosphereVOS:[{avatar, nick, phone
     * (in full, so the company can call back; "" for an anonymous view), desc, createTime
     * ("yyyy-MM-dd HH:mm"), source}]} with one page of the list, newest first; hasNext 0/1.
     */
    private static Object statics(Req r) {
        int id = r.needInt("resourceId");
        int resourceType = r.needInt("resourceType");
        int type = r.needInt("userBehaviorType");
        JsonObject company = resourceType == CollectionApi.LOGISTICS ? CompanyApi.company(r.store(), id) : null;
        if (company == null || !MyCompanyApi.certified(r.user(), company)) {
            // the app sends resourceType 1 for the general companies of its 其他公司 tab too
            JsonObject general = GeneralCompanyApi.company(r.store(), id);
            if (general != null && Json.num(general, "userId") == r.user().userId) {
                company = general;
                resourceType = CollectionApi.GENERAL;
            } else {
                throw new ApiError(company == null ? "公司不存在" : "无权查看该公司数据");
            }
        }
        if (type != VIEW && type != CALL) {
            throw new ApiError("统计类型错误");
        }
        List<JsonObject> views = behaviors(r.store(), resourceType, id, VIEW);
        List<JsonObject> calls = calls(r.store(), resourceType, id);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> events = type == VIEW ? views : calls;
        for (int i = events.size() - 1; i >= 0; i--) {
            JsonObject e = events.get(i);
            User u = e.has("userId") ? r.store().users.get(Json.num(e, "userId")) : null;
            String nick = u == null ? "游客" : u.displayName();
            String desc = type == VIEW ? "浏览了公司主页" : "拨打了 " + Json.str(e, "phone");
            JsonObject vo = Json.obj("nick", nick, "phone", u == null ? "" : u.phone, "desc", desc,
                    "createTime", TIME.format(Store.local(e.get("createTime").getAsLong())),
                    "source", "APP");
            if (u != null && u.avatar != null) {
                vo.addProperty("avatar", r.abs(u.avatar));
            }
            items.add(vo);
        }
        JsonObject entry = Json.obj("companyId", id, "companyName", Json.str(company, "companyName"),
                "browseCount", views.size(), "callCount", calls.size());
        return Reply.page(entry, "atmosphereVOS", items, r);
    }

    // ---- shared with CompanyApi, GeneralCompanyApi and ContentApi ----

    /**
     * StatisticDataBean of a logistics company: browseCount (views), shareCount (shares),
     * collectionCount (users who have it collected now), evaluateCount and goodEvaluateRateStr
     * (share of evaluations with score 4-5, e.g. "75%"; "" without evaluations).
     */
    static JsonObject statistics(Store store, int companyId) {
        List<JsonObject> evaluations = EvaluateApi.of(store, companyId, CollectionApi.LOGISTICS);
        int good = 0;
        for (JsonObject e : evaluations) {
            if (Json.num(e, "score") >= 4) {
                good++;
            }
        }
        String rate = evaluations.isEmpty() ? "" : Math.round(100.0 * good / evaluations.size()) + "%";
        return Json.obj("browseCount", behaviors(store, CollectionApi.LOGISTICS, companyId, VIEW).size(),
                "collectionCount", CollectionApi.count(store, CollectionApi.LOGISTICS, companyId),
                "evaluateCount", evaluations.size(),
                "shareCount", behaviors(store, CollectionApi.LOGISTICS, companyId, SHARE).size(),
                "goodEvaluateRateStr", rate);
    }

    /**
     * 13800000000 -> 138****0000; shorter numbers are left as they are.
     */
    static String mask(String phone) {
        return phone == null || phone.length() < 11 ? phone
                : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The recorded behaviours of one type on one company or content, in store order.
     */
    static List<JsonObject> behaviors(Store store, int contentType, int id, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.behaviors) {
            if (Json.num(b, "contentType") == contentType && Json.num(b, "contentId") == id
                    && Json.num(b, "userBehaviorType") == type) {
                out.add(b);
            }
        }
        return out;
    }

    // ---- helpers ----

    private static List<JsonObject> calls(Store store, int companyType, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.calls) {
            if (Json.num(c, "companyType") == companyType && Json.num(c, "companyId") == id) {
                out.add(c);
            }
        }
        return out;
    }

    private static String verb(int type) {
        switch (type) {
            case SHARE:
                return "分享";
            case VIEW:
                return "浏览";
            case LIKE:
                return "点赞";
            default:
                return "收藏";
        }
    }

    private static String ago(long millis) {
        long minutes = millis / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }
}
