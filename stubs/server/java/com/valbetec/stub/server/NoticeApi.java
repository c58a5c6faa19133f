// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notices: what Store.notice sent to one of the user's
 * phones (order steps, reminders), read or unread.
 */
final class NoticeApi {

    private NoticeApi() {
    }

    static void register(StubServer s) {
        s.route("msgNotice/getMyNoticeList", true, NoticeApi::list);
        s.route("msgNotice/updateRead", true, NoticeApi::read);
        s.route("msgNotice/getUnReadMessageCount", true, r -> mine(r).stream().filter(n -> Json.num(n, "status") == 0).count());
    }

    /**
     * Newest first, paged (type: all kinds). Entry {userNoticeVOS:[NoticeBean {userNoticeId, title,
     * content, gmtCreate (ms), status 0 unread / 1 read, userAvatar}]}; hasNext 0/1.
     */
    private static Object list(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : mine(r)) {
            items.add(0, Json.obj("userNoticeId", Json.num(n, "userNoticeId"), "title", Json.str(n, "title"),
                    "content", Json.str(n, "content"), "gmtCreate", n.get("gmtCreate"), "status", Json.num(n, "status"),
                    "userAvatar", r.user().avatar == null ? "" : r.abs(r.user().avatar)));
        }
        return Reply.page(new JsonObject(), "userNoticeVOS", items, r);
    }

    /**
     * Marks one of the user's notices read: noticeId. Entry none.
     */
    private static Object read(Req r) {
        int id = r.needInt("noticeId");
        for (JsonObject n : mine(r)) {
            if (Json.num(n, "userNoticeId") == id) {
                n.addProperty("status", 1);
                return null;
            }
        }
        throw new ApiError("消息不存在");
    }

    private static List<JsonObject> mine(Req r) {
        User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : r.store().notices) {
            if (u.hasPhone(Json.str(n, "phone"))) {
                out.add(n);
            }
        }
        return out;
    }
}
