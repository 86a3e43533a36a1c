/*
 * Turns accelerometer readings into shake callbacks. start() registers for game-rate updates, and
 * stop() unregisters. It requires start() to have run first, because sensorManager is assigned
 * only there. Each reading is compared with the previous accepted one, and its speed is checked
 * against two thresholds.
 */
package com.hz.caishen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeQiuqianListener implements SensorEventListener {
	private static final int SPEED_SHRESHOLD = 2000;
	
	private static final int UPTATE_INTERVAL_TIME = 70;
	
	private OnShakeListener onShakeListener;
	
	private Context mContext;
	
	private SensorManager sensorManager;
	
	private Sensor sensor;
	
	private long lastUpdateTime;
	
	private float lastX;
	
	private float lastY;
	
	private float lastZ;
	
	public ShakeQiuqianListener(Context context) {
		mContext = context;
	}
	
	public void start() {
		sensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void stop() {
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
		// Readings less than 70 ms after the last accepted one are dropped. On the first reading
		// lastUpdateTime is 0, so the interval is the full clock value and the computed speed is
		// near zero.
		if (timeInterval < UPTATE_INTERVAL_TIME) return;
		lastUpdateTime = currentUpdateTime;
				
		float values[] = event.values;
		float x = values[SensorManager.DATA_X];
		float y = values[SensorManager.DATA_Y];
		float z = values[SensorManager.DATA_Z];
		
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		
		lastX = x;
		lastY = y;
		lastZ = z;
		
		// Speed is the length of the change vector divided by the interval in milliseconds, times
		// 10000. Example: a change of 15 over 70 ms gives about 2143, which fires only onShake,
		// while 40 over 70 ms gives about 5714, which fires both callbacks in the same reading. A
		// listener must be set before any reading passes 2000.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SPEED_SHRESHOLD) {
			onShakeListener.onShake();
		}
		if (speed >= SPEED_SHRESHOLD_CHUQIAN) {
			onShakeListener.onChuQian();
		}
	}
	
	public interface OnShakeListener {
		public void onShake();
		public void onChuQian();
	}
	private static final int SPEED_SHRESHOLD_CHUQIAN = 5000;

}
