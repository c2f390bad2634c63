/*
 * Reads each response body, logs it raw, then maps it onto InviteFriends with Gson for subclass
 * handlers.
 */
package com.pelberen.model.minecoins;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class InviteFriendsCallback extends Callback<InviteFriends> {

    @Override
    public InviteFriends parseNetworkResponse(Response response ,int id) throws Exception {
        String str = response.body().string();
        // Logged before parsing, so malformed bodies still appear.
        Log.e("ceshi",str);
        return new Gson().fromJson(str,InviteFriends.class);
    }
}
