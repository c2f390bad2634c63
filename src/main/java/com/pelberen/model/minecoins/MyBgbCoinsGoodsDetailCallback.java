/*
 * Maps each response body onto MyBgbCoinsGoodsDetail with Gson; subclasses supply the handlers.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyBgbCoinsGoodsDetailCallback extends Callback<MyBgbCoinsGoodsDetail> {

    @Override
    public MyBgbCoinsGoodsDetail parseNetworkResponse(Response response ,int id) throws Exception {
        String str = response.body().string();
        // Parse failures propagate as exceptions out of this method.
        return new Gson().fromJson(str,MyBgbCoinsGoodsDetail.class);
    }
}
