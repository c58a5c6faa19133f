// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the old app's API (cn.lanvovia.appservice): its users in the shape of its
 * SignInResultBean.UserInfoBean (plus their password MD5), collections, praises, and the seed's
 * special transports and shuttle buses (whose counts change).
 */
public final class Legacy {
    /** Users by id: {id, token, phone, password, realName, address, idCardNumber, userImgPath, userType, userExtend}. */
    public final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** {id, userId, kind ("line" or "shuttleBus"), resourceId}. */
    public final List<JsonObject> collections = new ArrayList<>();
    /** "kind:id:userId" of each praise. */
    public final Set<String> praises = new HashSet<>();
    public final List<JsonObject> specialTransports = new ArrayList<>();
    public final List<JsonObject> shuttleBuses = new ArrayList<>();
    int nextId = 1;

    Legacy(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("specialTransports")) specialTransports.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("shuttleBuses")) shuttleBuses.add(e.getAsJsonObject().deepCopy());
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(Json.str(u, "phone"))) return u;
        return null;
    }

    /** The user's collection of this resource, or null. */
    public JsonObject collection(int userId, String kind, String resourceId) {
        for (JsonObject c : collections) {
            if (Json.num(c, "userId") == userId && kind.equals(Json.str(c, "kind")) && resourceId.equals(Json.str(c, "resourceId"))) return c;
        }
        return null;
    }

    static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (String.valueOf(Json.num(o, "id")).equals(id)) return o;
        throw new ApiError("记录不存在");
    }
}
