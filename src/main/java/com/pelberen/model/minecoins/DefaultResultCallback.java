/*
 * Maps each response body onto DefaultResult with Gson, leaving result handling to subclasses.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 用来做数据解析
 */

public abstract class  DefaultResultCallback extends Callback<DefaultResult> {

    @Override
    public DefaultResult parseNetworkResponse(Response response ,int id) throws Exception {
        // string() drains the body, so it is read only once here.
        String str = response.body().string();
        return new Gson().fromJson(str,DefaultResult.class);
    }
}
