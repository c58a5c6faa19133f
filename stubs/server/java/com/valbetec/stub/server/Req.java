// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * One request: params from the query string (GET) and the JSON or form body (POST), merged. The app
 * sends ints as strings ("1") and longs as numbers, so numbers are read from either; "" counts as
 * absent. A multipart body stays raw in {@link #body()}; its text parts are params too, its file
 * parts are read by {@link #file}.
 */
public final class Req {
    private final Store store;
    private final JsonObject params = new JsonObject();
    private final String cookie;
    private final String host;
    private final String contentType;
    private final byte[] body;
    private final User user;
    private final java.util.Map<String, byte[]> files = new java.util.HashMap<>();

    Req(Store store, HttpExchange ex, byte[] body, String cookie) {
        this.store = store;
        this.cookie = cookie;
        this.body = body;
        this.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        this.user = cookie == null || cookie.isEmpty() ? null : store.userByCookie(cookie);

        form(ex.getRequestURI().getRawQuery());
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            form(text);
        } else if (multipart && contentType.contains("boundary=")) {
            parts(contentType.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
        }
        if (!multipart && text.startsWith("{")) {
            try {
                for (var e : Json.parse(text).getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            } catch (JsonParseException | IllegalStateException e) {
                throw new ApiError("请求数据格式错误");
            }
        }
    }

    private void form(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            params.addProperty(k, v);
        }
    }

    /** Multipart parts: those with a filename go to {@link #file}, the others are params. */
    private void parts(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            var name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (sep < 0 || !name.find() || name.start() > sep) {
                continue;
            }
            byte[] data = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, sep).contains("filename=")) {
                files.put(name.group(1), data);
            } else {
                params.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    /** The content of a multipart file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public Store store() {
        return store;
    }

    /**
     * The logged-in user (always set on login routes), else null.
     */
    public User user() {
        return user;
    }

    public String cookie() {
        return cookie;
    }

    /**
     * The raw param: null when absent, JSON null or "".
     */
    public JsonElement raw(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().isEmpty()) {
            return null;
        }
        return e;
    }

    /**
     * The array param (the request's own, not a copy); an empty array when absent or not an array.
     */
    public JsonArray array(String key) {
        JsonElement e = raw(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public String str(String key) {
        JsonElement e = raw(key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String need(String key) {
        String v = str(key);
        if (v == null) {
            throw new ApiError("缺少参数: " + key);
        }
        return v;
    }

    /**
     * A required text param, trimmed; missing is the error message when it is absent or blank.
     */
    public String text(String key, String missing) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(missing);
        }
        return v.trim();
    }

    public Long longOrNull(String key) {
        JsonElement e = raw(key);
        if (e == null) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new ApiError("参数格式错误: " + key);
        }
        return number(e.getAsString().trim(), key);
    }

    /**
     * The number in s, the trimmed text of the param (or nested field) key: "3", "3.0", "2.7" (cut
     * to 2); else "参数格式错误: key".
     */
    static long number(String s, String key) {
        try {
            return s.matches("-?\\d+") ? Long.parseLong(s) : (long) Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            throw new ApiError("参数格式错误: " + key);
        }
    }

    public long longOr(String key, long def) {
        Long v = longOrNull(key);
        return v == null ? def : v;
    }

    public int intOr(String key, int def) {
        return (int) longOr(key, def);
    }

    public int needInt(String key) {
        need(key);
        return intOr(key, 0);
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    /**
     * A URL of this server as the client reached it (Host header), so an emulator's 10.0.2.2 works.
     * Seed URLs without a scheme are relative to /logistics-server/; others are returned as they are.
     */
    public String abs(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        return "http://" + host + StubServer.CONTEXT + url;
    }
}
