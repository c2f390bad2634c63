/*
 * Maps each response body onto MinePrivilegeDetailListBean with Gson, leaving what happens to the
 * result to subclasses.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class MinePrivilegeDetailListBeanCallback extends Callback<MinePrivilegeDetailListBean> {

    @Override
    public MinePrivilegeDetailListBean parseNetworkResponse(Response response , int id) throws Exception {
        // The whole body is buffered as one String before parsing.
        String str = response.body().string();
        return new Gson().fromJson(str,MinePrivilegeDetailListBean.class);
    }
}
