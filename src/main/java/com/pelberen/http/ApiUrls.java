/*
 * Republishes three address constants from com.pelberen.config.ApiUrls under this package.
 */
package com.pelberen.http;

/**
 * 首页用到的地址：BASE_URL 是商城 H5 的根（后面直接接页面名，如 "search"）。
 */
public class ApiUrls {
    /**
     * Bound to STORE_URL, so it is a different constant from com.pelberen.config.ApiUrls.BASE_URL,
     * which MineThirdFragment uses.
     */
    public static final String BASE_URL = com.pelberen.config.ApiUrls.STORE_URL;
    public static final String HOME_URL = com.pelberen.config.ApiUrls.HOME_URL;
    public static final String SIGN_URL = com.pelberen.config.ApiUrls.SIGN_URL;
}
