package com.umeng.comm.core.impl;
import android.content.Context;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.login.LoginListener;
public class CommunitySDKImpl implements CommunitySDK {
    public static CommunitySDKImpl getInstance() { return null; }
    public void login(Context c, LoginListener l) {}
}
