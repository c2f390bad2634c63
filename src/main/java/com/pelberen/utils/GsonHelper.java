/*
 * Holds one default-configured Gson, created when the class loads, for all callers of getInstance
 * to share.
 */
package com.pelberen.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例（单例）。
 */
public class GsonHelper {

    private static final GsonHelper INSTANCE = new GsonHelper();
    private final Gson gson = new Gson();

    private GsonHelper() {
    }

    public static GsonHelper getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
