// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope {status, responseCode, message, entry, hasNext}. responseCode is 200 on success;
 * the app looks only at status, plus 1001 (unknown cookie) and 1110 (WeChat user not bound).
 * hasNext is an integer (0/1) and only sent by list pages.
 */
public final class Reply {
    final boolean status;
    final int code;
    final String message;
    final Object entry;
    final Integer hasNext;
    // set for a body sent as it is, without the envelope (see raw)
    final JsonElement raw;

    private Reply(boolean status, int code, String message, Object entry, Integer hasNext) {
        this(status, code, message, entry, hasNext, null);
    }

    private Reply(boolean status, int code, String message, Object entry, Integer hasNext, JsonElement raw) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.entry = entry;
        this.hasNext = hasNext;
        this.raw = raw;
    }

    public static Reply ok(Object entry) {
        return new Reply(true, 200, "成功", entry, null);
    }

    /**
     * Success with another response code (e.g. 1110).
     */
    public static Reply ok(int code, String message, Object entry) {
        return new Reply(true, code, message, entry, null);
    }

    public static Reply fail(int code, String message) {
        return new Reply(false, code, message, null, null);
    }

    /**
     * One page of items by the request's pageNo (1-based) and pageSize; hasNext 1 when more follow.
     */
    public static Reply page(List<?> items, Req req) {
        int[] range = range(items, req);
        return new Reply(true, 200, "成功", items.subList(range[0], range[1]), range[1] < items.size() ? 1 : 0);
    }

    /**
     * Like {@link #page(List, Req)}, but the entry is an object: a copy of entry with the page of
     * items under key, e.g. {companyListVOS:[…], tips}; hasNext is sent alongside as usual.
     */
    public static Reply page(JsonObject entry, String key, List<?> items, Req req) {
        int[] range = range(items, req);
        JsonObject out = entry.deepCopy();
        out.add(key, Json.tree(new ArrayList<>(items.subList(range[0], range[1]))));
        return new Reply(true, 200, "成功", out, range[1] < items.size() ? 1 : 0);
    }

    /**
     * A body sent as it is, without the envelope: for callers that are not the app's HttpManager
     * (e.g. the speech token, which the app reads like the external service's answer).
     */
    public static Reply raw(JsonElement body) {
        return new Reply(true, 200, null, null, null, body);
    }

    /** A body sent as it is with this HTTP status (e.g. 401 for a client that reads it). */
    public static Reply raw(int httpCode, JsonElement body) {
        return new Reply(true, httpCode, null, null, null, body);
    }

    private static int[] range(List<?> items, Req req) {
        int pageNo = Math.max(1, req.intOr("pageNo", 1));
        int pageSize = Math.max(1, req.intOr("pageSize", 10));
        int from = Math.min(items.size(), (pageNo - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        return new int[] {from, to};
    }

    static Reply of(Object result) {
        return result instanceof Reply ? (Reply) result : ok(result);
    }

    String toJson() {
        if (raw != null) {
            return Json.GSON.toJson(raw);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("responseCode", code);
        o.addProperty("message", message);
        if (entry != null) {
            o.add("entry", Json.tree(entry));
        }
        if (hasNext != null) {
            o.addProperty("hasNext", hasNext);
        }
        return Json.GSON.toJson(o);
    }
}
