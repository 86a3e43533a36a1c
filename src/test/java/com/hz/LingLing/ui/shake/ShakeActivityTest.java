/*
 * Drives the shake screen with Robolectric's sensor, media player and looper shadows. The first
 * test sets the category and sound in the default preferences and adds an accelerometer to the
 * sensor manager shadow, both before the activity is built. It then sends a still reading and a
 * moved reading and advances the paused clock until the wheels stop. Finally it compares the
 * wheels' positions with the voice player's sequence. The second test calls mixWhileView directly
 * instead of shaking, for three number lotteries, and checks the shown numbers against each
 * lottery's rules and the share text. Each screen is taken through pause, stop and destroy at the
 * end.
 */
package com.hz.LingLing.ui.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import kankan.wheel.widget.WheelView;

/**
 * A shake plays the shake sound, spins the five PLW wheels and then speaks the digits they stop on;
 * in the number lotteries the wheels stop on the numbers drawn, and the share names them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

    @Test
    public void shakeSpinsTheWheelsAndSpeaksTheirDigits() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("Shakelotterycategory", 1).putInt("sound_setting", 1).commit();
        // Gives every media source a 300 ms length and no preparation delay, so the media player
        // shadow accepts the sounds the screen plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).setup();
        ShakeActivity screen = controller.get();
        // Five seconds of idle time let anything the screen schedules at start run before the
        // shake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With category 1 the sixth wheel is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.number_6).getVisibility());

        shake(sensors, accelerometer);
        // The shake sound is read from the private mediaPlayer field. STARTED shows that the two
        // readings counted as a shake.
        MediaPlayer shakeSound = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(shakeSound).getState());

        // 2.1 s on the clock lets the wheels stop and the speech begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        NumbersPlayer voice = ReflectionHelpers.getField(screen, "mNumbersPlayer");
        Integer[] shown = new Integer[4];
        int[] wheels = {R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4};
        for (int i = 0; i < 4; i++) {
            shown[i] = ((WheelView) screen.findViewById(wheels[i])).getCurrentItem();
        }
        // The spoken sequence must equal, in order, the items the first four wheels stopped on.
        assertEquals(Arrays.asList(shown), voice.getmPlayerSequence());
        controller.pause().stop().destroy();
    }

    /** 大乐透, 七乐彩 and 六合彩 over many shakes: each wheel stops on a drawn number, within its own range. */
    @Test
    public void numberLotteryWheelsStopOnTheDrawnNumbersThatTheShareNames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        int[] wheels = {R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4, R.id.number_5,
                R.id.number_6, R.id.number_7};
        for (int category : new int[]{5, 6, 7}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putInt("Shakelotterycategory", category).putInt("sound_setting", 3).commit();
            ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).setup();
            ShakeActivity screen = controller.get();
            // The ascending first area has 5 wheels in category 5, 7 in category 6 and 6 in
            // category 7. Only these leading wheels must rise strictly.
            int reds = category == 5 ? 5 : category == 6 ? 7 : 6;
            for (int shake = 0; shake < 25; shake++) {
                // what a shake does once its sound has started
                screen.mixWhileView();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
                int[] shown = new int[7];
                StringBuilder shared = new StringBuilder();
                for (int i = 0; i < 7; i++) {
                    WheelView wheel = (WheelView) screen.findViewById(wheels[i]);
                    // The number is read from the item view's text, so the checks apply to what is
                    // shown rather than to the wheel index.
                    shown[i] = Integer.parseInt(((TextView) wheel.getViewAdapter()
                            .getItem(wheel.getCurrentItem(), null, null)).getText().toString());
                    shared.append(i == 0 ? "" : ",").append(shown[i]);
                }
                String drawn = category + ": " + Arrays.toString(shown);
                for (int i = 1; i < reds; i++) {
                    assertTrue(drawn, shown[i - 1] < shown[i]);
                }
                if (category == 5) {
                    // Category 5 also has two last numbers that rise, with the last one at most
                    // 12.
                    assertTrue(drawn, shown[5] < shown[6] && shown[6] <= 12);
                } else if (category == 7) {
                    for (int i = 0; i < 6; i++) {
                        // In category 7 the seventh wheel must differ from each of the six before
                        // it.
                        assertTrue(drawn, shown[i] != shown[6]);
                    }
                }
                // The share text must contain the seven numbers joined by commas. For example,
                // shown numbers 3, 8, 12, 20, 31, 2, 9 must appear as "3,8,12,20,31,2,9".
                assertTrue(screen.getShareContent(), screen.getShareContent().contains(shared));
            }
            controller.pause().stop().destroy();
        }
    }

    /** A still reading, then 100 ms later one moved by 60 on each axis. */
    private static void shake(ShadowSensorManager sensors, Sensor accelerometer) throws InterruptedException {
        // A still reading, then a reading 60 higher on each axis, is the motion this test uses as
        // a shake.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 0f}).build());
        // The real sleep puts 100 ms of wall time between the two readings.
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{60f, 60f, 60f}).build());
    }
}
