// Stand-in for UMVerify's model.UMTokenRet (not served): the code, message and token of a token result,
// read from its JSON.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {

    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            UMTokenRet ret = new UMTokenRet();
            ret.code = object.optString("code", null);
            ret.msg = object.optString("msg", null);
            ret.token = object.optString("token", null);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
