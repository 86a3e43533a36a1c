package com.privanix.paintpad.painttools;

import java.io.Serializable;

/**
 * The point where a stroke started and the point it has reached, both as fractions of the view
 * width. Shapes are drawn between the two.
 */
public class FirstCurrentPosition implements Serializable {
	private static final long serialVersionUID = 11L;

	public float firstX;
	public float firstY;
	public float currentX;
	public float currentY;
}
