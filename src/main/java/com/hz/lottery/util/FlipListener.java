/*
 * Turns a horizontal fling from GestureDetector into a flingLeft or flingRight call on the
 * supplied listener.
 */
package com.hz.lottery.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlipListener extends GestureDetector.SimpleOnGestureListener {

	onFlingListener mListener;
	
	public FlipListener(onFlingListener listener){
		super();
		this.mListener = listener;
	}
	
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only the start and end x are compared, and velocity is ignored. A swipe toward the left
		// calls flingRight, a swipe toward the right calls flingLeft, and a fling with no
		// horizontal movement is left unconsumed.
		if(e1.getX() > e2.getX()) {
			mListener.flingRight();
		} else if(e1.getX() < e2.getX()) {
			mListener.flingLeft();
		} else {
			return false;
		}
		return true;
	}
	
	public boolean onDown(MotionEvent e) {
		super.onDown(e);
		return true;
	}
	
	public interface onFlingListener {
		public void flingLeft();
		public void flingRight();
	}
	
}
