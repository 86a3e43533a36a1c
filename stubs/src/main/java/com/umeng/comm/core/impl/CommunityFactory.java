package com.umeng.comm.core.impl;
import android.content.Context;
import com.umeng.comm.core.CommunitySDK;
public class CommunityFactory {
    public static CommunitySDK getCommSDK(Context context) { return null; }
}
