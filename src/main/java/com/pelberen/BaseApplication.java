/*
 * At process start, records the application instance, sets up toasts and attaches a debug API
 * listener. It configures the OkGo HTTP layer once for all requests: SQLite-backed cookies, a
 * source header, a channel parameter, no caching and three retries. It then pre-initializes UMeng
 * analytics with the same channel.
 */
package com.pelberen;

import android.app.Application;

import com.bumptech.glide.AppUtils;
import com.hjq.toast.Toaster;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.umeng.commonsdk.UMConfigure;

import okhttp3.OkHttpClient;

import debug.ApiEventListener;
import debug.DebugLog;

public class BaseApplication extends Application {


    //单例模式创建Application对象
    public static BaseApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first so code run by the later init calls can already reach instance.
        instance = this;
        Toaster.init(this);
        ApiEventListener apiEventListener = new ApiEventListener();
        DebugLog.instance.listeners.add(apiEventListener);
        //创建OkHttp的客户端并进行配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sqlite保存，重启进程后cookie不会丢失
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        HttpHeaders headers = new HttpHeaders();
        // Sent as a common header with every OkGo request.
        headers.put("BGLB-Request-Source", "Android");
        HttpParams params = new HttpParams();
        String channel = AppUtils.getChannel();
        // Added as a common parameter, so every request carries the build's channel.
        params.put("channel", channel);
        //全局初始化
        OkGo.getInstance().init(this)                       //初始化OKGO
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)         //全局统一缓存模式
                .setCacheTime(-1)     //全局统一缓存时间，不过期
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers)
                .addCommonParams(params);

        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(this, "UMENG_APPKEY_PLACEHOLDER", AppUtils.getChannel());



    }



}
