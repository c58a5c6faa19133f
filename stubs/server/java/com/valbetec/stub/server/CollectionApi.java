// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's collected companies, kept in Store.collections as
 * {userCollectionId, userId, collectionType (1 logistics, 2 general), collectionId, createTime}.
 * The company page's isCollection/userCollectionId and collectionCount come from these records.
 */
final class CollectionApi {
    static final int LOGISTICS = 1;
    static final int GENERAL = 2;

    private CollectionApi() {
    }

    static void register(StubServer s) {
        s.route("userCollection/addUserCollection", true, CollectionApi::add);
        s.route("userCollection/cancelUserCollection", true, CollectionApi::cancel);
        s.route("userCollection/getUserCollection", true, CollectionApi::list);
    }

    /**
     * Collects a company: collectionId (the company's id), collectionType 1 (logistics company:
     * must be listed) or 2 (general company: must exist). A second collect of the same one fails
     * ("已收藏过该公司"). Entry: the new userCollectionId.
     */
    private static Object add(Req r) {
        int id = r.needInt("collectionId");
        int type = type(r);
        if (type == LOGISTICS && CompanyApi.company(r.store(), id) == null) {
            throw new ApiError("物流公司不存在");
        }
        if (type == GENERAL && GeneralCompanyApi.company(r.store(), id) == null) {
            throw new ApiError("公司不存在");
        }
        if (find(r.store(), r.user().userId, type, id) != null) {
            throw new ApiError("已收藏过该公司");
        }
        int collectionId = r.store().nextId();
        r.store().collections.add(Json.obj("userCollectionId", collectionId, "userId", r.user().userId,
                "collectionType", type, "collectionId", id, "createTime", r.store().now()));
        return collectionId;
    }

    /**
     * Removes a collection: collectionId is the company's id (the app sends the company id here,
     * not userCollectionId), collectionType as at add. Fails when the user has not collected it.
     */
    private static Object cancel(Req r) {
        JsonObject c = find(r.store(), r.user().userId, type(r), r.needInt("collectionId"));
        if (c == null) {
            throw new ApiError("尚未收藏该公司");
        }
        r.store().collections.remove(c);
        return null;
    }

    /**
     * The user's collected logistics companies, newest first, paged by pageNo/pageSize (hasNext
     * 0/1): [{userCollectionId, collectionType 1, createTime, logisticsCompanyListVO:
     * LogisticsCompanyModel as getLogisticsCompanyDetail builds it}]. General companies and
     * companies no longer listed are left out (the app reads only logisticsCompanyListVO and
     * cannot show a null one).
     */
    private static Object list(Req r) {
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = r.store().collections;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (Json.num(c, "userId") != r.user().userId || Json.num(c, "collectionType") != LOGISTICS) {
                continue;
            }
            JsonObject company = CompanyApi.company(r.store(), Json.num(c, "collectionId"));
            if (company != null) {
                items.add(Json.obj("userCollectionId", Json.num(c, "userCollectionId"),
                        "collectionType", LOGISTICS, "createTime", c.get("createTime"),
                        "logisticsCompanyListVO", CompanyApi.modelOf(r, company)));
            }
        }
        return Reply.page(items, r);
    }

    private static int type(Req r) {
        int type = r.needInt("collectionType");
        if (type != LOGISTICS && type != GENERAL) {
            throw new ApiError("收藏类型错误");
        }
        return type;
    }

    /**
     * The user's collection of that company, or null.
     */
    static JsonObject find(Store store, int userId, int type, int id) {
        for (JsonObject c : store.collections) {
            if (Json.num(c, "userId") == userId && Json.num(c, "collectionType") == type
                    && Json.num(c, "collectionId") == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * How many users have collected that company.
     */
    static int count(Store store, int type, int id) {
        int n = 0;
        for (JsonObject c : store.collections) {
            if (Json.num(c, "collectionType") == type && Json.num(c, "collectionId") == id) {
                n++;
            }
        }
        return n;
    }
}
