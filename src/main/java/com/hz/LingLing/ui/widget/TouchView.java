/*
 * An ImageView that the user drags with one finger and resizes in fixed steps with two, by moving
 * its own layout bounds rather than transforming the image. onTouchEvent runs a small state
 * machine held in mode (NONE, DRAG, ZOOM). Drag steps go through setPosition and zoom steps
 * through setScale, and both clamp the new bounds against the original bounds recorded by
 * recodeOriginLayoutData. Those original bounds also set the size limits, from the recorded size
 * up to four times it. On release, a view that fits the screen is snapped back inside it with a
 * short slide animation.
 */
package com.hz.LingLing.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TouchView extends ImageView {
    // Touch modes and zoom directions
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Zoom directions passed to setScale; they share the int range with the touch modes but mode
     * is only ever set to NONE, DRAG or ZOOM.
     */
    static final int BIGGER = 3;
    static final int SMALLER = 4;
    private int mode = NONE;

    /**
     * Fraction of the current width and height added to or taken from each side per zoom step, so
     * one step changes the size by 4%: a 500 px wide view becomes 520 or 480 px.
     */
    private float scale = 0.02f;
    /**
     * start_* is the finger's offset used by the drag code and stop_* the last raw screen
     * position, so stop minus start is where the top-left corner should go.
     */
    private int start_x, start_y, stop_x, stop_y; 
    private TranslateAnimation trans;
    
    /**
     * Bounds recorded by recodeOriginLayoutData; setPosition and setScale pull any edge that would
     * fall inside them back out to them.
     */
    private int mLeft, mRight, mTop, mBottom;
    private int minH = 200;
    private int minW = 200;
    private int maxH;
    private int maxW;
    
    private int screenW;
    private int screenH;
    
    public TouchView(Context context) {
        super(context);
        recodeOriginLayoutData();
    }
    
    /**
     * Screen size bounds the release snapping in ACTION_UP. recodeOriginLayoutData then replaces
     * the min and max set here with values from the current layout size. Only this constructor
     * sets screenW and screenH; with the others they stay 0, so the snapping is skipped for any
     * view with a positive size.
     */
    public TouchView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.setPadding(0, 0, 0, 0);
        screenW = screenWidth;
        screenH = screenHeight;
        minW = screenW;
        minH = screenH;
        maxH = minH * 4;
        maxW = minW * 4;
        
        recodeOriginLayoutData();
    }

    public TouchView(Context context, AttributeSet attrs) {
       super(context, attrs);
       recodeOriginLayoutData();
    }
    
    /**
     * Makes the first touch record the bounds once more, since the constructors run before layout,
     * when getLeft and getWidth still return 0.
     */
    boolean isinitOriginLayoutDataonTouchEvent = false;

    /**
     * Records the current layout bounds as the original bounds and derives the size limits from them.
     */
    private void recodeOriginLayoutData() 
    {
        mLeft = this.getLeft();
        mRight = this.getRight();
        mTop = this.getTop();
        mBottom = this.getBottom();
        // The recorded size becomes the minimum, so zooming out stops at the recorded size and
        // zooming in stops at four times it.
        minH =  this.getHeight();
        minW =  this.getWidth();
        maxH = minH * 4;
        maxW = minW * 4;
    }
    
    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        // A new drawable records the bounds again, so the clamping and limits follow the view's
        // position at that moment.
        recodeOriginLayoutData();
    }
    
    /**
     * Distance between the first two pointers: pointers at (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
       float x = event.getX(0) - event.getX(1);
       float y = event.getY(0) - event.getY(1);
       return (float)Math.sqrt(x * x + y * y);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!isinitOriginLayoutDataonTouchEvent) {
                recodeOriginLayoutData();
                isinitOriginLayoutDataonTouchEvent = true;
            }
            // The mask strips the pointer index, so a second finger's down and up arrive as
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = DRAG;
                    stop_x = (int) event.getRawX();
                    stop_y = (int) event.getRawY();
                    start_x = (int) event.getX();
                    // The vertical offset is raw Y minus getTop, so on the first move stop_y -
                    // start_y equals the current top.
                    start_y = stop_y - this.getTop();

                    if (event.getPointerCount()==2)
                        beforeLenght = spacing(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        // A step is applied only if the computed left and top differ from the
                        // current ones by less than 88 and 85 px; a bigger jump re-anchors the
                        // offsets to the current pointer without moving the view.
                        if (Math.abs(stop_x - start_x - getLeft()) < 88
                                && Math.abs(stop_y - start_y - getTop()) < 85) {
                            // Uses the raw position saved on the previous event, so the view
                            // trails the finger by one event; width and height are kept.
                            setPosition(stop_x - start_x, stop_y - start_y, stop_x + this.getWidth()
                                    - start_x, stop_y - start_y + this.getHeight());
                        } else {
                            start_x = (int) event.getRawX() - getLeft();
                            start_y = (int) event.getRawY() - getTop();
                        }
                        stop_x = (int) event.getRawX();
                        stop_y = (int) event.getRawY();
                    } else if (mode == ZOOM) {
                        // Spreads under 10 px are ignored. The baseline beforeLenght moves only
                        // after a step is taken, so each change of more than 10 px in finger
                        // spread gives one 4% step: a spread going from 200 to 215 px zooms in
                        // once and makes 215 the new baseline.
                        if (spacing(event) > 10f) {
                            afterLenght = spacing(event);
                            float gapLenght = afterLenght - beforeLenght;
                            if (gapLenght == 0) {
                                break;
                            } else if (Math.abs(gapLenght) > 10f) {
                                float scale_temp;
                                if (gapLenght > 0) {
                                    scale_temp = this.getWidth() * (scale * 2 + 1);
                                    float scale_tempH = this.getHeight() * (scale * 2 + 1);
                                    // A step that would push width or height past four times the
                                    // recorded size is dropped, and the baseline stays.
                                    if (scale_tempH > maxH || scale_temp > maxW)
                                        return true;
                                    setScale(scale, BIGGER);
                                } else {
                                    scale_temp = this.getWidth() * (1 - scale * 2);
                                    float scale_tempH = this.getHeight() * (1 - scale * 2);
                                    // Likewise a step that would go below the recorded size is
                                    // dropped.
                                    if (scale_tempH < minH || scale_temp < minW)
                                        return true;
                                    setScale(scale, SMALLER);
                                }

                                beforeLenght = afterLenght;
                            }

                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    int leftTemp = 0, topTemp = 0;
                    // Only a view no taller than the screen is snapped; a taller one may stay
                    // partly off either edge.
                    if (this.getHeight() <= screenH) {
                        if (getTop() < 0) {
                            topTemp = getTop();
                            this.layout(this.getLeft(), 0, this.getRight(), 0 + this.getHeight());
                            // topTemp keeps the old top relative to the new one, so the animation
                            // starts where the view was: a top of -50 is laid out at 0 with
                            // topTemp -50.
                            topTemp = topTemp - this.getTop();
                        } else if (this.getBottom() > screenH) {
                            // Bottom overflow example: height 800 and top 300 on a 1000 px screen
                            // give topTemp 100 and a new top of 200.
                            topTemp = this.getHeight() - screenH + this.getTop();
                            this.layout(this.getLeft(), screenH - this.getHeight(), this.getRight(),
                                    screenH);
                        }
                    }

                    if (this.getWidth() <= screenW) {
                        if (getLeft() < 0) {
                            leftTemp = getLeft();
                            this.layout(0, this.getTop(), 0 + this.getWidth(), this.getBottom());
                        } else if (this.getRight() > screenW) {
                            leftTemp = this.getWidth() - screenW + this.getLeft();
                            this.layout(screenW - this.getWidth(), this.getTop(), screenW,
                                    this.getBottom());
                        }
                    }
                    if (leftTemp != 0 || topTemp != 0) {
                        // The animation runs from the old offset back to 0 over 500 ms, sliding
                        // the view from where the finger left it into its snapped place.
                        trans = new TranslateAnimation(leftTemp, 0, topTemp, 0);
                        trans.setDuration(500);
                        startAnimation(trans);
                    }
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger starts zooming only when it is more than 10 px from the
                    // first.
                    if (spacing(event) > 10f) {
                        mode = ZOOM;
                        beforeLenght = spacing(event);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting a finger while another stays down ends the gesture; the remaining
                    // finger does not drag until the next ACTION_DOWN.
                    mode = NONE;
                    break;
            }
        }
        catch (java.lang.IllegalArgumentException e) {

        }

        // Every event is consumed, including one whose IllegalArgumentException was swallowed
        // above, so the view keeps receiving the rest of the gesture.
        return true; // indicate event was handled
    }

    private float beforeLenght, afterLenght;

    /**
     * Moves each side out or in by scale times the current size, applies the same clamping as
     * setPosition, then sets the frame. With original bounds 0..1000, zooming out a view at
     * -40..1000 gives -20..980, and the right clamp shifts it to 0..1000.
     */
    private void setScale(float scale, int zoom) {
        // When zoom is neither direction the original bounds are used unchanged.
        int ll = mLeft, tt = mTop, rr = mRight, bb = mBottom;
        if (zoom == BIGGER) {
            ll = this.getLeft() - (int) (this.getWidth() * scale);
            tt = this.getTop() - (int) (this.getHeight() * scale);
            rr = this.getRight() + (int) (this.getWidth() * scale);
            bb = this.getBottom() + (int) (this.getHeight() * scale);
        } else if (zoom == SMALLER) {
            ll = this.getLeft() + (int) (this.getWidth() * scale);
            tt = this.getTop() + (int) (this.getHeight() * scale);
            rr = this.getRight() - (int) (this.getWidth() * scale);
            bb = this.getBottom() - (int) (this.getHeight() * scale);
        }
        {
            if (mLeft < ll) {
                rr = rr - (ll - mLeft);
                ll = mLeft;
            }
            if (mRight > rr) {
                ll = ll + (mRight - rr);
                rr = mRight;
            }
            if (mTop < tt) {
                bb = bb - (tt - mTop);
                tt = mTop;
            }
            if (mBottom > bb) {
                tt = tt + (mBottom - bb);
                bb = mBottom;
            }
        }
        this.setFrame(ll, tt, rr, bb);
    }

    /**
     * Shifts the rectangle without resizing it: with original bounds 0..1000, a drag to 30..1030
     * becomes 0..1000 because the left edge may not move right of mLeft.
     */
    private void setPosition(int ll, int tt, int rr, int bb) {
        if (mLeft < ll) {
            rr = rr - (ll - mLeft);
            ll = mLeft;
        }
        if (mRight > rr) {
            ll = ll + (mRight - rr);
            rr = mRight;
        }
        if (mTop < tt) {
            bb = bb - (tt - mTop);
            tt = mTop;
        }
        if (mBottom > bb) {
            tt = tt + (mBottom - bb);
            bb = mBottom;
        }
        this.layout(ll, tt, rr, bb);
    }
}
