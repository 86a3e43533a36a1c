package com.hz.LingLing.ui.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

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

/** A shake plays the shake sound, spins the five PLW wheels and then speaks the digits they stop on. */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

    @Test
    public void shakeSpinsTheWheelsAndSpeaksTheirDigits() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("Shakelotterycategory", 1).putInt("sound_setting", 1).commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).setup();
        ShakeActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, screen.findViewById(R.id.number_6).getVisibility());

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 0f}).build());
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{60f, 60f, 60f}).build());
        MediaPlayer shakeSound = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(shakeSound).getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        NumbersPlayer voice = ReflectionHelpers.getField(screen, "mNumbersPlayer");
        Integer[] shown = new Integer[4];
        int[] wheels = {R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4};
        for (int i = 0; i < 4; i++) {
            shown[i] = ((WheelView) screen.findViewById(wheels[i])).getCurrentItem();
        }
        assertEquals(Arrays.asList(shown), voice.getmPlayerSequence());
        controller.pause().stop().destroy();
    }
}
