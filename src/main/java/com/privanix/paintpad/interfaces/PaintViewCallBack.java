package com.privanix.paintpad.interfaces;

/**
 * Events of a paint view: a finger went down on it, and a stroke was added to its history.
 */
public interface PaintViewCallBack {
	void onHasDraw();

	void onTouchDown();
}
