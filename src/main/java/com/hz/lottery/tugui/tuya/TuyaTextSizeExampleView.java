/*
 * Plain View that draws a sample string with its centre at x=200 and its baseline at y=80, in the
 * default pen colour and at a text size set from outside; TuyaTextDialog updates that size as its
 * SeekBar moves.
 */
package com.hz.lottery.tugui.tuya;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.privanix.paintpad.utils.PaintConstants;

/**
 * 涂鸦输入文字大小例子控件 
 */
public class TuyaTextSizeExampleView extends View {
	
	/**
	 * 文字的内容
	 */
	private String mText = "文字大小";

	/**
	 * Placeholder until setmTextSize is called; onDraw reapplies the current value to the paint on
	 * every draw.
	 */
	private float mTextSize = 0.06f;
    private int mPenColor = PaintConstants.DEFAULT.PEN_COLOR; 
    private Paint.Style mStyle = Paint.Style.FILL_AND_STROKE; 
    Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TuyaTextSizeExampleView(Context context) {
		super(context);
		foreground.setColor(mPenColor);
		foreground.setStyle(mStyle);    	    	
		foreground.setTextSize(mTextSize);
		foreground.setTextScaleX(1.0f);
		foreground.setTextAlign(Paint.Align.CENTER); 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mText == null)
			return;
		
		int midX = 200;
		int midY = 80;
		foreground.setTextSize(mTextSize);
		canvas.drawText(mText, midX, midY , foreground);
	}

	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	public float getmTextSize() {
		return mTextSize;
	}

	/**
	 * Does not redraw; callers call invalidate afterwards, as TuyaTextDialog does.
	 */
	public void setmTextSize(float mTextSize) {
		this.mTextSize = mTextSize;
	}

	
	
}
