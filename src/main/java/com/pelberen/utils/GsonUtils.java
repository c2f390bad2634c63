/*
 * Holds one default-configured Gson, created eagerly with the class and shared through
 * getInstance.
 */
package com.pelberen.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例（单例）。
 */
public class GsonUtils {

    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
