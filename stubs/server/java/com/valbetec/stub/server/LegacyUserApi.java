// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The old app's user API (cn.lanvovia.appservice api.ApiService user/...): codes, sign-up, sign-in,
 * password reset, profile and its pictures. Replies are the old beans' shape {successFlag, message,
 * result}, not the new envelope; a signed call whose signature (MyApplication.getVerifyInfo) does
 * not check gets HTTP 401.
 */
final class LegacyUserApi {
    /** The salt the app's code carries as a placeholder; the same one checks the signature here. */
    static final String SALT = "SALT_PLACEHOLDER";

    private LegacyUserApi() {
    }

    static void register(StubServer s) {
        route(s, "user/getIdentifyCode", LegacyUserApi::code);
        route(s, "user/signUp", LegacyUserApi::signUp);
        route(s, "user/signIn", LegacyUserApi::signIn);
        route(s, "user/getBackPassword", LegacyUserApi::backPassword);
        route(s, "user/signOut", r -> { verify(r).addProperty("token", UUID.randomUUID().toString()); return null; });
        route(s, "user/getPersonalInfo", r -> view(verify(r)));
        route(s, "user/updatePersonalInfo", LegacyUserApi::update);
        route(s, "user/uploadUserImage", r -> { verify(r).addProperty("userImgPath", UploadApi.picture(r, "file")); return null; });
        route(s, "user/uploadIdcardPic", r -> {
            JsonObject u = verify(r);
            u.getAsJsonObject("userExtend").addProperty("2".equals(r.need("type")) ? "idcardPic2Path" : "idcardPic1Path",
                    UploadApi.picture(r, "file"));
            return null;
        });
    }

    /** A route of the old API: the handler's value is the reply's result; ApiError gives successFlag false. */
    static void route(StubServer s, String path, Handler h) {
        s.route(path, false, r -> {
            try {
                Object result = h.handle(r);
                return Reply.raw(Json.obj("successFlag", true, "message", "成功", "result", result == null ? new JsonObject() : result));
            } catch (ApiError e) {
                JsonElement body = Json.obj("successFlag", false, "message", e.getMessage());
                return e.code == 401 ? Reply.raw(401, body) : Reply.raw(body);
            }
        });
    }

    /** The signed-in user of a signed call: token = MD5(userId|@#salt|@#token|@#paramStr); else 401. */
    static JsonObject verify(Req r) {
        JsonObject u = r.str("userId") == null ? null : r.store().legacy.users.get(r.intOr("userId", 0));
        if (u == null || !UserApi.md5Hex(Json.str(u, "id") + "|@#" + SALT + "|@#" + Json.str(u, "token") + "|@#" + r.str("paramStr"))
                .equalsIgnoreCase(r.str("token"))) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The signed-in user when the call is signed, else null (unsigned reads). */
    static JsonObject optionalUser(Req r) {
        return r.str("userId") == null ? null : verify(r);
    }

    /** phone, type "0" sign-up (number not yet registered) / "1" password reset (registered). */
    private static Object code(Req r) {
        String phone = phone(r);
        boolean signUp = "0".equals(r.need("type"));
        if (signUp == (r.store().legacy.userByPhone(phone) != null)) {
            throw new ApiError(signUp ? "该手机号已注册" : "该手机号未注册");
        }
        r.store().sendCode(phone, signUp ? 1 : 3);
        return null;
    }

    private static Object signUp(Req r) {
        String phone = phone(r);
        Legacy l = r.store().legacy;
        if (l.userByPhone(phone) != null) throw new ApiError("该手机号已注册");
        r.store().useCode(phone, 1, r.need("validStr"));
        JsonObject u = Json.obj("id", l.nextId++, "token", UUID.randomUUID().toString(), "phone", phone,
                "password", r.need("password"), "userType", r.intOr("userType", 1), "userExtend", new JsonObject());
        l.users.put(Json.num(u, "id"), u);
        return view(u);
    }

    private static Object signIn(Req r) {
        JsonObject u = r.store().legacy.userByPhone(phone(r));
        if (u == null || !r.need("password").equalsIgnoreCase(Json.str(u, "password"))) throw new ApiError("手机号或密码错误");
        u.addProperty("token", UUID.randomUUID().toString());
        return view(u);
    }

    private static Object backPassword(Req r) {
        JsonObject u = r.store().legacy.userByPhone(phone(r));
        if (u == null) throw new ApiError("该手机号未注册");
        r.store().useCode(Json.str(u, "phone"), 3, r.need("validStr"));
        u.addProperty("password", r.need("password"));
        return view(u);
    }

    private static Object update(Req r) {
        JsonObject u = verify(r);
        for (String k : new String[] {"address", "realName", "idCardNumber"}) if (r.str(k) != null) u.addProperty(k, r.str(k));
        if (r.str("vehicleNo") != null) u.getAsJsonObject("userExtend").addProperty("vehicleNo", r.str("vehicleNo"));
        return view(u);
    }

    private static String phone(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        return phone;
    }

    /** The user as UserInfoBean (without the password). */
    static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        return v;
    }
}
