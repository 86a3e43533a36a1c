/*
 * The colour lives only as an HSV triple in the inner view. Each touch edits one component and
 * invalidates, and onDraw derives both gradients and the swatch from that triple. The listener is
 * called once, on a lift in the bottom band, and the dialog is dismissed right after. Closing the
 * dialog any other way reports nothing.
 */
package com.privanix.paintpad.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Picks a colour: a hue bar on top, a brightness bar below it for the chosen hue, and a swatch of
 * the result at the bottom. Tapping the swatch confirms the colour and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private OnColorChangedListener mListener;
	private int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new PickerView(getContext(), mInitialColor));
	}

	private class PickerView extends View {
		private static final int SIDE = 600;
		private static final int BAR = 150;
		/**
		 * Red at both ends makes the gradient wrap the hue circle, matching the x / SIDE * 360
		 * mapping in onTouchEvent.
		 */
		private final int[] mHues = new int[] { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
				Color.MAGENTA, Color.RED };
		private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float[] mHsv = new float[3];

		PickerView(Context context, int color) {
			super(context);
			Color.colorToHSV(color, mHsv);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The view is always 600 x 450 pixels whatever the measure specs say, which matches
			// the fixed bounds the bands and touches use.
			setMeasuredDimension(SIDE, BAR * 3);
		}

		private int currentColor() {
			return Color.HSVToColor(mHsv);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			mPaint.setShader(new LinearGradient(0, 0, SIDE, 0, mHues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, SIDE, BAR, mPaint);
			// The value band runs from black to the current hue at full saturation and value.
			int full = Color.HSVToColor(new float[] { mHsv[0], 1f, 1f });
			mPaint.setShader(new LinearGradient(0, 0, SIDE, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
			canvas.drawRect(0, BAR, SIDE, BAR * 2, mPaint);
			mPaint.setShader(null);
			mPaint.setColor(currentColor());
			canvas.drawRect(0, BAR * 2, SIDE, BAR * 3, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// x is clamped to 0..1, so a drag past either edge gives hue 0 or 360 and value 0 or
			// 1.
			float fraction = Math.max(0f, Math.min(1f, event.getX() / SIDE));
			float y = event.getY();
			if (y < BAR) {
				mHsv[0] = fraction * 360f;
				mHsv[1] = 1f;
				// Lifts the value to at least 0.2, so choosing a hue after a black colour shows
				// it. For example, value 0 becomes 0.2, while 0.7 stays 0.7.
				mHsv[2] = Math.max(mHsv[2], 0.2f);
				invalidate();
			} else if (y < BAR * 2) {
				mHsv[2] = fraction;
				invalidate();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mListener.colorChanged(currentColor());
				dismiss();
			}
			return true;
		}
	}
}
