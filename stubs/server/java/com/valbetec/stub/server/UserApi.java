// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Users, login, verification codes.
 * Passwords as DataManager sends them: register/reset send MD5hex(salt + pwd) (stored as is);
 * password login sends MD5hex(MD5hex(salt + pwd) + nonce) with the salt from login/getSalt.
 * Login replies {cookie, userInfo:{userId, roleType, phone, nick, avatar}}; LoginCtrl keeps the cookie.
 */
final class UserApi {
    private static final int CODE_REGISTER = 1;
    private static final int CODE_LOGIN = 2;
    private static final int CODE_RESET = 3;
    private static final int CODE_BIND = 4;

    private UserApi() {
    }

    static void register(StubServer s) {
        s.route("base/getVerifyCode", false, UserApi::sendCode);
        s.route("base/getVerifyCodeV2", false, UserApi::sendCodeAfterCaptcha);
        s.route("base/getVerifyCodeV3", false, UserApi::sendCode);
        s.route("base/needPicVerify", false, r -> r.store().userByPhone(r.need("phone")) == null);
        s.route("login/getSalt", false, UserApi::getSalt);
        s.route("login/loginByPassword", false, UserApi::loginByPassword);
        s.route("login/loginByPhoneVerifyCode", false, UserApi::loginByPhone);
        s.route("login/registerNewUser", false, UserApi::registerNewUser);
        s.route("login/resetPassword", false, UserApi::resetPassword);
        s.route("login/loginByWx", false, UserApi::loginByWx);
        s.route("login/registerByWx", false, UserApi::registerByWx);
        s.route("login/logout", false, UserApi::logout);
        s.route("login/changeUserRoleType", true, UserApi::changeUserRoleType);
        s.route("userInfo/getUserRoleTypeList", false, r -> r.store().seedArray("roleTypes"));
        s.route("userInfo/getUserInfo", true, UserApi::getUserInfo);
        s.route("userInfo/getUserDetailInfo", true, UserApi::getUserDetailInfo);
        s.route("userInfo/editUserInfo", true, UserApi::editUserInfo);
        s.route("userInfo/listPhone", true, UserApi::listPhone);
        s.route("userInfo/bind", true, UserApi::bindPhone);
        s.route("userInfo/getUserCustomerInfo", true, UserApi::getUserCustomerInfo);
        s.route("msgNotice/changeMsgNoticeSwtich", true, UserApi::changeMsgSwitch);
    }

    private static Object sendCode(Req r) {
        // Nothing is delivered by SMS here. Store.sendCode only stores the code and prints it, so
        // a test must fetch it with StubServer.lastCode before calling a login, register, reset or
        // bind endpoint.
        r.store().sendCode(r.need("phone"), r.needInt("verifyCodeType"));
        return null;
    }

    /**
     * V2 comes after the captcha page: its ticket and randstr must be sent along.
     */
    private static Object sendCodeAfterCaptcha(Req r) {
        // Only the presence of ticket and randstr is checked. Neither is verified with a captcha
        // service, so any values that r.need accepts let the code be sent.
        r.need("ticket");
        r.need("randstr");
        return sendCode(r);
    }

    private static Object getSalt(Req r) {
        return registered(r, r.need("phone")).salt;
    }

    private static Object loginByPassword(Req r) {
        User u = registered(r, r.need("phone"));
        String password = r.need("password");
        String nonce = r.need("nonce");
        if (u.pwdHash == null) {
            throw new ApiError("该账号未设置密码，请使用验证码登录");
        }
        if (!u.nonces.add(nonce)) {
            throw new ApiError("请求已失效，请重试");
        }
        if (!md5Hex(u.pwdHash + nonce).equalsIgnoreCase(password)) {
            throw new ApiError("账号或密码错误");
        }
        return login(r, u);
    }

    /**
     * SMS login; a phone seen for the first time gets a new account.
     */
    private static Object loginByPhone(Req r) {
        String phone = r.need("phone");
        r.store().useCode(phone, CODE_LOGIN, r.need("verifyCode"));
        User u = r.store().userByPhone(phone);
        return login(r, u != null ? u : r.store().newUser(phone));
    }

    private static Object registerNewUser(Req r) {
        String phone = r.need("phone");
        if (r.store().userByPhone(phone) != null) {
            throw new ApiError("该手机号已注册");
        }
        String password = r.need("password");
        String salt = r.need("salt");
        r.store().useCode(phone, CODE_REGISTER, r.need("verifyCode"));
        User u = r.store().newUser(phone);
        u.salt = salt;
        u.pwdHash = password;
        return login(r, u);
    }

    private static Object resetPassword(Req r) {
        User u = registered(r, r.need("phone"));
        String password = r.need("password");
        r.store().useCode(u.phone, CODE_RESET, r.need("verifyCode"));
        u.pwdHash = password;
        return null;
    }

    /**
     * WeChat login. Here the auth code names the WeChat account (openId "wx_" + code), since no
     * WeChat server is asked. Unbound account: status true, responseCode 1110 and the WeChat
     * profile, which the app sends back with a phone to login/registerByWx.
     */
    private static Object loginByWx(Req r) {
        // A real WeChat authorization code is exchanged once with WeChat's server. Here any code
        // string is accepted and can be reused: the same code always yields the same openId, and
        // so the same account.
        String openId = "wx_" + r.need("code");
        User u = r.store().userByOpenId(openId);
        if (u != null) {
            return login(r, u);
        }
        JsonObject userInfo = Json.obj("nickName", "微信用户" + openId.substring(Math.max(3, openId.length() - 4)),
                "openId", openId, "unionId", "un_" + openId, "userAvatar", "");
        return Reply.ok(1110, "请绑定手机号", Json.obj("userInfo", userInfo));
    }

    /**
     * Binds the WeChat account to the phone (code type 1); creates the user if the phone is new.
     */
    private static Object registerByWx(Req r) {
        String phone = r.need("phone");
        String openId = r.need("openId");
        r.store().useCode(phone, CODE_REGISTER, r.need("verifyCode"));
        User old = r.store().userByOpenId(openId);
        if (old != null) {
            old.openId = null;
        }
        User u = r.store().userByPhone(phone);
        if (u == null) {
            u = r.store().newUser(phone);
        }
        u.openId = openId;
        u.unionId = r.str("unionId");
        if (u.nick == null) {
            u.nick = r.str("nickName");
        }
        if (u.avatar == null) {
            u.avatar = r.str("userAvatar");
        }
        return login(r, u);
    }

    private static Object logout(Req r) {
        if (r.cookie() != null) {
            r.store().logout(r.cookie());
        }
        return null;
    }

    private static Object changeUserRoleType(Req r) {
        int roleType = r.needInt("roleType");
        if (!validRole(r, roleType)) {
            throw new ApiError("角色类型不存在");
        }
        User u = r.user();
        u.roleType = roleType;
        // a new session for the new role; the old cookie stops working
        r.store().logout(r.cookie());
        return Json.obj("cookie", r.store().login(u), "userInfo", userInfo(u));
    }

    /**
     * UserSimpleInfo; imUserName/password are the IM account.
     */
    private static Object getUserInfo(Req r) {
        User u = r.user();
        return Json.obj("nick", u.nick, "phone", u.phone, "avatar", u.avatar,
                "imUserName", u.imUserName, "password", u.imPassword);
    }

    /**
     * UserInfoModel; areaVO is never null.
     */
    private static Object getUserDetailInfo(Req r) {
        User u = r.user();
        return Json.obj("realName", u.realName, "phone", u.infoPhone != null ? u.infoPhone : u.phone,
                "idCardNo", u.idCardNo, "companyName", u.companyName, "position", u.position,
                "address", u.address, "avatar", u.avatar, "areaVO", r.store().areaVO(u.areaCode));
    }

    /**
     * The form sends every field; an empty one clears it.
     */
    private static Object editUserInfo(Req r) {
        User u = r.user();
        u.address = r.str("address");
        u.areaCode = r.str("areaCode");
        u.avatar = r.str("avatar");
        u.companyName = r.str("companyName");
        u.idCardNo = r.str("idCardNo");
        u.infoPhone = r.str("phone");
        u.position = r.str("position");
        u.realName = r.str("realName");
        return null;
    }

    private static Object listPhone(Req r) {
        JsonArray list = new JsonArray();
        list.add(r.user().phone);
        r.user().phones.forEach(list::add);
        return list;
    }

    private static Object bindPhone(Req r) {
        User u = r.user();
        String phone = r.need("phone");
        r.store().useCode(phone, CODE_BIND, r.need("verifyCode"));
        if (u.hasPhone(phone)) {
            throw new ApiError("该手机号已绑定");
        }
        u.phones.add(phone);
        return null;
    }

    private static Object getUserCustomerInfo(Req r) {
        User u = r.store().userByImName(r.need("imUserName"));
        if (u == null) {
            throw new ApiError("用户不存在");
        }
        return Json.obj("imUserName", u.imUserName, "nick", u.nick, "avatar", u.avatar, "phone", u.phone);
    }

    private static Object changeMsgSwitch(Req r) {
        r.user().msgSwitch = r.needInt("switchStatus") == 1 ? 1 : 0;
        return null;
    }

    // ---- helpers ----

    private static User registered(Req r, String phone) {
        User u = r.store().userByPhone(phone);
        if (u == null) {
            throw new ApiError("该手机号未注册");
        }
        return u;
    }

    /**
     * New session; userRoleType (the role the app last chose) becomes the user's role.
     */
    private static JsonObject login(Req r, User u) {
        int role = r.intOr("userRoleType", u.roleType);
        if (validRole(r, role)) {
            u.roleType = role;
        }
        return Json.obj("cookie", r.store().login(u), "userInfo", userInfo(u));
    }

    private static JsonObject userInfo(User u) {
        return Json.obj("userId", u.userId, "roleType", u.roleType, "phone", u.phone,
                "nick", u.nick, "avatar", u.avatar);
    }

    private static boolean validRole(Req r, int roleType) {
        for (JsonElement e : r.store().seedArray("roleTypes")) {
            if (Json.num(e.getAsJsonObject(), "roleType") == roleType) {
                return true;
            }
        }
        return false;
    }

    static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
