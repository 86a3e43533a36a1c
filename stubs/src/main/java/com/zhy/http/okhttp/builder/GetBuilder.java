/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), which is not served: collects a
 * GET request's URL, query parameters and cache control.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
    private String url;
    private Map<String, String> params;
    private CacheControl cacheControl;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public GetBuilder cacheControl(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
        return this;
    }

    public RequestCall build() {
        // Here the okhttp3 Request is made at once, so an invalid URL makes HttpUrl.get throw
        // IllegalArgumentException from build(); okhttputils makes its Request only when the
        // RequestCall runs.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).get();
        if (cacheControl != null) {
            request.cacheControl(cacheControl);
        }
        return new RequestCall(request.build());
    }
}
