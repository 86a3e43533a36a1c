/*
 * Drives the fortune-stick flow end to end under Robolectric: a click on the main screen's button
 * starts the shake screen, two accelerometer events sent through the shadow sensor manager make
 * that screen start the result screen, and the result screen's visible number slots are read back.
 * Each later screen is built from the intent the one before it recorded, so the steps must run in
 * this order. The lottery type is a static setting and is set before any screen is built, so every
 * screen sees it.
 */
package com.hz.caishen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LotteryConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * From the fortune-god screen the user shakes for a fortune stick; a hard shake draws the
 * stick, whose screen shows random numbers for the chosen lottery.
 */
@RunWith(RobolectricTestRunner.class)
public class CaishenShakeTest {

    @Test
    public void hardShakeDrawsAStickWithNumbers() throws Exception {
        LotteryConstant.setLottery_Type(5); // 3D: three digits
        // Robolectric plays no sound; it needs the length of every clip the screens open.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup() takes the activity through create, start and resume, so its button responds to
        // the click below.
        CaishenMainActivity main = Robolectric.buildActivity(CaishenMainActivity.class).setup().get();
        main.findViewById(R.id.caishen_qiuqian_bt).performClick();
        // Robolectric records the started intent instead of launching the next screen, so the test
        // builds each following screen itself from the recorded intent.
        Intent shake = shadowOf(main).getNextStartedActivity();
        assertEquals(ShakeQuiQianActivity.class.getName(), shake.getComponent().getClassName());

        // The accelerometer is added to the shadow sensor manager before the shake screen is set
        // up, so a sensor exists when the screen registers for it during setup.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        ActivityController<ShakeQuiQianActivity> controller = Robolectric.buildActivity(ShakeQuiQianActivity.class, shake).setup();
        ShakeQuiQianActivity shaking = controller.get();

        // The all-zero reading is sent first, and the sleep puts real time between it and the
        // reading of 60 on every axis; the assertion below relies on this pair counting as a hard
        // shake.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 0f}).build());
        Thread.sleep(100);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{60f, 60f, 60f}).build());

        Intent stick = shadowOf(shaking).getNextStartedActivity();
        assertEquals(QiuqianResultActivity.class.getName(), stick.getComponent().getClassName());
        QiuqianResultActivity result = Robolectric.buildActivity(QiuqianResultActivity.class, stick).setup().get();
        StringBuilder digits = new StringBuilder();
        // Only visible slots add their text, so a hidden slot does not count toward the expected
        // length of 3.
        int[] slots = {R.id.number1, R.id.number2, R.id.number3, R.id.number4};
        for (int id : slots) {
            TextView slot = (TextView) result.findViewById(id);
            if (slot.getVisibility() == View.VISIBLE) digits.append(slot.getText());
        }
        assertEquals(3, digits.length());
        // The shake screen's controller was kept so its lifecycle can be finished here; the other
        // screens were built without one.
        controller.pause().stop().destroy();
    }
}
