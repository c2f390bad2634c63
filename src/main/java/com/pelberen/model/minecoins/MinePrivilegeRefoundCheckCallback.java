/*
 * Maps each response body onto MinePrivilegeRefoundCheck with Gson; subclasses supply the
 * handlers.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MinePrivilegeRefoundCheckCallback extends Callback<MinePrivilegeRefoundCheck> {

    @Override
    public MinePrivilegeRefoundCheck parseNetworkResponse(Response response ,int id) throws Exception {
        // Reading drains the body, so nothing else can read it afterwards.
        String str = response.body().string();
        return new Gson().fromJson(str,MinePrivilegeRefoundCheck.class);
    }
}
