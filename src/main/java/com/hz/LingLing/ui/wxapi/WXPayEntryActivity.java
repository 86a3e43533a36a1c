/*
 * Receives payment results returned by the WeChat SDK. onCreate creates the API object and hands
 * it the launch intent, onNewIntent hands over later intents when the activity is reused, and the
 * SDK calls back onResp with the outcome. A successful payment is announced to the rest of the app
 * through a local "PAY_SUCCESS" broadcast.
 */
package com.hz.LingLing.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.comm.common.ui.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String TAG = "WXPayEntryActivity";


    private IWXAPI api;
	    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that later getIntent calls see the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode+",errStr="+resp.errStr
		              +",openId="+resp.openId+",transaction="+resp.transaction
		              +",str="+resp.toString());
		resp.getType();
		// Responses of any other type only show a toast and leave the activity open.
		if(resp.getType()==5){		//微信支付
		    switch (resp.errCode) {
			case -2:
				Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case -1:
				Log.d(TAG, "发生错误\t可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
				Toast.makeText(this, "发生错误\t可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 0:
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction("PAY_SUCCESS");
				// A local broadcast reaches only receivers registered inside this app.
				LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
				finish();
				break;
			default:
				// Unlisted error codes neither toast nor finish.
				break;
			}
		} else {
			Toast.makeText(this, "请使用微信支付", Toast.LENGTH_SHORT).show();
		}
	}

}
