package com.hz.caishen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer shake detector with one level: onShake when the change in acceleration reaches
 * the same speed as ShakeQiuqianListener's first level.
 */
public class ShakeListener implements SensorEventListener {
	private static final int SPEED_SHRESHOLD = 2000;

	private static final int UPTATE_INTERVAL_TIME = 70;

	private OnShakeListener onShakeListener;

	private Context mContext;

	private SensorManager sensorManager;

	private long lastUpdateTime;

	private float lastX;

	private float lastY;

	private float lastZ;

	public ShakeListener(Context context) {
		mContext = context;
	}

	public void start() {
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		// Call only after start(), which sets sensorManager.
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SPEED_SHRESHOLD) {
			onShakeListener.onShake();
		}
	}

	public interface OnShakeListener {
		public void onShake();
	}
}
