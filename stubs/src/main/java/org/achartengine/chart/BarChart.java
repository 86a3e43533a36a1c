/*
 * Replacement for the AChartEngine library, which is not served: a bar chart of XY series, with
 * axes, axis labels and titles, and (when the renderer says so) each bar's value above it.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Draws each point as a bar, with the series of one x side by side, and bar colours cycle through
 * the renderers modulo their count; this stub has only the DEFAULT type, unlike AChartEngine,
 * whose STACKED type piles the series of one x onto each other.
 */
public class BarChart extends AbstractChart {
    public enum Type {
        DEFAULT
    }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    /**
     * The type argument is ignored, so bars are always drawn side by side whatever is passed.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (renderer.getBackgroundColor() != Color.TRANSPARENT) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        float labelSize = renderer.getLabelsTextSize() * density;
        float titleSize = renderer.getAxisTitleTextSize() * density;
        int[] m = renderer.getMargins();

        // Data ranges, used where the renderer leaves an axis open.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = 0;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        double xMin = Double.isNaN(renderer.getXAxisMin()) ? minX - 0.5 : renderer.getXAxisMin();
        double xMax = Double.isNaN(renderer.getXAxisMax()) ? maxX + 0.5 : renderer.getXAxisMax();
        double yMin = Double.isNaN(renderer.getYAxisMin()) ? 0 : renderer.getYAxisMin();
        double yMax = Double.isNaN(renderer.getYAxisMax()) ? maxY : renderer.getYAxisMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        // Plot area: margins plus room for the labels and axis titles.
        float left = m[1] * density + titleSize + labelSize * 3;
        float top = m[0] * density + labelSize;
        float right = width - m[3] * density;
        float bottom = height - m[2] * density - titleSize - labelSize * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        float unitX = (float) ((right - left) / (xMax - xMin));
        float unitY = (float) ((bottom - top) / (yMax - yMin));

        // Axes and their labels.
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        double step = Math.max(1, Math.ceil((yMax - yMin) / 5));
        for (double y = Math.ceil(yMin); y <= yMax; y += step) {
            float py = bottom - (float) (y - yMin) * unitY;
            canvas.drawLine(left - 3 * density, py, left, py, paint);
            canvas.drawText(format(y), left - 4 * density, py + labelSize / 3, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (double x = Math.ceil(xMin); x <= xMax; x++) {
            float px = left + (float) (x - xMin) * unitX;
            String label = format(x);
            if (px + paint.measureText(label) / 2 <= width) {
                canvas.drawText(label, px, bottom + labelSize + 2 * density, paint);
            }
        }
        paint.setTextSize(titleSize);
        canvas.drawText(renderer.getXTitle(), (left + right) / 2, height - m[2] * density, paint);
        canvas.save();
        canvas.rotate(-90, m[1] * density + titleSize, (top + bottom) / 2);
        canvas.drawText(renderer.getYTitle(), m[1] * density + titleSize, (top + bottom) / 2, paint);
        canvas.restore();

        // Bars: the series of one x stand side by side, each spacing times its width apart.
        int seriesCount = dataset.getSeriesCount();
        float barWidth = (float) (unitX / (seriesCount * (1 + renderer.getBarSpacing())));
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            int color = renderer.getSeriesRendererAt(s % renderer.getSeriesRendererCount()).getColor();
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i);
                double y = series.getY(i);
                if (x < xMin || x > xMax) {
                    continue;
                }
                float cx = left + (float) (x - xMin) * unitX + (s - (seriesCount - 1) / 2f) * barWidth;
                float py = bottom - (float) (Math.min(y, yMax) - yMin) * unitY;
                paint.setColor(color);
                canvas.drawRect(cx - barWidth / 2, Math.min(py, bottom), cx + barWidth / 2, bottom, paint);
                if (renderer.isDisplayValues()) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(labelSize);
                    canvas.drawText(format(y), cx, py - 2 * density, paint);
                }
            }
        }
    }
}
