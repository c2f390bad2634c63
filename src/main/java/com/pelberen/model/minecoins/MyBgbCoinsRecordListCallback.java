/*
 * Reads each response body, logs it raw at error level, then maps it onto MyBgbCoinsRecordList
 * with Gson for subclass handlers.
 */
package com.pelberen.model.minecoins;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MyBgbCoinsRecordListCallback extends Callback<MyBgbCoinsRecordList> {

    @Override
    public MyBgbCoinsRecordList parseNetworkResponse(Response response , int id) throws Exception {
        String str = response.body().string();
        // Logging comes first, so bodies that fail parsing still show.
        Log.e("返回",str);
        return new Gson().fromJson(str,MyBgbCoinsRecordList.class);
    }
}
