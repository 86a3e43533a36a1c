/*
 * Replacement for the AChartEngine library, which is not served: a pie chart of a category series,
 * one slice per value in its renderer's colour, labelled with the category (and the value when
 * the renderer says so).
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Draws one filled slice per positive value, sized by its share of the total, with its label just
 * outside the rim; slice colours cycle through the renderers modulo their count, whereas
 * AChartEngine's factory throws when the renderer count differs from the item count.
 */
public class PieChart extends AbstractChart {
    private final CategorySeries series;
    private final DefaultRenderer renderer;

    public PieChart(CategorySeries series, DefaultRenderer renderer) {
        this.series = series;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (renderer.getBackgroundColor() != Color.TRANSPARENT) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        float labelSize = renderer.getLabelsTextSize() * density;
        int[] m = renderer.getMargins();
        float cx = width / 2f;
        float cy = height / 2f;
        float radius = Math.min(width - (m[1] + m[3]) * density, height - (m[0] + m[2]) * density) / 2f
                - labelSize * 2;
        if (radius <= 0) {
            return;
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += Math.max(0, series.getValue(i));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawOval(oval, paint);
        if (total <= 0) {
            return;
        }
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = renderer.getStartAngle();
        for (int i = 0; i < series.getItemCount(); i++) {
            double value = series.getValue(i);
            if (value <= 0) {
                continue;
            }
            float sweep = (float) (value / total * 360);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float lx = cx + (float) Math.cos(mid) * (radius + labelSize);
            float ly = cy + (float) Math.sin(mid) * (radius + labelSize) + labelSize / 3;
            String label = series.getCategory(i);
            if (renderer.isDisplayValues()) {
                label = label + ":" + format(value);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, lx, ly, paint);
            angle += sweep;
        }
    }
}
