/*
 * Holds one default-configured Gson, created when the class loads and returned by getGson.
 */
package com.pelberen.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例（单例）。
 */
public class GsonUtil {

    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
