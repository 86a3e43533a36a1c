package com.hz.LingLing.ui.shake;

import android.content.Context;

import com.hz.caishen.ShakeQiuqianListener;

/**
 * Shake detector for the shake screens: com.hz.caishen.ShakeQiuqianListener's accelerometer
 * measure, telling its one listener of the first level (a shake) only.
 */
public class ShakeListener extends ShakeQiuqianListener {

	/** Readings arrive between start() and stop(). */
	public ShakeListener(Context context) {
		super(context);
	}

	public void setOnShakeListener(final OnShakeListener listener) {
		super.setOnShakeListener(new ShakeQiuqianListener.OnShakeListener() {
			@Override
			public void onShake() {
				listener.onShake();
			}

			@Override
			public void onChuQian() {
			}
		});
	}

	public interface OnShakeListener {
		public void onShake();
	}
}
