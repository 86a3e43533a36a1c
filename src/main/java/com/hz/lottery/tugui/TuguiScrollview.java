/*
 * ScrollView whose interception of touch events follows the scrollable flag, which is false by
 * default. Until setScrollable(true) is called, onInterceptTouchEvent returns false, so touch
 * events reach child views and this view does not take them over for scrolling.
 */
package com.hz.lottery.tugui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TuguiScrollview extends ScrollView{

	private boolean scrollable=false;
	
	public TuguiScrollview(Context context) {
		super(context);
	}
	

	public TuguiScrollview(Context context, AttributeSet attrs) {
		super(context ,attrs);
		
	}
	

	public TuguiScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable;
	}

}
