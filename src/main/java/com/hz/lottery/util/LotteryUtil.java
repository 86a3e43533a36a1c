/*
 * Static helpers for the app's UI and device info: one-button info dialogs, a single shared
 * loading dialog, version and icon lookups from the package manager, a URL-encoded device summary,
 * and status-bar notifications that open a given activity. The loading-dialog pair shares the
 * static mProgress field. popLoadingDialog has to run before dismissLoadingDialog, and each new
 * loading dialog replaces the one being tracked. showNewNotify builds its tap action through
 * makeIntent. The version, icon and notification helpers take their Context from
 * LingLingApplication.instance() instead of receiving one as an argument.
 */
package com.hz.lottery.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.hz.LingLing.ui.LingLingApplication;
import com.qq.e.R;

import java.net.URLEncoder;

/**
 * Has only static methods; its only state is the loading dialog reference below.
 */
public class LotteryUtil {
    /**
     * Holds the last dialog opened by popLoadingDialog. dismissLoadingDialog acts only on this
     * one, so once the field is replaced, a dialog opened earlier and not yet dismissed can no
     * longer be reached through it.
     */
    static ProgressDialog mProgress;

    /**
     * Shows a one-button dialog whose OK button only dismisses it. Exceptions from creating or
     * showing, for example when the Context can no longer host a window, are logged as warnings
     * instead of thrown.
     */
    public static void popInfoDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        builder.setPositiveButton(
                com.hz.LingLing.ui.R.string.dialog_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        AlertDialog dialog;
        try {
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            Log.w("popInfoDialog", e.getMessage());
        }
    }

    /**
     * Same dialog but with the caller's title and no try/catch, so any exception from create or
     * show reaches the caller.
     */
    public static void popInfoDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(
                com.hz.LingLing.ui.R.string.dialog_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Resolves the title resource and delegates to the String overload; an unknown id throws from
     * getString before any dialog is built.
     */
    public static void popLoadingDialog(Context context, int title, String message) {
        popLoadingDialog(context, context.getResources().getString(title), message);
    }

    /**
     * Creates a new ProgressDialog on each call and stores it in mProgress. Any exception,
     * including one from show, is swallowed, and mProgress is left pointing at the dialog that was
     * not shown.
     */
    public static void popLoadingDialog(Context context, String title, String message) {
        try {
            mProgress = new ProgressDialog(context);
            mProgress.setMessage(message);
            mProgress.setTitle(title);
            // Not cancelable, so the back key and outside touches cannot close it; only
            // dismissLoadingDialog can.
            mProgress.setCancelable(false);
            mProgress.show();
            mProgress.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    }
            );
        } catch (Exception e) {

        }

    }

    public static void dismissLoadingDialog() {
        // Does nothing when no dialog was opened or it is already hidden. Errors from dismiss are
        // swallowed, so cleanup paths can call this without checks.
        if ((null != mProgress) && (true == mProgress.isShowing())) {
            try {
                mProgress.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Looks up this app's own package with flags 0 and reads the manifest versionCode.
     */
    public static int getAppVersion() {
        int versionCode = 0;
        // get the Context object that is needed for the package manager
        Context context = LingLingApplication.instance();
        // get the package info
        String packageName = context.getPackageName();
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // return 0 if we were not able to retrieve the info
        return versionCode;
    }

    /**
     * Same lookup as getAppVersion but reads versionName, which PackageInfo leaves null when the
     * manifest sets none.
     */
    public static String getAppVersionName() {
        String versionName = "";
        // get the Context object that is needed for the package manager
        Context context = LingLingApplication.instance();
        // get the package info
        String packageName = context.getPackageName();
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // return "" if we were not able to retrieve the info
        return versionName;
    }

    /**
     * Same lookup, returning the application icon resource id; 0 means either no icon or a failed
     * lookup.
     */
    public static int getAppIcon() {
        int icon = 0;
        // get the Context object that is needed for the package manager
        Context context = LingLingApplication.instance();
        // get the package info
        String packageName = context.getPackageName();
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            icon = packInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // return 0 if we were not able to retrieve the info
        return icon;
    }

    /**
     * Joins Build fields into one "Key: value, Key: value" line. VERSION_CODES.BASE is a fixed
     * constant (1), not a property of the device.
     */
    public static String getDeviceDatas() {
        String devicesInfo = "Product: " + android.os.Build.PRODUCT;
        devicesInfo += ", CPU_ABI: " + android.os.Build.CPU_ABI;
        devicesInfo += ", TAGS: " + android.os.Build.TAGS;
        devicesInfo += ", VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE;
        devicesInfo += ", MODEL: " + android.os.Build.MODEL;
        devicesInfo += ", SDK_INT: " + android.os.Build.VERSION.SDK_INT;
        devicesInfo += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
        devicesInfo += ", DEVICE: " + android.os.Build.DEVICE;
        devicesInfo += ", DISPLAY: " + android.os.Build.DISPLAY;
        devicesInfo += ", BRAND: " + android.os.Build.BRAND;
        devicesInfo += ", BOARD: " + android.os.Build.BOARD;
        devicesInfo += ", FINGERPRINT: " + android.os.Build.FINGERPRINT;
        devicesInfo += ", ID: " + android.os.Build.ID;
        devicesInfo += ", MANUFACTURER: " + android.os.Build.MANUFACTURER;
        devicesInfo += ", USER: " + android.os.Build.USER;
        devicesInfo += ", HOST: " + android.os.Build.HOST;
        // Encodes the whole summary as one URL query value, so spaces become '+', ':' becomes %3A
        // and ',' becomes %2C. The one-argument encode uses the platform default charset.
        return URLEncoder.encode(devicesInfo);
    }


    /**
     * Builds a PendingIntent that starts activity cls from the application context and not from an
     * Activity.
     */
    public static PendingIntent makeIntent(Class<?> cls) {
        Intent intent = new Intent(LingLingApplication.instance(), cls);
        //SINGLE_TOP | NEW_TASK | REORDER_TO_FRONT
        intent.setFlags(805437440);
        // Uses request code 0 with FLAG_UPDATE_CURRENT. Repeated calls for the same class match
        // the existing PendingIntent and update it in place. Different classes differ by
        // component, so each gets its own.
        return PendingIntent.getActivity(LingLingApplication.instance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts a high-importance notification whose body is the context parameter (a message string,
     * not a Context) and whose tap opens cls. The notification id comes from cls, so a later
     * notification for the same class replaces the earlier one, while different classes stack.
     */
    @SuppressLint("NewApi")
    public static void showNewNotify(String channelId, String channelName, String context, Class<?> cls) {
        NotificationManager nf = (NotificationManager) LingLingApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);
        String title = LingLingApplication.instance().getString(com.hz.LingLing.ui.R.string.ImBroadcast_message_notification);
        // The ticker wraps the localized title in a fixed Chinese prompt asking the user to check
        // the new message.
        String tickerText = "您有" + title + "，请注意查收!";

        Notification.Builder notificationBuilder = null;
        // API 26 and above need a channel. It is registered before the builder is created, so the
        // builder gets an id that already exists.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            //开启振动
            channel.enableVibration(true);

            nf.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(LingLingApplication.instance(), channelId);
        } else {
            notificationBuilder = new Notification.Builder(LingLingApplication.instance());
        }
        notificationBuilder.setSmallIcon(com.hz.LingLing.ui.R.drawable.ic_launcher_24)//设置状态栏中的小图片
                .setLargeIcon(BitmapFactory.decodeResource(LingLingApplication.instance().getResources(), com.hz.LingLing.ui.R.drawable.ic_launcher))
                .setTicker(tickerText)//设置在status bar上显示的提示文字
                .setContentTitle(title)//设置通知标题
                .setContentText(context)//设置通知详细内容
                .setWhen(System.currentTimeMillis())//设置该通知发生的时间
                .setContentIntent(makeIntent(cls));//关联PendingIntent

        Notification notification = null;
        // getNotification is the pre-API-16 name of build; both return the Notification to post.
        if (Build.VERSION.SDK_INT < 16) {
            notification = notificationBuilder.getNotification();
        } else {
            notification = notificationBuilder.build();
        }
        // Assigning flags replaces any flags the builder set. FLAG_AUTO_CANCEL removes the
        // notification when it is tapped.
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        SharedPreferences _sp = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
        // Vibration is opt-out: an unset "notification_vibrate" preference counts as true. On API
        // 26 and above the channel's own settings decide how the notification alerts, so these
        // legacy fields mainly shape behaviour on older releases.
        boolean useVibrate = _sp.getBoolean("notification_vibrate", true);

        if (useVibrate) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Asks for a blue light blinking one second on and one second off, and also ORs in
        // DEFAULT_LIGHTS, which requests the system default lights.
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 1000;
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // Uses the user's default notification sound.
        notification.sound = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        notification.icon = com.hz.LingLing.ui.R.drawable.ic_launcher;
        // Class does not override hashCode, so this id is identity-based: it stays the same within
        // one process but can differ after a restart.
        int msgHash = cls.hashCode();
        nf.notify(msgHash, notification);
    }

}
