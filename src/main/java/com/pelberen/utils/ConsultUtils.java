/*
 * Both methods open the customer-service chat for a consult id, passing fixed values for the
 * remaining chat arguments.
 */
package com.pelberen.utils;

import android.content.Context;

/**
 * 在线咨询入口，走在线客服（ServiceChatUtils）。
 */
public class ConsultUtils {

    public static void startConsult(Context context, String consultId) {
        ServiceChatUtils.startChat(context, consultId, false, "", 0);
    }

    public static void openConsult(Context context, String consultId) {
        startConsult(context, consultId);
    }
}
