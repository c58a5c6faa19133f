// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * General ("泛物流") companies (and their share card and poster),
 * kept in Store.generalCompanies: the seed's 'generalCompanies', then those users publish.
 * The categories (an advert's linkValue) and their tags are the seed's 'generalTypes'. The app sends
 * no category, so a company carries the tags its main business names and sits in those tags'
 * categories; one naming no tag sits in every category.
 */
final class GeneralCompanyApi {

    private GeneralCompanyApi() {
    }

    static void register(StubServer s) {
        s.route("generalCompany/createGeneralCompany", true, GeneralCompanyApi::create);
        s.route("generalCompany/editGeneralCompany", true, GeneralCompanyApi::edit);
        s.route("generalCompany/deleteGeneralCompany", true, GeneralCompanyApi::delete);
        s.route("generalCompany/queryMyReleaseRecord", true, GeneralCompanyApi::mine);
        s.route("generalCompany/getMyReleaseRecordDetail", true, GeneralCompanyApi::myDetail);
        s.route("generalCompany/getGeneralCompanyDetailInfo", false, GeneralCompanyApi::detail);
        s.route("generalCompany/queryGeneralCompany", false, GeneralCompanyApi::query);
        s.route("generalCompany/getTag", false, GeneralCompanyApi::tags);
        s.route("share/getGeneralCompanyShareCard", false, GeneralCompanyApi::shareCard);
        s.route("share/getGeneralCompanySharePic", false, GeneralCompanyApi::sharePic);
    }

    /**
     * Publishes a company of the user: companyName, concatName, concatPhone, telephone, areaCode (a
     * district), address, mainBusiness, pictureUrlList (may be empty). Entry: the new
     * generalCompanyId.
     */
    private static Object create(Req r) {
        JsonObject c = Json.obj("generalCompanyId", r.store().nextId(), "userId", r.user().userId,
                "createTime", r.store().now());
        fill(r, c);
        r.store().generalCompanies.add(c);
        return Json.num(c, "generalCompanyId");
    }

    /**
     * Changes one of the user's companies: generalCompanyId and the fields of create.
     */
    private static Object edit(Req r) {
        fill(r, own(r));
        return null;
    }

    /**
     * Deletes one of the user's companies (generalCompanyId), with its collections.
     */
    private static Object delete(Req r) {
        JsonObject c = own(r);
        int id = Json.num(c, "generalCompanyId");
        r.store().generalCompanies.remove(c);
        r.store().collections.removeIf(k -> Json.num(k, "collectionType") == CollectionApi.GENERAL
                && Json.num(k, "collectionId") == id);
        return null;
    }

    /**
     * The user's published companies, newest first: [GeneralCompanyModel] (also MyCompanyApi's
     * 其他公司).
     */
    static List<JsonObject> mine(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store().generalCompanies) {
            if (Json.num(c, "userId") == r.user().userId) {
                out.add(0, modelOf(r, c));
            }
        }
        return out;
    }

    /**
     * One of the user's companies by generalCompanyId, for the edit form: GeneralCompanyModel.
     */
    private static Object myDetail(Req r) {
        return modelOf(r, own(r));
    }

    /**
     * Any company by generalCompanyId: GeneralCompanyModel.
     */
    private static Object detail(Req r) {
        return modelOf(r, need(r, "generalCompanyId"));
    }

    /**
     * Companies of category type, in cityCode (a province, city or district code) when given, with
     * tag when given, whose name or main business contains keyword when given; VIP first, then
     * newest first; paged by pageNo/pageSize: [GeneralCompanyModel].
     */
    private static Object query(Req r) {
        int type = r.needInt("type");
        String code = r.str("cityCode");
        String tag = r.str("tag");
        String keyword = r.str("keyword");
        List<String> typeTags = tagsOf(r.store(), type);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : r.store().generalCompanies) {
            JsonObject area = r.store().areaVO(Json.str(c, "areaCode"));
            List<String> tags = tagsOf(r.store(), c);
            if ((tags.isEmpty() || tags.stream().anyMatch(typeTags::contains))
                    && (code == null || code.equals(Json.str(area, "provinceCode"))
                    || code.equals(Json.str(area, "cityCode")) || code.equals(Json.str(area, "areaCode")))
                    && (tag == null || tags.contains(tag))
                    && (keyword == null || Json.str(c, "companyName").contains(keyword)
                    || Json.str(c, "mainBusiness").contains(keyword))) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject c) -> -Json.num(c, "vip"))
                .thenComparingInt(c -> -Json.num(c, "generalCompanyId")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : found) {
            list.add(modelOf(r, c));
        }
        return Reply.page(list, r);
    }

    /**
     * The tags of category type: [String] ([] for an unknown type).
     */
    private static Object tags(Req r) {
        return tagsOf(r.store(), r.needInt("type"));
    }

    /**
     * The mini-program card of a company: companyId. Entry ShareCardModel {cardPic (its first
     * picture), title ("name | 主营：main business"), linkUrl ("pages/general/detail?generalCompanyId=…"
     * plus "&inviterId=<userId>" when logged in)}.
     */
    private static Object shareCard(Req r) {
        JsonObject c = need(r, "companyId");
        return Json.obj("cardPic", r.abs(cover(c)), "title", Json.str(c, "companyName") + " | 主营："
                + Json.str(c, "mainBusiness"), "linkUrl",
                ShareApi.invited(r, "pages/general/detail?generalCompanyId=" + Json.num(c, "generalCompanyId")));
    }

    /**
     * The poster of a company: companyId. Entry CompanyShareModel {companyPic, companyName, address,
     * concatName, concatPhone, minProQR (picture URL), and the sharer: nick, avatar, userDesc (without
     * a user, the company contact and a stock line)}.
     */
    private static Object sharePic(Req r) {
        JsonObject c = need(r, "companyId");
        JsonObject m = Json.obj("companyPic", r.abs(cover(c)), "companyName", Json.str(c, "companyName"),
                "address", Json.str(c, "address"), "concatName", Json.str(c, "concatName"),
                "concatPhone", Json.str(c, "concatPhone"), "minProQR", r.abs(ShareApi.MINI_PROGRAM_QR),
                "nick", Json.str(c, "concatName"), "userDesc", "向您推荐一家靠谱的企业");
        ShareApi.sharer(r, m);
        return m;
    }

    // ---- shared with CollectionApi, BehaviorApi and MessageApi ----

    /**
     * A general company by id, or null.
     */
    static JsonObject company(Store store, int id) {
        for (JsonObject c : store.generalCompanies) {
            if (Json.num(c, "generalCompanyId") == id) {
                return c;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static JsonObject need(Req r, String key) {
        JsonObject c = company(r.store(), r.needInt(key));
        if (c == null) {
            throw new ApiError("公司不存在");
        }
        return c;
    }

    private static JsonObject own(Req r) {
        JsonObject c = need(r, "generalCompanyId");
        if (Json.num(c, "userId") != r.user().userId) {
            throw new ApiError("只能管理自己发布的公司");
        }
        return c;
    }

    private static void fill(Req r, JsonObject c) {
        for (String key : new String[] {"companyName", "concatName", "concatPhone", "telephone", "address",
                "mainBusiness"}) {
            c.addProperty(key, r.need(key));
        }
        String area = r.need("areaCode");
        if (Json.str(r.store().areaVO(area), "areaCode") == null) {
            throw new ApiError("请选择具体的区");
        }
        c.addProperty("areaCode", area);
        c.add("pictureUrlList", r.array("pictureUrlList"));
    }

    private static List<String> tagsOf(Store store, int type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("generalTypes")) {
            if (Json.num(e.getAsJsonObject(), "type") == type) {
                e.getAsJsonObject().getAsJsonArray("tags").forEach(t -> out.add(t.getAsString()));
            }
        }
        return out;
    }

    /**
     * The tags of all categories that the company's main business names.
     */
    private static List<String> tagsOf(Store store, JsonObject c) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("generalTypes")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tags")) {
                if (Json.str(c, "mainBusiness").contains(t.getAsString()) && !out.contains(t.getAsString())) {
                    out.add(t.getAsString());
                }
            }
        }
        return out;
    }

    private static String cover(JsonObject c) {
        JsonArray pictures = c.getAsJsonArray("pictureUrlList");
        return pictures.size() > 0 ? pictures.get(0).getAsString() : ShareApi.DEFAULT_PICTURE;
    }

    /**
     * GeneralCompanyModel: the stored fields plus areaVO (AreaBean of areaCode), absolute picture
     * URLs, coverPictureUrl (the first picture), introduction (the seed's page; "" for a published
     * company) and generalCompanyStatisticData {browseCount, shareCount, collectionCount}.
     */
    private static JsonObject modelOf(Req r, JsonObject c) {
        JsonObject m = new JsonObject();
        for (String key : new String[] {"generalCompanyId", "companyName", "concatName", "concatPhone", "telephone",
                "address", "mainBusiness", "latitude", "longitude", "vip"}) {
            if (c.has(key)) {
                m.add(key, c.get(key).deepCopy());
            }
        }
        m.add("areaVO", r.store().areaVO(Json.str(c, "areaCode")));
        JsonArray pictures = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("pictureUrlList")) {
            pictures.add(r.abs(e.getAsString()));
        }
        m.add("pictureUrlList", pictures);
        if (pictures.size() > 0) {
            m.add("coverPictureUrl", pictures.get(0));
        }
        m.addProperty("introduction", c.has("introduction") ? r.abs(Json.str(c, "introduction")) : "");
        int id = Json.num(c, "generalCompanyId");
        m.add("generalCompanyStatisticData", Json.obj(
                "browseCount", BehaviorApi.behaviors(r.store(), CollectionApi.GENERAL, id, BehaviorApi.VIEW).size(),
                "shareCount", BehaviorApi.behaviors(r.store(), CollectionApi.GENERAL, id, BehaviorApi.SHARE).size(),
                "collectionCount", CollectionApi.count(r.store(), CollectionApi.GENERAL, id)));
        return m;
    }
}
