// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

/**
 * Call reports and text messages. Calls (Store.calls) feed the
 * callCount and call list of userBehavior/getStaticsDataByType and the atmosphere; messages
 * (Store.messages) are printed as the verification codes are.
 */
final class MessageApi {
    private static final int INVITE = 1;
    private static final int QUICK_ORDER = 2;

    private MessageApi() {
    }

    static void register(StubServer s) {
        s.route("base/sendShortMessage", true, MessageApi::reportCall);
        s.route("base/sendMessage", true, MessageApi::sendMessage);
    }

    /**
     * The user dialled a company's number: companyId, phone (the number dialled), type (1
     * logistics company, must be listed, 2 general company, must exist). Recorded with the user and
     * time.
     */
    private static Object reportCall(Req r) {
        int companyId = r.needInt("companyId");
        String phone = r.need("phone");
        int type = r.needInt("type");
        if (type == CollectionApi.LOGISTICS) {
            if (CompanyApi.company(r.store(), companyId) == null) {
                throw new ApiError("物流公司不存在");
            }
        } else if (type == CollectionApi.GENERAL && GeneralCompanyApi.company(r.store(), companyId) == null) {
            throw new ApiError("公司不存在");
        } else if (type != CollectionApi.GENERAL) {
            throw new ApiError("公司类型错误");
        }
        r.store().calls.add(Json.obj("userId", r.user().userId, "companyType", type, "companyId", companyId,
                "phone", phone, "createTime", r.store().now()));
        return null;
    }

    /**
     * A text to a logistics company's phone: type 1 (invite it to take orders online) or 2 (a
     * quick order is waiting), phone, companyId (must be listed). Stored and printed.
     */
    private static Object sendMessage(Req r) {
        int type = r.needInt("type");
        String phone = r.need("phone");
        JsonObject company = CompanyApi.company(r.store(), r.needInt("companyId"));
        if (company == null) {
            throw new ApiError("物流公司不存在");
        }
        String name = Json.str(company, "companyName");
        String text;
        if (type == INVITE) {
            text = "【物流助手】用户" + BehaviorApi.mask(r.user().phone) + "邀请「" + name + "」开通在线下单，打开APP即可接单。";
        } else if (type == QUICK_ORDER) {
            text = "【物流助手】「" + name + "」您有新的快速下单，请尽快打开APP处理。";
        } else {
            throw new ApiError("短信类型错误");
        }
        r.store().messages.add(Json.obj("userId", r.user().userId, "type", type, "phone", phone,
                "companyId", Json.num(company, "logisticsCompanyId"), "text", text, "createTime", r.store().now()));
        r.store().printMessage(phone, text);
        return null;
    }
}
