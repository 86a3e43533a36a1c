/*
 * Draws a circle from the pen's first and current points, which are kept as fractions of the view
 * width and scaled to pixels only when drawn.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

import java.io.Serializable;

/**
 * A circle centred on the first touch and passing through the current one.
 */
public class Circle implements ShapesInterface, Serializable {
	private static final long serialVersionUID = 35L;
	private Shapable mPen;

	public Circle(Shapable pen) {
		mPen = pen;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float viewWidth) {
		FirstCurrentPosition p = mPen.getFirstLastPoint();
		float dx = p.currentX - p.firstX;
		float dy = p.currentY - p.firstY;
		// The radius is the distance in width units. For example, first (0.1, 0.1) and current
		// (0.4, 0.5) give 0.5, which is 360 px on a 720 px wide view.
		float radius = (float) Math.sqrt(dx * dx + dy * dy);
		canvas.drawCircle(p.firstX * viewWidth, p.firstY * viewWidth, radius * viewWidth, paint);
	}
}
