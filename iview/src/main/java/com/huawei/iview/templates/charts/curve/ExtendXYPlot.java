package com.huawei.iview.templates.charts.curve;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * The plot of the time-series chart: it draws the pointer of its ExtendDateAxis over the plot once
 * the plot and its axes are drawn. The axis reads the pointer's state from the chart panel.
 */
public class ExtendXYPlot extends XYPlot {

    public ExtendXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis,
            XYItemRenderer renderer, ChartGraphPanel chartGraphPanel) {
        super(dataset, domainAxis, rangeAxis, renderer);
    }

    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState,
            PlotRenderingInfo info) {
        super.draw(g2, area, anchor, parentState, info);
        ((ExtendDateAxis) getDomainAxis()).drowPointer(g2);
    }
}
