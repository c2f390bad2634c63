/*
 * Singleton for upload endpoints. Each method only picks the endpoint name and sends through
 * HttpClient.postMultipart, so the body is multipart even when no value is a File, and a null or
 * empty map still sends one empty part. HttpClient calls back on the main thread, and send()
 * forwards the outcome as a Message with what 1000 or -1.
 */
package com.pelberen.net;

import android.os.Handler;
import android.os.Message;

import com.pelberen.config.ApiUrls;

import java.util.Map;

/**
 * 文件上传（单例）：参数以 multipart/form-data POST 到 ApiUrls.BASE_URL + "/api/" + 方法名，
 * 值为 java.io.File 的参数作为文件部分，其余作为文本字段。
 * handler 收到 what = 1000、obj = 响应体；失败 what = -1、obj = 错误说明。
 */
public class UploadApi {

    /**
     * volatile backs the double-checked locking in getInstance, so no thread sees a half-built
     * instance.
     */
    private static volatile UploadApi instance;

    private UploadApi() {
    }

    public static UploadApi getInstance() {
        if (instance == null) {
            synchronized (UploadApi.class) {
                if (instance == null) {
                    instance = new UploadApi();
                }
            }
        }
        return instance;
    }

    /** 发布内容（图片已编码在参数中） */
    public void upload(Map<String, ?> params, Handler handler) {
        send("upload", params, handler);
    }

    /** 上传头像 */
    public void uploadHeadImg(Map<String, ?> params, Handler handler) {
        send("uploadHeadImg", params, handler);
    }

    /** 上传个人主页背景图 */
    public void uploadBackImg(Map<String, ?> params, Handler handler) {
        send("uploadBackImg", params, handler);
    }

    /** 上传文件（完善资料头像） */
    public void uploadFile(Map<String, ?> params, Handler handler) {
        send("uploadFile", params, handler);
    }

    private void send(String method, Map<String, ?> params, final Handler handler) {
        // postMultipart is used rather than post so text-only maps are still sent as
        // multipart/form-data.
        HttpClient.postMultipart(ApiUrls.BASE_URL + "/api/" + method, params, new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                if (handler != null) {
                    // A null handler silently drops the result.
                    handler.sendMessage(Message.obtain(handler, success ? 1000 : -1, body));
                }
            }
        });
    }
}
