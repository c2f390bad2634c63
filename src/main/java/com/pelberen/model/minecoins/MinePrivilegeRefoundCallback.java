/*
 * Maps each response body onto MinePrivilegeRefound with Gson; subclasses supply the handlers.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MinePrivilegeRefoundCallback extends Callback<MinePrivilegeRefound> {

    @Override
    public MinePrivilegeRefound parseNetworkResponse(Response response ,int id) throws Exception {
        String str = response.body().string();
        // A fresh Gson is built per call, using default field-name mapping.
        return new Gson().fromJson(str,MinePrivilegeRefound.class);
    }
}
