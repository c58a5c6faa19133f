// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start-up configuration and regions: splash config, agreement URLs,
 * app version, the city file and departure cities. Seed URLs without a scheme point at this server.
 */
final class ConfigApi {

    private ConfigApi() {
    }

    static void register(StubServer s) {
        s.route("logisticsConfig/getStartConfig", false, ConfigApi::getStartConfig);
        s.route("logisticsConfig/getRegistAndYinsiAgreement", false, ConfigApi::getAgreements);
        s.route("logisticsConfig/getAppVersion", false, ConfigApi::getAppVersion);
        s.route("city/getCityInfoList", false, ConfigApi::getCityInfoList);
        s.route("city/getDepartureCity", false, ConfigApi::getDepartureCity);
    }

    /**
     * StartConfigModel {pictureLinkVOList:[{picture, linkUrl, title}], seconds}.
     */
    private static Object getStartConfig(Req r) {
        JsonObject config = r.store().seedObject("startConfig").deepCopy();
        for (JsonElement e : config.getAsJsonArray("pictureLinkVOList")) {
            JsonObject pic = e.getAsJsonObject();
            pic.addProperty("picture", r.abs(Json.str(pic, "picture")));
            pic.addProperty("linkUrl", r.abs(Json.str(pic, "linkUrl")));
        }
        return config;
    }

    /**
     * {registAgreement, yinsiAgreement, aboutUs, rechargeRemarkUrl, logisticsOrderUrl, priceRemarkUrl}
     */
    private static Object getAgreements(Req r) {
        JsonObject urls = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.store().seedObject("agreements").entrySet()) {
            urls.addProperty(e.getKey(), r.abs(e.getValue().getAsString()));
        }
        return urls;
    }

    /**
     * UpdateModel {versionCode, …} for the platform type ("1" = Android).
     */
    private static Object getAppVersion(Req r) {
        String type = r.str("type") != null ? r.str("type") : "1";
        JsonObject version = r.store().seedObject("appVersion").getAsJsonObject(type);
        if (version == null) {
            throw new ApiError("未知的平台类型: " + type);
        }
        JsonObject out = version.deepCopy();
        if (out.has("downloadUrl")) {
            out.addProperty("downloadUrl", r.abs(Json.str(out, "downloadUrl")));
        }
        return out;
    }

    /**
     * {version, downUrl}: the app downloads downUrl (served here) when the version changes.
     */
    private static Object getCityInfoList(Req r) {
        return Json.obj("version", Json.str(r.store().seedObject("regions"), "version"),
                "downUrl", r.abs(Store.CITY_FILE));
    }

    /**
     * [ProvinceBean {provinceCode, provinceName, cityVOList:[CityVOBean {cityId, cityCode, cityName,
     * provinceCode, provinceName, areaVOList:[AreaBean]}]}], grouped by province in seed order.
     */
    private static Object getDepartureCity(Req r) {
        Store store = r.store();
        Map<String, JsonObject> provinces = new LinkedHashMap<>();
        for (JsonElement e : store.seedArray("departureCityCodes")) {
            String cityCode = e.getAsString();
            JsonObject city = store.city(cityCode);
            JsonObject region = store.areaVO(cityCode);
            String provinceCode = Json.str(region, "provinceCode");
            JsonArray areas = new JsonArray();
            for (JsonElement a : city.getAsJsonArray("areaList")) {
                areas.add(store.areaVO(Json.str(a.getAsJsonObject(), "areaCode")));
            }
            provinces.computeIfAbsent(provinceCode, k -> Json.obj("provinceCode", k,
                    "provinceName", Json.str(region, "provinceName"), "cityVOList", new JsonArray()))
                    .getAsJsonArray("cityVOList")
                    .add(Json.obj("cityId", Integer.parseInt(cityCode), "cityCode", cityCode,
                            "cityName", Json.str(city, "cityName"), "provinceCode", provinceCode,
                            "provinceName", Json.str(region, "provinceName"), "areaVOList", areas));
        }
        JsonArray out = new JsonArray();
        provinces.values().forEach(out::add);
        return out;
    }
}
