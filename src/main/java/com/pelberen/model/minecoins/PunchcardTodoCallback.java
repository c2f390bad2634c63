/*
 * Maps each response body onto PunchcardTodo with Gson; subclasses supply the handlers.
 */
package com.pelberen.model.minecoins;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PunchcardTodoCallback extends Callback<PunchcardTodo> {

    @Override
    public PunchcardTodo parseNetworkResponse(Response response, int id) throws Exception {
        // Reading the body drains it, so it is read once.
        String str = response.body().string();
        return new Gson().fromJson(str,PunchcardTodo.class);
    }
}
