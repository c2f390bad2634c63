/*
 * Runnable that performs one HTTP call synchronously on the thread that runs it and hands the
 * outcome to a Dispatcher callback through the handler held by client. The request comes from the
 * config of requestData. The ordinal of its HttpMethod selects a form POST, a JSON POST or a GET
 * with a query string, and all three take their headers from HttpClientHolder.applyHeaders. The
 * body text of a successful response, a failed response, or the IOException is wrapped in a
 * ResponseRunnable and posted to the handler, so the callback runs on that handler's thread. With
 * no callback, nothing is sent and only a log line is written.
 */
package net.rentarex;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.Dispatcher;
import app.update.UpdateChecker;
import common.RequestConfig;
import net.HeaderMap;
import net.HttpMethod;
import net.HttpClientHolder;
import task.ResponseRunnable;
import util.HandlerHolder;

public final class HttpRequestTask implements Runnable {

    public final HandlerHolder client;
    public final UpdateChecker requestData;
    public final Context context;


    public HttpRequestTask(HandlerHolder client, UpdateChecker requestData, Context context) {
        this.client = client;
        this.requestData = requestData;
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        RequestConfig requestConfig = this.requestData.config;
        //拿到okHttp请求对象
        OkHttpClient okHttpClient = HttpClientHolder.getClient();

        // Cases 0, 2 and 1 depend on the declaration order of HttpMethod; reordering its constants
        // changes which body is built.
        int method = ((HttpMethod) requestConfig.method).ordinal();
        String emptyBody = null;

        final Request request;

        switch(method) {
            case 0: {
                final FormBody.Builder bodyBuilder = new FormBody.Builder();
                final AbstractMap parameters = (HeaderMap) requestConfig.params;
                if (null != parameters){
                    for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
                        // Each value becomes text through + "", so a null value is sent as the
                        // text null.
                        bodyBuilder.add((String) entry.getKey(), entry.getValue() +"");
                        com.bumptech.glide.AppUtils.debugLog(("params key:" + (String) entry.getKey() + "-----value:" + entry.getValue()));
                    }
                }

                final FormBody formBody = bodyBuilder.build();
                final Request.Builder requestBuilder = new Request.Builder();
                HttpClientHolder.applyHeaders(requestBuilder, requestConfig);
                final Request.Builder postBuilder = requestBuilder.post(formBody);
                final Object url = requestConfig.url;
                final Request.Builder urlBuilder = postBuilder.url(((String)url));
                request = (urlBuilder).build();
                break;
            }
            case 2: {
                final MediaType json = MediaType.parse("application/json; charset=utf-8");
                // With no parameters the JSON body is the empty object {}.
                String stringData="{}";
                AbstractMap parameters = (HeaderMap) requestConfig.params;
                if (null != parameters){
                    JSONObject jsonObject = new JSONObject();
                    for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
                        try {
                            // Values go in as objects, so numbers and booleans keep their JSON
                            // types; a key whose put throws is logged and left out.
                            jsonObject.put((String) entry.getKey(),entry.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    stringData = jsonObject.toString();
                }
                com.bumptech.glide.AppUtils.debugLog(("json:" + stringData));

                RequestBody requestBody = RequestBody.create(json, stringData);

                final Request.Builder requestBuilder = new Request.Builder();
                HttpClientHolder.applyHeaders(requestBuilder, requestConfig);
                final Request.Builder postBuilder = requestBuilder.post(requestBody);
                final Object url = requestConfig.url;
                final Request.Builder urlBuilder = postBuilder.url(((String)url));
                request = (urlBuilder).build();
                break;
            }
            case 1: {
                final Request.Builder requestBuilder = new Request.Builder();
                HttpClientHolder.applyHeaders(requestBuilder, requestConfig);
                String url = (String) requestConfig.url;
                AbstractMap parameters = (HeaderMap) requestConfig.params;
                StringBuffer buffer = new StringBuffer(url);

                if (null != parameters){
                    // For example, url u with parameters a=1 and b=2 becomes u?a=1&b=2, in the
                    // map's iteration order.
                    buffer.append("?");
                    for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = "" + entry.getValue();
                        buffer.append(key);
                        buffer.append("=");
                        buffer.append(value);
                        buffer.append("&");
                    }
                    // drop the trailing "&" (or "?" when there are no parameters)
                    url = buffer.substring(0, buffer.length() - 1);
                }

                com.bumptech.glide.AppUtils.debugLog("url:" + url);
                requestBuilder.url(url);
                request = (requestBuilder).build();
                break;
            }
            default:
                request = null;
        }

        //回调对象
        Dispatcher responseListener = (Dispatcher) requestConfig.callback;
        if (null != responseListener){
            try {

                //同步拿到响应
                Response execute = okHttpClient.newCall(request).execute();
                if(execute.isSuccessful()){
                    ResponseBody responseBody = execute.body();
                    // If the body is missing, the text stays null and is still delivered with tag
                    // 3.
                    String  string = emptyBody;
                    if (null != responseBody){
                        // string() reads the whole body here, before the post, so the callback
                        // receives plain text rather than an open stream.
                        string = responseBody.string();
                    }
                    Handler handler = (Handler) this.client.handler;
                    ResponseRunnable runnable = new ResponseRunnable(this, responseListener, string,3);
                    handler.post(runnable);
                }else{
                    Handler handler = (Handler) this.client.handler;
                    // For a non-success status, the Response object itself is posted, with tag 4.
                    ResponseRunnable runnable = new ResponseRunnable(this, responseListener, execute,4);
                    handler.post(runnable);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Handler handler = (Handler) this.client.handler;
                // A network failure is printed and then delivered as the exception, with tag 5.
                ResponseRunnable runnable = new ResponseRunnable(this, responseListener, e,5);
                handler.post(runnable);
            }
        }else {
            com.bumptech.glide.AppUtils.debugLog("using request version function,you must set a requestVersionListener");
        }
    }
}
