/*
 * Process-wide application object. While it is constructed it configures the social share
 * platforms. onCreate then stores the instance for instance(), opens the default preferences, and
 * initialises analytics, push handling, the image loader, the HTTP client, app config and
 * community settings, in that order. Static fields hold state shared across the app through static
 * accessors, such as the last version check and the current activity. Push custom messages are
 * posted to a main-thread Handler and routed by their messageType extra; login state and a
 * notification preference decide which processor, if any, receives them.
 */
package com.hz.LingLing.ui;

import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hz.LingLing.imbroadcast.ImBroadcast;
import com.hz.LingLing.imbroadcast.ImNotificationBroadcast;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.lottery.common.bean.VersionCheck;
import com.hz.lottery.constant.LoginConstant;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

public class LingLingApplication extends Application {

	/**
	 * Set in onCreate; instance() returns null before then, so code that runs earlier, such as the
	 * instance initializer, cannot use it.
	 */
	public static LingLingApplication sApp;

	String umeng_appkey = "YOUR_UMENG_APPKEY";
	String umeng_message_secret = "YOUR_UMENG_MESSAGE_SECRET";

	/**
	 * True in each new process until setJustStartApp changes it; it is not persisted.
	 */
	private static boolean isJustStartApp = true;

	private static VersionCheck lastVersion;

	/**
	 * Plain flag changed only through setConnected; nothing in this class updates it.
	 */
	private boolean mIsConnected;

	private SharedPreferences mSettings;

	private static boolean isCheckWifiConect;
	/**
	 * Holds the activity last passed to setCurrentActivity until another value, or null, is
	 * passed.
	 */
	private static Activity mCurrentActivity;

	
	/**
	 * Preference key strings; changing a value leaves data already stored under the old key
	 * unread.
	 */
	public static final String NOTIFICATION_VIBRATE_KEY = "notification_vibrate";
	public static final String NOTIFICATION_LOTTERY_SOUND_KEY = "lottery_notification_sound";
	public static final String FIRST_TIME_START = "first_time_start";
	public static final String IS_DISCONNECT_EXIT = "is_disconnect_exit";
	public static final String DATA_VERSION = "data_version";
	public static final String TUGUI_OFFSET = "tugui_offset";

	/**
	 * One key string per lottery; as above, the string value is what ties a key to its stored
	 * data.
	 */
	public static final String NUMBERS_NOTIFIED_TIME_QLC = "numbers_update_time_Qlc";
	public static final String NUMBERS_NOTIFIED_TIME_QXC = "numbers_update_time_qxc";
	public static final String NUMBERS_NOTIFIED_TIME_DLT = "numbers_update_time_dlt";
	public static final String NUMBERS_NOTIFIED_TIME_3D = "numbers_update_time_3D";
	public static final String NUMBERS_NOTIFIED_TIME_PLW = "numbers_update_time_plw";
	public static final String NUMBERS_NOTIFIED_TIME_LHC = "numbers_update_time_hk6";
	public static final String NUMBERS_NOTIFIED_TIME_SSQ = "numbers_update_time_SSQ";

	public static LingLingApplication instance() {
		
		return sApp;
	}

	/**
	 * attachBaseContext runs before onCreate, so classes from the extra dex files can already be
	 * loaded when onCreate initialises the SDKs.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// 解决android5.0以下分包问题。
		MultiDex.install(this);
	}

	public static VersionCheck getLastVersion() {
		return lastVersion;
	}

	public static void setLastVersion(VersionCheck lastVersion) {
		LingLingApplication.lastVersion = lastVersion;
	}

	public static boolean isJustStartApp() {
		return isJustStartApp;
	}

	public static void setJustStartApp(boolean isJustStartAction) {
		LingLingApplication.isJustStartApp = isJustStartAction;
	}

	
	{
		// Instance initializer: runs during construction, before attachBaseContext and onCreate,
		// so the share platforms are configured before any activity can share.
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET","http://sns.whalecloud.com");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setQQFileProvider("com.hz.LingLing.ui.qqfileprovider");
	}
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
	 * listener with no other reference could be garbage-collected.
	 */
	private final PreferenceListener mPreferenceListener = new PreferenceListener();
	

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so instance() works for everything initialised below and for activities
		// created later.
		sApp = this;
		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		mSettings.registerOnSharedPreferenceChangeListener(mPreferenceListener);
		UMConfigure.setLogEnabled(true);
		UMConfigure.setEncryptEnabled(true);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, umeng_message_secret);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		
		// Sets up the push message handler, click handler and device registration; the message
		// callback reads mSettings, which is assigned above.
		handleUmengMessage();
		
		initImageLoader(getApplicationContext());
		com.hz.lottery.util.UtilTools.initOkHttp();
		
		com.hz.lottery.util.ConfigUtil.initConfig();
		CommunityUtil.initPredictionSetting(this, CommunityFactory.getCommSDK(this));
		
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		mSettings.unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
	}

	public SharedPreferences getmSettings() {
		return mSettings;
	}

	public boolean isConnected() {
		return mIsConnected;
	}

	public void setConnected(boolean isConnected) {
		mIsConnected = isConnected;
	}

	public static boolean isCheckWifiConect() {
		return isCheckWifiConect;
	}

	public static void setCheckWifiConect(boolean isCheckWifiConect) {
		LingLingApplication.isCheckWifiConect = isCheckWifiConect;
	}

	public static Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	public static void setCurrentActivity(Activity currentActivity) {
		mCurrentActivity = currentActivity;
	}

	private boolean mIsLogout = false;
	
	/**
	 * Registered in onCreate and unregistered in onTerminate; it reacts to no key.
	 */
	private class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		}
	}
	
	public boolean isIsLogout() {
		return mIsLogout;
	}

	public void setIsLogout(boolean mIsLogout) {
		this.mIsLogout = mIsLogout;
	}
	
	
	
	/**
	 * Builds the push handling: custom messages are reposted to the main thread and routed,
	 * notifications come from the SDK default builder, custom click actions show a toast, and
	 * registration logs the device token.
	 */
	public  void handleUmengMessage() {
	     PushAgent mPushAgent = PushAgent.getInstance(this);
	     
	     // Created before the message handler is set because the callback posts to it; using the
	     // main looper makes the routing run on the UI thread.
	     handler = new Handler(getMainLooper());
	     mPushAgent.setNotificationPlaySound(0); 
	     mPushAgent.setMessageHandler(new UmengMessageHandler(){
	    	/* 
	    	 * 自定义消息的回调方法 
	    	 **/
	    	 public void dealWithCustomMessage(final Context context,final UMessage msg) {
	    		 handler.post(new Runnable() {
	 				@Override
	 				public void run() {
	 					Log.d("dealWithCustomMessage"+"回调", "msg.extra = "+msg.extra);
	 					// Each custom message is reported as clicked before routing, whether or
	 					// not it has a messageType.
	 					UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
	 					if (msg.extra != null && msg.extra.containsKey("messageType")) {
	 						Boolean isAppForeground = ImNotificationBroadcast.isAppForeground(getApplicationContext());
	 						String browserName = null;
	 						
	 						// The top activity of the first running task is looked up only when
	 						// the app is in the foreground; its class name is passed on as
	 						// browserName, which stays null otherwise.
	 						if(isAppForeground){
	 							ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	 							// get the info from the currently running task
	 							List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1); 
	 							ComponentName componentInfo = taskInfo.get(0).topActivity;
	 							browserName = componentInfo.getClassName();
	 						}
	 						Log.d("参数", "isAppForeground="+isAppForeground+",runningActivity="+browserName);
	 						
	 						try {
	 							// messageType must parse as a decimal integer; otherwise
	 							// NumberFormatException is caught below and the message is
	 							// dropped.
	 							Integer imType = Integer.valueOf( msg.extra.get("messageType"));
	 							boolean notifSystemMsg = mSettings.getBoolean("notifsystemmsg", true);
	 							// Types below 10 need the notifsystemmsg preference (default true)
	 							// and a logged-in user with a non-empty id, while types 10 and up
	 							// need only the preference. E.g. type 3 with no login is dropped,
	 							// and type 12 goes to processBroadcastMessageNormal.
	 							if(notifSystemMsg&&imType<10&&LoginConstant.isLogin()){
	 								// 仅在有已登录用户时处理
	 								CommUser loginedUser =CommConfig.getConfig().loginedUser;
	 								if(loginedUser !=null&&!TextUtils.isEmpty(loginedUser.id)){
	 									ImNotificationBroadcast.processBroadcastMessage(msg, isAppForeground, browserName);
	 								}
	 							}else if(notifSystemMsg&&imType>=10){
	 								ImNotificationBroadcast.processBroadcastMessageNormal(msg, isAppForeground, browserName);
	 							}
	 						} catch (Exception e) {
	 							e.printStackTrace();
	 						}
	 					}else{
	 						// A message with no messageType extra passes its raw custom payload to
	 						// ImBroadcast with the source tag notify_umeng_push.
	 						ImBroadcast.processBroadcastMessage(msg.custom, "notify_umeng_push");
	 						
	 					}
	 					
	 				}
	 			});
	    		
	    	 }
	    	 /*
	    	  * 自定义通知栏样式的回调方法
	    	  */
	    	 public Notification getNotification(Context context, UMessage msg) {
	    		 // Both branches return the SDK default, so builder_id does not change the
	    		 // notification.
	    		 switch (msg.builder_id) {
	    		 case 1:
	    			 return super.getNotification(context, msg);
	    		 	
	    		 default:
	    			 return super.getNotification(context, msg);
	    		 
	    		 }
	    		 
	    	 } 
	      });
	      mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
			
				@Override
				public void dealWithCustomAction(Context arg0, UMessage msg) {
					// A custom click action shows only the message's custom payload, as a long
					// toast.
					Toast.makeText(arg0, msg.custom, Toast.LENGTH_LONG).show();
				}
			});
	      IUmengRegisterCallback callback = new IUmengRegisterCallback() {

	          @Override
	          public void onSuccess(String deviceToken) {
	              //注册成功会返回device token
	        	  Log.i("GAOLATLOTTERY", "device token: "+deviceToken);
	          }
	          @Override
	          public void onFailure(String s, String s1) {

	          }
	      };
	      // The registration result arrives later through the callback; a failure is ignored.
	      mPushAgent.register(callback);
	      
	    }
	
	/**
	 * Binds the logged-in community user's id as a push alias of type appUser. Does nothing when
	 * no user is logged in or the id is empty, and only logs the result.
	 */
	public static void addAlias(Context app) {
		PushAgent mPushAgent = PushAgent.getInstance(app);
		if(LoginConstant.isLogin()){
			CommUser temp_loginUser = CommConfig.getConfig().loginedUser;
			if(temp_loginUser!=null&&!TextUtils.isEmpty(temp_loginUser.id)){
				String uid = temp_loginUser.id;
				mPushAgent.addAlias(uid, "appUser", new UTrack.ICallBack() {
					
					@Override
					public void onMessage(boolean isSuccess, String message) {
						Log.i("addAlias", isSuccess + "" + message);
					}
				});
			}	
		}
	}
	
	/**
	 * Configures the shared ImageLoader singleton: loader threads run at priority NORM_PRIORITY -
	 * 2 (that is, 3), only one decoded size per image is kept in memory, disk cache files are
	 * named by the MD5 of the image URI, and queued tasks run last in, first out, so the newest
	 * requests load first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Main-thread handler created in handleUmengMessage; it is null until that method runs.
	 */
	private  Handler handler;


}
