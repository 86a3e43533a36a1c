/*
 * Replacement for the AChartEngine library, which is not served: a list of values, each with
 * a category label (the slices of a pie chart, or the bars of a bar chart via toXYSeries).
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    /** The title names the series in a legend, which these charts do not draw. */
    public CategorySeries(String title) {
    }

    public void add(double value) {
        add(String.valueOf(categories.size()), value);
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public void set(int index, String category, double value) {
        categories.set(index, category);
        values.set(index, value);
    }

    public int getItemCount() {
        return values.size();
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    /** The values as points: item i at x = i. */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries();
        for (int i = 0; i < values.size(); i++) {
            series.add(i, values.get(i));
        }
        return series;
    }
}
