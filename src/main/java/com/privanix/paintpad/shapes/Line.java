/*
 * Draws a straight segment between the pen's first and current points, both kept as fractions of
 * the view width.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

import java.io.Serializable;

/**
 * A straight line from the first touch to the current one.
 */
public class Line implements ShapesInterface, Serializable {
	private static final long serialVersionUID = 32L;
	private Shapable mPen;

	public Line(Shapable pen) {
		mPen = pen;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float viewWidth) {
		FirstCurrentPosition p = mPen.getFirstLastPoint();
		// Each coordinate is multiplied by the width, y included. For example, (0.5, 1.0) on a 720
		// px view is drawn at (360, 720).
		canvas.drawLine(p.firstX * viewWidth, p.firstY * viewWidth, p.currentX * viewWidth,
				p.currentY * viewWidth, paint);
	}
}
