package com.hz.lottery.common.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns GestureDetector fling events into a two-method callback, chosen by horizontal direction.
 */
public class FlipListener  extends GestureDetector.SimpleOnGestureListener { 
  
	onFlingListener mListener; 
	
	public FlipListener(onFlingListener listener) { 
	  mListener = listener; 
	 }
	
	@Override  
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	  	float velocityY) { 
		
		// When the finger moves leftward (start x greater than end x), flingRight is called. Equal
		// x values report the fling as unhandled.
		if (e1.getX() > e2.getX()) {
	    mListener.flingRight(); 
		   } else if (e1.getX() < e2.getX()) { 
		   mListener.flingLeft();
		   } else { 
		   return false;
		  }
		  return true;
	} 
		 
	@Override 
	public boolean onDown(MotionEvent e) { 
		   super.onDown(e); 
		   // Returning true on down keeps the detector receiving the rest of the gesture, so
		   // flings can be detected.
		   return true; 
	 } 
  
	public interface onFlingListener { 
		public void flingLeft(); 
		public void flingRight(); 
	}
}
