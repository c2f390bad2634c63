/*
 * Singleton client for the second group of form-POST endpoints. Each public method passes its own
 * name as the endpoint, together with either a caller-built map or an object that toParams
 * flattens with Gson. request() hands the URL and parameters to HttpClient.post, which runs the
 * call on a background thread and calls back on the main thread. The callback then becomes a
 * Handler Message with what set to SUCCESS or FAILURE and obj set to the response text or error
 * text. Instances keep no request state, so concurrent calls do not interfere with each other.
 */
package com.pelberen.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelberen.config.ApiUrls;
import com.pelberen.model.UserInfo;
import com.pelberen.model.CheckSmsData;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口客户端（单例，第二组接口）。
 * 每个接口方法把表单参数 POST 到 ApiUrls.BASE_URL + "/api/" + 方法名；
 * 成功时 handler 收到 what = 1000、obj = 响应体字符串，失败时 what = -1、obj = 错误说明。
 */
public class ApiClient2 {

    /**
     * SUCCESS is sent only when HttpClient reports a 2xx response. FAILURE covers an unparsable
     * URL, a non-2xx status and an I/O error.
     */
    public static final int SUCCESS = 1000;
    public static final int FAILURE = -1;

    /**
     * volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could see a reference to an object that is not fully constructed.
     */
    private static volatile ApiClient2 instance;

    private ApiClient2() {
    }

    /**
     * The unsynchronized first check keeps repeated calls cheap. The second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static ApiClient2 getInstance() {
        if (instance == null) {
            synchronized (ApiClient2.class) {
                if (instance == null) {
                    instance = new ApiClient2();
                }
            }
        }
        return instance;
    }

    /** 手机号格式校验：1 开头的 11 位数字 */
    public static boolean isPhoneNumber(String phone) {
        // matches() needs the whole string to match. For example, "12345678901" passes, while
        // "2345678901", a 10-digit string and anything with "+" or spaces fail. null returns false
        // without throwing.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public void changeTel(Map<String, ?> params, Handler handler) {
        request("changeTel", params, handler, null);
    }

    /**
     * The UserInfo fields become form fields through toParams, so the posted keys are that class's
     * Gson field names.
     */
    public void changeTel(UserInfo data, Handler handler) {
        request("changeTel", toParams(data), handler, null);
    }

    public void checkSmsCode(Map<String, ?> params, Handler handler) {
        request("checkSmsCode", params, handler, null);
    }

    public void checkVersion(Map<String, ?> params, Handler handler) {
        request("checkVersion", params, handler, null);
    }

    public void findPayPwd(Map<String, ?> params, Handler handler) {
        request("findPayPwd", params, handler, null);
    }

    public void getContacts(Map<String, ?> params, Handler handler) {
        request("getContacts", params, handler, null);
    }

    public void getMineData(Map<String, ?> params, Handler handler) {
        request("getMineData", params, handler, null);
    }

    public void getProductFilter(Map<String, ?> params, Handler handler) {
        request("getProductFilter", params, handler, null);
    }

    public void getReservationInfo(Map<String, ?> params, Handler handler) {
        request("getReservationInfo", params, handler, null);
    }

    public void postConfirmMember(Map<String, ?> params, Handler handler) {
        request("postConfirmMember", params, handler, null);
    }

    public void postMemberPay(Map<String, ?> params, Handler handler) {
        request("postMemberPay", params, handler, null);
    }

    public void recordLogin(Map<String, ?> params, Handler handler) {
        request("recordLogin", params, handler, null);
    }

    public void requestBankList(Map<String, ?> params, Handler handler) {
        request("requestBankList", params, handler, null);
    }

    public void requestBindBankCard(Map<String, ?> params, Handler handler) {
        request("requestBindBankCard", params, handler, null);
    }

    /**
     * requestCheckSms and sendSmsCode both flatten CheckSmsData the same way and differ only in
     * endpoint name.
     */
    public void requestCheckSms(CheckSmsData data, Handler handler) {
        request("requestCheckSms", toParams(data), handler, null);
    }

    public void requestPersonalInfo(Map<String, ?> params, Handler handler) {
        request("requestPersonalInfo", params, handler, null);
    }

    public void requestScheme(Map<String, ?> params, Handler handler) {
        request("requestScheme", params, handler, null);
    }

    public void requestTradeNo(Map<String, ?> params, Handler handler) {
        request("requestTradeNo", params, handler, null);
    }

    public void requestUserBank(Map<String, ?> params, Handler handler) {
        request("requestUserBank", params, handler, null);
    }

    public void saveScheme(Map<String, ?> params, Handler handler) {
        request("saveScheme", params, handler, null);
    }

    public void sendSmsCode(CheckSmsData data, Handler handler) {
        request("sendSmsCode", toParams(data), handler, null);
    }

    public void setPayPwd(Map<String, ?> params, Handler handler) {
        request("setPayPwd", params, handler, null);
    }

    public void submitReservation(Map<String, ?> params, Handler handler) {
        request("submitReservation", params, handler, null);
    }

    public void updatePayPwd(Map<String, ?> params, Handler handler) {
        request("updatePayPwd", params, handler, null);
    }

    public void verifyCheckSms(Map<String, ?> params, Handler handler) {
        request("verifyCheckSms", params, handler, null);
    }

    public void verifyOldPayPwd(Map<String, ?> params, Handler handler) {
        request("verifyOldPayPwd", params, handler, null);
    }

    /** 短信请求的数据对象按其字段转成表单参数 */
    private static Map<String, String> toParams(Object data) {
        // A null data object gives an empty map, so the request still goes out with an empty form
        // body.
        Map<String, String> params = new HashMap<String, String>();
        if (data == null) {
            return params;
        }
        // Keys are Gson's serialized names, meaning the field names or @SerializedName values.
        // Gson leaves out null fields by default, so they are absent rather than sent as "".
        JsonElement tree = new Gson().toJsonTree(data);
        if (tree.isJsonObject()) {
            JsonObject obj = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                JsonElement v = e.getValue();
                // Primitives become their text, so 3 gives "3" and true gives "true". Nested
                // objects and arrays are sent as JSON text, so a list of "a" and "b" gives
                // ["a","b"]. A data object that does not serialize to a JSON object gives an empty
                // map.
                params.put(e.getKey(), v == null || v.isJsonNull() ? ""
                        : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return params;
    }

    /** 发出请求；activity 不为空且已结束时丢弃结果 */
    private void request(String method, Map<String, ?> params, final Handler handler, final Activity activity) {
        HttpClient.post(ApiUrls.BASE_URL + "/api/" + method, params, new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                // A null handler drops the result. A non-null activity that is finishing also
                // drops it, so no message reaches a screen that is closing.
                if (handler == null || (activity != null && activity.isFinishing())) {
                    return;
                }
                // Message.obtain reuses a pooled message. sendMessage queues it on the handler's
                // own looper, which is not necessarily the main thread.
                Message msg = Message.obtain();
                msg.what = success ? SUCCESS : FAILURE;
                msg.obj = body;
                handler.sendMessage(msg);
            }
        });
    }
}
