package com.privanix.paintpad.interfaces;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the stroke of a Shapable pen as one shape, scaling its points by viewWidth.
 */
public interface ShapesInterface {
	void draw(Canvas canvas, Paint paint, float viewWidth);
}
