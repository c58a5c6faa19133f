// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The old app's lines, vehicles, collections and shares (cn.lanvovia.appservice api.ApiService):
 * fixed lines are the seed companies' lines, special transports and shuttle buses the seed's
 * 'legacy' ones; lists page by offset/limit. Also the reverse geocoder the old home asks for its
 * city (Baidu's reply shape), answering with the seed place nearest to the location.
 */
final class LegacyLineApi {
    static final String GEOCODER = "reverse_geocoding/v3/";

    private LegacyLineApi() {
    }

    static void register(StubServer s) {
        s.route(GEOCODER, false, LegacyLineApi::geocode);
        Store.StoredFile about = s.store().file(Store.FILES + "h5/about.html");
        s.store().putFile("aboutUs.html", about.type, about.data); // the old app's about page (Constants.aboutUsUrl)
        LegacyUserApi.route(s, "line/getDeparctureCities", LegacyLineApi::departures);
        LegacyUserApi.route(s, "line/getLineList", LegacyLineApi::lines);
        LegacyUserApi.route(s, "line/getLineDetail", LegacyLineApi::lineDetail);
        LegacyUserApi.route(s, "line/getLineAds", r -> pictures(r, "lineAdPictures", r.str("cityCode")));
        LegacyUserApi.route(s, "home/getImage", r -> pictures(r, "homePictures", r.str("city")));
        LegacyUserApi.route(s, "specialTransport/getSpecialTransportList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.store().legacy.specialTransports) {
                out.add(pick(r, t, "id", "name", "address", "phone", "telephone", "clickCount", "praiseCount", "picturePath"));
            }
            return page(r, out);
        });
        LegacyUserApi.route(s, "specialTransport/getSpecialTransportDetail", r -> {
            JsonObject t = Legacy.byId(r.store().legacy.specialTransports, r.need("id"));
            t.addProperty("clickCount", Json.num(t, "clickCount") + 1);
            return pick(r, t, "name", "contact", "phone", "telephone", "address", "remark", "attachPictureList");
        });
        LegacyUserApi.route(s, "specialTransport/praiseSpecialTransport", r -> praise(r, r.store().legacy.specialTransports, "specialTransportId"));
        LegacyUserApi.route(s, "shuttleBus/getShuttBusLengthType", r -> r.store().seedObject("legacy").get("shuttleBusLengths"));
        LegacyUserApi.route(s, "shuttleBus/getShuttleBusList", r -> {
            JsonObject u = LegacyUserApi.optionalUser(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.store().legacy.shuttleBuses) {
                if ((r.str("areaCode") == null || r.str("areaCode").equals(Json.str(b, "areaCode")))
                        && (r.str("length") == null || r.str("length").equals(Json.str(b, "length")))) out.add(bus(r, b, u));
            }
            return page(r, out);
        });
        LegacyUserApi.route(s, "shuttleBus/getShuttleBusDetail",
                r -> bus(r, Legacy.byId(r.store().legacy.shuttleBuses, r.need("shuttleBusId")), LegacyUserApi.optionalUser(r)));
        LegacyUserApi.route(s, "shuttleBus/praiseShuttleBus", r -> praise(r, r.store().legacy.shuttleBuses, "shuttleBusId"));
        LegacyUserApi.route(s, "collection/collecteLineCompany", r -> collect(r, "line", r.need("companyId")));
        LegacyUserApi.route(s, "collection/collecteShuttleBus", r -> collect(r, "shuttleBus", r.need("shuttleBusId")));
        LegacyUserApi.route(s, "collection/cancelCollection", r -> {
            int userId = Json.num(LegacyUserApi.verify(r), "id");
            if (!r.store().legacy.collections.removeIf(c -> Json.num(c, "userId") == userId && r.need("collectionId").equals(Json.str(c, "id")))) {
                throw new ApiError("收藏不存在");
            }
            return null;
        });
        LegacyUserApi.route(s, "collection/getLineCompanys", r -> collected(r, "line"));
        LegacyUserApi.route(s, "collection/getShuttleBuses", r -> collected(r, "shuttleBus"));
        LegacyUserApi.route(s, "share/getShareParam", LegacyLineApi::share);
    }

    /** location "lat,lng": the seed company or general company nearest to it names the place. */
    private static Object geocode(Req r) {
        // The stub reads only the location parameter and ignores the rest of the query, including
        // the ak key that Baidu's reverse geocoding service checks. Baidu also converts the point
        // to a real address, while this picks the nearest seed record, so any point gives a place
        // from the seed.
        String[] ll = r.need("location").split(",");
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]), best = Double.MAX_VALUE;
        String area = null;
        for (String key : new String[] {"companies", "generalCompanies"}) {
            for (JsonElement e : r.store().seedArray(key)) {
                JsonObject c = e.getAsJsonObject();
                double d = Math.pow(Double.parseDouble(Json.str(c, "latitude")) - lat, 2) + Math.pow(Double.parseDouble(Json.str(c, "longitude")) - lng, 2);
                if (d < best) {
                    best = d;
                    area = Json.str(c, "areaCode");
                }
            }
        }
        JsonObject a = r.store().areaVO(area);
        JsonObject component = Json.obj("country", "中国", "province", Json.str(a, "provinceName"), "city", Json.str(a, "cityName"),
                "district", Json.str(a, "areaName"), "adcode", area);
        // Baidu's result carries more fields than this, such as street, street_number and
        // business, and its addressComponent has more keys too. Here only status 0, location,
        // formatted_address and the six component keys are sent, so only those can be read.
        return Reply.raw(Json.obj("status", 0, "result", Json.obj("location", Json.obj("lat", lat, "lng", lng),
                "formatted_address", Json.str(a, "provinceName") + Json.str(a, "cityName") + Json.str(a, "areaName"), "addressComponent", component)));
    }

    /** The seed's departure cities, each with the tags as its labels. */
    private static Object departures(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement code : r.store().seedArray("departureCityCodes")) {
            out.add(Json.obj("cityName", Json.str(r.store().areaVO(code.getAsString()), "cityName"), "cityCode", code.getAsString(),
                    "cityLabelList", labels(r, null)));
        }
        return out;
    }

    /** Companies with a line deparctureCode -> destination city (or the city of destinationAreaCode), label (a tag name) if given. */
    private static Object lines(Req r) {
        String to = CompanyApi.city(r, "destinationCityCode", "destinationAreaCode");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : CompanyApi.companies(r.store())) {
            JsonArray labels = labels(r, c);
            if (CompanyApi.line(c, r.need("deparctureCode"), to == null ? "" : to) != null
                    && (r.str("label") == null || labels.toString().contains("\"" + r.str("label") + "\""))) out.add(line(r, c, labels));
        }
        return page(r, out);
    }

    /** VehicleFixedBean of a company. */
    private static JsonObject line(Req r, JsonObject c) {
        return line(r, c, labels(r, c));
    }

    /** VehicleFixedBean of a company whose labels(r, c) are at hand. */
    private static JsonObject line(Req r, JsonObject c, JsonArray labels) {
        return Json.obj("companyId", Json.str(c, "logisticsCompanyId"), "companyName", Json.str(c, "companyName"),
                "color", Json.num(c, "isPreference") == 1, "showText", Json.str(c, "mainBusiness"), "address", Json.str(c, "address"),
                "phone", c.getAsJsonArray("concatPhoneList").get(0).getAsString(), "vip", Json.num(c, "isVip") == 1,
                "labelPictureList", labels, "pictureTopPath", r.abs(Json.str(c, "coverPictureUrl")), "track", Json.num(c, "isTrade") == 1,
                "nextDayArrive", labels.toString().contains("准时达"));
    }

    /** companyId (signed: with the user's collectionId). */
    private static Object lineDetail(Req r) {
        JsonObject c = CompanyApi.company(r.store(), r.intOr("companyId", 0));
        if (c == null) throw new ApiError("公司不存在");
        JsonObject u = LegacyUserApi.optionalUser(r);
        JsonObject col = u == null ? null : r.store().legacy.collection(Json.num(u, "id"), "line", Json.str(c, "logisticsCompanyId"));
        JsonArray covers = new JsonArray(), branches = new JsonArray();
        for (String city : Json.str(c, "coverCity").split("、")) covers.add(Json.obj("coverPlaceName", city));
        for (JsonElement e : c.getAsJsonArray("sites")) {
            JsonObject site = e.getAsJsonObject();
            branches.add(Json.obj("branchName", Json.str(site, "siteName"), "address", Json.str(site, "address"),
                    "telephone", Json.str(site, "telephone"), "phone", Json.str(site, "concatPhone")));
        }
        JsonObject o = Json.obj("companyId", Json.str(c, "logisticsCompanyId"), "companyName", Json.str(c, "companyName"),
                "contact", Json.str(c, "concatName"), "phone", c.getAsJsonArray("concatPhoneList").get(0).getAsString(),
                "telephone", c.getAsJsonArray("telPhoneList").get(0).getAsString(), "transitRemark", "中转：" + Json.str(c, "coverCity"),
                "address", Json.str(c, "address"), "coverCities", covers, "directRemark", "直达：" + Json.str(c, "directCity"),
                "pictures", picturePaths(r, c.getAsJsonArray("pictureUrlList")), "branchCompanyList", branches);
        if (col != null) o.addProperty("collectionId", Json.num(col, "id"));
        return o;
    }

    /** The tags (all, or the company's) as CityLabel {id, labelName, labelPicture, color}. */
    private static JsonArray labels(Req r, JsonObject company) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store().seedArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            if (company == null || company.getAsJsonArray("tagIds").contains(t.get("tagId"))) {
                out.add(Json.obj("id", Json.num(t, "tagId"), "labelName", Json.str(t, "tagName"), "labelPicture", "", "color", Json.str(t, "color").replace("#", ""))); // hex RRGGBB: the app puts "ff" before it
            }
        }
        return out;
    }

    /** HomeImgItemBean {attachPictureList:[{picturePath}]} of the city of an area or city code. */
    private static Object pictures(Req r, String key, String code) {
        JsonObject byCity = r.store().seedObject("legacy").getAsJsonObject(key);
        String city = code == null || code.length() < 4 ? "" : code.substring(0, 4) + "00";
        return Json.obj("attachPictureList", picturePaths(r, byCity.getAsJsonArray(byCity.has(city) ? city : "")));
    }

    /** VehicleTempListBean of a shuttle bus, with the user's collectionId. */
    private static JsonObject bus(Req r, JsonObject b, JsonObject u) {
        JsonObject o = pick(r, b, "id", "phone", "contact", "vehicleNo", "address", "loadcapacity", "length", "praiseCount", "picturePath", "attachPictureList");
        JsonObject col = u == null ? null : r.store().legacy.collection(Json.num(u, "id"), "shuttleBus", Json.str(b, "id"));
        if (col != null) o.addProperty("collectionId", Json.num(col, "id"));
        return o;
    }

    /** The given fields of a seed record; picture paths absolute, "attachPictureList" from its pictures. */
    private static JsonObject pick(Req r, JsonObject t, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (k.equals("attachPictureList")) {
                o.add(k, picturePaths(r, t.getAsJsonArray("pictures")));
            } else if (t.has(k)) {
                o.add(k, k.equals("picturePath") ? Json.tree(r.abs(Json.str(t, k))) : t.get(k));
            }
        }
        return o;
    }

    /** [{picturePath}] of the given picture URLs, absolute. */
    private static JsonArray picturePaths(Req r, JsonArray urls) {
        JsonArray out = new JsonArray();
        for (JsonElement p : urls) out.add(Json.obj("picturePath", r.abs(p.getAsString())));
        return out;
    }

    /** A praise of the signed-in user, once per user. */
    private static Object praise(Req r, List<JsonObject> list, String idKey) {
        JsonObject u = LegacyUserApi.verify(r);
        JsonObject t = Legacy.byId(list, r.need(idKey));
        if (!r.store().legacy.praises.add(idKey + ":" + r.need(idKey) + ":" + Json.num(u, "id"))) throw new ApiError("您已经赞过了");
        t.addProperty("praiseCount", Json.num(t, "praiseCount") + 1);
        return null;
    }

    private static Object collect(Req r, String kind, String id) {
        JsonObject u = LegacyUserApi.verify(r);
        if (kind.equals("line")) {
            if (CompanyApi.company(r.store(), Integer.parseInt(id)) == null) throw new ApiError("记录不存在");
        } else {
            Legacy.byId(r.store().legacy.shuttleBuses, id); // throws 记录不存在 for an unknown bus
        }
        Legacy l = r.store().legacy;
        if (l.collection(Json.num(u, "id"), kind, id) != null) throw new ApiError("已收藏");
        JsonObject c = Json.obj("id", l.nextId++, "userId", Json.num(u, "id"), "kind", kind, "resourceId", id);
        l.collections.add(c);
        return Json.obj("collectionId", Json.num(c, "id"));
    }

    /** The signed-in user's collected line companies or shuttle buses, newest first. */
    private static Object collected(Req r, String kind) {
        JsonObject u = LegacyUserApi.verify(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store().legacy.collections) {
            if (Json.num(c, "userId") != Json.num(u, "id") || !kind.equals(Json.str(c, "kind"))) continue;
            String id = Json.str(c, "resourceId");
            out.add(0, kind.equals("line") ? line(r, CompanyApi.company(r.store(), Integer.parseInt(id)))
                    : bus(r, Legacy.byId(r.store().legacy.shuttleBuses, id), u));
        }
        return page(r, out);
    }

    /** ShareParam.Result of a line company, special transport or shuttle bus. */
    private static Object share(Req r) {
        String type = r.need("type"), id = r.need("resourceId");
        JsonObject res = type.equals("line") ? CompanyApi.company(r.store(), Integer.parseInt(id))
                : Legacy.byId(type.equals("specialTransport") ? r.store().legacy.specialTransports : r.store().legacy.shuttleBuses, id);
        if (res == null) throw new ApiError("记录不存在");
        String title = type.equals("line") ? Json.str(res, "companyName") : type.equals("specialTransport") ? Json.str(res, "name")
                : "临包车辆 " + Json.str(res, "vehicleNo");
        String description = type.equals("line") ? Json.str(res, "mainBusiness") : type.equals("specialTransport") ? Json.str(res, "remark")
                : Json.str(res, "length") + "米 " + Json.str(res, "loadcapacity");
        String picture = type.equals("line") ? Json.str(res, "coverPictureUrl") : Json.str(res, "picturePath");
        return Json.obj("title", title, "description", description, "picture", r.abs(picture),
                "linkHref", Store.FILES + "h5/cn-share.html?type=" + type + "&id=" + id); // relative: the app puts its base URL before it
    }

    /** offset/limit of a list. */
    private static JsonArray page(Req r, List<JsonObject> list) {
        int from = Math.min(list.size(), Math.max(0, r.intOr("offset", 0)));
        int to = Math.min(list.size(), from + Math.max(1, r.intOr("limit", 10)));
        JsonArray out = new JsonArray();
        list.subList(from, to).forEach(out::add);
        return out;
    }
}
