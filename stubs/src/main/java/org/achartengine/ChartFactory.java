/*
 * Replacement for the AChartEngine library, which is not served: makes the views of bar and pie
 * charts.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds views unchecked; AChartEngine throws IllegalArgumentException for null or mismatched
 * datasets and renderers.
 */
public class ChartFactory {
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return new GraphicalView(context, new BarChart(dataset, renderer, type));
    }

    public static GraphicalView getPieChartView(Context context, CategorySeries series,
            DefaultRenderer renderer) {
        return new GraphicalView(context, new PieChart(series, renderer));
    }
}
