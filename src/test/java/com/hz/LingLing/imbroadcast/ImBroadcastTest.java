package com.hz.LingLing.imbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.database.LotteryNumbersDbOperater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Context app = RuntimeEnvironment.getApplication();
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(app);
        db.insertLotteryNumbers(1, "2026150", "1,2,3,4,5,6,7", "2026-12-15 20:30:00", "150");

        // what the app's push handler hands on for a custom message without a messageType
        ImBroadcast.processBroadcastMessage("{\"lottery\":\"qxc\",\"serial\":\"2026151\",\"opencode\":\"3,1,4,1,5,9,2\","
                + "\"opentime\":\"2026-12-17 20:30:00\",\"ext\":\"151\"}", "notify_umeng_push");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2026151", db.getMaxSerial(1));
        assertTrue(LingLingApplication.instance().getmSettings().getBoolean("notifyduijiang", false));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        assertEquals("七星彩开奖通知", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击查看七星彩第2026151期开奖号码", notice.extras.getString(Notification.EXTRA_TEXT));

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        ImbroadcastLotteryActivity screen = Robolectric.buildActivity(ImbroadcastLotteryActivity.class, tap).setup().get();
        assertEquals("期数：2026151", ((TextView) screen.findViewById(R.id.serial)).getText().toString());
        assertEquals("3141592", ((TextView) screen.findViewById(R.id.numbers)).getText().toString());
    }
}
