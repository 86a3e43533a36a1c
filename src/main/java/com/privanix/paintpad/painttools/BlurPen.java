/*
 * Pen whose paint gets a normal-style blur mask filter with radius 8, so every stroke it draws has
 * soft edges. The two-argument constructor defaults the style to STROKE.
 */
package com.privanix.paintpad.painttools;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import java.io.Serializable;

public class BlurPen extends PenAbstract implements Serializable {
	private static final long serialVersionUID = 21L;
	
	public BlurPen(int penColor,int PenSize) {
		this(penColor,PenSize,Paint.Style.STROKE);
	}

	public BlurPen(int penColor, int PenSize, Paint.Style style) {
		super(penColor,PenSize,style);
		BlurMaskFilter bmf = new BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL);
		mPenPaint.setMaskFilter(bmf);
	}

	@Override
	public String toString() {
		return "type:blurPen: \tshap: "+currentShape+"\thasDraw: "+hasDraw()+"\tsize: "+penSize+"\tstyle:"+style;
	}

}
