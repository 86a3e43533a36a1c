package com.hz.LingLing.ui.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @ClassName: WXEntryActivity
 * @Description: 微信回调页面Activity
 */
public class WXEntryActivity extends WXCallbackActivity {}
