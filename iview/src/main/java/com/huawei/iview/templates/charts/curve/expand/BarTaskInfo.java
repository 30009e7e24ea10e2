package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.general.SeriesChangeEvent;
import org.jfree.data.general.SeriesChangeListener;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * 
 * Description: represents a task whose dataset are a series of bars.
 * @see AbstractNumTaskInfo
 */
public class BarTaskInfo extends AbstractNumTaskInfo {
    /**
     * the widtg of bar as percentage of the available space,
     * the default value is 0.2.<br />
     * Between 0.0 and 1.0, 1.0 the width of a bar is as wide as the available interval.
     */
    private static final double DEFAULT_BAR_WIDTH = 0.2;
    
    /**
     * the widtg of bar as percentage of the available space,
     * the default value is 0.2.<br />
     * Between 0.0 and 1.0, 1.0 the width of a bar is as wide as the available interval.
     */
    protected double barWidth = BarTaskInfo.DEFAULT_BAR_WIDTH;
    
    /**
     * using for bar chart.
     */
    protected XYSeriesCollection basicDataset = null;
    
    /**
     * bar dataset which map to range axis.
     */
    protected XYBarDataset dataset = null;

    /**
     * used to bar chart.
     */
    protected NumXYBarRenderer renderer = null;
    
    /**
     * Constructor.
     * @param _taskName unique name of the task.
     * @param _taskLabel Displays on the legend.
     * @param _toolTip The toolTip text will display.
     * @param _color Task color, in legend.
     * @param _barWidth the widtg of bar as percentage of the available space,
     *                  the default value is 0.2. Between 0.0 and 1.0, 1.0 the width of a bar
     *                  is as wide as the available interval.
     */
    public BarTaskInfo(String _taskName, String _taskLabel, String _toolTip, Color _color,
        double _barWidth) {
        // The parent constructor must create the series before init() wraps it in datasets.
        super(_taskName, _taskLabel, _toolTip, _color);
        barWidth = _barWidth;
        // init() creates the renderer, so the paint can only be set after it runs.
        init();
        renderer.setPaint(_color);
    }

    /**
     * Constructor.
     */
    public BarTaskInfo(String _taskName, String _taskLabel, double _barWidth) {
        this(_taskName, _taskLabel, null, null, _barWidth);
    }
    
    /**
     * Constructor.
     */
    public BarTaskInfo(String _taskName, String _taskLabel) {
        this(_taskName, _taskLabel, null, null, DEFAULT_BAR_WIDTH);
    }

    /*
     * initial which making the class cohesive.
     */
    protected void init() {
        XYSeries series = super.getSeries();
        // The bar width is a share of the interval between x values. Series listeners are told
        // in the reverse order of their adding, so the collection below has measured the new
        // interval before this listener reads it.
        series.addChangeListener(new SeriesChangeListener() {
            public void seriesChanged(SeriesChangeEvent event) {
                // setBarWidth redraws, so it is called only when the width changes.
                double width = barWidth * basicDataset.getIntervalWidth();
                if (width != dataset.getBarWidth()) {
                    dataset.setBarWidth(width);
                }
            }
        });

        basicDataset = new XYSeriesCollection(series);
        basicDataset.setAutoWidth(true);
        // The bar dataset wraps the collection, so adding points to the series shows up in the
        // bars without any rebuilding.
        dataset = new XYBarDataset(basicDataset, barWidth);
        renderer = new NumXYBarRenderer();
    }

    /**
     * Modify the color for rendering on the chart.
     * @param color The color of the bar.
     */
    public void modifyColor(Color color) {
        // Compares by reference, so an equal but distinct Color still fires an event; a null color
        // is ignored.
        if (color != null && color != getColor()) {
            super.modifyColor(color);
            renderer.setPaint(color);
            fireTaskInfoChange(getGeneralEvent());
        }
    }

    /**
     * Get the bar collection.
     * @return Returns XYBarDataset.
     */
    public XYBarDataset getDataset() {
        return dataset;
    }

    /**
     * Get the XYBarRender of the task.
     * @return XYBarRenderer.
     */
    public XYBarRenderer getRenderer() {
        return renderer;
    }
    
    /**
     * Get the bar Width of the task.
     * @return double.
     */
    public double getBarWidth() {
        return barWidth;
    }

    /**
     * @see AbstractNumTaskInfo#hasLine()
     */
    public boolean hasLine() {
        return false;
    }

    /**
     * @see AbstractNumTaskInfo#customXYPlot(org.jfree.chart.plot.XYPlot)
     */
    void customXYPlot(XYPlot plot) {
        // Appends at the next free dataset index so existing datasets on the plot keep their
        // slots.
        int i = plot.getDatasetCount();
        plot.setDataset(i, dataset);
        plot.setRenderer(i, renderer);
        // bindAxis is used as a range axis index, 0 for left and 1 for right.
        plot.mapDatasetToRangeAxis(i, bindAxis);
    }

    /**
     * @see AbstractNumTaskInfo#removeSelf(org.jfree.chart.plot.XYPlot)
     */
    void removeSelf(XYPlot plot) {
        // Empties the slot instead of removing it, so the indexes of other datasets do not shift.
        int index = plot.indexOf(dataset);
        plot.setDataset(index, null);
        basicDataset.removeSeries(getSeries());
        clear();
        // Marks the task removed, so any later addData on it throws.
        setRemoved(true);
    }
    
    /**
     * @see AbstractNumTaskInfo#setTooltipFormat(java.lang.String, java.text.NumberFormat, java.text.NumberFormat)
     */
    void setTooltipFormat(String formatString, NumberFormat xFormat, NumberFormat yFormat) {
        
        renderer.setToolTipGenerator(new StandardXYToolTipGenerator(formatString, xFormat, yFormat));
    }
    
    /**
     * @see AbstractNumTaskInfo#setVisible(boolean)
     */
    public void setVisible(boolean visible) {
        // Fires only when the renderer's visibility actually changes.
        if (isVisible() != visible) {
            renderer.setVisible(visible);
            
            fireTaskInfoChange(getGeneralEvent());
        }
    }
    
    /**
     * @see AbstractNumTaskInfo#isVisible()
     */
    public boolean isVisible() {
        
        return renderer.isVisible();
    }
}
