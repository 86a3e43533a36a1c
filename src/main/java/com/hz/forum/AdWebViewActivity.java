package com.hz.forum;

import com.umeng.common.ui.activities.WebViewActivity;

/**
 * Ad pages opened with the user's id and token in the "url" extra. WebViewActivity already shows
 * such a page with the page-to-app calls (login, permissions, VIP), so this is that screen.
 */
public class AdWebViewActivity extends WebViewActivity {
}
