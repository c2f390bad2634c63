/*
 * Singleton entry point for the apply-records endpoint. The method name is posted to BASE_URL +
 * "/api/" through HttpClient.post, so File values switch the request to multipart. The main-thread
 * result is turned into a Handler message: what is 1000 or -1 and obj is the response text or
 * error text.
 */
package com.pelberen.net;

import android.os.Handler;
import android.os.Message;

import com.pelberen.config.ApiUrls;

import java.util.Map;

/**
 * 申请记录等接口的请求入口（单例），约定同 ApiClient：
 * POST 到 ApiUrls.BASE_URL + "/api/" + 方法名，handler 收到 what = 1000 / -1。
 */
public class RequestManager {

    private static volatile RequestManager instance;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /** 申请记录列表（发票 / 纸质保单） */
    public void getApplyRecords(Map<String, ?> params, Handler handler) {
        request("getApplyRecords", params, handler);
    }

    private void request(String method, Map<String, ?> params, final Handler handler) {
        HttpClient.post(ApiUrls.BASE_URL + "/api/" + method, params, new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                if (handler != null) {
                    // Message.obtain(handler, ...) sets the target, so the message runs on that
                    // handler's looper. A null handler drops the result.
                    handler.sendMessage(Message.obtain(handler, success ? 1000 : -1, body));
                }
            }
        });
    }
}
