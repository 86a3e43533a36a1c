package com.privanix.paintpad.interfaces;

import android.graphics.Canvas;

/**
 * A drawing tool that records one stroke. Touch coordinates are fractions of the view width;
 * draw scales them back to pixels with the given view width, so a stroke can be replayed at any
 * size.
 */
public interface ToolInterface {
	void draw(Canvas canvas, float viewWidth);

	void touchDown(float x, float y);

	void touchMove(float x, float y);

	void touchUp(float x, float y);

	boolean hasDraw();
}
