/*
 * Entry point for customer service chat that, as written, opens no chat: startChat only shows a
 * toast, and the other four methods simply call it.
 */
package com.pelberen.utils;

import android.content.Context;

/**
 * 在线客服入口。客服系统属外部服务，本版本未接入：只提示暂不可用。
 * 参数：客服接入 id、是否带商品信息、商品链接、入口来源。
 */
public class ServiceChatUtils {

    /**
     * None of serviceId, withGoods, goodsUrl or source is read here. Only context reaches
     * ToastUtils.show, which switches to the application context and shows the message on the main
     * thread.
     */
    public static void startChat(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        ToastUtils.show(context, "在线客服暂不可用，请拨打客服电话");
    }

    public static void openChat(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        startChat(context, serviceId, withGoods, goodsUrl, source);
    }

    public static void startServiceChat(Context context, String serviceId, boolean withGoods, String goodsUrl,
                                        int source) {
        startChat(context, serviceId, withGoods, goodsUrl, source);
    }

    public static void start(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        startChat(context, serviceId, withGoods, goodsUrl, source);
    }

    public static void open(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        startChat(context, serviceId, withGoods, goodsUrl, source);
    }
}
