/*
 * A ViewPager that claims a touch gesture once it has moved more than 100 pixels on either axis
 * from the down point and the horizontal distance is at least the vertical one. Smaller moves and
 * mostly vertical moves are left to the normal ViewPager interception.
 */
package com.hz.LingLing.ui.hotstatistic.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GaolatViewPager extends ViewPager {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
    /**
     * The down point is recorded on ACTION_DOWN, and the latest point is compared against it on
     * every ACTION_MOVE.
     */
    float start_x, start_y, end_x, end_y;

    public GaolatViewPager(Context context) {
        super(context);
    }

    public GaolatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            start_x = ev.getX();
            start_y = ev.getY();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            end_x = ev.getX();
            end_y = ev.getY();
            // For example, a move of 150 across and 40 down passes the threshold and is
            // horizontal, so it is intercepted; a move of 30 across and 60 down stays under 100
            // and falls through.
            boolean right = ((Math.abs(end_x-start_x)>100) ||(Math.abs(end_y-start_y)>100)) ? true: false;
            if (right) {
                if (Math.abs(end_x-start_x) < Math.abs(end_y-start_y))
                    return super.onInterceptTouchEvent(ev);
                else
                    return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return (Math.abs(distanceY) < Math.abs(distanceX));
        }
    }
}
