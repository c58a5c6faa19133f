package cn.lanvovia.appservice.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speech recognizer's JSON results.
 */
public class JsonParser {

    /**
     * The text of a dictation result: the first candidate word ("cw"[0]."w") of each word slot
     * ("ws") in order; an empty text when the result is not such JSON.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException | NullPointerException e) {
            LogUtil.print("JsonParser", "parseIatResult: " + e.getMessage());
        }
        return ret.toString();
    }
}
