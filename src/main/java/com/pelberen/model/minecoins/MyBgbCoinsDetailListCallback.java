/*
 * Reads each response body, logs it raw at error level, then maps it onto MyBgbCoinsDetailList
 * with Gson.
 */
package com.pelberen.model.minecoins;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyBgbCoinsDetailListCallback extends Callback<MyBgbCoinsDetailList> {

    @Override
    public MyBgbCoinsDetailList parseNetworkResponse(Response response ,int id) throws Exception {
        String str = response.body().string();
        // Logged before parsing, so even bodies that fail to parse appear.
        Log.e("返回",str);
        return new Gson().fromJson(str,MyBgbCoinsDetailList.class);
    }
}
