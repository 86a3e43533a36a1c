/*
 * Runs a once-per-start background check that fetches the newest draw on draw days and then books
 * the next wake-up alarm for itself. Each start command is queued to a HandlerThread, so work
 * stays off the main thread. The handler calls doTask unless the "is_disconnect_exit" preference
 * is true, then stops the service. doTask gates the fetch on weekday, the 20:44 threshold and the
 * stored last-update day, and getNextAlarmTime turns the outcome into the next wake time.
 * cancelAlarm rebuilds the identical PendingIntent so it matches the alarm doTask sets.
 */
package com.hz.lottery.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.hz.LingLing.imbroadcast.ImBroadcast;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.util.BeemConnectivity;
import com.qq.e.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.Log;

import java.util.Calendar;
import java.util.List;

/**
 * 
 * @Description: 对号码进行自动更新服务类 
 * @ClassName: UpdateService  
 */
public class UpdateService extends Service {
	
	/**
	 * Used both to create the channel and to build the foreground notification, so the two must
	 * stay equal or the notification has no channel on Android O and later.
	 */
	private final static String CHANNEL_ID_STRING = "comgaolatupdateserver1";
	private final static String UPDATE_SERVICE = "com.hz.lottery.service.UpdateService";
	
    private Looper serviceLooper;  
    private ServiceHandler serviceHandler;  
    
    /**
     * Fetching starts at 20:44; 23:59 is the cutoff after which an unsuccessful day counts as done
     * and the next alarm moves to tomorrow.
     */
    public static final int STARTHOUR = 20;
    public static final int STARTMIN  = 44;
    public static final int ENDHOUR   = 23;
    public static final int ENDMIN    = 59;
    
    private LotteryInfoFacadeImpl mBind;
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Runs before the worker thread is set up, so a start made through getForegroundService
		// reaches startForeground as early as possible.
		processAfterAndroidVersionO();

		//可以在onCreate方法中启动一条新线程，把所有要做的操作全部放入这个线程中完成，这样所有的工作就一定都会在一个线程中 执行了。 
 
		HandlerThread localHandlerThread = new HandlerThread(UPDATE_SERVICE,   
                Process.THREAD_PRIORITY_BACKGROUND); // 启动后台线程 
        // The looper is only available after start(); the handler below needs it.
        localHandlerThread.start();  
        serviceLooper = localHandlerThread.getLooper();  // 获取Looper对象
        
        // Get the HandlerThread's Looper and use it for our Handler   
        serviceHandler = new ServiceHandler(serviceLooper); 
	}
	
	@Override
	public void onDestroy() {
		// Ends the worker loop, so messages still queued for doTask are not run.
		serviceLooper.quit();
		super.onDestroy();
	}
	
	/**
	 *
	 * @description: O及以后的系统需要添加channelId 和 权限才可以
	 */
	private void processAfterAndroidVersionO()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			try
			{
				NotificationManager notificationManager = (NotificationManager) LingLingApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(notificationChannel);
				// On O and later, the alarm starts this service as a foreground service, which
				// must call startForeground; id 1 with an otherwise empty notification is enough
				// for that.
				startForeground(1,new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build());
			}
			catch (Exception e)
			{
				// A failure here is only logged, and onCreate carries on.
				Log.w("UdateServerErr", e.getMessage() );
			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		//把消息放入后台线程的消息队列，由serviceHandler的handleMessage执行业务操作
        Message msg = serviceHandler.obtainMessage();  
        msg.arg1 = startId;  
        msg.obj = intent;  
        serviceHandler.sendMessage(msg); 
        
        // START_STICKY lets the system restart the service after it is killed, which posts another
        // message to the handler.
        return START_STICKY;
	}

    private final class ServiceHandler extends Handler {  
        public ServiceHandler(Looper looper) {  
            super(looper);  
        } 
        
        @Override
        public void handleMessage(Message msg)   
        {  
        	//非连接模式下才会自动更新和开启定时器
        	if (!PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getBoolean("is_disconnect_exit", false)) {
        		// When the preference is true, doTask is skipped and no new alarm is booked, so
        		// the chain of daily wake-ups ends until something starts the service again.
        		doTask();
			}
        	// The service stops after every message; the next run comes only from the alarm set in
        	// doTask.
        	stopSelf();
        }
    }  	
	
    /**
     * 
     * updateNumbersListFromNetwork下载高拉的数据
     * @return 是否只更新到了1期
     */
    private boolean updateFromGaolatServer()
    {
        mBind = LotteryInfoFacadeImpl.instance();
    	try {
			// Asks for one issue; the result counts as a completed update only when exactly one
			// entry comes back.
			List<Lotterynumbers> numbersList = mBind.updateNumbersListFromNetwork(1, null);
			
			if (numbersList.size() == 1) {
				//只更新1期的
				ImBroadcast.notifyNewImBroadcastNumbers(numbersList.get(0));
				MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", "notify_gaolat_updateservice");
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	// A RemoteException or any other list size returns false, which makes getNextAlarmTime
    	// retry later today on a draw day.
    	return false;
    }
    
    /**
     * 
     * @description: 定时任务
     */
    private void doTask()
    {		
		final Calendar start = Calendar.getInstance();
		start.setTimeInMillis(System.currentTimeMillis());
		int dayofweek = start.get(Calendar.DAY_OF_WEEK);
		boolean isEveryDay = true;
		boolean canGo = false;
		// Sunday, Tuesday and Friday are draw days; any other day keeps isEveryDay true so the
		// next alarm is tomorrow.
		if (dayofweek == Calendar.SUNDAY ||
				dayofweek == Calendar.TUESDAY ||
				dayofweek == Calendar.FRIDAY) {
			isEveryDay = false;
			canGo = true;
		}
		
		//只有给定的时间才启动服务
		if ((start.get(Calendar.HOUR_OF_DAY) >= STARTHOUR) 
				&& ((start.get(Calendar.HOUR_OF_DAY) != STARTHOUR) || (start.get(Calendar.MINUTE) >= STARTMIN))) {
			
		} else {
			// Reached unless the time is 20:44 or later; e.g. Tuesday 19:00 leaves canGo false but
			// isEveryDay false, so the alarm is set for 20:44 today.
			canGo = false;
		}
		
		if (canGo) {
			// Defaults to 0, which falls on a different day from today, so a missing value never
			// blocks the fetch.
			long lastUpdateNumberTime = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getLong("numbers_update_time_qxc", 0);
			Calendar lastUpdateCal = Calendar.getInstance();
			lastUpdateCal.setTimeInMillis(lastUpdateNumberTime);
			// Same year, month and date as now means today's issue is already stored; the fetch is
			// skipped and the next alarm moves to tomorrow.
			if (lastUpdateCal.get(Calendar.YEAR) == start.get(Calendar.YEAR) 
					&& lastUpdateCal.get(Calendar.MONTH) == start.get(Calendar.MONTH)
					&& lastUpdateCal.get(Calendar.DATE) == start.get(Calendar.DATE)) {
				canGo = false;
				isEveryDay = true;//下一个定时直接到了明天
			}
		}
		
		// Offline on a draw day after 20:44 leaves isEveryDay false, so a retry is booked for
		// later today.
		if (canGo && BeemConnectivity.isConnected(this)) {
			isEveryDay = updateFromGaolatServer();
		}
		
		Intent i = new Intent(LingLingApplication.instance(), UpdateService.class);  
		// Request code 0 with this same intent is what cancelAlarm rebuilds to match;
		// FLAG_UPDATE_CURRENT reuses one PendingIntent rather than creating another.
		PendingIntent pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? PendingIntent.getForegroundService(LingLingApplication.instance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
				: PendingIntent.getService(LingLingApplication.instance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);  
		AlarmManager am = (AlarmManager) LingLingApplication.instance().getSystemService(ALARM_SERVICE);  
		// set() with the same PendingIntent replaces any earlier alarm, so only one wake-up is
		// pending.
		am.set(AlarmManager.RTC_WAKEUP, getNextAlarmTime(isEveryDay), pi);
    }
    
    /**
     * 
     * @description: 获得下一次启动服务的时间，一天一次在20:44分开始
     * @param hadUpdate
     * @return
     */
    private long getNextAlarmTime(boolean hadUpdate)
    {
		// Worked cases: updated on Tuesday gives Wednesday 20:40:00 plus 0–179 s; Tuesday 21:10
		// not updated gives 21:10 plus 0–119 s; Tuesday 22:30 gives 22:35.
		final Calendar start = Calendar.getInstance();
		start.setTimeInMillis(System.currentTimeMillis());
		
		//当天没有更新但已到23:59，按已更新处理
		if (!hadUpdate) {
			// At 23:59 a failed day counts as updated, so the retry moves to tomorrow.
			if ((start.get(Calendar.HOUR_OF_DAY) == ENDHOUR)
					&& start.get(Calendar.MINUTE) >= ENDMIN) {
				hadUpdate = true;
			}
		}
		
		int dayofweek = start.get(Calendar.DAY_OF_WEEK);
		boolean changeHours = true;
		
		//一周有二/五/日开奖，已更新或不是开奖日时，下一次定时到明天
		if (hadUpdate || 
				(dayofweek != Calendar.SUNDAY && dayofweek != Calendar.TUESDAY && dayofweek != Calendar.FRIDAY)) {
			start.add(Calendar.DATE, 1);
		} else {
			changeHours = false;
		}
		
		if (changeHours) {
			//直接设置好时间
			start.set(Calendar.HOUR_OF_DAY, STARTHOUR);
			// STARTMIN - 4 is 40, so the next-day wake time falls between 20:40:00 and 20:42:59.
			start.set(Calendar.MINUTE, STARTMIN - 4);
			start.set(Calendar.SECOND, 0);
			//加上一个随机时间
			double randomSeconds = 60 * 3.0 * Math.random();
			start.add(Calendar.SECOND, (int)randomSeconds);
		} else {
			//20:44之前的选择在20:44分之后启动服务
			if ((start.get(Calendar.HOUR_OF_DAY) < STARTHOUR ) 
					|| ((start.get(Calendar.HOUR_OF_DAY) == STARTHOUR) 
							&& (start.get(Calendar.MINUTE) < STARTMIN))) 
			{
				//不跨天的情况下直接设置好时间
				start.set(Calendar.HOUR_OF_DAY, STARTHOUR);
				// The random offset after this spreads wake times across 20:44:00 to 20:46:59.
				start.set(Calendar.MINUTE, STARTMIN);
				start.set(Calendar.SECOND, 0);
				//加上一个随机时间
				double randomSeconds = 60 * 3.0 * Math.random();
				start.add(Calendar.SECOND, (int)randomSeconds);
				
			} else if (start.get(Calendar.HOUR_OF_DAY) <= STARTHOUR + 1) {
				//两个小时之内，随机延后2分钟以内
				double randomSeconds = 120 * Math.random();
				// Hours 20 (after 20:44) and 21 retry within two minutes; hours 22 and 23 (before
				// 23:59) fall to the five-minute branch.
				start.add(Calendar.SECOND, (int)randomSeconds);
				
			} else {
				//其他的都指定5分钟后开始
				start.add(Calendar.MINUTE, 5);
			}
		} 
        return start.getTimeInMillis();
    }
    
    /**
     * 
     * @description: 停止定时启动服务
     */
    public static void cancelAlarm() {
		Intent i = new Intent(LingLingApplication.instance(), UpdateService.class);  
		PendingIntent pi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? PendingIntent.getForegroundService(LingLingApplication.instance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
				: PendingIntent.getService(LingLingApplication.instance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);  
		AlarmManager am = (AlarmManager) LingLingApplication.instance().getSystemService(ALARM_SERVICE);  
		// Matches only when the intent, request code 0 and the service/foreground-service choice
		// are the same as in doTask.
		am.cancel(pi);
	}
    
    
}
