package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.graphics.GaolatPaint;
import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.shapes.Curv;

import java.io.Serializable;

/**
 * Base of the plain pens: records one stroke as a smoothed path of touch points (fractions of the
 * view width) and draws it through its shape, a free curve unless another shape is set.
 */
public abstract class PenAbstract implements ToolInterface, Shapable, Serializable {
	private static final long serialVersionUID = 20L;

	/** A move shorter than this many pixels on both axes is ignored. */
	private static final float TOUCH_TOLERANCE = 4;

	private float mCurrentX = 0f;
	private float mCurrentY = 0f;
	private GaolatPath mPath = null;
	protected GaolatPaint mPenPaint = null;
	private boolean mHasDraw = false;
	protected FirstCurrentPosition mFirstCurrentPosition = null;
	protected ShapesInterface currentShape = null;
	protected int penSize;
	protected Paint.Style style;
	/** Pixel width of the view, known from the last draw; 480 until then. */
	private float mParentViewWidth = 480;

	protected PenAbstract(int penSize, int penColor, Paint.Style style) {
		this.penSize = penSize;
		this.style = style;
		mPenPaint = new GaolatPaint();
		mPenPaint.setStrokeWidth(penSize);
		mPenPaint.setColor(penColor);
		mPenPaint.setDither(true);
		mPenPaint.setAntiAlias(true);
		mPenPaint.setStyle(style);
		mPenPaint.setStrokeJoin(Paint.Join.ROUND);
		mPenPaint.setStrokeCap(Paint.Cap.ROUND);
		mFirstCurrentPosition = new FirstCurrentPosition();
		currentShape = new Curv(this);
		mPath = new GaolatPath();
	}

	@Override
	public void draw(Canvas canvas, float viewWidth) {
		if (canvas == null) {
			return;
		}
		mParentViewWidth = viewWidth;
		mFirstCurrentPosition.currentX = mCurrentX;
		mFirstCurrentPosition.currentY = mCurrentY;
		currentShape.draw(canvas, mPenPaint, viewWidth);
	}

	@Override
	public void touchDown(float x, float y) {
		mFirstCurrentPosition.firstX = x;
		mFirstCurrentPosition.firstY = y;
		mPath.reset();
		mPath.moveTo(x, y);
		mCurrentX = x;
		mCurrentY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		if (Math.abs(x - mCurrentX) * mParentViewWidth >= TOUCH_TOLERANCE
				|| Math.abs(y - mCurrentY) * mParentViewWidth >= TOUCH_TOLERANCE) {
			// A quadratic curve to the midpoint, with the last point as control, keeps the stroke
			// smooth.
			mPath.quadTo(mCurrentX, mCurrentY, (x + mCurrentX) / 2, (y + mCurrentY) / 2);
			mCurrentX = x;
			mCurrentY = y;
			mHasDraw = true;
		}
	}

	@Override
	public void touchUp(float x, float y) {
		mPath.lineTo(x, y);
		mCurrentX = x;
		mCurrentY = y;
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}

	@Override
	public GaolatPath getPath() {
		return mPath;
	}

	@Override
	public FirstCurrentPosition getFirstLastPoint() {
		return mFirstCurrentPosition;
	}

	@Override
	public void setShap(ShapesInterface shape) {
		currentShape = shape;
	}
}
