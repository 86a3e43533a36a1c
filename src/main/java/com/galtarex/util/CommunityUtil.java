/*
 * Static helpers around the community SDK: logging out with a broadcast, returning the SDK, making
 * NullPushImpl the active push implementation, opening SettingActivity for a user, and loading
 * prediction settings. initPredictionSetting caches the server's settings JSON and its version in
 * the default SharedPreferences. It fills the global Constants.PREDICTIONSETTINGLIST either from a
 * fresh response or from that cache.
 */
package com.galtarex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.push.NullPushImpl;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.common.ui.activities.SettingActivity;
import com.umeng.common.ui.util.BroadcastUtils;

import org.json.JSONObject;

public class CommunityUtil {

	public static final String NORMAL_SETTING = "";
	public static final int NORMAL_VERSION = 0;
	
    private static String getTag() {
        return CommunityUtil.class.getName();
    }

    public static void logoutCommunity(final Context context) {

        CommunitySDKImpl.getInstance().logout(context, new LoginListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int stCode, CommUser user) {

                // The broadcast is sent on completion whatever stCode holds, so receivers hear of
                // the logout even when the status reports a failure.
                BroadcastUtils.sendUserLogoutBroadcast(context);
            }
        });
    }

    public static CommunitySDK getCommSDK(Context context) {
        return CommunityFactory.getCommSDK(context);
    }

    protected static void useMyPushComponent() {
        String name = NullPushImpl.class.getSimpleName();
        // The implementation is registered under its simple class name, and that same name is then
        // selected, which makes the no-op push implementation the active one.
        PushSDKManager.getInstance().addImpl(name, new NullPushImpl());
        PushSDKManager.getInstance().useThis(name);
    }

    public static void editUserInfoSetting(Activity context, CommUser currentUser, boolean hasPermission) {

    	Intent intent = new Intent(context, SettingActivity.class);
    	intent.putExtra("type_class", context.getClass());
    	intent.putExtra("user_setting", "user_setting");
    	intent.putExtra("user", currentUser);
    	intent.putExtra("fromgaolat", true);
    	intent.putExtra("firstsetting", false);
    	context.startActivity(intent);
    }
    
    /**
     * 获取竞猜设置信息
     */
    public static void initPredictionSetting(final Context mContext, CommunitySDK mCommSDK){
    	//读取本地缓存的版本号
    	final SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
    	try {
    		final String strJson = predictionSettingPreference.getString("setting", NORMAL_SETTING);
    		
    		// getInt throws when the key was stored as a String, so the catch parses the stored
    		// text instead; for example, a stored "7" yields 7.
    		Integer version = 0;
    		try {
				version = predictionSettingPreference.getInt("pSettingVersion", NORMAL_VERSION);
			} catch (Exception e) {
				version = Integer.parseInt(predictionSettingPreference.getString("pSettingVersion", NORMAL_VERSION+""));
			}
    		
    		// With no cached JSON the request sends 0 instead of the stored version; for example,
    		// an empty cache with a stored version of 5 still asks for version 0.
    		mCommSDK.getPredictionSetting(TextUtils.isEmpty(strJson) == true ? 0 : version, new Listeners.SimpleFetchListener<SimpleResponse>() {

				@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
				@Override
				public void onComplete(SimpleResponse response) {
					Log.d("", response.toString());
					try {
						JSONObject obj = response.mJsonObject;
						// A response that carries predictionSettingList replaces both cached
						// entries. Otherwise the cached JSON is parsed, and if that cache is
						// empty, new JSONObject("") throws and the global list stays unchanged.
						if(obj.has("predictionSettingList")){
							SharedPreferences.Editor e = predictionSettingPreference.edit();
							// If "version" is missing, getInt throws before anything is put or
							// committed, so the cache keeps its old contents.
							int version = obj.getInt("version");
							e.putInt("pSettingVersion", version);
							//设置返回的设置信息
							e.putString("setting", response.mJsonObject.toString());
							// commit writes synchronously, so the new version and setting are
							// stored before the global list is replaced.
							e.commit();
							//设置全局变量
							Constants.PREDICTIONSETTINGLIST = obj.getJSONArray("predictionSettingList");
						}else{
							//使用缓存的
							JSONObject p = new JSONObject(predictionSettingPreference.getString("setting", NORMAL_SETTING));
							//设置全局变量
							Constants.PREDICTIONSETTINGLIST = p.getJSONArray("predictionSettingList");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onStart() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// If building or sending the request throws, the same cache fallback runs here.
			try {
				//使用缓存的
				JSONObject p = new JSONObject(predictionSettingPreference.getString("setting", NORMAL_SETTING));
				//设置全局变量
				Constants.PREDICTIONSETTINGLIST = p.getJSONArray("predictionSettingList");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
    }
}
