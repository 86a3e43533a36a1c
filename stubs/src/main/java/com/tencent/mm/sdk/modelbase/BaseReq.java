/* Stand-in for the WeChat SDK, which is not rebuilt: a request from WeChat (none ever comes). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
