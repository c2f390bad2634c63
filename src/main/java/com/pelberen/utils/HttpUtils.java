/*
 * Static wrappers that pass a full url, a parameter map and a DataCallback to HttpClient. Five of
 * the names send POST and get sends GET. Each one adapts the caller's callback through wrap.
 */
package com.pelberen.utils;

import com.pelberen.callback.DataCallback;
import com.pelberen.net.HttpClient;

import java.util.Map;

/**
 * 按完整地址发请求的静态工具：request / post / postRequest / postData / sendRequest 以表单 POST，
 * get 以 GET（参数在查询串）。结果在主线程回调 DataCallback.dataCallback(body, true)，
 * 失败时为 dataCallback(错误说明, false)。
 */
public class HttpUtils {

    /** 回调对象形式，与 DataCallback 相同的约定 */
    public interface HttpCallback extends DataCallback {
        /**
         * Implementers only write onFinish; the default dataCallback forwards to it with the same
         * arguments, so an HttpCallback can be passed wherever a DataCallback is expected.
         */
        void onFinish(Object obj, boolean isSuccess);

        @Override
        default void dataCallback(Object obj, boolean isSuccess) {
            onFinish(obj, isSuccess);
        }
    }

    /**
     * request, post, postRequest, postData and sendRequest all make the same HttpClient.post call.
     */
    public static void request(String url, DataCallback callback, Map<String, ?> params) {
        HttpClient.post(url, params, wrap(callback));
    }

    public static void post(String url, DataCallback callback, Map<String, ?> params) {
        HttpClient.post(url, params, wrap(callback));
    }

    public static void postRequest(String url, DataCallback callback, Map<String, ?> params) {
        HttpClient.post(url, params, wrap(callback));
    }

    public static void postData(String url, DataCallback callback, Map<String, ?> params) {
        HttpClient.post(url, params, wrap(callback));
    }

    public static void sendRequest(String url, DataCallback callback, Map<String, ?> params) {
        HttpClient.post(url, params, wrap(callback));
    }

    public static void get(String url, DataCallback callback, Map<String, ?> params) {
        HttpClient.get(url, params, wrap(callback));
    }

    /**
     * The argument order flips here: HttpClient reports (success, body), while DataCallback
     * receives (body, success).
     */
    private static HttpClient.Result wrap(final DataCallback callback) {
        return new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                // A null callback is accepted, and the result is simply dropped.
                if (callback != null) {
                    callback.dataCallback(body, success);
                }
            }
        };
    }
}
