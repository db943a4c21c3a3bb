package com.garledor.api.utils;

import com.google.gson.Gson;

/**
 * Gson 解析工具。
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Parses json into cls; returns null when json is null, empty or cannot be parsed.
     */
    public static <T> T getObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
