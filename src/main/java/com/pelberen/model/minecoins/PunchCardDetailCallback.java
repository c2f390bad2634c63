/*
 * Maps each response body onto PunchCardDetail with Gson; subclasses supply the handlers.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PunchCardDetailCallback extends Callback<PunchCardDetail> {

    @Override
    public PunchCardDetail parseNetworkResponse(Response response ,int id) throws Exception {
        String str = response.body().string();
        // The method's throws clause lets Gson errors escape to the caller.
        return new Gson().fromJson(str,PunchCardDetail.class);
    }
}
