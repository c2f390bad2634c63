// Stand-in for okhttputils request.RequestCall (not served). Runs the request on OkHttp's threads; a
// 2xx answer is parsed there by Callback.parseNetworkResponse and handed to onResponse, anything else
// (I/O error, other status, parse failure) goes to onError; both on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {

    private final okhttp3.Request request;
    private final int id;
    private Call call;

    public RequestCall(okhttp3.Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * A null callback is not swapped for a do-nothing default as okhttputils does, so it throws a
     * NullPointerException on the main looper.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailure(delivery, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailure(delivery, callback, call, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(delivery, callback, call,
                                new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendFailure(delivery, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailure(Handler delivery, final Callback<?> callback, final Call call, final Exception e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
