package com.privanix.paintpad.painttools;

import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;

import java.io.Serializable;

public class EmbossPen extends PenAbstract implements Serializable {
	private static final long serialVersionUID = 24L;

	/**
	 * Light from the upper left; GaolatPaint restores the same filter after deserialization.
	 */
	public EmbossPen(int penSize, int penColor, Paint.Style style) {
		super(penSize, penColor, style);
		mPenPaint.setMaskFilter(new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f));
	}
}
