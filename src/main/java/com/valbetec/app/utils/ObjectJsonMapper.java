package com.valbetec.app.utils;

import com.google.gson.Gson;

/**
 * JSON to model and back, through Gson: field names are the JSON keys.
 */
public class ObjectJsonMapper {
    private static final Gson gson = new Gson();

    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
