/*
 * Sets two flags in the application settings when the notify broadcast arrives, which the facade
 * sends after inserting certain new draws.
 */
package com.hz.lottery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.hz.LingLing.ui.LingLingApplication;

public class NotifyLotteryNumbersReceiver extends BroadcastReceiver {
	public static final String broadCastString = "com.hz.lottery.notifyLotteryNumbers";


	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(broadCastString)) {
			SharedPreferences mSettings = LingLingApplication.instance()
					.getmSettings();
			SharedPreferences.Editor editor = mSettings.edit();
			// Both flags are written together and committed synchronously before onReceive
			// returns.
			editor.putBoolean("showduijiangactivity",true);
			editor.putBoolean("notifyduijiang", true);
			editor.commit();
		}
	}	

}
