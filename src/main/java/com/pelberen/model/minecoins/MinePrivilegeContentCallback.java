/*
 * Maps each response body onto MinePrivilegeContent with Gson; subclasses supply the handlers.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MinePrivilegeContentCallback extends Callback<MinePrivilegeContent> {

    @Override
    public MinePrivilegeContent parseNetworkResponse(Response response ,int id) throws Exception {
        String str = response.body().string();
        // Any JSON error is thrown out of this method rather than handled here.
        return new Gson().fromJson(str,MinePrivilegeContent.class);
    }
}
