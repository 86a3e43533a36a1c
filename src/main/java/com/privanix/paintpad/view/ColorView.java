/*
 * Paints the swatch itself. The radio mark and background are removed, and onDraw fills an inset
 * square with the colour, plus a dark grey frame in the margin while checked.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RadioButton;

/**
 * A colour swatch to put in a RadioGroup: a filled square, framed while checked.
 */
public class ColorView extends RadioButton {
	private int mColor;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorView(Context context, int color) {
		super(context);
		mColor = color;
		setButtonDrawable(null);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
		// Redraws at once, because the colour is read only in onDraw.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The margin is a tenth of the width, at least 2 px. For example, 60 px gives 6, so the
		// fill spans 6..54 and the 3 px frame, centred 1.5 px in, covers 0..3.
		int inset = Math.max(2, getWidth() / 10);
		if (isChecked()) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(inset / 2f);
			mPaint.setColor(Color.DKGRAY);
			canvas.drawRect(inset / 4f, inset / 4f, getWidth() - inset / 4f, getHeight() - inset / 4f, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);
		canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
	}
}
