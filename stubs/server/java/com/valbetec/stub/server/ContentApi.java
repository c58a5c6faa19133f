// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contents: industry news (contentType 1), company updates
 * (2) and contact-us entries (3) from the seed's 'contents', with their counts from the views,
 * likes and shares of {@link BehaviorApi} (contentType 3), and their share cards and posters.
 * Pictures and pages are absolute URLs of this server.
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register(StubServer s) {
        s.route("content/getContentList", false, ContentApi::list);
        s.route("content/getContentById", false, ContentApi::byId);
        s.route("share/getContentShareCard", false, ContentApi::shareCard);
        s.route("share/getContentSharePic", false, ContentApi::sharePic);
    }

    /**
     * One page of the contents of contentType, newest first: [InforModel {id, title, description,
     * pictureUrl, pageUrl, gmtCreate (ms), browseCount, likeCount, shareCount}]; hasNext 0/1.
     */
    private static Object list(Req r) {
        int type = r.needInt("contentType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store().seedArray("contents")) {
            if (Json.num(e.getAsJsonObject(), "contentType") == type) {
                out.add(model(r, e.getAsJsonObject()));
            }
        }
        out.sort((a, b) -> Long.compare(b.get("gmtCreate").getAsLong(), a.get("gmtCreate").getAsLong()));
        return Reply.page(out, r);
    }

    /**
     * One content by contentId: InforModel as in the list. Unknown id: "内容不存在".
     */
    private static Object byId(Req r) {
        return model(r, content(r, "contentId"));
    }

    /**
     * The mini-program card of a content: contentId, type (the list it was opened from). Entry
     * ShareCardModel {cardPic (its picture), title, linkUrl ("pages/content/detail?contentId=…",
     * plus "&inviterId=<userId>" when logged in)}.
     */
    private static Object shareCard(Req r) {
        JsonObject c = content(r, "contentId");
        return Json.obj("cardPic", ShareApi.picture(r, Json.str(c, "pictureUrl")), "title", Json.str(c, "title"),
                "linkUrl", ShareApi.invited(r, "pages/content/detail?contentId=" + Json.num(c, "id")));
    }

    /**
     * The poster of a content: contentId, type. Entry CompanyShareModel {picture, title, desc (the
     * description), minProQR, and the sharer: nick, avatar, userDesc ("向您推荐一篇物流资讯")}.
     */
    private static Object sharePic(Req r) {
        JsonObject c = content(r, "contentId");
        JsonObject m = Json.obj("picture", ShareApi.picture(r, Json.str(c, "pictureUrl")), "title", Json.str(c, "title"),
                "desc", Json.str(c, "description"), "minProQR", r.abs(ShareApi.MINI_PROGRAM_QR),
                "userDesc", "向您推荐一篇物流资讯", "nick", "物流助手");
        ShareApi.sharer(r, m);
        return m;
    }

    private static JsonObject content(Req r, String key) {
        JsonObject c = content(r.store(), r.needInt(key));
        if (c == null) {
            throw new ApiError("内容不存在");
        }
        return c;
    }

    /**
     * The seed content with this id, or null (also for BehaviorApi).
     */
    static JsonObject content(Store store, int id) {
        for (JsonElement e : store.seedArray("contents")) {
            if (Json.num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A seed content as InforModel: views and shares counted per event, likes per user.
     */
    private static JsonObject model(Req r, JsonObject c) {
        int id = Json.num(c, "id");
        Set<Integer> likes = new HashSet<>();
        for (JsonObject b : BehaviorApi.behaviors(r.store(), BehaviorApi.CONTENT, id, BehaviorApi.LIKE)) {
            if (b.has("userId")) {
                likes.add(Json.num(b, "userId"));
            }
        }
        int views = BehaviorApi.behaviors(r.store(), BehaviorApi.CONTENT, id, BehaviorApi.VIEW).size();
        int shares = BehaviorApi.behaviors(r.store(), BehaviorApi.CONTENT, id, BehaviorApi.SHARE).size();
        String pic = Json.str(c, "pictureUrl");
        return Json.obj("id", id, "title", Json.str(c, "title"), "description", Json.str(c, "description"),
                "pictureUrl", pic == null || pic.isEmpty() ? "" : r.abs(pic), "pageUrl", r.abs(Json.str(c, "pageUrl")),
                "gmtCreate", c.get("gmtCreate").getAsLong(), "browseCount", views, "likeCount", likes.size(),
                "shareCount", shares);
    }
}
