/*
 * Replacement for the AChartEngine library, which is not served: a chart that draws itself into a
 * rectangle of a canvas.
 */
package org.achartengine.chart;

import android.graphics.Canvas;

public abstract class AbstractChart {
    /** Draws the chart in (0, 0, width, height); density turns the renderer's dp into pixels. */
    public abstract void draw(Canvas canvas, int width, int height, float density);

    static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
