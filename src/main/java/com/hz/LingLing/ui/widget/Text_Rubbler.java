/*
 * A TextView that becomes a scratch card. beginRubbler fills an off-screen bitmap with one colour,
 * and onDraw paints that bitmap over the text. Each touch draws the finger's path onto the bitmap
 * with a clearing paint, which turns those pixels transparent so the text shows through. The
 * bitmap is built at once when the view already has a size, and otherwise in onSizeChanged. Until
 * the bitmap exists, touches go to the normal TextView handling.
 */
package com.hz.LingLing.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Scratch-card text: after beginRubbler the text is hidden under a layer of one colour, and the
 * finger wipes that layer away along its path, revealing the text below.
 */
public class Text_Rubbler extends TextView {

	/**
	 * The cover is rebuilt in full colour on each size change, which brings back any area already
	 * wiped.
	 */
	private Bitmap mLayer;
	private Canvas mLayerCanvas;
	private final Paint mWipePaint = new Paint();
	private final Path mPath = new Path();
	private boolean mRubbling;
	private int mLayerColor;
	private float mTouchTolerance;
	private float mLastX;
	private float mLastY;

	public Text_Rubbler(Context context) {
		super(context);
	}

	public Text_Rubbler(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Text_Rubbler(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Covers the text with a layer of layerColor. The finger wipes a line paintStrokeWidth wide;
	 * moves shorter than touchTolerance px are joined to the next one.
	 */
	public void beginRubbler(int layerColor, int paintStrokeWidth, float touchTolerance) {
		mLayerColor = layerColor;
		mTouchTolerance = touchTolerance;
		mWipePaint.setAntiAlias(true);
		mWipePaint.setStyle(Paint.Style.STROKE);
		mWipePaint.setStrokeCap(Paint.Cap.ROUND);
		mWipePaint.setStrokeJoin(Paint.Join.ROUND);
		mWipePaint.setStrokeWidth(paintStrokeWidth);
		// CLEAR mode makes every pixel the stroke touches fully transparent instead of painting a
		// colour.
		mWipePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Resetting the path and dropping the old cover lets a second call start a fresh card.
		mPath.reset();
		mRubbling = true;
		mLayer = null;
		if (getWidth() > 0 && getHeight() > 0) {
			createLayer(getWidth(), getHeight());
		}
		invalidate();
	}

	private void createLayer(int w, int h) {
		mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mLayerCanvas = new Canvas(mLayer);
		mLayerCanvas.drawColor(mLayerColor);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mRubbling && w > 0 && h > 0) {
			createLayer(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mRubbling && mLayer != null) {
			// Clearing along the current path again is harmless, because pixels already cleared
			// stay transparent.
			mLayerCanvas.drawPath(mPath, mWipePaint);
			canvas.drawBitmap(mLayer, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mRubbling || mLayer == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch starts a new path. Earlier strokes stay cleared in the bitmap, not in the
			// path.
			mPath.reset();
			mPath.moveTo(x, y);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move under the tolerance on both axes is skipped, and a later move picks up that
			// distance. Example: with tolerance 4 and the last point at (10,10), a move to (12,13)
			// is skipped. A move to (15,12) then adds a curve controlled by (10,10) that ends at
			// the midpoint (12.5,11).
			if (Math.abs(x - mLastX) >= mTouchTolerance || Math.abs(y - mLastY) >= mTouchTolerance) {
				mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
				mLastX = x;
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A straight line to the lift point finishes the part the curve's midpoint ending left
			// uncovered.
			mPath.lineTo(x, y);
			break;
		}
		mLayerCanvas.drawPath(mPath, mWipePaint);
		invalidate();
		// Every event is consumed while scratching, so the TextView's own touch handling does not
		// run.
		return true;
	}
}
