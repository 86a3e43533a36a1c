package com.hz.LingLing.ui.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer shake detector for the shake screen: calls onShake when the change of
 * acceleration between two readings at least 70 ms apart reaches speed 2000 (the same measure as
 * com.hz.caishen.ShakeQiuqianListener, with the one level only).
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

	/** Readings arrive between start() and stop(). */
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
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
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
		if (timeInterval < UPTATE_INTERVAL_TIME) return;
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
		if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	public interface OnShakeListener {
		public void onShake();
	}
}
