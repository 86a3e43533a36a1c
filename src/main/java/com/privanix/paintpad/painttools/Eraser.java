/*
 * An eraser tool that records one stroke as a smoothed path and draws it with a DST_OUT paint,
 * which clears the pixels under the path. The touch methods build the path in width-relative
 * coordinates. draw copies the path, scales the copy by the view width and paints it, so drawing
 * never changes the stored path.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.privanix.paintpad.graphics.GaolatEraserPaint;
import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;

/**
 * Clears what lies under its path (DST_OUT), so the layer below the drawing shows again.
 */
public class Eraser implements ToolInterface, Serializable {
	private static final long serialVersionUID = 25L;

	private float mCurrentX = 0f;
	private float mCurrentY = 0f;
	private GaolatPath mPath = new GaolatPath();
	private GaolatEraserPaint mEraserPaint = new GaolatEraserPaint();
	/**
	 * Becomes true on the first move, so a tap with no move leaves it false.
	 */
	private boolean mHasDraw = false;

	public Eraser(int eraserSize) {
		mEraserPaint.setStrokeWidth(eraserSize);
		mEraserPaint.setColor(Color.BLACK);
		mEraserPaint.setDither(true);
		mEraserPaint.setAntiAlias(true);
		mEraserPaint.setStyle(Paint.Style.STROKE);
		mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
		mEraserPaint.setStrokeCap(Paint.Cap.SQUARE);
		mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	@Override
	public void draw(Canvas canvas, float viewWidth) {
		if (canvas == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setScale(viewWidth, viewWidth);
		// The copy keeps repeated draws at different widths from compounding the scale. For
		// example, a point at 0.5 drawn with width 480 lands at 240 every time.
		Path path = new Path(mPath);
		path.transform(matrix);
		canvas.drawPath(path, mEraserPaint);
	}

	@Override
	public void touchDown(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mCurrentX = x;
		mCurrentY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		// The last point is the control point and the midpoint is the end, which keeps the erased
		// stroke smooth.
		mPath.quadTo(mCurrentX, mCurrentY, (x + mCurrentX) / 2, (y + mCurrentY) / 2);
		mCurrentX = x;
		mCurrentY = y;
		mHasDraw = true;
	}

	@Override
	public void touchUp(float x, float y) {
		mPath.lineTo(x, y);
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}
}
