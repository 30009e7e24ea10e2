package com.huawei.iview.templates.charts.curve.expand;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;

/**
 * The chart panel of the numeric chart: it reads the chart values under the mouse, lets a
 * TooltipListener give the tooltips of the data items, and remembers the sub chart of the last
 * right-button press. Mouse zoom is off, so that dragging the pointer handle does not zoom.
 */
public class ExpandChartPanel extends ChartPanel {

    private TooltipListener tooltipListener = null;

    private int rightClickChartIndex = 0;

    public ExpandChartPanel(JFreeChart chart, boolean useBuffer) {
        super(chart, useBuffer);
        setMouseZoomable(false);
    }

    /**
     * Returns the chart values under the mouse, or <code>null</code> outside the data area.
     */
    public Point2D getMousePointValue(MouseEvent e) {
        Point2D p2d = translateScreenToJava2D(e.getPoint());
        int index = getChartIndex(p2d);
        if (index < 0) {
            return null;
        }
        XYPlot plot = getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot) {
            plot = (XYPlot) ((CombinedDomainXYPlot) plot).getSubplots().get(index);
        }
        double x = ((HorizontalNumberAxis) plot.getDomainAxis()).getValueAtAxis(p2d.getX());
        Number y = ((VerticalNumberAxis) plot.getRangeAxis()).getValueAtAxis(p2d.getY());
        if (Double.isNaN(x) || y == null) {
            return null;
        }
        return new Point2D.Double(x, y.doubleValue());
    }

    public void setTooltipListener(TooltipListener l) {
        this.tooltipListener = l;
    }

    /**
     * With a TooltipListener, the tooltip over a data item is the listener's text for that
     * item's values.
     */
    public String getToolTipText(MouseEvent e) {
        if (tooltipListener != null) {
            Point2D p2d = translateScreenToJava2D(e.getPoint());
            ChartEntity entity = getChartRenderingInfo().getEntityCollection().getEntity(p2d.getX(), p2d.getY());
            if (entity instanceof XYItemEntity) {
                XYItemEntity item = (XYItemEntity) entity;
                return tooltipListener.getTooltip(new Point2D.Double(
                        item.getDataset().getXValue(item.getSeriesIndex(), item.getItem()),
                        item.getDataset().getYValue(item.getSeriesIndex(), item.getItem())));
            }
        }
        return super.getToolTipText(e);
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            rightClickChartIndex = getChartIndex(translateScreenToJava2D(e.getPoint()));
        }
        super.mousePressed(e);
    }

    /**
     * Returns the index of the sub chart under the last right-button press, 0 for a single plot.
     */
    public int getChartIndexForMouseRightClick() {
        return rightClickChartIndex;
    }

    /*
     * The index of the sub chart under the point, -1 outside every sub chart, 0 for a single plot.
     */
    private int getChartIndex(Point2D p2d) {
        if (getChart().getXYPlot() instanceof CombinedDomainXYPlot) {
            return getChartRenderingInfo().getPlotInfo().getSubplotIndex(p2d);
        }
        return 0;
    }
}
