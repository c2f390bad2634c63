// Stand-in for OkGo 3.x model.HttpHeaders (OkGo is not served): ordered request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }

    @Override
    public String toString() {
        return "HttpHeaders{" + headersMap + "}";
    }
}
