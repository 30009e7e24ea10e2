package com.huawei.iview.templates.charts.curve;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.ui.RectangleEdge;

/**
 * The value axis of the time-series chart. It remembers the data area it was last drawn in, so
 * that the tooltip can read the value under the mouse.
 */
public class ExtendNumberAxis extends NumberAxis {

    private Rectangle2D dataArea = null;

    public ExtendNumberAxis(String label) {
        super(label);
    }

    public ExtendNumberAxis(AxisInfo axisInfo) {
        this(axisInfo.getYAxisLabel());
    }

    public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea,
            RectangleEdge edge, PlotRenderingInfo plotState) {
        this.dataArea = dataArea;
        return super.draw(g2, cursor, plotArea, dataArea, edge, plotState);
    }

    /**
     * Returns the axis value at the given Java2D y coordinate, or <code>null</code> if y lies
     * outside the last drawn data area or the axis has not been drawn yet.
     */
    Number getValueAtAxis(double y) {
        if (dataArea == null || y < dataArea.getMinY() || y > dataArea.getMaxY()) {
            return null;
        }
        double percent = (y - dataArea.getMinY()) / dataArea.getHeight();
        return new Double(getUpperBound() - getRange().getLength() * percent);
    }
}
