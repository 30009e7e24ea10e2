package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.xy.XYDataset;

/**
 * The plot (or sub plot) of the numeric chart. It draws the pointer of its HorizontalNumberAxis
 * once the plot is drawn, and keeps each VerticalNumberAxis with auto range enabled fitted to the
 * visible data when a dataset or the horizontal axis changes.
 */
public class NumXYPlot extends XYPlot {

    public NumXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis,
            XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
        // A listener of its own, because a combined plot takes over the plot's own listening to
        // the shared horizontal axis.
        domainAxis.addChangeListener(new AxisChangeListener() {
            public void axisChanged(AxisChangeEvent event) {
                adjustRangeAxes();
            }
        });
    }

    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState,
            PlotRenderingInfo info) {
        super.draw(g2, area, anchor, parentState, info);
        if (getDomainAxis() instanceof HorizontalNumberAxis) {
            ((HorizontalNumberAxis) getDomainAxis()).drawPointer(g2);
        }
    }

    public void datasetChanged(DatasetChangeEvent event) {
        super.datasetChanged(event);
        adjustRangeAxes();
    }

    private void adjustRangeAxes() {
        for (int i = 0; i < getRangeAxisCount(); i++) {
            ValueAxis axis = getRangeAxis(i);
            if (axis instanceof VerticalNumberAxis && ((VerticalNumberAxis) axis).isAutoRangeEnabled()) {
                ((VerticalNumberAxis) axis).perfromAutoRangeAdjust();
            }
        }
    }
}
