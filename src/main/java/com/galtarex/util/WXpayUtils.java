package com.galtarex.util;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Hands a prepay order from the server to WeChat. The outcome comes back later through
 * WXPayEntryActivity; a failed hand-off means nothing is paid.
 */
public class WXpayUtils {

    /**
     * The order carries appid, partnerid, prepayid, noncestr, timestamp, package and sign as the
     * server signed them. Returns whether WeChat took the request.
     */
    public static boolean PayByPrepay(Context context, JSONObject order) {
        PayReq req = new PayReq();
        req.appId = order.optString("appid");
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.packageValue = order.optString("package");
        req.sign = order.optString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        return api.sendReq(req);
    }
}
