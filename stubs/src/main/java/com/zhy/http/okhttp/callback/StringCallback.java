/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), which is not served: the callback
 * that receives a response body as a string, or the failure, on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
