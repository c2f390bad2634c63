/*
 * Holds one lazily built OkHttpClient shared through a static field. The client has a 15-second
 * connect timeout and TLS checks that defer to the platform's trust store and hostname rules.
 * applyHeaders copies a RequestConfig's headers onto a request builder and logs each pair.
 */
package net;

import common.RequestConfig;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class HttpClientHolder {
    public static OkHttpClient client;

    public static void applyHeaders(Request.Builder builder, RequestConfig config) {
        // config.headers must be a HeaderMap or null; null adds nothing and any other type throws
        // ClassCastException.
        HeaderMap headers = (HeaderMap) config.headers;
        if (headers != null) {
            com.bumptech.glide.AppUtils.debugLog("header:");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                com.bumptech.glide.AppUtils.debugLog(key + "=" + value + "\n");
                // addHeader appends, so a name already on the builder is sent twice rather than
                // replaced.
                builder.addHeader(key, value);
            }
        }
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            X509TrustManager trustManager = new SystemTrustManager();
            SSLSocketFactory sslSocketFactory = null;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception ignored) {
            }
            // The same trust manager goes to the SSL context and to OkHttp, so both check
            // certificate chains the same way.
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.hostnameVerifier(new SystemHostnameVerifier());
            client = builder.build();
        }
        return client;
    }
}
