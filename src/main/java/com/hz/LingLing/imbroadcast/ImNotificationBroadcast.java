/*
 * Turns push messages into user-facing alerts, and adds two process checks that callers use to
 * pick how the alert is shown. processBroadcastMessage only acts for a logged-in user. For
 * messageType 1 it first fetches the user's coupon list and alerts only if matching coupons
 * remain. processBroadcastMessageNormal filters on the optional "onlyLogin" flag. Both entry
 * points funnel into newImBroadcast, which picks a notification id from the message type. Inside
 * the main activity it broadcasts in-app and plays a sound; otherwise it builds a status-bar
 * notification and hands it to sendNumbersNOtification.
 */
package com.hz.LingLing.imbroadcast;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LoginConstant;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.message.entity.UMessage;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ImNotificationBroadcast{
	
	/**
	 * Ids come from String.hashCode, so they are the same on every run; a new message with the
	 * same id replaces the notification already shown.
	 */
	private static int imBroadcastNotificationNormalId = "imBroadcastNotificationNormalId".hashCode();
	private static int imBroadcastNotificationId1 = "coupunOverdueNotificationId".hashCode();
	private static int imBroadcastNotificationId2 = "predictionValitateNotificationId".hashCode();
	private static int imBroadcastNotificationId3 = "getOnListNotificationId".hashCode();
	private static int imBroadcastNotificationId4 = "buyFeedHitNotificationId".hashCode();
	
	public static void processBroadcastMessage(UMessage message,Boolean isAppForeground,String activityname){
		try {
			if(LoginConstant.isLogin()){
				CommUser user = CommConfig.getConfig().loginedUser;
			    if(user != null && !TextUtils.isEmpty(user.id)){
			    	// message.extra must be a JSON string with an int "messageType"; anything else
			    	// throws and is swallowed by the outer catch, so nothing is shown.
			    	final JSONObject extra = new JSONObject(message.extra);
			    	final Integer messageType = Integer.valueOf(extra.getInt("messageType"));
			    	if(messageType == 1){
			    		final String userId = extra.getString("userId");
			    		final String validEndTimeStr = extra.getString("validEndTimeStr");
			    		// The coupon list is fetched asynchronously, so for type 1 the
			    		// notification is posted from the callback, after this method has
			    		// returned.
			    		CommunityFactory.getCommSDK(DeviceUtils.getContext()).getUserCouponList(
			    				userId,
			    				new Listeners.SimpleFetchListener<JsonResponse>() {
			    					
			    					@Override
			    					public void onStart() {
			    					}
			    					
			    					@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			    					@Override
			    					public void onComplete(JsonResponse response) {
			    						Log.d("", response.toString());
			    						// A response that handleResponseCheck flags is dropped
			    						// without any notification.
			    						if(NetworkUtils.handleResponseCheck(response)){
			    						} else {
			    							//校验彩金时间
			    							try {
												// Sums coupon_amount over coupons whose
												// valid_end_time equals the pushed validEndTimeStr;
												// e.g. matching amounts "5" and "3.5" give 8.5,
												// which is above zero, so the expiry alert is shown.
												// BigDecimal keeps decimal amounts exact.
												BigDecimal canUseCouponCount = BigDecimal.ZERO;
												JSONArray couponList = response.mJsonObject.getJSONArray("zcCouponList");
												if(couponList != null && couponList.length() > 0){
													for(int i = 0; i<couponList.length(); i++){
														JSONObject jsonObject = (JSONObject) couponList.get(i);
														if(jsonObject.getString("valid_end_time").equals(validEndTimeStr)){
															canUseCouponCount = canUseCouponCount.add(new BigDecimal(jsonObject.getString("coupon_amount")));
														}
													}
												}
												if(canUseCouponCount.compareTo(BigDecimal.ZERO) > 0){
													// 彩金数目大于0 提示彩金即将过期
													newImBroadcast(isAppForeground,activityname,message.ticker, message.title, message.text, extra);
												}
			    							} catch (Exception e) {
												e.printStackTrace();
											}
			    						}
			    					}
			    				});
			    	}else{
			    		newImBroadcast(isAppForeground,activityname,message.ticker, message.title, message.text, extra);
			    	}
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void processBroadcastMessageNormal(UMessage message,Boolean isAppForeground,String activityname){
		try {
			final JSONObject extra = new JSONObject(message.extra);
			if(extra.has("onlyLogin")){
				Integer onlyLogin= Integer.valueOf(extra.getInt("onlyLogin"));
				// With "onlyLogin" present, only the value 1 with a logged-in user shows the
				// message; any other value drops it.
				if(onlyLogin == 1 && LoginConstant.isLogin()){//仅登录用户才推送消息
					newImBroadcast(isAppForeground, activityname, message.ticker, message.title, message.text, extra);
				}
			}else{
				newImBroadcast(isAppForeground, activityname, message.ticker, message.title, message.text, extra);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Callers pass message.ticker, message.title and message.text in that order, so "title" is
	 * used as the ticker and "content" as the content title.
	 */
	private static void newImBroadcast(Boolean isAppForeground,String activityname, String title, String content, String text, JSONObject extra) {
		Notification notification;
		int datyNumber;
		try {
			// Type 3 ids mix in "lottery" and the hashCode of "listType", so each pair gets its
			// own slot; e.g. lottery 2 gives id3 + 2 + hash(listType), with int addition wrapping
			// on overflow. Unknown types get normalId + messageType, e.g. type 7 gives normalId +
			// 7.
			Integer messageType = Integer.valueOf(extra.getInt("messageType"));
			if(messageType == 1){
				datyNumber = imBroadcastNotificationId1;
			}else if(messageType == 2){
				datyNumber = imBroadcastNotificationId2;
			}else if(messageType == 3){
				Integer lottery = Integer.valueOf(extra.getInt("lottery"));
				Integer listType = Integer.valueOf(extra.getString("listType").hashCode());
				Integer lotteryNumber = Integer.valueOf(imBroadcastNotificationId3 + lottery);
				datyNumber = Integer.valueOf(listType + lotteryNumber);
			}else if(messageType == 4){
				datyNumber = imBroadcastNotificationId4;
			}else{
				datyNumber = Integer.valueOf(imBroadcastNotificationNormalId + messageType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any missing or mistyped field falls back to the shared id 10001.
			datyNumber = 10001;
		}
		Notification.Builder builder;
		// From API 26 a builder needs a channel id; sendNumbersNOtification creates
		// "COMGAOLATLOTTERY" before notifying.
		if(Build.VERSION.SDK_INT >= 26){
			builder = new Notification.Builder(LingLingApplication.instance(),"COMGAOLATLOTTERY");
		}else{
			builder = new Notification.Builder(LingLingApplication.instance());
		}
		// With the main activity in front, no status-bar notification is posted. The extras go out
		// as a package-limited "notification_clicked" broadcast, and the default notification
		// sound is played directly.
		if(isAppForeground && activityname.contains("MainViewpagerActivity")){
			final Intent pushIntent = new Intent("notification_clicked");
			pushIntent.setPackage(LingLingApplication.instance().getPackageName());
			pushIntent.putExtra("EXTRA_BUNDLE", extra.toString());
			LingLingApplication.instance().sendBroadcast(pushIntent);
			try {
				String notifyString = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
				Ringtone play = RingtoneManager.getRingtone(LingLingApplication.instance(), Uri.parse(notifyString));
				play.play();
			} catch (Exception e) {
				Log.w("Kaijiang_Ringtone_Err", e.getMessage());
			}
		} else {
			// 在前台运行，但是没在主activity中的，单独处理
			if(isAppForeground && !activityname.contains("MainViewpagerActivity")){
				Intent intent = new Intent(LingLingApplication.instance(),MainViewpagerActivity.class);
				intent.putExtra("EXTRA_BUNDLE", extra.toString());
				intent.putExtra("INTENT_FROM", "notification");
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(LingLingApplication.instance());
				stackBuilder.addNextIntent(intent);
				// Using datyNumber as the request code keeps one PendingIntent per id;
				// FLAG_UPDATE_CURRENT replaces its extras with the newest message.
				PendingIntent pintent = stackBuilder.getPendingIntent(datyNumber, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setSmallIcon(com.umeng.comm.ui.R.drawable.small)
				.setLargeIcon(BitmapFactory.decodeResource(LingLingApplication.instance().getResources(), R.drawable.ic_launcher))
				.setTicker(title).setContentTitle(content).setContentText(text)
				.setWhen(System.currentTimeMillis()).setContentIntent(pintent);
				// Notification.Builder.build() exists only from API 16, so getNotification() is
				// used below that.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					notification = builder.getNotification();
				} else {
					notification = builder.build();
				}
				notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
			}else{
				// 未在前台运行
				boolean isAppAlive = isAppAlive(DeviceUtils.context, "com.hz.LingLing.ui");
				// The alive and not-alive branches build the same launch-intent notification; only
				// the foreground case uses TaskStackBuilder and the library's small icon.
				if (isAppAlive) {// 未在前台运行但是application是活的
					Intent intent = DeviceUtils.context.getPackageManager().getLaunchIntentForPackage("com.hz.LingLing.ui");
					intent.putExtra("EXTRA_BUNDLE", extra.toString());
					intent.putExtra("INTENT_FROM", "notification");
					PendingIntent activity = PendingIntent.getActivity(DeviceUtils.context, datyNumber,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					// Build a notification object
					builder.setSmallIcon(R.drawable.ic_launcher_24)
					.setLargeIcon(BitmapFactory.decodeResource(LingLingApplication.instance().getResources(), R.drawable.ic_launcher))
					.setTicker(title).setContentTitle(content)
					.setContentText(text).setWhen(System.currentTimeMillis())
					.setContentIntent(activity);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						notification = builder.getNotification();
					} else {
						notification = builder.build();
					}
					notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
				} else {// 未在前台运行application也是死的
					Intent intent = DeviceUtils.context.getPackageManager().getLaunchIntentForPackage("com.hz.LingLing.ui");
					intent.putExtra("EXTRA_BUNDLE", extra.toString());
					intent.putExtra("INTENT_FROM", "notification");
					PendingIntent activity = PendingIntent.getActivity(DeviceUtils.context, datyNumber,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					// Build a notification object
					builder.setSmallIcon(R.drawable.ic_launcher_24)
					.setLargeIcon(BitmapFactory.decodeResource(LingLingApplication.instance().getResources(), R.drawable.ic_launcher))
					.setTicker(title).setContentTitle(content)
					.setContentText(text).setWhen(System.currentTimeMillis())
					.setContentIntent(activity);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						notification = builder.getNotification();
					} else {
						notification = builder.build();
					}
					notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
				}
			}
			// Send out the notification
			sendNumbersNOtification(datyNumber, notification);
		}
	}
	
	private static void sendNumbersNOtification(int datyNumber,
			Notification notification) {
		// Vibration and LED defaults are added here, so every notification posted through this
		// method gets them.
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.ledARGB = Color.BLUE; // LED灯
		notification.ledOnMS = 1000;
		notification.ledOffMS = 1000;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.icon = R.drawable.ic_launcher; //通知栏图标
		NotificationManager notificationManager = (NotificationManager) LingLingApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= 26){
			// createNotificationChannel is harmless to call each time, since re-creating an
			// existing channel id leaves its settings unchanged.
			NotificationChannel channel = new NotificationChannel("COMGAOLATLOTTERY", "开奖通知", NotificationManager.IMPORTANCE_HIGH);
			// The channel is silent, so the sound is played here by hand from notification.sound;
			// any playback error is only logged.
			channel.setSound(null, null);
			notificationManager.createNotificationChannel(channel);
			try {
				Ringtone play = RingtoneManager.getRingtone(LingLingApplication.instance(), notification.sound);
				play.play();
			} catch (Exception e) {
				Log.w("Kaijiang_Ringtone_Err", e.getMessage());
			}
		}
		// notify with an id that is already showing replaces that notification.
		notificationManager.notify(datyNumber, notification);
	}
	
	/**
	 * 如果判断结果为true,就表明是前台运行
	 */
	public static boolean isAppForeground(Context context) {
		// Returns true only when this package's process reports importance 100, the foreground
		// value; a null process list counts as not foreground.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
		if(runningAppProcessInfoList == null) {
			Log.d("", "runningAppProcessInfoList is null!");
			return false;
		}
		for(ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
			if(processInfo.processName.equals(context.getPackageName()) && processInfo.importance == 100) {
				return true;
			}
		}
		return false;
	}
	
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getRunningAppProcesses();
        // Looks at no more than 20 running tasks and returns true if any of them has a top
        // activity from packageName.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
                .getRunningTasks(20);
        for (int i = 0; i < taskInfo.size(); i++) {
            if (packageName.equals(taskInfo.get(i).topActivity
                    .getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
