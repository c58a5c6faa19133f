/*
 * Collects request parameters in an insertion-ordered map and can sign them before sending. Plain
 * values go into the map itself, while fields meant for signing go into signHashMap and
 * tempSignHashMap. Each calc method turns one set of fields into a text, hashes or MACs it with
 * the given key, and writes a "sign" entry. The three methods built on signHashMap then copy the
 * signed fields into the map as well. getJSON serializes the map once and caches the text, so
 * signing and other changes must come before the first getJSON call, or setJson must replace the
 * cache.
 */
package com.valbetec.app.http;

import android.util.Log;

import com.google.gson.Gson;
import com.valbetec.app.http.utils.Convert;
import com.valbetec.app.http.utils.MacEcbUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpParams extends LinkedHashMap<String, Object> {
    private static final String TAG = "HttpParams";
    /**
     * 上传的文件
     */
    public List<HttpFile> httpFiles;

    /**
     * Cached body text; while it is null, the next getJSON call rebuilds it from the map.
     */
    private String json;

    /**
     * 标签
     */
    public String tag = System.currentTimeMillis() + "";
    /**
     * 是否显示进度框
     */
    public boolean showDialog = true;
    /**
     * 是否启用签名
     */
    public boolean enableSign = true;
    /**
     * 默认签名集合
     */
    public HashMap<String, String> signHashMap = new HashMap<>();

    /**
     * Extra signing fields that calcMd5Sign merges into signHashMap; the merge is permanent, so
     * they remain in signHashMap afterward, and calcMacSign and calcMd5SignForSynoOrder never read
     * this map themselves.
     */
    public HashMap<String, String> tempSignHashMap = new HashMap<>();

    /**
     * 大图
     */
    public HttpFile picFile;

    public HttpParams() {

    }

    @Override
    public void clear() {
        // Both signing maps are emptied too; the cached json field is left as it is.
        super.clear();
        signHashMap.clear();
        tempSignHashMap.clear();
    }

    @Override
    public Object put(String key, Object value) {
        // A null value is dropped and null is returned, so an existing entry under that key is
        // kept rather than removed or overwritten.
        if (value == null) {
            return null;
        }
        return super.put(key, value);
    }

    public void put(String key, int value) {
        // Ints are stored as their decimal string, e.g. 5 becomes "5", so they serialize as JSON
        // strings.
        super.put(key, value + "");
    }

    public void put(Object obj) {
        // Flattens an object's fields into top-level entries; a null object adds nothing.
        if (obj != null) {
            putAll(getFiledInfo(obj));
        }
    }

    public Map<String, Object> getFiledInfo(Object obj) {
        // Round trip through a default Gson: null fields are omitted, nested objects become nested
        // maps, and numbers come back as Double, e.g. an int field 3 becomes 3.0.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(obj), Map.class);
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> m) {
        // Null and empty maps are ignored instead of reaching LinkedHashMap.putAll.
        if (m == null || m.isEmpty()) {
            return;
        }
        super.putAll(m);
    }

    /**
     * 添加签名参数
     *
     * @param key
     * @param value
     */
    public void putSignParam(String key, String value) {
        // Null values never enter the signing map, so they never appear in the sorted signing
        // text.
        if (value == null) {
            return;
        }
        signHashMap.put(key, value);
    }

    /**
     * 添加签名参数
     *
     * @param m
     */
    public void putSignParams(Map<? extends String, ? extends String> m) {
        // Entries land only in signHashMap; they reach the request map only when a calc method
        // copies them over.
        if (m == null) {
            return;
        }
        signHashMap.putAll(m);
    }

    public void putTempSignParam(String key, String value) {
        if (value == null) {
            return;
        }
        tempSignHashMap.put(key, value);
    }


    /**
     * Built lazily from the map's entries at the first call; later put calls do not change the
     * returned text.
     */
    public String getJSON() {
        if (json == null) {
            json = new JSONObject(this).toString();
        }
        return json;
    }


    /**
     * HttpUtils uses this to send a body merged from a model object; passing null makes getJSON
     * rebuild from the map.
     */
    public void setJson(String json) {
        this.json = json;
    }

    /**
     * 计算MD5签名
     *
     * @param key
     */
    public void calcMd5Sign(String key) {
        // Nothing is signed without a key or without signing fields; the emptiness check runs
        // before temp fields are merged, so temp fields alone never produce a sign.
        if (key == null) {
            return;
        }

        if (signHashMap.size() < 1) {
            return;
        }
        if (tempSignHashMap != null && !tempSignHashMap.isEmpty()) {
            signHashMap.putAll(tempSignHashMap);
        }

        // Keys are sorted in String natural order (case-sensitive, uppercase first), joined as k=v
        // with '&', then the key is appended with no separator, e.g. {b=2, a=1} with key K gives
        // a=1&b=2K.
        int size = signHashMap.size();

        String[] keys = new String[size];
        signHashMap.keySet().toArray(keys);
        Arrays.sort(keys);

        StringBuffer signTxt = new StringBuffer();
        for (int i = 0; i < size; i++) {
            String k = keys[i];
            signTxt.append(k).append("=").append(signHashMap.get(k));
            if (i != size - 1) {
                signTxt.append("&");
            }
        }
        signTxt.append(key);

        String sign = Convert.MD5EncodeToHex(signTxt.toString());

        // The log drops the trailing key by cutting key.length() characters off the end.
        Log.d(TAG, "signTxt:" + signTxt.substring(0, signTxt.length() - key.length()));
        Log.d(TAG, "sign:" + sign);

        // sign and then every signing field are added to the request map; keys not already present
        // go after the existing entries.
        put("sign", sign);
        putAll(signHashMap);
    }

    public void calcMd5SignForSynoOrder(String key) {
        if (key == null) {
            return;
        }

        if (signHashMap.size() < 1) {
            return;
        }

        StringBuffer signTxt = new StringBuffer();
        // Fixed field order instead of sorting; a field missing from signHashMap appends the text
        // null, e.g. ...&payState=null.
        signTxt.append("mchntCd").append("=").append(signHashMap.get("mchntCd")).append("&").append("appId").append("=").append(signHashMap.get("appId"))
                .append("&").append("openId").append("=").append(signHashMap.get("openId")).append("&").append("termId").append("=").append(signHashMap.get("termId"))
                .append("&").append("orderNo").append("=").append(signHashMap.get("orderNo")).append("&").append("mchntOrderNo").append("=").append(signHashMap.get("mchntOrderNo"))
                .append("&").append("orderType").append("=").append(signHashMap.get("orderType")).append("&").append("tradeAmt").append("=").append(signHashMap.get("tradeAmt"))
                .append("&").append("payState").append("=").append(signHashMap.get("payState"));
        signTxt.append(key);

        byte[] md5 = Convert.MD5Encode(signTxt.toString());
        StringBuffer md5Sign = new StringBuffer("");
        int i = 0;
        // Each byte is shifted into 0..255 when negative and written as two lowercase hex digits,
        // padded with a zero below 16: byte -1 gives ff, byte 10 gives 0a.
        for (int offset = 0; offset < md5.length; offset++) {
            i = md5[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                md5Sign.append("0");
            md5Sign.append(Integer.toHexString(i));
        }


        Log.d(TAG, "sync signTxt:" + signTxt.substring(0, signTxt.length() - key.length()));
        Log.d(TAG, "sign:" + md5Sign.toString());

        put("sign", md5Sign.toString());
        putAll(signHashMap);
    }

    public void calcMacSign(String key) {
        if (key == null) {
            return;
        }

        if (signHashMap.size() < 1) {
            return;
        }

        // Builds the same sorted text as calcMd5Sign, but the key goes to MacEcbUtils.getMac as a
        // separate argument with utf-8 instead of being appended, and temp fields are not merged.
        int size = signHashMap.size();

        String[] keys = new String[size];
        signHashMap.keySet().toArray(keys);
        Arrays.sort(keys);

        StringBuffer signTxt = new StringBuffer();
        for (int i = 0; i < size; i++) {
            String k = keys[i];
            signTxt.append(k).append("=").append(signHashMap.get(k));
            if (i != size - 1) {
                signTxt.append("&");
            }
        }

        String sign = MacEcbUtils.getMac(key, signTxt.toString(), "utf-8");

        Log.d(TAG, "signTxt:" + signTxt);
        Log.d(TAG, "sign:" + sign);

        put("sign", sign);
        putAll(signHashMap);
    }

    public void calcSign(String signKey) {
        // Signs the request map itself in insertion order, without sorting and without a null or
        // empty check: an empty map signs just the key text.
        int size = size();

        String[] keys = new String[size];
        keySet().toArray(keys);

        StringBuffer signTxt = new StringBuffer();
        for (int i = 0; i < size; i++) {
            String k = keys[i];
            signTxt.append(k).append("=").append(get(k));
            if (i != size - 1) {
                signTxt.append("&");
            }
        }
        signTxt.append(signKey);
        String sign = Convert.MD5EncodeToHex(signTxt.toString());
        // String.valueOf keeps the cut length right for a null key, which StringBuffer appends as
        // null.
        Log.d(TAG, "signTxt:" + signTxt.substring(0, signTxt.length() - String.valueOf(signKey).length()));
        Log.d(TAG, "sign:" + sign);
        // Only sign is added; no signing fields are copied here.
        put("sign", sign);
    }
}
