/*
 * Shared HTTP layer built on one OkHttpClient and a cached thread pool. post, postMultipart and
 * get only build a RequestBody or HttpUrl. execute runs the blocking call on a pool thread, and
 * deliver posts the outcome to a lazily created main-looper Handler. Every outcome, including an
 * invalid URL, reaches Result.onResult through deliver, so callbacks only ever run on the main
 * thread. A null Result means the call is still made, but nothing is reported.
 */
package com.pelberen.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 应用共用的 OkHttp 客户端：请求在后台线程执行，结果回到主线程。
 * ApiClient / ApiClient2 / UploadApi / HttpUtils 都经由这里发出请求。
 */
public final class HttpClient {

    /** 请求结果（主线程回调）：成功时 body 为响应体，失败时为错误说明 */
    public interface Result {
        void onResult(boolean success, String body);
    }

    /**
     * One shared client keeps one connection pool for all callers. Connecting times out after 15
     * s, and each read or write after 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * A cached pool starts threads as needed and reuses idle ones, so a slow request does not hold
     * up the others.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    private HttpClient() {
    }

    /**
     * Gives callers direct use of the shared client and its configured timeouts.
     */
    public static OkHttpClient client() {
        return CLIENT;
    }

    /**
     * Synchronized lazy creation means the Handler is built once, on first delivery, even when
     * pool threads race. getMainLooper works from any thread.
     */
    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** POST 表单；参数值中有 File 时改为 multipart 上传 */
    public static void post(String url, Map<String, ?> params, Result result) {
        // A single File value anywhere in the map switches the whole request to multipart. For
        // example, uid="7" plus img=File sends uid as a text part and img as a file part. A null
        // map stays a form body.
        boolean multipart = false;
        if (params != null) {
            for (Object v : params.values()) {
                if (v instanceof File) {
                    multipart = true;
                    break;
                }
            }
        }
        RequestBody body = multipart ? multipartBody(params) : formBody(params);
        execute(url, body, result);
    }

    /** POST multipart/form-data：File 作为文件部分，其余作为文本字段 */
    public static void postMultipart(String url, Map<String, ?> params, Result result) {
        execute(url, multipartBody(params), result);
    }

    /** GET：参数拼接到查询串 */
    public static void get(String url, Map<String, ?> params, Result result) {
        // HttpUrl.parse returns null for malformed or non-http(s) URLs. The failure is then
        // reported through the main thread without any network call.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            deliver(result, false, "请求地址无效: " + url);
            return;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null) {
                    // Null keys are skipped and null values are sent as "". addQueryParameter
                    // percent-encodes both the key and the value.
                    b.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
        }
        // A null body means no post() call on the request builder, so OkHttp sends it as a GET.
        execute(b.build(), null, result);
    }

    private static RequestBody formBody(Map<String, ?> params) {
        FormBody.Builder b = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null) {
                    // Values go through String.valueOf, so Integer 5 is sent as "5". Null keys are
                    // skipped.
                    b.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
        }
        return b.build();
    }

    private static RequestBody multipartBody(Map<String, ?> params) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean any = false;
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    // The part's filename is File.getName(). Its content type comes from the
                    // extension through mimeOf.
                    b.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse(mimeOf(f.getName())), f));
                } else {
                    b.addFormDataPart(e.getKey(), v == null ? "" : String.valueOf(v));
                }
                any = true;
            }
        }
        // OkHttp's MultipartBody.Builder.build() throws when there are no parts. An empty or null
        // map therefore still gets one empty text part.
        if (!any) {
            b.addFormDataPart("", "");
        }
        return b.build();
    }

    private static String mimeOf(String name) {
        // Matching ignores case, so "A.JPG" maps to image/jpeg. Any other extension is sent as
        // application/octet-stream.
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void execute(String url, RequestBody body, Result result) {
        // A null URL is checked first because HttpUrl.parse does not accept null.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            deliver(result, false, "请求地址无效: " + url);
            return;
        }
        execute(parsed, body, result);
    }

    private static void execute(final HttpUrl url, final RequestBody body, final Result result) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Request.Builder rb = new Request.Builder().url(url);
                if (body != null) {
                    rb.post(body);
                }
                // try-with-resources closes the response on every path. The whole body is read as
                // a string, but for non-2xx statuses only the code is reported.
                try (Response response = CLIENT.newCall(rb.build()).execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    // isSuccessful means a status from 200 to 299, so a 304 or 404 arrives as
                    // failure with text such as "网络请求失败(404)".
                    if (response.isSuccessful()) {
                        deliver(result, true, text);
                    } else {
                        deliver(result, false, "网络请求失败(" + response.code() + ")");
                    }
                } catch (IOException e) {
                    // Connection failures, timeouts and body read errors all land here. The
                    // exception message is added to the error text.
                    deliver(result, false, "网络连接错误: " + e.getMessage());
                }
            }
        });
    }

    private static void deliver(final Result result, final boolean success, final String body) {
        if (result == null) {
            return;
        }
        // Posting to the main Handler moves the callback off the pool thread, so callers can touch
        // views in onResult.
        main().post(new Runnable() {
            @Override
            public void run() {
                result.onResult(success, body);
            }
        });
    }
}
