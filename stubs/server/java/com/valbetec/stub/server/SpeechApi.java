// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Speech-recognition token. The app's utils/GetSpeckerTokenUtils does not call the backend: it
 * sends a signed GET to Aliyun's token service (https://nls-meta.cn-shanghai.aliyuncs.com/?…,
 * Action=CreateToken) and reads Token.Id and Token.ExpireTime (seconds) from the top level of the
 * body. This route answers that request in the same shape, without the envelope, so the app can
 * be pointed here (http://host/logistics-server/speech/token?…) instead of the external host.
 */
final class SpeechApi {
    static final long TOKEN_SECONDS = 24 * 3600;
    // AccessKeyId is not required: the app's key is hidden and not decoded, so it sends it empty
    private static final String[] REQUIRED = {"Action", "Signature", "SignatureNonce", "Timestamp"};

    private SpeechApi() {
    }

    static void register(StubServer s) {
        Set<String> usedNonces = new HashSet<>();
        s.route("speech/token", false, r -> createToken(r, usedNonces));
    }

    /**
     * GET with Aliyun's CreateToken params (AccessKeyId, Action=CreateToken, Signature,
     * SignatureNonce, Timestamp, …; the signature is not checked, there is no secret here).
     * Success: {RequestId, NlsRequestId, ErrMsg:"", Token:{UserId, Id (random 32 hex), ExpireTime
     * (epoch seconds, now + 24 h)}}. Failure (missing param, other Action, reused nonce): {RequestId,
     * Code, Message} without Token, which the app treats as a failed fetch.
     */
    private static Object createToken(Req r, Set<String> usedNonces) {
        for (String key : REQUIRED) {
            if (r.str(key) == null) {
                return error("MissingParameter", "缺少参数: " + key);
            }
        }
        if (!"CreateToken".equals(r.str("Action"))) {
            return error("InvalidAction.NotFound", "不支持的操作: " + r.str("Action"));
        }
        if (!usedNonces.add(r.str("SignatureNonce"))) {
            return error("SignatureNonceUsed", "SignatureNonce 已使用");
        }
        JsonObject token = Json.obj("UserId", r.str("AccessKeyId"),
                "Id", UUID.randomUUID().toString().replace("-", ""),
                "ExpireTime", r.store().now() / 1000 + TOKEN_SECONDS);
        return Reply.raw(Json.obj("RequestId", requestId(), "NlsRequestId", requestId().replace("-", ""),
                "ErrMsg", "", "Token", token));
    }

    private static Reply error(String code, String message) {
        return Reply.raw(Json.obj("RequestId", requestId(), "Code", code, "Message", message));
    }

    private static String requestId() {
        return UUID.randomUUID().toString().toUpperCase();
    }
}
