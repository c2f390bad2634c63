/*
 * Reads each response body, logs it through Logger at debug level, then maps it onto
 * MyBgbCoinsMall with Gson.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class  MyBgbCoinsMallCallback extends Callback<MyBgbCoinsMall> {

    @Override
    public MyBgbCoinsMall parseNetworkResponse(Response response ,int id) throws Exception {
        String str = response.body().string();
        // Logged before parsing, so malformed bodies are visible too.
        Logger.d(str);
        return new Gson().fromJson(str,MyBgbCoinsMall.class);
    }
}
