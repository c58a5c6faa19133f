// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Share cards and posters of a logistics company, built from the
 * seed company and, when a cookie names a user, the sharing user. Pictures are the seed's (absolute
 * URLs of this server). linkUrl is a WeChat mini-program page path: the app sends it as
 * WXMiniProgramObject.path, not as a web address.
 */
final class ShareApi {
    // the mini-program code on the poster: a picture this server serves
    static final String MINI_PROGRAM_QR = "files/img/green.png";
    static final String DEFAULT_PICTURE = "files/img/blue.png";

    private ShareApi() {
    }

    static void register(StubServer s) {
        s.route("share/getCompanyShareCard", false, ShareApi::shareCard);
        s.route("share/getCompanySharePic", false, ShareApi::sharePic);
        s.route("share/getCompanyInviterNewOrderCard", false, ShareApi::inviteCard);
        s.route("share/getNewOrderCard", false, ShareApi::newOrderCard);
        s.route("share/getWayBillDetailCard", true, ShareApi::wayBillCard);
    }

    /**
     * The mini-program card of a company: companyId. Entry ShareCardModel {cardPic (the company's
     * cover), title ("name | 直达 cities"), linkUrl ("pages/company/detail?companyId=…", plus
     * "&inviterId=<userId>" when logged in)}.
     */
    private static Object shareCard(Req r) {
        JsonObject c = company(r);
        String title = Json.str(c, "companyName") + " | 直达" + Json.str(c, "directCity");
        return Json.obj("cardPic", cover(r, c), "title", title,
                "linkUrl", link(r, "pages/company/detail", c));
    }

    /**
     * The poster of a company: companyId. Entry CompanyShareModel {companyPic, isVip, isPreference,
     * companyName, departureCity (city of the company's area, e.g. "杭州"), directCity, coverCity,
     * address, concatName, concatPhoneList (never null), minProQR (picture URL), and the sharer:
     * avatar, nick, userDesc (the user's; without a user, the company contact and a stock line)}.
     */
    private static Object sharePic(Req r) {
        JsonObject c = company(r);
        String city = Json.str(r.store().areaVO(Json.str(c, "areaCode")), "cityName");
        JsonArray phones = c.has("concatPhoneList") ? c.getAsJsonArray("concatPhoneList").deepCopy() : new JsonArray();
        JsonObject m = Json.obj("companyPic", cover(r, c), "isVip", Json.num(c, "isVip"),
                "isPreference", Json.num(c, "isPreference"), "companyName", Json.str(c, "companyName"),
                "departureCity", city == null ? "" : city.replaceFirst("市$", ""),
                "directCity", Json.str(c, "directCity"), "coverCity", Json.str(c, "coverCity"),
                "address", Json.str(c, "address"), "concatName", Json.str(c, "concatName"),
                "concatPhoneList", phones, "minProQR", r.abs(MINI_PROGRAM_QR), "nick", Json.str(c, "concatName"));
        sharer(r, m);
        User u = r.user();
        String desc = u != null && u.companyName != null && !u.companyName.isEmpty()
                ? u.companyName + (u.position != null ? " " + u.position : "") : null;
        m.addProperty("userDesc", desc != null ? desc : "向您推荐一家靠谱的物流公司");
        return m;
    }

    /**
     * The card inviting a company to take orders online: companyId. Entry ShareCardModel {cardPic,
     * title ("邀请「name」开通在线下单"), linkUrl ("pages/company/invite?companyId=…" plus
     * "&inviterId=<userId>" when logged in)}.
     */
    private static Object inviteCard(Req r) {
        JsonObject c = company(r);
        return Json.obj("cardPic", cover(r, c), "title", "邀请「" + Json.str(c, "companyName") + "」开通在线下单",
                "linkUrl", link(r, "pages/company/invite", c));
    }

    /**
     * The card a customer sends the company after a quick order (newOrder/add): companyId. Entry
     * ShareCardModel {cardPic (the company's cover), title ("您有一笔新的快速下单，请及时接单"
     * with the cargo and route of the user's latest quick order with the company, when there is
     * one), linkUrl ("pages/newOrder/detail?companyId=…" plus "&orderNo=<thirdOrderNo>" and
     * "&inviterId=<userId>" when logged in)}.
     */
    private static Object newOrderCard(Req r) {
        JsonObject c = company(r);
        JsonObject order = r.user() == null ? null
                : QuickOrderApi.latest(r.store(), r.user().userId, Json.num(c, "logisticsCompanyId"));
        String title = "「" + Json.str(c, "companyName") + "」您有一笔新的快速下单，请及时接单";
        String link = link(r, "pages/newOrder/detail", c);
        if (order != null) {
            title += "：" + Json.str(order, "cargoName") + " " + Json.str(order, "departureCityName") + "→"
                    + Json.str(order, "arrivalCityName");
            link += "&orderNo=" + Json.str(order, "thirdOrderNo");
        }
        return Json.obj("cardPic", cover(r, c), "title", title, "linkUrl", link);
    }

    /**
     * The card of a quick order's waybill (WayNoDetailActivity, AllOrderAdapter): wayBillNo (the
     * thirdOrderNo; only who may see the order, as newOrder/getOrderByWayBillNo). Entry
     * ShareCardModel {cardPic (the company's cover), title ("运单 no：cargo from→to，status"),
     * linkUrl ("pages/newOrder/waybill?wayBillNo=…&companyId=…" plus "&inviterId=<userId>")}.
     */
    private static Object wayBillCard(Req r) {
        JsonObject o = QuickOrderApi.visible(r, "wayBillNo", "无权分享该运单");
        JsonObject c = CompanyApi.company(r.store(), Json.num(o, "companyId"));
        int status = Math.max(0, Math.min(6, Json.num(o, "status")));
        String title = "运单 " + Json.str(o, "thirdOrderNo") + "：" + Json.str(o, "cargoName") + " "
                + Json.str(o, "departureCityName") + "→" + Json.str(o, "arrivalCityName") + "，"
                + QuickOrderApi.STATUS_NAMES[status];
        String link = invited(r, "pages/newOrder/waybill?wayBillNo=" + Json.str(o, "thirdOrderNo") + "&companyId="
                + Json.num(o, "companyId"));
        return Json.obj("cardPic", cover(r, c), "title", title, "linkUrl", link);
    }

    private static JsonObject company(Req r) {
        JsonObject c = CompanyApi.company(r.store(), r.needInt("companyId"));
        if (c == null) {
            throw new ApiError("物流公司不存在");
        }
        return c;
    }

    /**
     * The company's cover picture; DEFAULT_PICTURE without a company or cover.
     */
    private static String cover(Req r, JsonObject c) {
        return picture(r, c == null ? null : Json.str(c, "coverPictureUrl"));
    }

    private static String link(Req r, String page, JsonObject c) {
        return invited(r, page + "?companyId=" + Json.num(c, "logisticsCompanyId"));
    }

    // ---- shared with ContentApi and GeneralCompanyApi ----

    /**
     * A card's link with "&inviterId=<userId>" of the logged-in user added (as it is without one).
     */
    static String invited(Req r, String link) {
        return r.user() == null ? link : link + "&inviterId=" + r.user().userId;
    }

    /**
     * The absolute URL of a card's or poster's picture; DEFAULT_PICTURE when path is null or empty.
     */
    static String picture(Req r, String path) {
        return r.abs(path == null || path.isEmpty() ? DEFAULT_PICTURE : path);
    }

    /**
     * Puts the sharing user on a poster: nick (replacing the stand-in nick m has) and avatar (when
     * the user has one); m stays as it is without a user.
     */
    static void sharer(Req r, JsonObject m) {
        User u = r.user();
        if (u != null) {
            m.addProperty("nick", u.displayName());
            if (u.avatar != null) {
                m.addProperty("avatar", r.abs(u.avatar));
            }
        }
    }
}
