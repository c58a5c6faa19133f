// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

/**
 * Help and feedback: what the user writes, with the pictures they
 * uploaded (upload/fileUpload), kept in Store.feedbacks.
 */
final class FeedbackApi {

    private FeedbackApi() {
    }

    static void register(StubServer s) {
        s.route("UserFeedback/addUserFeedback", true, FeedbackApi::add);
    }

    /**
     * textContent (required), pictureList (picture URLs, may be empty). Recorded with the user and
     * time.
     */
    private static Object add(Req r) {
        r.text("textContent", "请输入问题描述");
        // kept as written, not trimmed
        String text = r.str("textContent");
        r.store().feedbacks.add(Json.obj("feedbackId", r.store().nextId(), "userId", r.user().userId,
                "textContent", text, "pictureList", r.array("pictureList"), "gmtCreate", r.store().now()));
        return null;
    }
}
