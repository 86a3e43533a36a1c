package com.hz.LingLing.ui.community;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.comm.core.nets.responses.LoginResponse;

/**
 * The app shell's name for com.galtarex.util.CommunityUtil: it inherits getCommSDK and
 * initPredictionSetting from there and adds the start-up set-up and the sign-in failure notice.
 */
public class CommunityUtil extends com.galtarex.util.CommunityUtil {

	/**
	 * Called before the main screen is built: hands out the community SDK for this context and
	 * selects the app's own (no-op) push component for it.
	 */
	public static void initCommunityCofig(Context context) {
		getCommSDK(context);
		useMyPushComponent();
	}

	/**
	 * Tells the user that signing in failed, with the server's message when it gave one.
	 */
	public static void processLoginFail(Activity activity, LoginResponse response) {
		if (activity == null) {
			return;
		}
		String text = "登录失败";
		if (response != null && !TextUtils.isEmpty(response.msg)) {
			text = text + "：" + response.msg;
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
