/*
 * Turns the pen's path, kept in view-width fractions, into pixels with one uniform scale and draws
 * it.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;

import java.io.Serializable;

/**
 * The free stroke: the pen's path, scaled from view-width fractions to pixels.
 */
public class Curv implements ShapesInterface, Serializable {
	private static final long serialVersionUID = 31L;
	private Shapable mPen;

	public Curv(Shapable pen) {
		mPen = pen;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float viewWidth) {
		Matrix matrix = new Matrix();
		// Both axes use the width, because the touch y was also divided by the width when stored.
		matrix.setScale(viewWidth, viewWidth);
		// Works on a copy, so the transform leaves the pen's own path in fractions; scaling it in
		// place would enlarge it again on every later redraw.
		Path path = new Path(mPen.getPath());
		path.transform(matrix);
		canvas.drawPath(path, paint);
	}
}
