/*
 * Replacement for the AChartEngine library, which is not served: the settings of an XY (bar)
 * chart: axis titles, axis ranges and the space between bars. A range left unset follows the data.
 */
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private String xTitle = "";
    private String yTitle = "";
    private double xMin = Double.NaN;
    private double xMax = Double.NaN;
    private double yMin = Double.NaN;
    private double yMax = Double.NaN;
    private double barSpacing;

    public void setXTitle(String title) {
        xTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public double getXAxisMin() {
        return xMin;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public double getXAxisMax() {
        return xMax;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public double getYAxisMin() {
        return yMin;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public double getYAxisMax() {
        return yMax;
    }

    /** Space between bars, as a multiple of a bar's width. */
    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public double getBarSpacing() {
        return barSpacing;
    }
}
