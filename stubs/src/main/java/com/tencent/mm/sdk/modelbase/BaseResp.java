/* Stand-in for the WeChat SDK, which is not rebuilt: an answer from WeChat (none ever comes). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;
    public String transaction;

    public abstract int getType();
}
