package com.umeng.comm.core;
public interface CommunitySDK {
}
