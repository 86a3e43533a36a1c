/*
 * Turns a JSON draw-result message into a Lotterynumbers record and accepts it only when two
 * checks pass: its serial (and, except for the LotteryType_lhc type, its ext value) must be above
 * what the database holds, and its number count must fit the lottery. It then posts a system
 * notification and stores the record. App settings decide whether and how the notification shows:
 * a global switch, a per-lottery switch, and a per-lottery sound mode checked against weekday and
 * time. All methods are static and share only the application instance, its settings and the
 * notification manager, and errors while handling a message are swallowed.
 */
package com.hz.LingLing.imbroadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.database.LotteryNumbersConstants;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.service.LotteryInfoFacadeImpl;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ImBroadcast {
    /**
     * Base notification id; adding the lottery id gives each lottery its own slot, so a newer draw
     * replaces the older notification of the same lottery instead of stacking beside it.
     */
    private static int imBroadcastNotificationId = "imBroadcastNotificationId".hashCode();

    static String TAG = "ImBroadcast";

    /**
     * Stores the current time under a per-lottery key in the default preferences; an id without a
     * case writes nothing, though commit still runs synchronously.
     */
    private static void updateNumbersNotification(int lottery) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).edit();
        switch (lottery) {
            case 2:
                editor.putLong("numbers_update_time_plw", System.currentTimeMillis());
                break;
            case 1:
                editor.putLong("numbers_update_time_qxc", System.currentTimeMillis());
                break;
            case 4:
                editor.putLong("numbers_update_time_dlt", System.currentTimeMillis());
                break;
            case 6:
                editor.putLong("numbers_update_time_Qlc", System.currentTimeMillis());
                break;
            case 5:
                editor.putLong("numbers_update_time_3D", System.currentTimeMillis());
                break;
            case 7:
                editor.putLong("numbers_update_time_SSQ", System.currentTimeMillis());
                break;
            case 8:
                editor.putLong("numbers_update_time_hk6", System.currentTimeMillis());
                break;
        }

        editor.commit();

    }


    /**
     * Needs all five keys lottery, serial, opencode, opentime and ext. A missing key, an unknown
     * lottery code, a non-numeric entry where one is parsed, or an unparsable date makes the
     * method return null instead of throwing.
     */
    public static Lotterynumbers getLotterynumbersFromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String lottery = jsonObject.getString("lottery");
            String serial = jsonObject.getString("serial");
            String numbers = jsonObject.getString("opencode");
            String opentime = jsonObject.getString("opentime");
            String ext = jsonObject.getString("ext");

            int lotteryId = -1;
            // Maps the message's lottery code to the numeric id used everywhere else in this
            // class; an unrecognised code stops parsing at once.
            switch (lottery) {
                case "qxc":
                    lotteryId = 1;
                    break;
                case "pl5":
                    lotteryId = 2;
                    break;
                case "fc3d":
                    lotteryId = 5;
                    break;
                case "ssq":
                    lotteryId = 7;
                    break;
                case "dlt":
                    lotteryId = 4;
                    break;
                case "qlc":
                    lotteryId = 6;
                    break;
                case "hk6":
                    lotteryId = 8;
                    break;
                default:
                    return null;
            }

            // Main and extra numbers are split alike on commas or plus signs, so
            // "01,02,03,04,05,06+07" yields seven entries.
            String[] numbersStrings = numbers.split(",|\\+");
//			整合sum
            String sum = "";
            int[] numbersInts;
            // The sum text is filled only for ids 1, 2 and 5 and stays empty for the rest. For ids
            // 1 and 2 with more than four entries it is the total of the first four, so
            // "1,2,3,4,5" gives "10".
            switch (lotteryId) {
                case 1:
                case 2:
                    int sumInt = 0;
                    if (numbersStrings.length > 4) {
                        sumInt = Integer.valueOf(numbersStrings[0]) + Integer.valueOf(numbersStrings[1]) + Integer.valueOf(numbersStrings[2]) + Integer.valueOf(numbersStrings[3]);
                        sum = String.valueOf(sumInt);
                    }
                    // 其余号码须为数字，否则解析失败
                    numbersInts = new int[numbersStrings.length];
                    // Slots 0 to 3 of the int array stay zero here; those entries are parsed only
                    // by the sum above, and only when there are more than four.
                    for (int i = 4; i < numbersStrings.length; i++) {
                        numbersInts[i] = Integer.valueOf(numbersStrings[i]);
                    }
                    break;
                case 5:
                    // Id 5 needs exactly three entries for a sum, e.g. "3,5,8" gives "16"; any
                    // other count leaves the sum empty without failing.
                    if (numbersStrings.length == 3) {
                        sum = String.valueOf(Integer.valueOf(numbersStrings[0]) + Integer.valueOf(numbersStrings[1]) + Integer.valueOf(numbersStrings[2]));
                    }
                    break;
                case 6:
                    break;
                case 8:
                    break;
            }


            Lotterynumbers item = null;

            // Only the leading year-month-day part of opentime is read, so the resulting Date
            // falls at local midnight of that day.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(opentime);

            // The record keeps the raw string entries rather than integers, together with ext and
            // the sum text.
            item = new Lotterynumbers(lotteryId, serial, date, numbersStrings, ext, sum);
            return item;
        } catch (Exception e) {
        }
        return null;
    }



    /**
     * Entry point for a raw message; source is used only as the analytics event label. Any
     * exception, such as a non-numeric serial or stored maximum, ends processing silently with
     * nothing shown or stored.
     */
    public static void processBroadcastMessage(String result, String source) {
        try {
            Lotterynumbers lotterynumbers = getLotterynumbersFromJson(result);

            if (lotterynumbers == null) {
                return;
            }
            int newSerialInt = Integer.parseInt(lotterynumbers.getSerial());

            LotteryNumbersDbOperater dbOperater = LotteryNumbersDbOperater.instance(LingLingApplication.instance());

            // The stored maximum serial for this lottery is parsed as an integer, so the
            // comparisons below are numeric, not textual.
            int maxSerialInt = Integer.valueOf(dbOperater.getMaxSerial(lotterynumbers.getLottery()));

//            HK6要特殊处理
            if (lotterynumbers.getLottery() != LotteryNumbersConstants.LotteryType_lhc) {

                int extInt = Integer.parseInt(lotterynumbers.getExt());
                int maxExtInt = Integer.valueOf(dbOperater.getTopExt(lotterynumbers.getLottery()));


                // Example: with stored maximum serial 17077 and ext 5, a message with serial 17078
                // and ext 6 passes, while serial 17078 with ext 5 is ignored.
                if (maxSerialInt < newSerialInt && maxExtInt < extInt && newSerialInt != 0 && extInt != 0) {//serial 和 ext 都要严格大于之前的
                    if (checkIsLotteryNumber(lotterynumbers)) {
                        //            开奖通知
                        notifyNewImBroadcastNumbers(lotterynumbers.getSerial(), lotterynumbers.getNumbersString(), lotterynumbers.getLottery());

                        MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", source);
                        LotteryInfoFacadeImpl.instance().storeNumbersFromNofication(lotterynumbers);

                    }

                }
            } else {
                // Only the serial is compared here; ext is neither parsed nor checked for this
                // type.
                if (maxSerialInt < newSerialInt && newSerialInt != 0) {//serial 不正确 直接屏蔽
                    if (checkIsLotteryNumber(lotterynumbers)) {
                        //            开奖通知
                        notifyNewImBroadcastNumbers(lotterynumbers.getSerial(), lotterynumbers.getNumbersString(), lotterynumbers.getLottery());

                        MobclickAgent.onEvent(LingLingApplication.instance(), "notifynumbers", source);
                        LotteryInfoFacadeImpl.instance().storeNumbersFromNofication(lotterynumbers);

                    }

                }

            }


        } catch (Exception e) {
        }
    }

    /**
     * Accepts a record only when its number count matches the fixed size for its lottery id: 7 for
     * ids 1, 4, 7 and 8, 5 for id 2, 3 for id 5 and 8 for id 6. A null record or any other id
     * gives false.
     */
    public static boolean checkIsLotteryNumber(Lotterynumbers lotterynumbers) {
        if (lotterynumbers == null) {
            return false;
        }

        switch (lotterynumbers.getLottery()) {

            case 1:
                if (lotterynumbers.getNumbers().length == 7) {
                    return true;
                }
                break;
            case 2:
                if (lotterynumbers.getNumbers().length == 5) {
                    return true;
                }
                break;
            case 5:
                if (lotterynumbers.getNumbers().length == 3) {
                    return true;
                }
                break;

            case 7:
                if (lotterynumbers.getNumbers().length == 7) {
                    return true;
                }
                break;
            case 4:
                if (lotterynumbers.getNumbers().length == 7) {
                    return true;
                }
                break;
            case 6:
                if (lotterynumbers.getNumbers().length == 8) {
                    return true;
                }
                break;
            case 8:
                if (lotterynumbers.getNumbers().length == 7) {
                    return true;
                }
                break;
        }
        return false;

    }


    /**
     * Public shortcut that posts a notification for an already built record. It skips the serial
     * and count checks of processBroadcastMessage but still goes through every settings check.
     */
    public static void notifyNewImBroadcastNumbers(Lotterynumbers numbers) {
        notifyNewImBroadcastNumbers(numbers.getSerial(), numbers.getNumbersString(), numbers.getLottery());

    }


    /**
     * Returns true when the per-lottery setting is 0, meaning that lottery's notifications are
     * switched off; ids without a case always give false.
     */
    private static boolean isNotNotification(int Lottery) {
        SharedPreferences preferences = LingLingApplication.instance().getmSettings();
        switch (Lottery) {
            //双色球
            case 7:
                int not_Ssq = preferences.getInt("ssq_number_notification", LotterySettingConstant.DEFAULT_SSQ);
                if (not_Ssq == 0) return true;
                break;
            //大乐透
            case 4:
                int not_Dlt = preferences.getInt("dlt_number_notification", LotterySettingConstant.DEFAULT_DLT);
                if (not_Dlt == 0) return true;
                break;
            //七乐彩
            case 6:
                int not_Qlc = preferences.getInt("qlc_number_notification", LotterySettingConstant.DEFAULT_QLC);
                if (not_Qlc == 0) return true;
                break;
            //福彩3D
            case 5:
                int not_Fc3d = preferences.getInt("3d_number_notification", LotterySettingConstant.DEFAULT_3D);
                if (not_Fc3d == 0) return true;
                break;
            //排列五
            case 2:
                int not_Pl3 = preferences.getInt("plw_number_notification", LotterySettingConstant.DEFAULT_PLW);
                if (not_Pl3 == 0) return true;
                break;
            //七星彩
            case 1:
                int not_QXC = preferences.getInt("qxc_number_notification", LotterySettingConstant.DEFAULT_QXC);
                if (not_QXC == 0) return true;
                break;
            case 8:
                int not_hk6 = preferences.getInt("lhc_number_notification", LotterySettingConstant.DEFAULT_LHC);
                if (not_hk6 == 0) return true;
                break;
            default:

        }

        return false;
    }


    /**
     * Posts a sample notification for lottery 1 through the full settings path, so nothing appears
     * if those settings are off.
     */
    public static void testNotify() {
        notifyNewImBroadcastNumbers("17078", "1234567", 1);
    }

//    8.0 DEMO

    public static void createNotificationChannel(int channelId) {
        // Creates a channel whose id is the given number as text and posts a fixed sample
        // notification under id 11028, so repeated calls replace one another. Below API 26 no
        // channel is involved.
        NotificationChannel notificationChannel;
        Notification.Builder builder;
        NotificationManager notificationManager =
                (NotificationManager) LingLingApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String id = String.valueOf(channelId);
            String description = "channelDescription";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            notificationChannel = new NotificationChannel(id, "channelName5", importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableVibration(true);
            Uri uri = Uri.parse(LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN);
            RingtoneManager.getRingtone(LingLingApplication.instance(), Uri.parse(LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN));

            // The channel itself is silent; on API 26 and later the builder's sound is ignored
            // because the channel's settings take precedence.
            notificationChannel.setSound(null, null);


            builder = new Notification.Builder(LingLingApplication.instance(), id);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setContentTitle("活动");
            builder.setContentText("您有一项新活动");
            builder.setSound(Uri.parse(LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN));
            Notification notification = builder.setSmallIcon(R.drawable.ic_launcher_24)
                    .build();

        } else {

            builder = new Notification.Builder(LingLingApplication.instance());
            builder.setAutoCancel(true).setContentText("自定义推送声音111").setContentTitle("111")
                    .setSmallIcon(R.drawable.ic_launcher);
            builder.setSound(Uri.parse(LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN));


        }

        notificationManager.notify(11028, builder.build());

    }


    /**
     * Records the update time first, so it is saved even when the global or per-lottery switch
     * then suppresses the notification.
     */
    private static void notifyNewImBroadcastNumbers(String serial, String numbers, int Lottery) {
        updateNumbersNotification(Lottery);
//		彩票名字
        String lottery_name = "";

        // Global setting: 0 turns all draw notifications off, 3 puts the numbers themselves in the
        // text, and any other value shows only a prompt to open the draw.
        int isOpenPushNumber = LingLingApplication.instance().getmSettings().getInt("number_notification", LotterySettingConstant.DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING);
//        首先全局开关要打开
        if (isOpenPushNumber == 0) {
            return;
        }

        if (isNotNotification(Lottery)) {
            return;
        }

        // An id without a case leaves the name empty, giving a title and text with no lottery
        // name.
        switch (Lottery) {
            case 1:
                lottery_name = "七星彩";
                break;
            case 2:
                lottery_name = "排列五";
                break;
            case 4:
                lottery_name = "大乐透";
                break;
            case 5:
                lottery_name = "福彩3D";
                break;
            case 6:
                lottery_name = "七乐彩";
                break;
            case 7:
                lottery_name = "双色球";
                break;
            case 8:
                lottery_name = "生肖";
                break;
            default:
                break;
        }
        String title = lottery_name + "开奖通知";
        String content = "点击查看" + lottery_name + "第" + serial + "期开奖号码";
//		号码开奖
        if (isOpenPushNumber == 3) {
            content = "第" + serial + "期开奖号码" + numbers + "，仅供参考，以官方为准。";
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // This channel id must match the channel created in sendNumbersNOtification before
            // notify is called, or the notification is not shown on API 26 and later.
            builder = new Notification.Builder(LingLingApplication.instance(), "COMGAOLATLOTTERY");
        } else {
            builder = new Notification.Builder(LingLingApplication.instance());
        }

        builder.setSmallIcon(R.drawable.ic_launcher_24)
                .setLargeIcon(
                        BitmapFactory.decodeResource(LingLingApplication.instance().getResources(),
                                R.drawable.ic_launcher))
                .setTicker("您有" + title + "，请注意查收!")
                .setContentTitle(title)
                .setContentText(content).setWhen(System.currentTimeMillis())
                .setContentIntent(makeNumbersIntent(serial, numbers, Lottery));


        //		兼容jelly bean
        Notification notification = null;
        // build() exists only from Jelly Bean on, so older releases use the deprecated
        // getNotification().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        // Assigning replaces any flags the builder set; auto-cancel removes the notification once
        // it is tapped.
        notification.flags = Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_AUTO_CANCEL;

        sendNumbersNOtification(imBroadcastNotificationId + Lottery, notification, Lottery);
    }


    /**
     * Lotteries 1 and 2 open ImbroadcastLotteryActivity and all others
     * ImbroadcastLotteryActivity2; both receive "serial#numbers", e.g. "17078#1234567", plus the
     * lottery id. Using the id as request code with FLAG_UPDATE_CURRENT keeps one pending intent
     * per lottery, whose extras each new draw refreshes.
     */
    private static PendingIntent makeNumbersIntent(String serial, String numbers, int Lottery) {

        if (Lottery == 1 || Lottery == 2) {
            Intent intent = new Intent(LingLingApplication.instance(), ImbroadcastLotteryActivity.class);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("message", serial + "#" + numbers);
            intent.putExtra("kaijinag_lottery", Lottery);
            return PendingIntent.getActivity(LingLingApplication.instance(),
                    Lottery, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(LingLingApplication.instance(), ImbroadcastLotteryActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("message", serial + "#" + numbers);
            intent.putExtra("kaijinag_lottery", Lottery);
            return PendingIntent.getActivity(LingLingApplication.instance(),
                    Lottery, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private static void sendNumbersNOtification(int notificationId,
                                                Notification notification, int Lottery) {
        // Adds default lights and vibration and sets an LED colour with a 1000 ms on, 1000 ms off
        // blink. It then picks the sound through setRingTone before the notification is posted.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.ledARGB = 0xff0000ff;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 1000;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        setRingTone(notification, Lottery);
        notification.icon = R.drawable.ic_launcher;

        NotificationManager notificationManager = (NotificationManager) LingLingApplication
                .instance().getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26 and later the channel is created silent, and the chosen sound is played
        // directly through RingtoneManager, since the per-notification sound is ignored there.
        // Creating a channel that already exists does not change its importance or sound. An
        // exception from getting or playing the ringtone is caught and logged with its message.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("COMGAOLATLOTTERY", "开奖通知",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            try {
                RingtoneManager.getRingtone(LingLingApplication.instance(), notification.sound).play();
            } catch (Exception e) {
                Log.w("Kaijiang_Ringtone_Err", e.getMessage());
            }
        }
        notificationManager.notify(notificationId,
                notification);

    }


    /**
     * Reads the per-lottery mode: 0 or 3 return with no sound set at all. For ids 1 and 2 only,
     * mode 1 allows the sound chosen under "lottery_notification_sound" when isInTheCorrectTime
     * agrees. Every other case gets the system default notification sound.
     */
    private static void setRingTone(Notification notification, int lottery) {
        boolean isDayAndNight = false;


        SharedPreferences preferences = LingLingApplication.instance().getmSettings();

        if (lottery == 1) {
            int iqxc = preferences.getInt("qxc_number_notification", LotterySettingConstant.DEFAULT_QXC);
            if (iqxc == 0) {
                return;
            }
            if (iqxc == 1) {
                isDayAndNight = true;
            } else if (iqxc == 3) {
                return;
            }
        } else if (lottery == 2) {
            int ipl3 = preferences.getInt("plw_number_notification", LotterySettingConstant.DEFAULT_PLW);
            if (ipl3 == 0) {
                return;
            }
            if (ipl3 == 1) {
                isDayAndNight = true;
            } else if (ipl3 == 3) {
                return;
            }

        } else if (lottery == 4) {
            int idlt = preferences.getInt("dlt_number_notification", LotterySettingConstant.DEFAULT_DLT);
            if (idlt == 0 || idlt == 3) {
                return;
            }
        } else if (lottery == 7) {
            int issq = preferences.getInt("ssq_number_notification", LotterySettingConstant.DEFAULT_SSQ);
            if (issq == 0 || issq == 3) {
                return;
            }
        } else if (lottery == 6) {
            int iqlc = preferences.getInt("qlc_number_notification", LotterySettingConstant.DEFAULT_QLC);
            if (iqlc == 0 || iqlc == 3) {
                return;
            }
        } else if (lottery == 5) {
            int ifc3d = preferences.getInt("3d_number_notification", LotterySettingConstant.DEFAULT_3D);
            if (ifc3d == 0 || ifc3d == 3) {
                return;
            }
        } else if (lottery == 8) {
            int ihk6 = preferences.getInt("lhc_number_notification", LotterySettingConstant.DEFAULT_LHC);
            if (ihk6 == 0 || ihk6 == 3) {
                return;
            }
        }

        // Example: lottery 2 in mode 1 at 20:45 gets the chosen sound; the same lottery at 19:00,
        // or lottery 4 at any time, gets the default sound.
        if (isInTheCorrectTime(lottery) & isDayAndNight) {
            notification.sound = Uri.parse(preferences.getString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN));
            return;
        }
        notification.sound = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }


    /**
     * Uses the device's local time zone and the current moment; the weekday check applies only to
     * lottery 1, while the time check applies to every lottery.
     */
    private static boolean isInTheCorrectTime(int lottery) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Calendar.DAY_OF_WEEK counts Sunday as 1, so lottery 1 passes only on Sunday, Tuesday and
        // Friday.
        if (lottery == 1) {
            if (dayOfWeek != 3 && dayOfWeek != 6 && dayOfWeek != 1) {
                return false;
            }
        }

        // The window runs from 20:30 to midnight: 20:29 fails, 20:30 and 23:59 pass, and 00:10
        // fails because the hour is below 20.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // 20:30 之后
        if (hour < 20) {
            return false;
        }
        if (hour == 20 && minute < 30) {
            return false;
        }

        return true;

    }
}
