/*
 * Draws a square anchored at the pen's first point that grows into the quadrant of the current
 * point, scaled from view-width fractions to pixels.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

import java.io.Serializable;

/**
 * A square from the first touch towards the current one, its side the longer of the two
 * distances.
 */
public class Square implements ShapesInterface, Serializable {
	private static final long serialVersionUID = 34L;
	private Shapable mPen;

	public Square(Shapable pen) {
		mPen = pen;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float viewWidth) {
		FirstCurrentPosition p = mPen.getFirstLastPoint();
		// The side is the larger offset, so the square always reaches or passes the finger.
		float side = Math.max(Math.abs(p.currentX - p.firstX), Math.abs(p.currentY - p.firstY));
		// The sign of each offset picks the direction. For example, first (0.2, 0.2) and current
		// (0.5, 0.1) give side 0.3, endX 0.5 and endY -0.1, so the square spans x 0.2..0.5 and y
		// -0.1..0.2.
		float endX = p.currentX >= p.firstX ? p.firstX + side : p.firstX - side;
		float endY = p.currentY >= p.firstY ? p.firstY + side : p.firstY - side;
		canvas.drawRect(Math.min(p.firstX, endX) * viewWidth, Math.min(p.firstY, endY) * viewWidth,
				Math.max(p.firstX, endX) * viewWidth, Math.max(p.firstY, endY) * viewWidth, paint);
	}
}
