/*
 * Replacement for the AChartEngine library, which is not served: how one series (or one pie slice)
 * is drawn: its colour.
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
