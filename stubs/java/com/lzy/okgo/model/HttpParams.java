// Stand-in for OkGo's HttpParams (com.lzy.okgo.model), which no registry serves: only the members this app calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    /**
     * This stub keeps one string per key, while OkGo's urlParamsMap holds a list of values per
     * key.
     */
    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
