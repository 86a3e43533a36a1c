/*
 * Collects a URL and query parameters through chained setters. execute then performs a blocking
 * GET through OkHttpUtils and returns the response body as a string.
 */
package com.hz.lottery.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 封装的okhttp工具类，不要随意修改
 *
 */
public class GetOkhttpBuilder {
	String url;
	String baseUrl;
	Map<String, String> params;
	String backUrl;

	public GetOkhttpBuilder  url(String url){
		this.url = url;
		return this;
	}

	public GetOkhttpBuilder baseUrl(String url){
		this.baseUrl = url;
		return this;
	}

	public GetOkhttpBuilder backUrl(String backUrl){
		this.backUrl = backUrl;
		return this;
	}

	public GetOkhttpBuilder addParams(String key, String val) {
		if (this.params == null) {
			// LinkedHashMap keeps parameters in the order they were added, and adding a key again
			// replaces its value.
			params = new LinkedHashMap<>();
		}
		this.params.put(key, val);
		return this;
	}

	public String execute() throws Exception {
		// Runs on the calling thread. params stays null if addParams was never called.
		return ((GetBuilder) OkHttpUtils.get()
				.url(url))
				.params(params)
				.build()
				.execute()
				.body()
				.string();
	}
}
