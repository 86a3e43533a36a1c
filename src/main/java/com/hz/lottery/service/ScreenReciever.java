/*
 * On each device unlock, starts the update service when number notifications are enabled. It shows
 * at most one wealth-god reminder per day on days LotteryConstant selects, and prompts users who
 * have not logged in for too long. It also checks for newspaper updates on a background thread.
 * Every decision reads the application's shared settings.
 */
package com.hz.lottery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.util.LotteryUtil;

import java.util.Calendar;

public class ScreenReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {

            // 启动更新服务
            int number_notification = LingLingApplication.instance()
                    .getmSettings()
                    .getInt("number_notification", LotterySettingConstant.DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING);
            // A setting of 0 turns off the service start. The default comes from
            // LotterySettingConstant.
            if (number_notification != 0) {

                try {
                    Intent updateService = new Intent(context,
                            UpdateService.class);
                    context.startService(updateService);
                } catch (IllegalStateException ex) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        Intent serviceIntent = new Intent(context,
                                UpdateService.class);
                        context.startForegroundService(serviceIntent);
                    }
                }
            }
            // 重要日子通知一次
            if (LotteryConstant.checkIfTimeForCaishenForNotification(LingLingApplication.instance().getmSettings())) {
                int n = LingLingApplication.instance().getmSettings().getInt("notify_caishenday_time", 0);
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(System.currentTimeMillis());
                int thisday = now.get(Calendar.DAY_OF_YEAR);
                // The stored day of year blocks repeats: a stored 45 with today 45 skips the
                // notification, while today 46 notifies and stores 46.
                if (n != thisday) {
                    String notifyTitle = "提示通知";
                    String notifyContent = "初二十六，良辰吉日，拜拜财神啦！";
                    LotteryUtil.showNewNotify("COMGAOLATNORMAL", notifyTitle, notifyContent, MainViewpagerActivity.class);
                    SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                    editor.putInt("notify_caishenday_time", now.get(Calendar.DAY_OF_YEAR));
                    editor.commit();
                }
            }
            // 如果太久未登录
            if (LotteryConstant.isTooLongNotLogin(LingLingApplication.instance().getmSettings())) {
                String notifyTitle = "提示通知";
                String notifyContent = "你很久没宠幸本宫了，精彩等着你！";
                LotteryUtil.showNewNotify("COMGAOLATNORMAL", notifyTitle, notifyContent, MainViewpagerActivity.class);
            }
            if (LotteryConstant.shouldUpdatePaperMsg(LingLingApplication.instance().getmSettings())) {
                // The check does network I/O, so it runs on its own thread rather than the
                // receiver's.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LotteryInfoFacadeImpl.instance().CheckHasUpdatePaperMsg();
                    }
                }).start();
            }
        }
    }
}
