// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Logistics companies: search by line or name and the company
 * page (per user: collected or not; live statistics). Companies, their lines (city to city, prices in fen), tags and sites are the seed's
 * 'companies'; only companies with status 1 are listed.
 */
final class CompanyApi {

    private CompanyApi() {
    }

    static void register(StubServer s) {
        s.route("logisticsCompany/queryLogisticsCompanyByLine", false, CompanyApi::queryByLine);
        s.route("logisticsCompany/queryLogisticsCompanyByName", false, CompanyApi::queryByName);
        s.route("logisticsCompany/getLogisticsCompanyDetail", false, CompanyApi::getDetail);
    }

    /**
     * Companies with a line from the departure to the destination (each given as cityCode and/or
     * areaCode; an area stands for its city, and a city and area that disagree match nothing; an
     * end given by neither matches any city). isTrade "1" keeps isTrade==1 companies; cityTag (a
     * tagId) keeps those with that tag. Entry {companyListVOS:[LogisticsCompanyModel] (always
     * present), tagCountVOList:[{tagId, tagName, count}] (全部 with tagId 0, which the app sends as
     * no filter, then the tags of the line's companies before the tag filter), tips ("" or a hint
     * when nothing matched)}, paged by pageNo/pageSize, hasNext 0/1.
     */
    private static Object queryByLine(Req r) {
        String from = city(r, "departureCityCode", "departureAreaCode");
        String to = city(r, "destinationCityCode", "destinationAreaCode");
        boolean tradeOnly = "1".equals(r.str("isTrade"));
        int tag = r.intOr("cityTag", 0);

        List<JsonObject> onLine = new ArrayList<>();
        boolean anyOnLine = false;
        for (JsonObject c : companies(r.store())) {
            if (line(c, from, to) != null) {
                anyOnLine = true;
                if (!tradeOnly || Json.num(c, "isTrade") == 1) {
                    onLine.add(c);
                }
            }
        }
        Map<Integer, Integer> tagCounts = new LinkedHashMap<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : onLine) {
            List<Integer> tagIds = tagIds(c);
            for (int id : tagIds) {
                tagCounts.merge(id, 1, Integer::sum);
            }
            if (tag <= 0 || tagIds.contains(tag)) {
                list.add(modelOf(r, c));
            }
        }
        JsonArray tagCountVOList = new JsonArray();
        if (!onLine.isEmpty()) {
            tagCountVOList.add(Json.obj("tagId", 0, "tagName", "全部", "count", onLine.size()));
        }
        for (JsonElement e : r.store().seedArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            Integer count = tagCounts.get(Json.num(t, "tagId"));
            if (count != null) {
                tagCountVOList.add(Json.obj("tagId", Json.num(t, "tagId"), "tagName", Json.str(t, "tagName"),
                        "count", count));
            }
        }
        String tips = "";
        if (!anyOnLine) {
            tips = "该线路暂无物流公司，换个城市试试";
        } else if (onLine.isEmpty()) {
            tips = "该线路暂无支持在线下单的物流公司";
        } else if (list.isEmpty()) {
            tips = "该标签下暂无物流公司";
        }
        return Reply.page(Json.obj("tagCountVOList", tagCountVOList, "tips", tips), "companyListVOS", list, r);
    }

    /**
     * Companies whose name contains companyName (all when it is absent), paged; entry
     * [LogisticsCompanyModel].
     */
    private static Object queryByName(Req r) {
        String name = r.str("companyName");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : companies(r.store())) {
            if (name == null || Json.str(c, "companyName").contains(name.trim())) {
                list.add(modelOf(r, c));
            }
        }
        return Reply.page(list, r);
    }

    /**
     * One company by logisticsCompanyId: the full LogisticsCompanyModel.
     */
    private static Object getDetail(Req r) {
        JsonObject c = company(r.store(), (int) r.longOr("logisticsCompanyId", 0));
        if (c == null) {
            throw new ApiError("物流公司不存在");
        }
        return modelOf(r, c);
    }

    // ---- shared with FeeApi ----

    /**
     * The seed companies that are listed (status 1), VIP and preferred ones first, else seed order.
     */
    static List<JsonObject> companies(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("companies")) {
            if (Json.num(e.getAsJsonObject(), "status") == 1) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingInt((JsonObject c) -> -Json.num(c, "isVip"))
                .thenComparingInt(c -> -Json.num(c, "isPreference")));
        return out;
    }

    /**
     * A listed seed company by id, or null.
     */
    static JsonObject company(Store store, int id) {
        for (JsonObject c : companies(store)) {
            if (Json.num(c, "logisticsCompanyId") == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * The city of one end of a line from a city code and/or an area code: null when both are
     * absent (any city), "" when they name no city or disagree (no city).
     */
    static String city(Req r, String cityKey, String areaKey) {
        return city(r.store(), r.str(cityKey), r.str(areaKey));
    }

    /**
     * {@link #city(Req, String, String)} for codes at hand ("" counts as absent).
     */
    static String city(Store store, String city, String area) {
        city = city == null || city.isEmpty() ? null : city;
        if (area == null || area.isEmpty()) {
            return city;
        }
        String areaCity = Json.str(store.areaVO(area), "cityCode");
        if (areaCity == null) {
            return "";
        }
        return city == null || city.equals(areaCity) ? areaCity : "";
    }

    /**
     * The company's line from city to city (null = any), or null if it has none.
     */
    static JsonObject line(JsonObject company, String from, String to) {
        for (JsonElement e : company.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            if ((from == null || from.equals(Json.str(l, "departureCityCode")))
                    && (to == null || to.equals(Json.str(l, "destinationCityCode")))) {
                return l;
            }
        }
        return null;
    }

    private static List<Integer> tagIds(JsonObject c) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("tagIds")) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    /**
     * LogisticsCompanyModel: the seed fields plus areaVO (AreaBean of areaCode), absolute URLs,
     * logisticsCompanySiteVOList, logisticsCompanyTagList [TagBean {name, color}], discountList
     * (the company's coupon templates as "满X减Y"), customer
     * {userName} (IM name of the first staff phone with an account; left out when none),
     * isCollection 1 and userCollectionId when the requesting user (cookie, if any) has collected
     * the company (else 0 and 0), and logisticsCompanyStatisticData from the recorded behaviours,
     * collections and evaluations (see {@link BehaviorApi#statistics}; the list shows the rate only
     * from 10 evaluations on).
     */
    static JsonObject modelOf(Req r, JsonObject c) {
        JsonObject m = new JsonObject();
        for (String key : new String[] {"logisticsCompanyId", "companyName", "companyColor", "address",
                "latitude", "longitude", "directCity", "coverCity", "mainBusiness", "concatName",
                "concatPhoneList", "telPhoneList", "isApprove", "isPreference", "isCalculateFee", "isVip",
                "isInsure", "isTrade", "status", "newOrder"}) {
            m.add(key, c.get(key).deepCopy());
        }
        m.add("areaVO", r.store().areaVO(Json.str(c, "areaCode")));
        for (String key : new String[] {"coverPictureUrl", "descriptionUrl", "videoUrl", "videoPictureUrl"}) {
            m.addProperty(key, r.abs(Json.str(c, key)));
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("pictureUrlList")) {
            pictures.add(r.abs(e.getAsString()));
        }
        m.add("pictureUrlList", pictures);
        m.add("logisticsCompanySiteVOList", c.getAsJsonArray("sites").deepCopy());

        JsonArray tags = new JsonArray();
        List<Integer> ids = tagIds(c);
        for (JsonElement e : r.store().seedArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            if (ids.contains(Json.num(t, "tagId"))) {
                tags.add(Json.obj("name", Json.str(t, "tagName"), "color", Json.str(t, "color")));
            }
        }
        m.add("logisticsCompanyTagList", tags);

        int id = Json.num(c, "logisticsCompanyId");
        JsonArray discounts = new JsonArray();
        for (JsonElement e : r.store().seedArray("couponTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (Json.num(t, "companyId") == id) {
                discounts.add("满" + yuan(t.get("maxAmount").getAsLong()) + "减"
                        + yuan(t.get("discountAmount").getAsLong()));
            }
        }
        m.add("discountList", discounts);

        User staff = customer(r.store(), c);
        if (staff != null) {
            m.add("customer", Json.obj("userName", staff.imUserName));
        }
        JsonObject collection = r.user() == null ? null
                : CollectionApi.find(r.store(), r.user().userId, CollectionApi.LOGISTICS, id);
        m.addProperty("isCollection", collection != null ? 1 : 0);
        m.addProperty("userCollectionId", collection != null ? Json.num(collection, "userCollectionId") : 0);
        m.add("logisticsCompanyStatisticData", BehaviorApi.statistics(r.store(), id));
        return m;
    }

    /**
     * The user of the company's first staff phone that has an account (the company's IM contact),
     * or null.
     */
    static User customer(Store store, JsonObject c) {
        for (JsonElement e : c.getAsJsonArray("staffPhones")) {
            User staff = store.userByPhone(e.getAsString());
            if (staff != null) {
                return staff;
            }
        }
        return null;
    }

    private static String yuan(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format("%.2f", fen / 100.0);
    }
}
