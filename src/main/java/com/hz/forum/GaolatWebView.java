package com.hz.forum;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view NewGaolatWebViewActivity builds in code and adds to its container.
 */
public class GaolatWebView extends WebView {

    public GaolatWebView(Context context) {
        super(context);
    }
}
