/*
 * A pen with no extra effect of its own; size, colour and style go straight to PenAbstract.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Paint;

import java.io.Serializable;

public class PlainPen extends PenAbstract implements Serializable {
	private static final long serialVersionUID = 23L;

	public PlainPen(int penSize, int penColor, Paint.Style style) {
		super(penSize, penColor, style);
	}
}
