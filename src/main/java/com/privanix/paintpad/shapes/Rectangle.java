/*
 * Draws the axis-aligned rectangle between the pen's first and current points, scaled from
 * view-width fractions to pixels.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

import java.io.Serializable;

/**
 * The rectangle with the first and the current touch as opposite corners.
 */
public class Rectangle implements ShapesInterface, Serializable {
	private static final long serialVersionUID = 33L;
	private Shapable mPen;

	public Rectangle(Shapable pen) {
		mPen = pen;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float viewWidth) {
		FirstCurrentPosition p = mPen.getFirstLastPoint();
		// Min and max order the corners for any drag direction. For example, first (0.7, 0.6) and
		// current (0.3, 0.2) draw from (0.3, 0.2) to (0.7, 0.6), times the width.
		canvas.drawRect(Math.min(p.firstX, p.currentX) * viewWidth, Math.min(p.firstY, p.currentY) * viewWidth,
				Math.max(p.firstX, p.currentX) * viewWidth, Math.max(p.firstY, p.currentY) * viewWidth, paint);
	}
}
