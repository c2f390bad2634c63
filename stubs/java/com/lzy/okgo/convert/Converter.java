// Stand-in for OkGo 3.x convert.Converter (OkGo is not served): turns the OkHttp response into the
// callback's body type; it runs off the main thread.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
