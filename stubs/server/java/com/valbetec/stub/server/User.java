// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A user account. pwdHash is what the app sends at register/reset: MD5hex(salt + password).
 */
public class User {
    public int userId;
    public String phone;
    public String salt;
    public String pwdHash;
    public int roleType = 1;
    public String nick;
    public String avatar;
    public String openId;
    public String unionId;
    public String imUserName;
    public String imPassword;
    public int msgSwitch = 1;
    // 个人资料 (userInfo/editUserInfo)
    public String realName;
    public String infoPhone;
    public String idCardNo;
    public String companyName;
    public String position;
    public String address;
    public String areaCode;
    // 绑定的其他手机号 (userInfo/bind)
    public final List<String> phones = new ArrayList<>();
    // 已用过的密码登录 nonce，同一 nonce 不能再用
    public final Set<String> nonces = new HashSet<>();

    /** The name others see: the nick, else 用户 and the phone's last four digits. */
    public String displayName() {
        return nick != null && !nick.isEmpty() ? nick : "用户" + phone.substring(Math.max(0, phone.length() - 4));
    }

    /** Whether phone is the login phone or one the user has bound (false for null). */
    public boolean hasPhone(String phone) {
        return phone != null && (phone.equals(this.phone) || phones.contains(phone));
    }
}
