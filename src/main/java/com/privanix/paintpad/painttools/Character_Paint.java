/*
 * Tool that places a text string on the canvas at the last touch point. The touch callbacks only
 * record the position, and touchUp also marks the tool as having drawn. While isLocating is set,
 * draw shows only a locating circle. Once it is cleared, draw centers the text on the point and
 * can box it with a circle or a rounded rectangle, drawn with the 3-pixel stroke paint.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privanix.paintpad.graphics.GaolatPaint;
import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;

/**
 * 汉字、数字、字母直接放到画布上
 */
public class Character_Paint implements ToolInterface,Serializable {
	private static final long serialVersionUID = 22L;
	
	private float mCurrentX = 0f,mCurrentY = 0f;
	private int  mPenColor;
	private boolean mHasDraw = false;
	private String mText;
	/**
	 * A fraction of drawScale: with drawScale 1000 the text size is 60.
	 */
	private float mTextSize = 0.06f;
	private boolean outline = true;
	private boolean isSingleNumber = false;
	private boolean isLocating = true;
	private Paint.Style mStyle;

	GaolatPaint mPenPaint = null;
	
    public Character_Paint(int color,Paint.Style style){
    	mPenColor = color;
    	mStyle = style;
    	mPenPaint = new GaolatPaint();
    	mPenPaint.setStrokeWidth(3f);
    	mPenPaint.setColor(color);
    	mPenPaint.setStyle(Paint.Style.STROKE);
    	mPenPaint.setDither(true); //dither只会在Bitmap绘制的时候起作用
    	mPenPaint.setAntiAlias(true); //抗锯齿
    	mPenPaint.setStrokeJoin(Paint.Join.ROUND); //线条结束点的连接处
    	mPenPaint.setStrokeCap(Paint.Cap.ROUND);
    }
	

	public void setText(String text) {
		mText = text;
	}

	public void setTextSize(float textSize) {
		mTextSize = textSize;
	}



	@Override
	public void draw(Canvas mCanvas,float drawScale) {
		float   x = mCurrentX * drawScale;
		// The anchor is raised 80 pixels after scaling, so this offset does not change with
		// drawScale.
		float  y = mCurrentY * drawScale - 80;
		
		// isLocating starts true, so until setLocating(false) is called only a circle of radius
		// 35, centered 20 pixels above the anchor, is drawn.
		if (isLocating) {
			mCanvas.drawCircle(x, y - 20, 35, mPenPaint);
			return;
		}

		if (mText != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(mPenColor);
			// The text uses the style given to the constructor, while the outline always uses
			// mPenPaint's STROKE style.
			paint.setStyle(mStyle);
			paint.setTextSize(mTextSize * drawScale);
			paint.setTextScaleX(1.0f);
			paint.setTextAlign(Paint.Align.CENTER);
			mCanvas.drawText(mText, x, y, paint);

			/*
			 * draw the boundary for the text.
			 */
			if (outline) {
				Rect bounds = new Rect();
				paint.getTextBounds(mText, 0, mText.length(), bounds);

				if (isSingleNumber) {
					// The circle fits the larger text dimension: bounds 30 wide and 40 high give
					// radius 20, a center 20 above the baseline and a drawn radius of 28.
					float diameter;
					if (bounds.height() > bounds.width()) {
						diameter = bounds.height();
					} else {
						diameter = bounds.width();
					}
					float radius = diameter / 2;
					
					mCanvas.drawCircle(x, y - radius, radius + 8, mPenPaint);
					
				} else {
					RectF rectF = new RectF();
					// With CENTER alignment the text starts about half its width left of x, and
					// the bounds are measured from that start. The box adds 10 pixels on the left
					// and 8 on the other sides.
					float offset = bounds.width() / 2.0f;
					
					float left = x - offset + bounds.left - 10;
					float bottom = y + bounds.bottom + 8;
					float right = x - offset + bounds.right + 8;
					float top = y + bounds.top - 8;
					
					rectF.left = left;
					rectF.bottom = bottom;
					rectF.right = right;
					rectF.top = top;
					mCanvas.drawRoundRect(rectF, 10, 10, mPenPaint);
				}
			}
		}
		
	}

	@Override
	public void touchDown(float x, float y) {
		mCurrentX = x;
		mCurrentY = y;
	}


	@Override
	public void touchMove(float x, float y) {
		mCurrentX = x;
		mCurrentY = y;
	}


	@Override
	public void touchUp(float x, float y) {
		mCurrentX = x;
		mCurrentY = y;

		mHasDraw = true;
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}

	public boolean isOutline() {
		return outline;
	}

	public void setOutline(boolean outline) {
		this.outline = outline;
	}


	public boolean isSingleNumber() {
		return isSingleNumber;
	}


	public void setSingleNumber(boolean isSingleNumber) {
		this.isSingleNumber = isSingleNumber;
	}


	public boolean isLocating() {
		return isLocating;
	}


	public void setLocating(boolean isLocating) {
		this.isLocating = isLocating;
	}


	

}
