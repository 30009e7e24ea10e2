/*
 * Draws each data item as one bar whose left edge and width are fixed fractions of the data area,
 * not values taken from the item's x value, so only the y value decides the bar's height. drawItem
 * turns the y value and a baseline into Java2D coordinates through getTranslatedValue and
 * getRelativeZero. It then builds the rectangle, fills and outlines it, writes the value label
 * through drawBarValue and registers a hover entity. When the range axis is a VerticalNumberAxis,
 * both the value and the baseline are clamped to its bounds, each pulled inward by spaceHeight on
 * a side whose isUpVisible or isDownVisible flag is set. xPosition and barWidth are read on every
 * draw.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * <p>
 * 提供针对单个柱状图的绘制功能
 * </p>
 * 
 */
public class NumXYSingleBarRenderer extends NumXYBarRenderer
{
    
    /** 显示百分比，[0.0-1.0]*/
    private double xPosition = 0.0;
    
    /** 柱状条宽度百分比， [0.0-1.0] */
    private double barWidth = 0.0;
    
    /**
     * @param x 显示位置百分比
     */
    public void setXPosition(double x)
    {
        // Only fractions in [0, 1] are kept. Any other value resets the bar to the left edge of
        // the data area, including NaN, because every comparison with NaN fails.
        if (x >= 0 && x <= 1)
        {
            xPosition = x;
        }
        else
        {
            // 如果设置的值错误，将x的位置移动到左轴上
            xPosition = 0.0;
        }
        
    }
    
    /**
     * @return 当前显示的位置
     */
    public double getXPosition()
    {
        return xPosition;
    }
    
    /**
     * @param x 柱状条的宽度百分比
     */
    public void setWidth(double x)
    {
        // Same range check as setXPosition. A width outside [0, 1] becomes 0, which gives a bar
        // with no width, and drawItem then skips the outline because 0 is not above 3 pixels.
        if (x >= 0 && x <= 1)
        {
            barWidth = x;
        }
        else
        {
            barWidth = 0.0;
        }

    }
    
    /**
     * 重写drawItem,在NumXYBarRenderer 的基础上进行扩展 定制渲染
     *      
     * @param g2 Graphics2D
     * @param state XYItemRendererState
     * @param dataArea Rectangle2D
     * @param info PlotRenderingInfo
     * @param plot XYPlot
     * @param domainAxis ValueAxis
     * @param rangeAxis ValueAxis
     * @param dataset XYDataset
     * @param series int
     * @param item int
     * @param crosshairState CrosshairState
     * @param pass int
     */
    public void drawItem(Graphics2D g2,
            XYItemRendererState state,
            Rectangle2D dataArea,
            PlotRenderingInfo info,
            XYPlot plot,
            ValueAxis domainAxis,
            ValueAxis rangeAxis,
            XYDataset dataset,
            int series,
            int item,
            CrosshairState crosshairState,
            int pass)
    {
        // do nothing if the renderer is not visible
        if (!isVisible())
        {
            return;
        }
        // The cast expects the plot to pass an IntervalXYDataset; any other XYDataset throws
        // ClassCastException here.
        IntervalXYDataset intervalDS = (IntervalXYDataset) dataset;
    
        //辅助信息
        Paint seriesOutlinePaint = getItemOutlinePaint(series, item);
    
        Number currentValueNumber = intervalDS.getYValue(series, item);
        // value is null, nothing else to do...
        if ((currentValueNumber == null) || Double.isNaN(currentValueNumber.doubleValue()))
        {
            return;
        }
        
        double currentValue = currentValueNumber.doubleValue();
    
        //计算当前节点对应的在视图上的y轴坐标，以计算一次 为宜
        double translatedCurrent = getTranslatedValue(rangeAxis, dataArea, plot, currentValue);
        // translatedZero stays NaN unless the axis is a VerticalNumberAxis and 0 lies outside its
        // inner band.
        double translatedZero = getRelativeZero(rangeAxis, dataArea, plot);
        
        double g2Zero = ((XYBarRendererState) state).getG2Zero();
        double g2BarHeight = 0.0;
        // When getRelativeZero gives NaN, the zero coordinate kept in the renderer state is the
        // baseline. Otherwise the clamped band edge replaces it. Example: with an inner band of
        // 10..100, 0 is below 10, so the bar runs from 10's coordinate to the value.
        if (Double.isNaN(translatedZero))
        {
            g2BarHeight = Math.abs(translatedCurrent - g2Zero);//abs
        }
        else
        {
            g2BarHeight = Math.abs(translatedCurrent - translatedZero);//abs
            g2Zero = translatedZero;
        }
        //计算柱状图的显示范围
        Rectangle2D bar = null;
        PlotOrientation orientation = plot.getOrientation();
        // Only a vertical plot builds a rectangle; with any other orientation bar stays null.
        if (orientation == PlotOrientation.VERTICAL)
        {
            // Java2D y grows downward, so the top edge is the smaller of the baseline and value
            // coordinates. Example: data area x 50..450, xPosition 0.4 and barWidth 0.2 give x =
            // 50 + 400 * 0.4 = 210 and width 400 * 0.2 = 80.
            bar = new Rectangle2D.Double(
                    dataArea.getMinX() + dataArea.getWidth()
                            * this.xPosition,
                    Math.min(g2Zero, translatedCurrent),
                    dataArea.getWidth() * this.barWidth,
                    g2BarHeight);
        }            
        Paint itemPaint = getItemPaint(series, item);
        // A gradient paint is fitted to the bar's bounds before filling; other paints are used as
        // they are.
        if (getGradientPaintTransformer() != null
                && itemPaint instanceof GradientPaint && bar != null)
        {
            GradientPaint gp = (GradientPaint) itemPaint;
            itemPaint = getGradientPaintTransformer().transform(gp, bar);
        }
        g2.setPaint(itemPaint);
        g2.fill(bar);
        // The outline is drawn only when the bar is more than 3 pixels wide. Example: a 400-pixel
        // area with barWidth 0.2 gives 80 and is outlined; barWidth 0.005 gives 2 and is not.
        if (Math.abs(dataArea.getWidth() * barWidth) > 3)
        {
            g2.setStroke(getItemStroke(series, item));
            g2.setPaint(seriesOutlinePaint);
            g2.draw(bar);
        }
        int allCount = 0;
        if (bar != null)
        {
            // allCount is how many bars of this width fit across the data area: 400 / 80 = 5 keeps
            // the label. With barWidth 0 the double division gives Infinity, and the int cast
            // turns it into Integer.MAX_VALUE, which hides the label.
            allCount = (int) (dataArea.getWidth() / bar.getWidth());
        }
        // 柱形个数大于60个时不显示柱形上面的点数
        if (allCount <= 60)
        {
            // The label is centred on the bar horizontally and placed at the value's possibly
            // clamped y coordinate.
            drawBarValue(g2,itemPaint,currentValueNumber,
                    (float)(dataArea.getMinX() + dataArea.getWidth()   * this.xPosition
                            + dataArea.getWidth() * this.barWidth / 2),
                    (float)translatedCurrent);
        }
        // The entity's hotspot is the bar rectangle. The tooltip and URL are added only when the
        // matching generator is set.
        if (info != null)
        {
            EntityCollection entities = info.getOwner().getEntityCollection();
            if (entities != null)
            {
                String tip = null;
                XYToolTipGenerator tipster = getToolTipGenerator(series, item);
                if (tipster != null)
                {
                    tip = tipster.generateToolTip(dataset, series, item);
                }
                String url = null;
                if (getURLGenerator() != null)
                {
                    url = getURLGenerator().generateURL(dataset, series, item);
                }
                XYItemEntity entity = new XYItemEntity(bar, dataset, series,
                        item, tip, url);
                entities.add(entity);
            }
        }
    }
    
    private double getTranslatedValue(ValueAxis rangeAxis, Rectangle2D dataArea,
            XYPlot plot, double currentValue)
    {
        double translatedCurrent = rangeAxis.valueToJava2D(currentValue,
                dataArea,
                plot.getRangeAxisEdge());

        //值越小translatedValue值越大,值越大translatedValue值越小
        // 根据yValue位置是否超过vertical动画效果而要特殊显示
        if (rangeAxis instanceof VerticalNumberAxis)
        {
            VerticalNumberAxis verticalNumberaxis = (VerticalNumberAxis) rangeAxis;
            double upperLine = verticalNumberaxis.getUpperBound();
            double lowerLine = verticalNumberaxis.getLowerBound();
            if (verticalNumberaxis.isUpVisible)
            {
                upperLine -= verticalNumberaxis.spaceHeight;
            }
            if (verticalNumberaxis.isDownVisible)
            {
                lowerLine += verticalNumberaxis.spaceHeight;
            }
            if (currentValue >= upperLine)
            {
                translatedCurrent = rangeAxis.valueToJava2D(upperLine,
                        dataArea, plot.getRangeAxisEdge());
            }
            else if (currentValue <= lowerLine)
            {
                translatedCurrent = rangeAxis.valueToJava2D(lowerLine, dataArea,
                        plot.getRangeAxisEdge());
            }
        }
        return translatedCurrent;
    }
    
    /**
     * Places the baseline 0. Only for a VerticalNumberAxis, and only when 0 is below the inner
     * lower line or at or above the inner upper line, does it return that line's coordinate;
     * otherwise it returns NaN. Example: bounds 20..100 with no flags set put the baseline at 20.
     */
    private double getRelativeZero(ValueAxis rangeAxis, Rectangle2D dataArea,
            XYPlot plot)
    {
        double baseValue = 0.0;
        double translatedZero = Double.NaN;
        if (rangeAxis instanceof VerticalNumberAxis)
        {
            VerticalNumberAxis verticalNumberaxis = (VerticalNumberAxis) rangeAxis;
            double upperLine = verticalNumberaxis.getUpperBound();
            double lowerLine = verticalNumberaxis.getLowerBound();
            if (verticalNumberaxis.isUpVisible)
            {
                upperLine -= verticalNumberaxis.spaceHeight;
            }
            if (verticalNumberaxis.isDownVisible)
            {
                lowerLine += verticalNumberaxis.spaceHeight;
            }
            if (baseValue < lowerLine)
            {
                translatedZero = rangeAxis.valueToJava2D(lowerLine, dataArea,
                        plot.getRangeAxisEdge());
            }
            else if (baseValue >= upperLine)
            {
                translatedZero = rangeAxis.valueToJava2D(upperLine, dataArea,
                        plot.getRangeAxisEdge());
            }
        }
        return translatedZero;
    }
    
}
