// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adverts: advert places of the home page, logistics circle and
 * general-company list, the home pop-up, and advert collections. From the seed's 'adverts',
 * 'homeAd', 'contents' and 'advertDetails'; picture and H5 URLs are made absolute.
 */
final class AdvertApi {
    private static final int LINK_H5 = 1;

    private AdvertApi() {
    }

    static void register(StubServer s) {
        s.route("advertResource/queryAdvertResource", false, AdvertApi::queryAdvertResource);
        s.route("advertResource/queryHomeAd", false, AdvertApi::queryHomeAd);
        s.route("logisticsCompanyAdvert/getAdvertDetail", false, AdvertApi::getAdvertDetail);
    }

    /**
     * The adverts of one place (pageId + placeId, e.g. 100/100 the home carousel) shown in cityCode
     * (a city or area code; adverts with an empty cityCode show everywhere). Entry [AdvertsModel
     * {advertId, advertName, pictureContentLinkVO {pictureUrl, linkType, linkValue, title,
     * ignoreCookie}}]; linkValue of an H5 link (linkType 1) is an absolute URL.
     */
    private static Object queryAdvertResource(Req r) {
        int pageId = r.needInt("pageId");
        int placeId = r.needInt("placeId");
        String code = r.str("cityCode");
        String city = code == null ? null : Json.str(r.store().areaVO(code), "cityCode");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store().seedArray("adverts")) {
            JsonObject a = e.getAsJsonObject();
            String advertCity = Json.str(a, "cityCode");
            if (Json.num(a, "pageId") != pageId || Json.num(a, "placeId") != placeId
                    || advertCity != null && !advertCity.isEmpty() && !advertCity.equals(city)) {
                continue;
            }
            JsonObject link = a.getAsJsonObject("pictureContentLinkVO").deepCopy();
            link.addProperty("pictureUrl", r.abs(Json.str(link, "pictureUrl")));
            if (Json.num(link, "linkType") == LINK_H5) {
                link.addProperty("linkValue", r.abs(Json.str(link, "linkValue")));
            }
            out.add(Json.obj("advertId", Json.num(a, "advertId"), "advertName", Json.str(a, "advertName"),
                    "pictureContentLinkVO", link));
        }
        return out;
    }

    /**
     * HomeAdModel {contents:[String], subscribe, gzh, url}: contents = titles of the news and
     * campaign contents (types 1 and 2), newest first; gzh/url = the official account's name and
     * page (seed 'homeAd'); subscribe = false (following the account is not recorded here).
     */
    private static Object queryHomeAd(Req r) {
        JsonObject home = r.store().seedObject("homeAd");
        List<JsonObject> contents = new ArrayList<>();
        for (JsonElement e : r.store().seedArray("contents")) {
            int type = Json.num(e.getAsJsonObject(), "contentType");
            if (type == 1 || type == 2) {
                contents.add(e.getAsJsonObject());
            }
        }
        contents.sort((a, b) -> Long.compare(b.get("gmtCreate").getAsLong(), a.get("gmtCreate").getAsLong()));
        JsonArray titles = new JsonArray();
        for (JsonObject c : contents) {
            titles.add(Json.str(c, "title"));
        }
        return Json.obj("contents", titles, "subscribe", false, "gzh", Json.str(home, "gzh"),
                "url", r.abs(Json.str(home, "url")));
    }

    /**
     * An advert collection by logisticsCompanyAdvertId: AdvertDetailModel {advertName,
     * contentConfigs:[{pictureUrl, logisticsCompanyId, logisticsCompanyName}]}, names taken from the
     * company where it is listed. Unknown id: status false.
     */
    private static Object getAdvertDetail(Req r) {
        int id = (int) r.longOr("logisticsCompanyAdvertId", 0);
        for (JsonElement e : r.store().seedArray("advertDetails")) {
            JsonObject d = e.getAsJsonObject();
            if (Json.num(d, "logisticsCompanyAdvertId") != id) {
                continue;
            }
            JsonArray configs = new JsonArray();
            for (JsonElement ce : d.getAsJsonArray("contentConfigs")) {
                JsonObject c = ce.getAsJsonObject().deepCopy();
                c.addProperty("pictureUrl", r.abs(Json.str(c, "pictureUrl")));
                JsonObject company = CompanyApi.company(r.store(), Json.num(c, "logisticsCompanyId"));
                if (company != null) {
                    c.addProperty("logisticsCompanyName", Json.str(company, "companyName"));
                }
                configs.add(c);
            }
            return Json.obj("logisticsCompanyAdvertId", id, "advertName", Json.str(d, "advertName"),
                    "contentConfigs", configs);
        }
        throw new ApiError("广告不存在");
    }
}
