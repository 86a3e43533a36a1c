/*
 * Keeps a persisted flag recording whether the logged-in community user's profile has been
 * reported to the app's own server, and performs that report. checkUpdateLundaoUserInfo is the
 * entry point: when logged in and the flag is unset it calls updatelundaouserinfo, which first
 * fetches the profile from the community SDK if the user has no name, then posts the name, icon
 * and ids. The server's "success" value becomes the new flag, so reporting stops once it succeeds.
 */
package com.hz.LingLing.ui.gaolat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.util.UtilTools;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;

import org.json.JSONObject;

public class CommUserHelper {

	private static final String UPADATELUNDAOUSERINFO = "update_lundao_userinfo"; 

	/**
	 * Reads the flag from the application's settings, false when never written.
	 */
	public static boolean hasUpdateLundaoUserinfo(){
		SharedPreferences mSPref = LingLingApplication.instance().getmSettings();
		return mSPref.getBoolean(UPADATELUNDAOUSERINFO, false);
	}

	public static void setUpdateLundaoUserinfo(boolean hasUpdate){
		SharedPreferences mSPref = LingLingApplication.instance().getmSettings();

		SharedPreferences.Editor edit = mSPref.edit();
		edit.putBoolean(UPADATELUNDAOUSERINFO, hasUpdate);
		edit.commit();
	}
	
	public static void updatelundaouserinfo(final CommUser pUser,final Context context){
		// A null user does nothing.
		if(pUser!=null){
			if(TextUtils.isEmpty(pUser.name)){
				// 用户名为空时先从社区拉取用户资料
				CommunityUtil.getCommSDK(context).fetchUserProfile(pUser.id, new Listeners.FetchListener<ProfileResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(ProfileResponse response) {
						boolean error = NetworkUtils.handleResponseAll(response);
						if (error)  {
							return;  // 发生了错误
						}
						// 处理用户信息
						CommUser user = response.result;
						// Name and icon are copied onto the caller's user and sent only when the
						// fetched profile has an id; the fetched user is saved to the database in
						// either case once the response has no error.
						if (!TextUtils.isEmpty(user.id)) {
							
							pUser.name = user.name;
							pUser.iconUrl = user.iconUrl;
							CommUserHelper.updatelundaouserinfoToServer(user);
						}
						
						DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(user);
					}
				});

			}else{
				updatelundaouserinfoToServer(pUser);
			}
		}
	}
	

	
	
	
	public static void updatelundaouserinfoToServer(CommUser pUser){
		try {
			// Nothing is sent without a name. Any failure, including a null user, a request error
			// or a reply without "success", is printed and leaves the flag unchanged.
			if(TextUtils.isEmpty(pUser.name)){
				return;
			}
			String url = LotteryConstant.getUrlFor("/updateLundaouserInfo");
			String result = UtilTools.getOkHttpBuilder()
					.url(url)
					.addParams("userid", String.valueOf(pUser.sourceUid))
					.addParams("username", pUser.name)
					.addParams("lundaoid", String.valueOf(pUser.id))
					.addParams("url", pUser.iconUrl)
					.execute();
			JSONObject jsonObj = new JSONObject(result);
			boolean success = jsonObj.getBoolean("success");
			CommUserHelper.setUpdateLundaoUserinfo(success);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void checkUpdateLundaoUserInfo(Context context) {
		if(!CommonUtils.isLogin(context)){return ;}
		if(!hasUpdateLundaoUserinfo()){
			updatelundaouserinfo(CommConfig.getConfig().loginedUser,context);
		}
	}

}
