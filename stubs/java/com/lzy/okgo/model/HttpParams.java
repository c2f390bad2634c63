// Stand-in for OkGo 3.x model.HttpParams (OkGo is not served): ordered text parameters and file parts.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParamsMap.put(key, file);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    public Map<String, String> getUrlParamsMap() {
        return urlParamsMap;
    }

    public Map<String, File> getFileParamsMap() {
        return fileParamsMap;
    }

    @Override
    public String toString() {
        return "HttpParams{" + urlParamsMap + ", files=" + fileParamsMap.keySet() + "}";
    }
}
