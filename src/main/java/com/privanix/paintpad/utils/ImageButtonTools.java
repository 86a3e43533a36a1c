package com.privanix.paintpad.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Pressed feedback for image buttons whose background is a plain picture.
 */
public class ImageButtonTools {

	/**
	 * Dims the button while a finger is down on it. The touch is not consumed, so the click
	 * listener still fires.
	 */
	public static void setButtonFocusChanged(ImageButton button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setAlpha(0.5f);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setAlpha(1f);
				}
				return false;
			}
		});
	}
}
