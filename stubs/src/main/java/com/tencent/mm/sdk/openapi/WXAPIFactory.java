/* Stand-in for the WeChat SDK, which is not rebuilt: WeChat is never installed, so no intent
   carries a WeChat answer and no payment is ever reported (unpaid). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
