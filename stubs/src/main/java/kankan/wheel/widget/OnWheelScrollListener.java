/*
 * Replacement for the kankan wheel widget library, which is not served: told when a wheel starts
 * and stops scrolling.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
