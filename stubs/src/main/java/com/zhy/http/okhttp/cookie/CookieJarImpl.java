/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), which is not served: the okhttp3
 * cookie jar that keeps cookies in a persistent store.
 */
package com.zhy.http.okhttp.cookie;

import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final PersistentCookieStore store;

    public CookieJarImpl(PersistentCookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.add(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.get(url);
    }
}
