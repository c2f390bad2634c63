/*
 * Gives four more method names for opening customer service chat. Each one passes all of its
 * arguments unchanged to ServiceChatUtils.startChat, so every name behaves the same.
 */
package com.pelberen.utils;

import android.content.Context;

/**
 * 在线客服入口（第二组名称），与 ServiceChatUtils 相同。
 */
public class ServiceChatLauncher {

    /**
     * The service id, goods flag, goods link and source are passed through untouched, so whatever
     * startChat does with them applies here as well.
     */
    public static void launch(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        ServiceChatUtils.startChat(context, serviceId, withGoods, goodsUrl, source);
    }

    public static void startChat(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        ServiceChatUtils.startChat(context, serviceId, withGoods, goodsUrl, source);
    }

    public static void start(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        ServiceChatUtils.startChat(context, serviceId, withGoods, goodsUrl, source);
    }

    public static void openChat(Context context, String serviceId, boolean withGoods, String goodsUrl, int source) {
        ServiceChatUtils.startChat(context, serviceId, withGoods, goodsUrl, source);
    }
}
