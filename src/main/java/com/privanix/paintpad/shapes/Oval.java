/*
 * Draws the oval inscribed in the box between the pen's first and current points, scaling the box
 * from view-width fractions to pixels.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

import java.io.Serializable;

/**
 * The oval inside the rectangle spanned by the first and the current touch.
 */
public class Oval implements ShapesInterface, Serializable {
	private static final long serialVersionUID = 36L;
	private Shapable mPen;

	public Oval(Shapable pen) {
		mPen = pen;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float viewWidth) {
		FirstCurrentPosition p = mPen.getFirstLastPoint();
		// Min and max order the corners, so dragging up or left still gives a valid box. For
		// example, first (0.6, 0.2) and current (0.2, 0.5) give left 0.2, top 0.2, right 0.6 and
		// bottom 0.5 before scaling.
		RectF rect = new RectF(Math.min(p.firstX, p.currentX) * viewWidth, Math.min(p.firstY, p.currentY) * viewWidth,
				Math.max(p.firstX, p.currentX) * viewWidth, Math.max(p.firstY, p.currentY) * viewWidth);
		canvas.drawOval(rect, paint);
	}
}
