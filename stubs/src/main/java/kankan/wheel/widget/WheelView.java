/*
 * Replacement for the kankan wheel widget library, which is not served: a vertical number picker.
 * It draws the current item in the middle with its neighbours above and below, scrolls by touch
 * (when enabled) or by scroll(items, time) with an animation, and tells its listeners when the
 * current item changes and when scrolling starts and finishes.
 */
package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private NumericWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private Interpolator interpolator;
    /** Fraction of an item the wheel is moved away from currentItem while scrolling (-0.5..0.5). */
    private float offset;
    private ValueAnimator animator;
    private float lastTouchY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();

    /**
     * Only this constructor exists here, unlike the library's WheelView, which also offers a
     * (Context) and a (Context, AttributeSet, int) constructor, so code built on those does not
     * compile against this stub.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        offset = 0;
        moveTo(index);
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Scrolls by itemsToScroll items (negative: backwards) over time milliseconds. */
    public void scroll(int itemsToScroll, int time) {
        stopAnimation();
        final int start = currentItem;
        final int target = start + itemsToScroll;
        notifyStarted();
        animator = ValueAnimator.ofFloat(0f, itemsToScroll);
        animator.setDuration(time);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPosition(start + (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!cancelled) {
                    setCurrentItem(target);
                }
                notifyFinished();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastTouchY = event.getY();
                notifyStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down brings the earlier items into the middle.
                setPosition(currentItem + offset - dy / itemHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the finger snaps straight to the nearest item and finishes scrolling
                // at once; the library's scroller would fling with the release speed and then
                // animate the settle onto an item.
                setCurrentItem(currentItem);
                notifyFinished();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        View item = adapter != null ? adapter.getItem(0, null, null) : null;
        if (item != null) {
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemWidth = item.getMeasuredWidth() * 2;
        }
        int minWidth = (int) (40 * getResources().getDisplayMetrics().density);
        int width = resolveSize(Math.max(Math.max(itemWidth, minWidth), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(measureItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int width = getWidth();
        int itemHeight = itemHeight();
        float center = getHeight() / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = wrap(index);
            }
            View item = adapter.getItem(index, null, null);
            if (item == null) {
                continue;
            }
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, center - itemHeight / 2f + (i - offset) * itemHeight);
            item.draw(canvas);
            canvas.restore();
        }
        // Two grey lines are all that mark the current item in this stub, whereas the library
        // draws a centre highlight and fading shadows at the top and bottom.
        canvas.drawLine(0, center - itemHeight / 2f, width, center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, width, center + itemHeight / 2f, linePaint);
    }

    private int measureItemHeight() {
        View item = adapter != null ? adapter.getItem(0, null, null) : null;
        if (item == null) {
            return (int) (40 * getResources().getDisplayMetrics().density);
        }
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private int itemHeight() {
        if (getHeight() > 0 && visibleItems > 0) {
            return Math.max(1, getHeight() / visibleItems);
        }
        return Math.max(1, measureItemHeight());
    }

    /** Shows the fractional item position p: the nearest item becomes current. */
    private void setPosition(float p) {
        int nearest = Math.round(p);
        offset = p - nearest;
        moveTo(nearest);
        invalidate();
    }

    private void moveTo(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        if (cyclic) {
            index = wrap(index);
        } else {
            // A non-cyclic index outside the items is clamped to the first or last item here; the
            // library's setCurrentItem leaves the wheel unchanged for such an index.
            index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    private int wrap(int index) {
        int count = adapter.getItemsCount();
        return ((index % count) + count) % count;
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void notifyStarted() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    private void notifyFinished() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }
}
