/*
 * Opens the customer-service chat screen built by MQIntentBuilder from the held context, then
 * records a "Customer_service" event with MobclickAgent.
 */
package com.pelberen.b;

import android.content.Context;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * 车险页的客服按钮：和报价页的同一个按钮一样，打开美洽客服
 */
public class ServiceQqHelper {

    private final Context context;

    public ServiceQqHelper(Context context) {
        this.context = context;
    }

    public void open() {
        context.startActivity(new MQIntentBuilder(context).build());
        MobclickAgent.onEvent(context, "Customer_service");
    }
}
