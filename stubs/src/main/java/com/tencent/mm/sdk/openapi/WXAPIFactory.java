/* Stand-in for the WeChat SDK, which is not rebuilt: WeChat is never installed, so no intent
   carries a WeChat answer and no payment is ever reported (unpaid). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
