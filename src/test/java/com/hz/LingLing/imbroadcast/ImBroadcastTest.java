/*
 * Feeds draw messages into ImBroadcast.processBroadcastMessage the way the app's push handler
 * does, then drains the main looper so the posted work runs. It checks the stored serial, the
 * redeem flag, the posted notification, and the draw screen that the notification's intent opens.
 * pushAndTap chains push, idle and notification lookup. The pause, newIntent and resume tests
 * check that a screen which is already open shows the newer draw. Tests that seed rows reset those
 * lottery ids before and after, in finally.
 */
package com.hz.LingLing.imbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.database.LotteryNumbersDbOperater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/**
 * A pushed QXC draw that follows the stored one is stored, posts a draw notification and
 * flags the redeem notice; tapping the notification opens the draw screen with its numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBroadcastTest {

    @Test
    public void pushedNextDrawIsStoredNotifiedAndShown() throws Exception {
        // The stored draw's serial is one less than the pushed one, which makes the pushed draw
        // the following one in the sense of the class comment.
        Context app = RuntimeEnvironment.getApplication();
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(app);
        db.insertLotteryNumbers(1, "2026150", "1,2,3,4,5,6,7", "2026-12-15 20:30:00", "150");

        // what the app's push handler hands on for a custom message without a messageType
        ImBroadcast.processBroadcastMessage("{\"lottery\":\"qxc\",\"serial\":\"2026151\",\"opencode\":\"3,1,4,1,5,9,2\","
                + "\"opentime\":\"2026-12-17 20:30:00\",\"ext\":\"151\"}", "notify_umeng_push");
        // processBroadcastMessage leaves work on the main looper; idling runs it before the
        // database, settings and notification checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2026151", db.getMaxSerial(1));
        // The redeem notice flag is read back from the application's settings under
        // "notifyduijiang".
        assertTrue(LingLingApplication.instance().getmSettings().getBoolean("notifyduijiang", false));
        // Robolectric's notification manager shadow keeps every posted notification, and exactly
        // one is expected from this single push.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        assertEquals("七星彩开奖通知", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击查看七星彩第2026151期开奖号码", notice.extras.getString(Notification.EXTRA_TEXT));

        // Robolectric's MediaPlayer shadow needs media info for any sound the screen prepares.
        // Every source gets a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The intent saved in the notification's PendingIntent is what a tap would start, so
        // building the screen from it reproduces the tap.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        ImbroadcastLotteryActivity screen = Robolectric.buildActivity(ImbroadcastLotteryActivity.class, tap).setup().get();
        assertEquals("期数：2026151", ((TextView) screen.findViewById(R.id.serial)).getText().toString());
        // The comma-separated opencode is shown with the commas removed, so "3,1,4,1,5,9,2"
        // becomes "3141592".
        assertEquals("3141592", ((TextView) screen.findViewById(R.id.numbers)).getText().toString());
    }

    /** A second QXC draw tapped while the draw screen is still open shows that draw, not the previous one. */
    @Test
    public void secondDrawTappedOnTheOpenScreenShowsItsNumbers() {
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(RuntimeEnvironment.getApplication());
        // Clears this lottery id's rows before seeding, so the database instance starts from a
        // known state; the finally block clears them again afterwards.
        db.resetNumbersDataBaseWithLottery(1);
        try {
            db.insertLotteryNumbers(1, "2026150", "1,2,3,4,5,6,7", "2026-12-15 20:30:00", "150");
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
            ActivityController<ImbroadcastLotteryActivity> screen = Robolectric.buildActivity(ImbroadcastLotteryActivity.class,
                    pushAndTap("{\"lottery\":\"qxc\",\"serial\":\"2026151\",\"opencode\":\"3,1,4,1,5,9,2\","
                            + "\"opentime\":\"2026-12-17 20:30:00\",\"ext\":\"151\"}", "七星彩开奖通知")).setup();
            // pause, newIntent and resume model a second tap reaching the open screen. The
            // assertions then require the newer serial and numbers, so the screen must show the
            // new intent's draw, not its launch draw.
            screen.pause().newIntent(pushAndTap("{\"lottery\":\"qxc\",\"serial\":\"2026152\",\"opencode\":\"2,7,1,8,2,8,1\","
                    + "\"opentime\":\"2026-12-19 20:30:00\",\"ext\":\"152\"}", "七星彩开奖通知")).resume();
            assertEquals("期数：2026152", ((TextView) screen.get().findViewById(R.id.serial)).getText().toString());
            assertEquals("2718281", ((TextView) screen.get().findViewById(R.id.numbers)).getText().toString());
        } finally {
            db.resetNumbersDataBaseWithLottery(1);
        }
    }

    /** After a 3D draw, a big-lottery draw tapped on the same open draw screen shows its second row again. */
    @Test
    public void drawAfterA3dDrawShowsItsSecondRow() {
        // Both number-notification settings are written as 1 and committed before any push, so
        // they are stored by the time the pushes are handled.
        LingLingApplication.instance().getmSettings().edit().putInt("3d_number_notification", 1)
                .putInt("dlt_number_notification", 1).commit();
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(RuntimeEnvironment.getApplication());
        db.resetNumbersDataBaseWithLottery(5);
        db.resetNumbersDataBaseWithLottery(4);
        try {
            db.insertLotteryNumbers(5, "2026300", "1,2,3", "2026-12-15 20:30:00", "300");
            db.insertLotteryNumbers(4, "2026140", "01,02,03,04,05,06,07", "2026-12-15 20:30:00", "140");
            // The first tap opens the screen on a three-digit draw, which has no second group of
            // numbers.
            ActivityController<ImbroadcastLotteryActivity2> screen = Robolectric.buildActivity(ImbroadcastLotteryActivity2.class,
                    pushAndTap("{\"lottery\":\"fc3d\",\"serial\":\"2026301\",\"opencode\":\"4,5,6\","
                            + "\"opentime\":\"2026-12-16 20:30:00\",\"ext\":\"301\"}", "福彩3D开奖通知")).setup();
            // This opencode has two groups split by "+". The group after it, "02,09", is what the
            // second row must show, with its commas kept, unlike the QXC numbers.
            screen.pause().newIntent(pushAndTap("{\"lottery\":\"dlt\",\"serial\":\"2026141\",\"opencode\":\"03,11,19,24,30+02,09\","
                    + "\"opentime\":\"2026-12-17 20:30:00\",\"ext\":\"141\"}", "大乐透开奖通知")).resume();
            TextView secondRow = (TextView) screen.get().findViewById(R.id.numbers2);
            // After the screen showed a draw with no second group, the later draw must make the
            // second row visible again.
            assertEquals(View.VISIBLE, secondRow.getVisibility());
            assertEquals("02,09", secondRow.getText().toString());
        } finally {
            db.resetNumbersDataBaseWithLottery(5);
            db.resetNumbersDataBaseWithLottery(4);
        }
    }

    /** Pushes a draw as the app's push handler does and returns what tapping its notification opens. */
    private static Intent pushAndTap(String draw, String title) {
        // Idling after the push makes sure the notification has been posted before the manager is
        // searched.
        ImBroadcast.processBroadcastMessage(draw, "notify_umeng_push");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the content intent of the first posted notification whose title matches.
        for (Notification notice : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notice.extras.getString(Notification.EXTRA_TITLE))) {
                return shadowOf(notice.contentIntent).getSavedIntent();
            }
        }
        // Reached when no posted notification has the title, which fails the calling test with the
        // title named.
        throw new AssertionError("no notification " + title);
    }
}
