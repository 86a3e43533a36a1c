/*
 * Replacement for the community SDK core: hands out the SDK and sets it up for the app's context
 * (DeviceUtils.context, ResFinder).
 */
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;

public class CommunityFactory {
    public static CommunitySDK getCommSDK(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DeviceUtils.context = app;
        ResFinder.init(app);
        CommunitySDKImpl.getInstance().init(app);
        return CommunitySDKImpl.getInstance();
    }
}
